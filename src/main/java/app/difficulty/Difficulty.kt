package app.difficulty

/**
 * One choice of the difficulty picker: the board's side in pieces and the number of pieces it
 * cuts the picture into.
 */
data class Difficulty(
    val slideWidth: Int,
    val allPiecesCount: Int,
)
