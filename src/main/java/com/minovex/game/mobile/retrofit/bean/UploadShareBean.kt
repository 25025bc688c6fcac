/*
 * Builds one share record that links the sharer, the shared content and the local receiving user
 * as a Serializable object. The no-arg constructor leaves every part at its empty default, while
 * the UserInfo2 constructor fills all three parts.
 */
package com.minovex.game.mobile.retrofit.bean

import app.base.PrefsStore
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.func.game.bean.GlobalState
import share.UserInfo2
import java.io.Serializable

class UploadShareBean : Serializable {
    var share_user: ShareUser = ShareUser()
    var share_content: ShareContent = ShareContent()
    var be_share_user: BeShareUser = BeShareUser()
    var shareTime: Long = 0

    constructor()

    /**
     * Copies the sharer and the content from shareBean. The receiving side comes from the session
     * tag, the stored rank name, the avatar index (default 0) and the first-session flag.
     */
    constructor(shareBean: UserInfo2) : this() {
        share_user.luid = shareBean.luid
        share_user.name = shareBean.name
        share_user.avatar_id = shareBean.avatarId
        be_share_user.luid = MyApplication.sessionTag
        be_share_user.name = PrefsStore.getString("KEY_RANK_NAME")
        be_share_user.avatar_id = PrefsStore.getInt("KEY_RANK_AVATAR_INDEX", 0)
        be_share_user.isNew = GlobalState.firstSession
        shareTime = shareBean.shareTime
        share_content.id = shareBean.id
        share_content.type = shareBean.type
        share_content.gem_val = shareBean.gem
    }
}
