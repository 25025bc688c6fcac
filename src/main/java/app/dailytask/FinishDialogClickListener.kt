/*
 * Handles the buttons of a stage result dialog, with type choosing the action. Types 0 and 1
 * dismiss the dialog; 2 saves the finished picture to the shared Pictures collection; 3 shares it,
 * either directly or through the watermark dialog; 4 resets the stage's stored progress on a
 * background thread; any other value restarts the stage. Every action reads its data from the
 * dialog's activity and stageEntity, and every action except 0 and 1 first reports a click event
 * with the game_finish_dlg source.
 */
package app.dailytask

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.minovex.game.mobile.base.BaseActivity
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FinishDialogClickListener(val dialog: app.dailytask.StageResultDialog, val type: Int) : Function1<View, Unit> {
	override fun invoke(view: View) {
		when (type) {
			0 -> {
				dialog.dismissOwn()
			}
			1 -> {
				dialog.dismissOwn()
			}
			2 -> {
				com.minovex.game.mobile.utils.EventReporter.sendEventBtnClick("download_btn", "game_finish_dlg")
				val wmActivity = dialog.activity
				val mStageEntity = dialog.stageEntity
				// A null bitmap skips the MediaStore work and goes to the save-failed toast in the
				// outer else branch.
				val bitmap = dialog.loadLocalBitmapIfExist(wmActivity, mStageEntity.resource, mStageEntity.picId, false, false)
				if (bitmap != null) {
					var imageUri: Uri? = null
					val context = dialog.context
					// The millisecond timestamp gives each save its own display name.
					val displayName = "IMG_${System.currentTimeMillis()}.jpg"
					val mimeType = "image/jpeg"
					val width = bitmap.width
					val height = bitmap.height
					val contentResolver = context.contentResolver
					// Insert the entry as pending, write the JPEG, then publish it
					val contentValues = android.content.ContentValues().apply {
						put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, displayName)
						put(android.provider.MediaStore.Images.Media.MIME_TYPE, mimeType)
						put(android.provider.MediaStore.Images.Media.WIDTH, width)
						put(android.provider.MediaStore.Images.Media.HEIGHT, height)
						// RELATIVE_PATH and IS_PENDING are MediaStore columns added in Android 10
						// (API 29).
						put(android.provider.MediaStore.Images.Media.RELATIVE_PATH, android.os.Environment.DIRECTORY_PICTURES)
						put(android.provider.MediaStore.Images.Media.IS_PENDING, 1)
					}
					// insert returns null when the provider does not create the row, so imageUri
					// stays null and the failure toast is shown.
					val uri = contentResolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
					if (uri != null) {
						try {
							// use closes the stream even if compress throws; a quality of 100 is
							// the highest JPEG setting.
							contentResolver.openOutputStream(uri)?.use {
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
							}
							// Clearing drops the earlier columns, so the update changes only
							// IS_PENDING, which makes the finished image visible to other apps.
							contentValues.clear()
							contentValues.put(android.provider.MediaStore.Images.Media.IS_PENDING, 0)
							contentResolver.update(uri, contentValues, null, null)
							imageUri = uri
						} catch (e: IOException) {
							e.printStackTrace()
							contentResolver.delete(uri, null, null)
						}
					}
					if (imageUri != null) {
						com.minovex.game.mobile.widget.IToast.showShort(app.res.StringResources.save_successful)
					} else {
						com.minovex.game.mobile.widget.IToast.showShort(app.res.StringResources.save_failed)
						log.Logger2.d("Jigsaw#save", "fail")
					}
				} else {
					com.minovex.game.mobile.widget.IToast.showShort(app.res.StringResources.save_failed)
					log.Logger2.d("Jigsaw#save", "fail")
				}
			}
			3 -> {
				com.minovex.game.mobile.utils.EventReporter.sendEventBtnClick("share_pic_btn", "game_finish_dlg")
				val finishActivity = dialog.activity
				val wmPlayEntity = com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean()
				val mStageEntity = dialog.stageEntity
				wmPlayEntity.setResource(mStageEntity.resource)
				wmPlayEntity.setId(mStageEntity.picId)
				if (mStageEntity.mode == com.minovex.game.mobile.data.entity.StageEntity.MODE_MYSTERY) {
					wmPlayEntity.setMode("MYSTERY")
				} else {
					wmPlayEntity.setMode("NORMAL")
				}
				// The dialog is dismissed before either share path runs.
				dialog.dismissOwn()
				val picId = mStageEntity.picId
				if (billing.subscribe.VipManager.getInstance().isVIP()) {
					com.minovex.game.mobile.utils.ImageShareUtils.shareImage(finishActivity, picId, false)
				} else {
					// Non-VIP users share directly only for the id from lastSuccessId; any
					// other picture goes through the watermark dialog.
					if (picId == app.dialog.action.DialogFactory.lastSuccessId) {
						com.minovex.game.mobile.utils.ImageShareUtils.shareImage(finishActivity, picId, false)
					} else {
						// This cast throws ClassCastException if the dialog's activity is not an
						// AppCompatActivity.
						app.dialog.action.DialogFactory.showWaterMaskDialog(finishActivity as AppCompatActivity, picId)
					}
				}
			}
			4 -> {
				com.minovex.game.mobile.utils.EventReporter.sendEventBtnClick("delete_btn", "game_finish_dlg")
				val mStageEntity = dialog.stageEntity
				// The cache entry is removed at once on the calling thread, before any database
				// work starts.
				app.collection.StageCache.removeById(mStageEntity.picId)
				// MainScope is not tied to the dialog's or the activity's lifecycle, so this work
				// keeps running after the dialog is dismissed.
				MainScope().launch {
					withContext(Dispatchers.IO) {
						// Reset the stage's progress so the puzzle can be played again
						val stageEntity = app.dialog.action.TypedDispatcher.provideStageDao(Unit).getStage(mStageEntity.picId)
						stageEntity.has_played = false
						stageEntity.isEverCompleted = false
						stageEntity.filledCount = 0
						stageEntity.sideLength = 0
						stageEntity.isCompleted = false
						stageEntity.gameContent = null
						if (com.minovex.game.mobile.utils.LoginDataManager.isLogin()) {
							stageEntity.loginState = 2
						}
						// The reset row is written back through the DAO from DatabaseManager, not
						// through the one that was used to read it.
						app.collection.DatabaseManager.getInstance().stageDao.insert(stageEntity)
						com.minovex.game.mobile.utils.ImageLoader.deletePic(mStageEntity.picId)
						com.minovex.game.mobile.func.game.bean.GlobalState.currentFinishIds.remove(mStageEntity.picId)
						if (com.minovex.game.mobile.utils.LoginDataManager.isLogin()) {
							com.minovex.game.mobile.utils.LoginDataManager.sendData()
						}
						// The event is posted from the IO thread; each subscriber receives it on
						// the thread its EventBus thread mode selects.
						org.greenrobot.eventbus.EventBus.getDefault().post(event.StageResetEvent())
					}
					// withContext suspends until all of the IO work is done, so the dismissal and
					// the toast run on the main thread only after the reset.
					dialog.dismissOwn()
					// The 300 ms pause shows the toast after the dialog has closed.
					delay(300)
					com.minovex.game.mobile.widget.IToast.showShort(app.res.StringResources.delete_successful)
				}
			}
			else -> {
				com.minovex.game.mobile.utils.EventReporter.sendEventBtnClick("start_btn", "game_finish_dlg")
				val context = dialog.activity
				dialog.dismissOwn()
				val mStageEntity = dialog.stageEntity
				// Other game types start through EnterGameLoader in the activity's lifecycleScope,
				// which is cancelled when the activity is destroyed; all remaining types enter the
				// game through onEnterGame with replay set to true.
				if (com.minovex.game.mobile.bean.GameType.isOtherType(mStageEntity.gameType)) {
					// Both branches cast to BaseActivity and throw ClassCastException if the
					// activity is of another type.
					val baseActivity = context as BaseActivity
					baseActivity.lifecycleScope.launch {
						EnterGameLoader.startGame(mStageEntity, baseActivity)
					}
				} else{
					val baseActivity = context as BaseActivity
					val wmPlayEntity = mStageEntity.transferToPreviewBean()
					com.minovex.game.mobile.utils.onEnterGame(baseActivity, wmPlayEntity, replay = true)
				}
			}
		}
	}
}
