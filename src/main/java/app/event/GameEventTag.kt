package app.event

/**
 * The tag each recorded game event is written with (a short at the start of the record); the
 * reader picks the event class by it.
 */
enum class GameEventTag(val eventTag: Int) {
    GameStartEvent(1),
    PieceMoveNormalEvent(2),
    PieceMoveNormalUpEvent(3),
    BoxScrollEvent(4),
    PieceMoveInEvent(5),
    PieceMoveOutEvent(6),
    GameBoardScaleEvent(7),
    PieceLocateToGameBoardEvent(8),
    MergeResultEvent(9),
    ClickHintEvent(10),
    ClickEdgeEvent(11),
    ClickSweepEvent(12),
    ChooseThemeEvent(13),
    ClickSeeOriginPic(14),
    ChangeLargePicPos(15),
    NormalUserTouchEvent(16),
    NormalUserTocuhUpEvent(17),
    ResumeToGameEvent(18),
    MultiChooseEvent(19),
    AppendPieces(20),
}
