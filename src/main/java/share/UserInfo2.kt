/*
 * Mutable user record for sharing; luid defaults to the session tag and shareTime to creation
 * time.
 */
package share

import com.minovex.game.mobile.MyApplication

class UserInfo2 {
    var name = ""

    var type = ""

    var id = ""

    var luid: String = MyApplication.sessionTag

    var avatarId = 0

    var gem = 0

    var shareTime = System.currentTimeMillis()
}
