/*
 * Supplies SVG path fragments for the four edges of a jigsaw piece outline drawn on a 48-unit
 * square from (24,24) to (72,72). Each edge comes in three forms: straight, an outward tab or an
 * inward slot. Each tab and slot also has two variants that mirror each other across the edge's
 * midpoint. Only the top fragments open with an M move command. Right, bottom and left fragments
 * start with a space and continue from the previous end point, so a full outline joins one
 * fragment per side in top, right, bottom, left order, tracing clockwise back to the start.
 */
package app.game

object JigsawShapes {

    /**
     * Straight top edge: moves to the top-left corner and draws a line to the top-right corner.
     */
    private val topStraight = "M24 24L72 24"
    /**
     * Slot bends inward below the top edge, reaching about y=36.4, and ends at (72,24) so the
     * right edge can continue from there.
     */
    private val topSlotLeft = "M24 24C35.3118 20.8268 48.7443 19.9945 45.9282 24.8461C44.5711 27.1839 40.059 28.5064 40.942 32.1326C41.8756 35.9666 51.3606 36.3736 53.695 32.1326C55.6704 28.5436 51.5591 26.9036 53.1108 23.9399C54.483 21.3189 60.4117 20.7157 72 24"
    /**
     * Mirror of topSlotLeft across x=48: for example its first control x 35.5883 equals 96 minus
     * topSlotLeft's last control x 60.4117.
     */
    private val topSlotRight = "M24 24C35.5883 20.7157 41.517 21.3189 42.8892 23.9399C44.4409 26.9036 40.3296 28.5436 42.305 32.1326C44.6394 36.3736 54.1244 35.9666 55.058 32.1326C55.941 28.5064 51.4289 27.1839 50.0718 24.8461C47.2557 19.9945 60.6882 20.8268 72 24"
    /**
     * Tab bulges outward above the top edge to about y=11.6; its y values are topSlotLeft's
     * reflected about y=24, e.g. 20.8268 becomes 27.1732.
     */
    private val topTabLeft = "M24 24C35.3118 27.1732 48.7443 28.0055 45.9282 23.1539C44.5711 20.8161 40.059 19.4936 40.942 15.8674C41.8756 12.0334 51.3606 11.6264 53.695 15.8674C55.6704 19.4564 51.5591 21.0964 53.1108 24.0601C54.483 26.6811 60.4117 27.2843 72 24"
    private val topTabRight = "M24 24C35.5883 27.2843 41.517 26.6811 42.8892 24.0601C44.4409 21.0964 40.3296 19.4564 42.305 15.8674C44.6394 11.6264 54.1244 12.0334 55.058 15.8674C55.941 19.4936 51.4289 20.8161 50.0718 23.1539C47.2557 28.0055 60.6882 27.1732 72 24"

    /**
     * Leading space lets this be appended directly after a top fragment; it draws the right edge
     * down to the bottom-right corner.
     */
    private val rightStraight = " L72 72"
    /**
     * Slot bends inward to about x=59.6 before ending at (72,72).
     */
    private val rightSlotLeft = " C75.1732 35.3118 76.0055 48.7443 71.1539 45.9282C68.8161 44.5711 67.4936 40.059 63.8674 40.942C60.0334 41.8756 59.6264 51.3606 63.8674 53.695C67.4564 55.6704 69.0964 51.5591 72.0601 53.1108C74.6811 54.483 75.2843 60.4117 72 72"
    private val rightSlotRight = " C75.2843 35.5883 74.6811 41.517 72.0601 42.8892C69.0964 44.4409 67.4564 40.3296 63.8674 42.305C59.6264 44.6394 60.0334 54.1244 63.8674 55.058C67.4936 55.941 68.8161 51.4289 71.1539 50.0718C76.0055 47.2557 75.1732 60.6882 72 72"
    /**
     * Tab bulges outward to about x=84.4.
     */
    private val rightTabLeft = " C68.8268 35.3118 67.9945 48.7443 72.8461 45.9282C75.1839 44.5711 76.5064 40.059 80.1326 40.942C83.9666 41.8756 84.3736 51.3606 80.1326 53.695C76.5436 55.6704 74.9036 51.5591 71.9399 53.1108C69.3189 54.483 68.7157 60.4117 72 72"
    private val rightTabRight = " C68.7157 35.5883 69.3189 41.517 71.9399 42.8892C74.9036 44.4409 76.5436 40.3296 80.1326 42.305C84.3736 44.6394 83.9666 54.1244 80.1326 55.058C76.5064 55.941 75.1839 51.4289 72.8461 50.0718C67.9945 47.2557 68.8268 60.6882 72 72"

