/*
 * A debug-only screen that takes one of two paths, chosen by its intent extras. With "record_url",
 * it works on the IO dispatcher to fetch and gunzip the record into filesDir/game/record if
 * needed. It then reads the record, makes sure its picture is cached, inserts a StageEntity and
 * enters the game in PLAY_RECORD mode. With "get_height" instead, it waits 200 ms and shows a
 * toast with the difference between that height and the decor view height. The companion holds
 * recordFileName as process-wide state, which is set here before the game starts.
 */
package com.minovex.game.mobile.debug

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.binding.DebugToJourneyGamesBinding
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseBindingActivity
import com.minovex.game.mobile.bean.EnterGameType
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.utils.DebugInfoHelper
import com.minovex.game.mobile.utils.ClickListener
import com.minovex.game.mobile.utils.DownloadUtil
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.enterGameByDiffChoose
import com.minovex.game.mobile.utils.showFullLoading
import com.minovex.game.mobile.widget.IToast
import app.collection.DatabaseManager
import app.difficulty.DailyRewardTable
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger2
import app.event.GameRecordUtil

class DebugToGameActivity : BaseBindingActivity() {
    lateinit var binding: DebugToJourneyGamesBinding

    companion object {
        var inPlayingRecord = false
        var recordFileName = ""
    }

    override fun getBindingView(): ViewBinding {
        binding = DebugToJourneyGamesBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        // When debug info is off, both paths are skipped.
        if(!DebugInfoHelper.isShowDebugInfo()){
            return
        }
        if (intent != null && intent.getStringExtra("record_url") != null) {
            val url: String = intent.getStringExtra("record_url")!!
            Logger2.e("DebugToGameActivity", "url = $url")
            val recortPath = File(MyApplication.instance.filesDir, "game/record/")
            if (!recortPath.exists()) {
                recortPath.mkdirs()
            }
            // The local file name is the URL's last path segment, so ".../abc_12.gz" is stored as
            // "abc_12.gz".
            val name = url.substringAfterLast("/")
            showFullLoading()
            lifecycleScope.launch(Dispatchers.IO) {
                val recordFile = File(recortPath, name)
                // Work happens only when no file of that name exists yet. The downloaded archive
                // is then replaced in place by its decompressed bytes, so later runs reuse it
                // without downloading again.
                if (!recordFile.exists()) {
                    DownloadUtil.downloadAnySync(this@DebugToGameActivity, url, recortPath.absolutePath, name)
                    // 解压
                    val unzip = GameRecordUtil.gzipDecompress(recordFile)
                    // The decompressed bytes are already in memory, so the archive can be deleted
                    // before they are written under the same name.
                    if(recordFile.exists()){
                        recordFile.delete()
                    }
                    recordFile.writeBytes(unzip)
                }
                var record = GameRecordUtil.readBasic(name)

                var pic = File(ImageLoader.imageDir, "${record.picId}.webp")
                // The picture is cached as <picId>.webp in ImageLoader.imageDir and is downloaded
                // from record.resource only when it is missing.
                if (!pic.exists()) {
                    DownloadUtil.downloadAnySync(this@DebugToGameActivity, record.resource, ImageLoader.imageDir, "${record.picId}.webp")
                }

                var stageEntity = StageEntity()
                stageEntity.picId = record.picId
                stageEntity.resource = record.resource
                recordFileName = name
                // gameId is the text before the first underscore: "abc_12.gz" gives "abc", and a
                // name with no underscore gives the whole name.
                stageEntity.gameId = name.split("_")[0]
                DatabaseManager.getInstance().stageDao.insert(stageEntity)
                // The difficulty is picked from the record's grid width, and the callback runs
                // ClickListener with code 17, this activity and the record.
                enterGameByDiffChoose(true,
                    this@DebugToGameActivity,
                    0,
                    DailyRewardTable.getDiffChooseBean(record.gridWidth),
                    record.picId,
                    EnterGameType.PLAY_RECORD,
                    null,
                    { ClickListener(17, this@DebugToGameActivity, record)(it) })
            }
        }else {
            if (intent != null && intent.getStringExtra("get_height") != null) {
                // toInt throws NumberFormatException if the extra is not an integer.
                val get_height = intent.getStringExtra("get_height")!!.toInt()
                lifecycleScope.launch {
                    // The delay gives the window time to lay out first. For example, with
                    // get_height 2400 and a decor height of 2340, the toast reports 60.
                    delay(200)
                    Log.i("py_info_1", (get_height - window.decorView.height).toString())
                    if (get_height != window.decorView.height) {
                        IToast.showLong("需要补偿高度： " + (get_height - window.decorView.height))
                    } else {
                        IToast.showLong("无需补偿")
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
