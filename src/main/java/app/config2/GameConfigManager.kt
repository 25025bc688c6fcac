/*
 * Keeps the server-driven game configuration in memory, backed by a single database row. init
 * reads that row, or inserts a default one and reads it back, and parses the stored audio JSON.
 * requestGameConfig then fetches fresh config on the IO scheduler and passes the response to
 * GameConfigResponseHandler, which compares it against this same entity and stores any changes.
 * configLoaded and configFetched are shared with that handler, which reads and writes them while
 * holding a lock on this object.
 */
package app.config2

import android.annotation.SuppressLint
import android.text.TextUtils
import app.api.GameApiService
import app.base.PrefsStore
import app.peldatix.LambdaDispatcher
import app.collection.DatabaseManager
import app.grid.DeviceInfo2
import app.graphics2.fromJsonToObject
import app.network3.ApiClient
import com.minovex.game.mobile.data.entity.GameConfigEntity
import com.minovex.game.mobile.retrofit.bean.GameConfigBean
import com.minovex.game.mobile.utils.SwitchingConsumer
import io.reactivex.schedulers.Schedulers

object GameConfigManager {

    /**
     * Set only once gameConfigEntity holds a row read from the database; while false, the response
     * handler tries that read again.
     */
    var configLoaded = false
    var configFetched = false

    var gameConfigEntity: GameConfigEntity = GameConfigEntity()
    var audioConfig: GameConfigBean.AudioAdConfig? = null

    var audioTag = ""
    var audioDyeingTime = 0

    var totalSessionCount = 1

    /**
     * The response handler keeps this preference in step with the server's slogan, clearing it
     * when the server sends none.
     */
    val sloganString: String
        get() = PrefsStore.getString("SP_SLOGAN_STRING", "")

    fun init() {

        val entity =
            DatabaseManager.getInstance().gameConfigDao.getGameConfigEntity()
        if (entity != null) {
            gameConfigEntity = entity

            try {
                if (!TextUtils.isEmpty(gameConfigEntity.audioConfig)) {
                    audioConfig = gameConfigEntity.audioConfig.fromJsonToObject(
                        GameConfigBean.AudioAdConfig::class.java
                    )
                }
            }
            catch (e: Exception) {
                // A malformed stored audio JSON leaves audioConfig null instead of failing init.
                audioConfig = null
            }
            configLoaded = true
        }
        else {
            // Inserts the default entity and reads it back, so gameConfigEntity becomes the stored
            // row; configLoaded stays false if that read returns null.
            DatabaseManager.getInstance().gameConfigDao.insert(gameConfigEntity)
            val entity2 =
                DatabaseManager.getInstance().gameConfigDao.getGameConfigEntity()
            if (entity2 != null) {
                gameConfigEntity = entity2
                configLoaded = true
            }
        }
    }

    @SuppressLint("CheckResult")
    fun requestGameConfig(isFetchNew: Boolean) {
        if (DeviceInfo2.instance.isAutoStart) {
            return
        }
        // The success handler takes this start time and reports the request's duration when it
        // finishes.
        val timeStart = System.currentTimeMillis()
        ApiClient.getInstance()
            .create(GameApiService::class.java)
            .getGameConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                SwitchingConsumer(GameConfigResponseHandler(isFetchNew, timeStart), 15),
                SwitchingConsumer(LambdaDispatcher(timeStart, 3), 16)
            )
    }
}