    /**
     * Bottom edge runs right to left, from (72,72) to (24,72), keeping the clockwise direction.
     */
    private val bottomStraight = " L24 72"
    /**
     * Slot rises inward to about y=59.6.
     */
    private val bottomSlotLeft = " C60.6882 75.1732 47.2557 76.0055 50.0718 71.1539C51.4289 68.8161 55.941 67.4936 55.058 63.8674C54.1244 60.0334 44.6394 59.6264 42.305 63.8674C40.3296 67.4564 44.4409 69.0964 42.8892 72.0601C41.517 74.6811 35.5883 75.2843 24 72"
    private val bottomSlotRight = " C60.4117 75.2843 54.483 74.6811 53.1108 72.0601C51.5591 69.0964 55.6704 67.4564 53.695 63.8674C51.3606 59.6264 41.8756 60.0334 40.942 63.8674C40.059 67.4936 44.5711 68.8161 45.9282 71.1539C48.7443 76.0055 35.3118 75.1732 24 72"
    /**
     * Tab drops outward to about y=84.4.
     */
    private val bottomTabLeft = " C60.6882 68.8268 47.2557 67.9945 50.0718 72.8461C51.4289 75.1839 55.941 76.5064 55.058 80.1326C54.1244 83.9666 44.6394 84.3736 42.305 80.1326C40.3296 76.5436 44.4409 74.9036 42.8892 71.9399C41.517 69.3189 35.5883 68.7157 24 72"
    private val bottomTabRight = " C60.4117 68.7157 54.483 69.3189 53.1108 71.9399C51.5591 74.9036 55.6704 76.5436 53.695 80.1326C51.3606 84.3736 41.8756 83.9666 40.942 80.1326C40.059 76.5064 44.5711 75.1839 45.9282 72.8461C48.7443 67.9945 35.3118 68.8268 24 72"

    /**
     * Left edge closes the outline by returning up to the starting point (24,24).
     */
    private val leftStraight = " L24 24"
    /**
     * Slot bends inward to about x=36.4.
     */
    private val leftSlotLeft = " C20.8268 60.6882 19.9945 47.2557 24.8461 50.0718C27.184 51.4289 28.5064 55.941 32.1326 55.058C35.9666 54.1244 36.3736 44.6394 32.1326 42.305C28.5436 40.3296 26.9036 44.4409 23.9399 42.8892C21.3189 41.517 20.7157 35.5883 24 24"
    private val leftSlotRight = " C20.7157 60.4117 21.3189 54.483 23.9399 53.1108C26.9036 51.5591 28.5436 55.6704 32.1326 53.695C36.3736 51.3606 35.9666 41.8756 32.1326 40.942C28.5064 40.059 27.184 44.5711 24.8461 45.9282C19.9945 48.7443 20.8268 35.3118 24 24"
    /**
     * Tab bulges outward to about x=11.6.
     */
    private val leftTabLeft = " C27.1732 60.6882 28.0055 47.2557 23.1539 50.0718C20.816 51.4289 19.4936 55.941 15.8674 55.058C12.0334 54.1244 11.6264 44.6394 15.8674 42.305C19.4564 40.3296 21.0964 44.4409 24.0601 42.8892C26.6811 41.517 27.2843 35.5883 24 24"
    private val leftTabRight = " C27.2843 60.4117 26.6811 54.483 24.0601 53.1108C21.0964 51.5591 19.4564 55.6704 15.8674 53.695C11.6264 51.3606 12.0334 41.8756 15.8674 40.942C19.4936 40.059 20.816 44.5711 23.1539 45.9282C28.0055 48.7443 27.1732 35.3118 24 24"

    /**
     * Getters return the same strings held in shapePaths, so either access route yields identical
     * fragments.
     */
    fun getBottomSlotLeft(): String {
        return bottomSlotLeft
    }

    fun getBottomSlotRight(): String {
        return bottomSlotRight
    }


    fun getBottomStraight(): String {
        return bottomStraight
    }

    fun getBottomTabLeft(): String {
        return bottomTabLeft
    }

    fun getBottomTabRight(): String {
        return bottomTabRight
    }

    fun getLeftSlotLeft(): String {
        return leftSlotLeft
    }

    fun getLeftSlotRight(): String {
        return leftSlotRight
    }

    fun getLeftStraight(): String {
        return leftStraight
    }

    fun getLeftTabLeft(): String {
        return leftTabLeft
    }

    fun getLeftTabRight(): String {
        return leftTabRight
    }

    fun getRightSlotLeft(): String {
        return rightSlotLeft
    }

    fun getRightSlotRight(): String {
        return rightSlotRight
    }

    fun getRightStraight(): String {
        return rightStraight
    }

    fun getRightTabLeft(): String {
        return rightTabLeft
    }

    fun getRightTabRight(): String {
        return rightTabRight
    }

    fun getTopSlotLeft(): String {
        return topSlotLeft
    }

    fun getTopSlotRight(): String {
        return topSlotRight
    }

    fun getTopStraight(): String {
        return topStraight
    }

    fun getTopTabLeft(): String {
        return topTabLeft
    }

    fun getTopTabRight(): String {
        return topTabRight
    }

    // One row per side (top, right, bottom, left): straight, tab right, tab left, slot right, slot left
    val shapePaths: Array<Array<String>> =
        arrayOf(arrayOf(topStraight,topTabRight,topTabLeft,topSlotRight,topSlotLeft),
            arrayOf(rightStraight,rightTabRight,rightTabLeft,rightSlotRight,rightSlotLeft),
            arrayOf(bottomStraight,bottomTabRight,bottomTabLeft,bottomSlotRight,bottomSlotLeft),
            arrayOf(leftStraight,leftTabRight,leftTabLeft,leftSlotRight,leftSlotLeft))
}
