/*
 * Dispatches the callbacks that IceGuideDialog hands to its timeline and click helpers. actionId
 * decides which type invoke casts its argument to and what it does with it.
 */
package galvivia

import android.view.View
import app.anim.IceBlockLambda
import app.res.DimenRes
import com.minovex.game.mobile.widget.KeyframeBuilder
import com.minovex.game.mobile.widget.TimelineBuilder

// actionId: 0 closes the dialog, 1 builds the entrance timeline, 2 and 3 fade and slide a part in.
class IceGuideLambda(val guideDialog: IceGuideDialog,val actionId:Int) : Function1<Any, Unit> {
    /**
     * A param of the wrong type for the actionId throws ClassCastException. Any id other than 0, 1
     * or 2 runs the same keyframes as 2.
     */
    override fun invoke(param: Any): Unit =
        when(actionId){
            0->(param as View).run {
                val code = IceGuideDialog.defaultFlag
                guideDialog.dismiss()
            }
            1->(param as TimelineBuilder).run {
                // titleFl and contentPart get this class's slide-in blocks; the ice views and the
                // close button get IceBlockLambda with the ids as they stand.
                on(guideDialog.binding.titleFl, IceGuideLambda(guideDialog,2))
                on(guideDialog.binding.contentPart, IceGuideLambda(guideDialog,3))
                on(guideDialog.binding.iceLeft, IceBlockLambda(5))
                on(guideDialog.binding.iceRight, IceBlockLambda(6))
                on(guideDialog.binding.closeBtn, IceBlockLambda(7))
            }

            2->(param as KeyframeBuilder).run{
                // Over 0..600 alpha goes from 0 to 1 and translationY from minus dp_20 to 0. For
                // example, if dp_20 resolves to 40px, the view slides from -40 to 0.
                alpha(0f,1f,0.. 600)
                translationY(-guideDialog.context.resources.getDimension(DimenRes.dp_20),0f,0.. 600)
            }
            else->(param as KeyframeBuilder).run{
                alpha(0f,1f,0.. 600)
                translationY(-guideDialog.context.resources.getDimension(DimenRes.dp_20),0f,0.. 600)
            }
        }


}
