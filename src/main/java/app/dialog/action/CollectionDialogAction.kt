/*
 * Acts on a CommonDialog for one collection, as a function the dialog can call. The constructor
 * chosen sets the variant. Passing the collection first selects variant 0, which rewrites the
 * first button's label. Passing the activity first selects variant 1, which shares the collection
 * and logs the share click.
 */
package app.dialog.action

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.minovex.game.mobile.retrofit.bean.CollectionBean
import com.minovex.game.mobile.utils.EventReporter as Analytics
import com.minovex.game.mobile.widget.CommonDialog
import app.res.StringResources
import share.ShareHelper

class CollectionDialogAction private constructor(val activity: AppCompatActivity, val collection: CollectionBean, val variant: Int) : Function1<CommonDialog, Unit> {
   constructor(activity: AppCompatActivity, collection: CollectionBean): this (activity,collection,1)
   constructor(collection: CollectionBean, activity: AppCompatActivity): this (activity,collection,0)

    override fun invoke(p1: CommonDialog) {
        when (variant) {
            0->{



         val btn1Tv: TextView = p1.binding.btn1Tv
                val priceSS = SpannableStringBuilder()
                val cost = collection.unlock_cost.toString()
                val strikeSS = SpannableString(cost)
                // Strikes through the whole cost text, from index 0 to its length. For example, a
                // cost of 120 shows a struck "120" followed by a space and the localized label.
                strikeSS.setSpan(StrikethroughSpan(), 0, cost.length, 0)
                priceSS.append(strikeSS)
                priceSS.append(" " + activity.getString(StringResources.ios_shortcut_surprise_btn))
                btn1Tv.text = priceSS



           }
            else->{
                ShareHelper.shareCollection(activity, collection)
                Analytics.sendEventBtnClick("share_btn", "collection_share_dlg")

           }

        }

    }
}
