/*
 * Applies a fetched game config response on the IO thread. While holding a lock on
 * GameConfigManager, it first decides whether this response may still be applied, then passes A/B
 * info on, may start an interstitial load, and resets the starting hint count for a player with no
 * played stage. It also mirrors the slogan into preferences. Next it rewrites the cached config
 * entity and its stored row when any ad, hint, difficulty or audio setting differs. Last, it may
 * post a delayed startup task and reports how long the request took.
 */
package app.config2

import android.text.TextUtils
import app.abtest.AbTestManager2
import app.base.PrefsStore
import app.collection.DatabaseManager
import app.graphics2.toJsonString
import app.modules.AdModule
import app.valtalio.NetworkEventReporter
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.retrofit.bean.BaseResponse
import com.minovex.game.mobile.retrofit.bean.GameConfigBean
import com.minovex.game.mobile.utils.InstallDaysUtils
import com.minovex.game.mobile.utils.TimeUtil
import com.minovex.game.mobile.utils.UserWallet
import com.minovex.game.mobile.widget.rank.AppStartupTask

/**
 * Used as the success callback of requestGameConfig; isFetchNew marks a request made for new
 * config, and startTime is when it was sent.
 */
class GameConfigResponseHandler(
    private val isFetchNew: Boolean,
    private val startTime: Long
) : (BaseResponse<GameConfigBean>) -> Unit {

    override fun invoke(response: BaseResponse<GameConfigBean>) {
        // Holding the lock keeps two responses from interleaving their flag checks and entity
        // writes.
        synchronized(GameConfigManager) {

        if (isFetchNew) {
            GameConfigManager.configFetched = true
        }

        // Once an isFetchNew response has been handled, later responses without that flag are
        // dropped. Example: if the true request answers first, configFetched becomes true and the
        // false one returns here. If the false one answers first, it is applied and the true one
        // then writes over it. A dropped response also skips the timing report below.
        if (GameConfigManager.configFetched && !isFetchNew) {
            return
        }

        val data = response.data as GameConfigBean

        AbTestManager2.instance.dealServerAbInfoInGameConfig(response)

        // A session threshold of 1 or less starts an interstitial load, unless one is already
        // loaded.
        if (data.interScreenConfig.sessionCountForInterAds <= 1 && !MyApplication.interstitialLoaded) {
            AdModule.load("interstitial")
        }

        // The hint count is reset to the server's initial value only for a player with no played
        // stage.
        if (DatabaseManager.getInstance().stageDao.onePlayedStage == null
            && UserWallet.getHintNum() != data.incentiveVideoConfig.initialHintNum
        ) {
            UserWallet.setHint(data.incentiveVideoConfig.initialHintNum)
        }

        // The preference is written only when the value changes; an empty slogan from the server
        // clears a stored one.
        if (!TextUtils.isEmpty(data.productFeatureConfig.slogan)) {
            if (data.productFeatureConfig.slogan != PrefsStore.getString("SP_SLOGAN_STRING", "")) {
                PrefsStore.setString("SP_SLOGAN_STRING", data.productFeatureConfig.slogan)
            }
        }
        else {
            if (!TextUtils.isEmpty(PrefsStore.getString("SP_SLOGAN_STRING", ""))) {
                PrefsStore.setString( "SP_SLOGAN_STRING","")
            }
        }

        // If init loaded no row, the read is tried again so that the comparison below uses stored
        // values.
        if (!GameConfigManager.configLoaded) {
            val entity =
                DatabaseManager.getInstance().gameConfigDao.getGameConfigEntity()
            if (entity != null) {
                GameConfigManager.gameConfigEntity = entity
                GameConfigManager.configLoaded = true
            }
        }

        // Server times are run through convertSecondsToMillis before being compared with the
        // entity's fields, and the audio config is compared as its JSON string. A difference in
        // any single field triggers the full rewrite below.
        if (data.interScreenConfig.sessionCountForInterAds != GameConfigManager.gameConfigEntity.sessionCountForInterAds
            || data.interScreenConfig.gameCompleteCountForInterAds != GameConfigManager.gameConfigEntity.gameCompleteCountForInterAds
            || TimeUtil.convertSecondsToMillis(data.interScreenConfig.cdTimeInterAdsForNormal) != GameConfigManager.gameConfigEntity.cdTimeInterAdsForNormal
            || TimeUtil.convertSecondsToMillis(data.interScreenConfig.cdTimeInterAdsForJourney) != GameConfigManager.gameConfigEntity.cdTimeInterAdsForJourney
            || data.interScreenConfig.exitProgressForInterAds != GameConfigManager.gameConfigEntity.exitProgressForInterAds
            || data.interScreenConfig.showInterAdsWithCertainPcs != GameConfigManager.gameConfigEntity.showInterAdsWithCertainPcs
            || data.interScreenConfig.showInterAfterForeground != GameConfigManager.gameConfigEntity.showInterAfterForeground
            || data.incentiveVideoConfig.dailyRewardOpenDay != GameConfigManager.gameConfigEntity.dailyRewardOpenDay
            || data.incentiveVideoConfig.initialHintNum != GameConfigManager.gameConfigEntity.initialHintNum
            || data.incentiveVideoConfig.hintAdsGuideAfterCompleteCount != GameConfigManager.gameConfigEntity.hintAdsGuideAfterCompleteCount
            || data.incentiveVideoConfig.hintAdsGuideAdsLimitTimesOneGame != GameConfigManager.gameConfigEntity.hintAdsGuideAdsLimitTimesOneGame
            || TimeUtil.convertSecondsToMillis(data.incentiveVideoConfig.hintAdsGuideCdTime) != GameConfigManager.gameConfigEntity.hintAdsGuideCdTime
            || data.productFeatureConfig.initialDiffPhone != GameConfigManager.gameConfigEntity.initialDiffPhone
            || data.productFeatureConfig.initialDiffLargePhone != GameConfigManager.gameConfigEntity.initialDiffLargePhone
            || data.productFeatureConfig.initialDiffPad != GameConfigManager.gameConfigEntity.initialDiffPad
            || data.productFeatureConfig.playOffline != GameConfigManager.gameConfigEntity.playOffline
            || data.productFeatureConfig.puzzleBackgroundIndex != GameConfigManager.gameConfigEntity.puzzleBackgroundIndex
            || data.audioAdConfig.toJsonString() != GameConfigManager.gameConfigEntity.audioConfig) {

            // Re-reading the row keeps any columns not assigned below at their stored values
            // before the server-driven fields are overwritten.
            val entity =
                DatabaseManager.getInstance().gameConfigDao.getGameConfigEntity()
            if (entity != null) {
                GameConfigManager.gameConfigEntity = entity
            }
            if (GameConfigManager.gameConfigEntity != null) {
                GameConfigManager.gameConfigEntity.sessionCountForInterAds =
                    data.interScreenConfig.sessionCountForInterAds
                GameConfigManager.gameConfigEntity.gameCompleteCountForInterAds =
                    data.interScreenConfig.gameCompleteCountForInterAds
                GameConfigManager.gameConfigEntity.cdTimeInterAdsForNormal =
                    TimeUtil.convertSecondsToMillis(data.interScreenConfig.cdTimeInterAdsForNormal)
                GameConfigManager.gameConfigEntity.cdTimeInterAdsForJourney =
                    TimeUtil.convertSecondsToMillis(data.interScreenConfig.cdTimeInterAdsForJourney)
                GameConfigManager.gameConfigEntity.exitProgressForInterAds =
                    data.interScreenConfig.exitProgressForInterAds
                GameConfigManager.gameConfigEntity.showInterAdsWithCertainPcs =
                    data.interScreenConfig.showInterAdsWithCertainPcs
                GameConfigManager.gameConfigEntity.showInterAfterForeground =
                    data.interScreenConfig.showInterAfterForeground
                GameConfigManager.gameConfigEntity.dailyRewardOpenDay =
                    data.incentiveVideoConfig.dailyRewardOpenDay
                GameConfigManager.gameConfigEntity.initialHintNum =
                    data.incentiveVideoConfig.initialHintNum
                GameConfigManager.gameConfigEntity.hintAdsGuideAfterCompleteCount =
                    data.incentiveVideoConfig.hintAdsGuideAfterCompleteCount
                GameConfigManager.gameConfigEntity.hintAdsGuideAdsLimitTimesOneGame =
                    data.incentiveVideoConfig.hintAdsGuideAdsLimitTimesOneGame
                GameConfigManager.gameConfigEntity.hintAdsGuideCdTime =
                    TimeUtil.convertSecondsToMillis(data.incentiveVideoConfig.hintAdsGuideCdTime)
                GameConfigManager.gameConfigEntity.initialDiffPhone =
                    data.productFeatureConfig.initialDiffPhone
                GameConfigManager.gameConfigEntity.initialDiffLargePhone =
                    data.productFeatureConfig.initialDiffLargePhone
                GameConfigManager.gameConfigEntity.initialDiffPad =
                    data.productFeatureConfig.initialDiffPad
                GameConfigManager.gameConfigEntity.playOffline =
                    data.productFeatureConfig.playOffline
                GameConfigManager.gameConfigEntity.puzzleBackgroundIndex =
                    data.productFeatureConfig.puzzleBackgroundIndex
                GameConfigManager.gameConfigEntity.audioConfig =
                    data.audioAdConfig.toJsonString()
                // The parsed audio config is replaced along with its JSON, so the in-memory object
                // matches what gets stored.
                GameConfigManager.audioConfig = data.audioAdConfig
                DatabaseManager.getInstance().gameConfigDao.insert(GameConfigManager.gameConfigEntity)
            }
        }

        // Only when the server's dailyRewardOpenDay is 0 and installDays is 0 or less is
        // AppStartupTask(14) posted to the main handler, to run after 10000 ms.
        if(data.incentiveVideoConfig.dailyRewardOpenDay == 0 && InstallDaysUtils.installDays <= 0){
            MyApplication.mainHandler.postDelayed(
                AppStartupTask(14),
                10000
            )
        }

        // Milliseconds since the request was sent, narrowed to Int and reported as a success for
        // "config".
        val deltaTime = (System.currentTimeMillis() - startTime).toInt()

        NetworkEventReporter.handleSuccess("config", deltaTime)
        }
    }
}
