/*
 * Turns the unread support-message count reported by Helpshift into reminder flags in PrefsStore
 * and a CountHolder post on the default EventBus.
 */
package app.callbacks

import app.base.PrefsStore
import app.data.CountHolder
import log.Logger2
import com.helpshift.HelpshiftAuthenticationFailureReason
import com.helpshift.HelpshiftEventsListener
import org.greenrobot.eventbus.EventBus

class HelpshiftEventListener : HelpshiftEventsListener {
    override fun onEventOccurred(eventName: String, data: Map<String, Any>) {
        Logger2.e("helpshiftLog", "receive " + eventName)
        if ("receivedUnreadMessageCount" == eventName) {
            // A count that is not an Int, including a missing one, is treated as 0 and so clears
            // the reminders.
            val count = if (data["count"] is Int) (data["count"] as Number).toInt() else 0
            Logger2.e("helpshiftLog", "receive count number$count")
            val last = PrefsStore.getInt("AI_LAST_UNREAD_COUNT", 0)
            // With a stored last count of 2, a count of 3 sets all three flags and posts. A count
            // of 1 leaves the flags as they were, and 0 clears them.
            if (count > last) {
                PrefsStore.setBoolean("AI_REMIND_MYPUZZLE", true)
                PrefsStore.setBoolean("AI_REMIND_SETTING", true)
                PrefsStore.setBoolean(" AI_REMIND_BTN ", true)
                EventBus.getDefault().post(CountHolder(count))
            } else if (count == 0) {
                PrefsStore.setBoolean("AI_REMIND_MYPUZZLE", false)
                PrefsStore.setBoolean("AI_REMIND_SETTING", false)
                PrefsStore.setBoolean(" AI_REMIND_BTN ", false)
            }
            // The count is stored on every such event, so the next comparison starts from it.
            PrefsStore.setInt("AI_LAST_UNREAD_COUNT", count)
        }
    }

    override fun onUserAuthenticationFailure(helpshiftAuthenticationFailureReason: HelpshiftAuthenticationFailureReason) {

    }
}
