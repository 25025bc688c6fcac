/*
 * Serves as a no-argument function object whose integer kind picks the value it returns. Kind 5
 * returns a LINE API client, 11 returns the stored anonymous ranking name, 12 returns an avatar
 * position list, and every other kind returns Unit.
 */
package app.tasks

import app.base.PrefsStore
import com.linecorp.linesdk.api.LineApiClientBuilder
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.func.rank.RankManager

class ConstantInvoker(val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            // Builds a new client on each invocation instead of caching one.
            5 -> LineApiClientBuilder(MyApplication.getInstance(), "YOUR_LINE_CHANNEL_ID").build()
            6 -> Unit
            7 -> Unit
            8 -> Unit
            9 -> Unit
            10 -> Unit
            11 -> {
                // Creates the anonymous ranking name once and keeps it stored
                if (PrefsStore.getString("USER_UNLOGIN_NAME_INRANK") == null) {
                    PrefsStore.setString("USER_UNLOGIN_NAME_INRANK", RankManager.generateRandomString(6))
                }
                PrefsStore.getString("USER_UNLOGIN_NAME_INRANK")
            }
            12 -> {
                // Throws NullPointerException if RankManager.rankBean is still null when this kind
                // runs.
                val rankBean = RankManager.rankBean!!
                RankManager.generateAvatarPositionList(rankBean)
            }
            13 -> Unit
            14 -> Unit
            15 -> Unit
            16 -> Unit
            17 -> Unit
            18 -> Unit
            19 -> Unit
            20 -> Unit
            23 -> Unit
            24 -> Unit
            else -> Unit
        }
    }
}
