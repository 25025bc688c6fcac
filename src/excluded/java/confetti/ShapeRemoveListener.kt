/*
 * Undoes one shape choice in the confetti settings dialog when clicked. The constructor's index
 * picks a pair of views in owner.binding and one shape held by the shared
 * ConfettiManager.instance; the click enables the first view, disables the second and removes that
 * shape. Indexes 0 to 7 each have their own pair, and any other index uses the last pair and
 * shape4. Pairs and shapes match ShapeSelectAction shifted down by one, so remove index 0 undoes
 * select index 1.
 */
package confetti

import android.view.View

class ShapeRemoveListener(
    val owner: KonfettiParamConfigDialog,
    val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The index is fixed per instance, so every click repeats the same enable, disable and
        // removeShape calls on the same pair.
        when (index) {
            0 -> {
                owner.binding.Q.isEnabled = true
                owner.binding.R.isEnabled = false
                ConfettiManager.instance.removeShape(ConfettiManager.instance.shapeSquare)
            }

            1 -> {
                owner.binding.G.isEnabled = true
                owner.binding.H.isEnabled = false
                ConfettiManager.instance.removeShape(ConfettiManager.instance.shapeCircle)
            }

            2 -> {
                owner.binding.O.isEnabled = true
                owner.binding.P.isEnabled = false
                ConfettiManager.instance.removeShape(ConfettiManager.instance.shapeRect)
            }

            3 -> {
                owner.binding.S.isEnabled = true
                owner.binding.T.isEnabled = false
                ConfettiManager.instance.removeShape(ConfettiManager.instance.shapeStar)
            }

            4 -> {
                owner.binding.M.isEnabled = true
                owner.binding.N.isEnabled = false
                ConfettiManager.instance.removeShape(ConfettiManager.instance.shapePolygon)
            }

            5 -> {
                owner.binding.K.isEnabled = true
                owner.binding.L.isEnabled = false
                ConfettiManager.instance.removeShape(ConfettiManager.instance.shape1)
            }

            6 -> {
                owner.binding.W.isEnabled = true
                owner.binding.X.isEnabled = false
                ConfettiManager.instance.removeShape(ConfettiManager.instance.shape2)
            }

            7 -> {
                owner.binding.U.isEnabled = true
                owner.binding.V.isEnabled = false
                ConfettiManager.instance.removeShape(ConfettiManager.instance.shape3)
            }

            else -> {
                // Any index outside 0 to 7, negative ones included, lands here, so such an index
                // is not rejected and acts on shape4.
                owner.binding.I.isEnabled = true
                owner.binding.J.isEnabled = false
                ConfettiManager.instance.removeShape(ConfettiManager.instance.shape4)
            }
        }
    }
}
