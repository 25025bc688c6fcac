/*
 * Holds one game session's ids, level, type, flags, piece and gem counts, event, controller and
 * stage as mostly mutable fields with defaults.
 */
package app.animation

import com.minovex.game.mobile.data.entity.StageEntity

class GameBasicInfo(
    var picId: String = "",
    var gameId: String,
    val levelNum: Int,
    var levelType: Int,
    var isFromGameEndPage: Boolean = false,
    var isNewGame: Boolean,
    var piecesSize: Int = 0,
    var eventId: String?,
    var gameController: Any,
    var resource: String = "",
    var gemNum: Int = 10,
    var stageEntity: StageEntity? = null,
) {

}
