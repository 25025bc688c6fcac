/*
 * Converts a row-major cell index on a square grid of side gridWidth into the index of an adjacent
 * cell, or -1 when that cell would fall off the grid. x holds the row (index / gridWidth) and y
 * the column (index % gridWidth). Both bounds use gridWidth, so rows and columns count the same.
 * getIndexInDirection handles the four diagonals and getNeighborIndexInDirection the four
 * orthogonal neighbours; each named wrapper only fixes the direction code.
 */
package app.peldatix

class GridIndex {
    companion object{
        /**
         * Diagonal codes: 0 up-left, 1 up-right, 2 down-left, 3 down-right. Example with gridWidth
         * 4, index 5 (row 1, col 1): 0 gives 0, 1 gives 2, 2 gives 8, 3 gives 10; index 4 (col 0)
         * gives -1 for 0 and 2.
         */
        inline fun getIndexInDirection(gridWidth:Int, index: Int, direction: Int): Int{
            val x = index / gridWidth
            val y = index % gridWidth

            return when(direction){
                0 ->{
                    // return -1 leaves the whole function, not only the when branch.
                    if(x <= 0 || y <= 0) return -1
                    (x - 1) * gridWidth + (y - 1)
                }
                1 ->{
                    if(x <= 0 || y >= gridWidth - 1) return -1
                    (x - 1) * gridWidth + (y + 1)
                }
                2 ->{
                    if(x >= gridWidth - 1 || y <= 0) return -1
                    (x + 1) * gridWidth + (y - 1)
                }
                3 ->{
                    if(x >= gridWidth - 1 || y >= gridWidth -1) return -1
                    (x + 1) * gridWidth + (y + 1)
                }
                else -> -1
            }
        }

        // direction 0, 左
        // 1, 上
        // 2, 右
        // 3, 下
        inline fun getNeighborIndexInDirection(gridWidth:Int, index: Int, direction: Int): Int{
            var x = index / gridWidth
            var y = index % gridWidth

            // Example with gridWidth 4, index 5: 0 (left) gives 4, 1 (up) gives 1, 2 (right) gives
            // 6, 3 (down) gives 9.
            return when(direction){
                3 ->{
                    // x == gridWidth - 1 is the last row, which has no cell below.
                    if(x >= gridWidth - 1) return -1
                    x += 1
                    x * gridWidth + y
                }
                1 ->{
                    if(x <= 0) return -1
                    x -= 1
                    x * gridWidth + y
                }
                2 ->{
                    if(y >= gridWidth - 1) return -1
                    y += 1
                    x * gridWidth + y
                }
                0 ->{
                    if(y <= 0) return -1
                    y -= 1
                    x * gridWidth + y
                }
                else -> -1
            }
        }

        // 左上角
        inline fun getIndexTopLeft(gridWidth:Int, index: Int) = getIndexInDirection(gridWidth,index, 0)
        // 右上角
        inline fun getIndexTopRight(gridWidth:Int, index: Int) = getIndexInDirection(gridWidth,index, 1)
        // 左下角
        inline fun getIndexBottomLeft(gridWidth:Int, index: Int) = getIndexInDirection(gridWidth,index, 2)
        // 右下角
        inline fun getIndexBottomRight(gridWidth:Int, index: Int) = getIndexInDirection(gridWidth,index, 3)

        // 左侧
        inline fun getNeighborIndexLeft(gridWidth:Int, index: Int) = getNeighborIndexInDirection(gridWidth,index, 0)
        // 上侧
        inline fun getNeighborIndexTop(gridWidth:Int, index: Int) = getNeighborIndexInDirection(gridWidth,index, 1)
        // 右侧
        inline fun getNeighborIndexRight(gridWidth:Int, index: Int) = getNeighborIndexInDirection(gridWidth,index, 2)
        // 下侧
        inline fun getNeighborIndexBottom(gridWidth:Int, index: Int) = getNeighborIndexInDirection(gridWidth,index, 3)
    }
}
