/*
 * Downloads the stage's animated resource when the game UI appears, passing this plugin to the
 * result listener, and marks when the game is completed. The holder returned by the download is
 * kept so that the download can be disposed when the activity is destroyed.
 */
package app.game

import app.base.StringUtils
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.utils.ImageLoader as AnimatedPicChecker
import com.minovex.game.mobile.utils.ImageLoader.DownloadMode
import com.minovex.game.mobile.utils.DisposableHolder
import game.plugin.GameActivityObserver

/**
 * 动态资源的插件
 */
class AnimatedResourcePlugin(val activity: PuzzleNormalActivity) : GameActivityObserver(activity) {

    var disposable: DisposableHolder? = null
    var hasComplete : Boolean = false

    override fun onUIShow() {
        super.onUIShow()
        val stage = activity.gameController.stage

        // With no animated resource nothing is downloaded and disposable stays null, so the safe
        // calls in onActivityDestroy do nothing.
        if (!StringUtils.isEmpty(stage.animatedResource)) {
            disposable = AnimatedPicChecker.downloadOriginImage(
                stage.animatedResource,
                activity,
                stage.picId,
                DownloadMode.ANIMATED,
                "others",
                DownloadResultListener(this)
            )

        }
    }

    override fun onCompleteGame() {
        super.onCompleteGame()
        hasComplete = true
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        disposable?.disposable?.dispose()
    }
}
