/*
 * Groups read-only Float values for tab, slot, curve-axis and anchor sizes as shared constants.
 */
package app.game

object PieceDimensions {

     val baseTabHeight = 44.8f
    val baseSlotHeight =  10.6f
    
     val otherTabHeight = 66.0f
    val otherSlotHeight = 17.4f

     val baseCurveLargeDisToAxis = 29.0f
    val baseCurveSmallDisToAxis = 25.0f

     val baseAnchorWidth = 192.0f

}
