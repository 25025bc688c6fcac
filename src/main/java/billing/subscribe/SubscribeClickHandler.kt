/*
 * Handles button clicks on the subscription screen as a plain (View) -> Unit function. kind 0
 * closes the activity. Any other kind builds a URL and opens it with a VIEW intent.
 */
package billing.subscribe

import android.content.Intent
import android.net.Uri
import android.view.View

import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.func.subsribe.SubscribeManagerActivity
import com.minovex.game.mobile.utils.EventUtil

class SubscribeClickHandler(val activity: SubscribeManagerActivity, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        // kind 0 closes the screen, any other kind opens the subscription page
        when (kind) {
            0 -> {
                activity.finish()
            }
            else ->{
                val subscriptionUrl =
                    if (activity.subscriptionItems.size > 0) {
                        // The format string receives the first subscription item and then this
                        // app's package name, in that order. Any extra items are ignored.
                        String.format(
                            activity.subscriptionDeeplinkUrl,
                            activity.subscriptionItems[0],
                            MyApplication.getInstance().packageName
                        )
                    } else {
                        // With no items, the fixed subscription URL is opened instead.
                        activity.subscriptionUrl
                    }
                EventUtil.sendSubBtnInSubClick()
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse(subscriptionUrl)
                // startActivity throws ActivityNotFoundException if nothing on the device can
                // handle the URL.
                activity.startActivity(intent)

            }
        }

    }

}
