package com.minovex.game.mobile.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.ImageView
import app.collection.view.DispatchInvoker
import app.api.FileDownloadApi
import app.core.ClickCallback
import app.network3.CdnClient
import app.res.ResIds
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.minovex.game.mobile.bean.EventItemConfig
import com.minovex.game.mobile.data.entity.EventEntity
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.retrofit.bean.EventDetailBean
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import download.DownloadTask
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream

/**
 * Pictures of the game server: thumbnails (normal, mystery, animated) and original pictures are
 * downloaded once into the app's files directory ("<id>.webp") and shown from there with Glide.
 * A download goes to "<name>.tmp" first and is renamed when complete.
 */
object ImageLoader {

    enum class DownloadMode { NORMAL, MYSTERY, ANIMATED }

    interface DownloadCallback {
        /** 1: downloaded, 2: already on disk, 0: failed or cancelled. */
        fun downLoadFinish(status: Int)
    }

    @JvmField var defaultDir: String = ""
    @JvmField var imageDir: String = ""
    @JvmField var picDir: String = ""
    @JvmField var previewDir: String = ""
    @JvmField var normalDir: String = ""
    @JvmField var mysteryDir: String = ""
    @JvmField var animatedDir: String = ""
    @JvmField var thumbDirPath: String = ""

    @JvmStatic
    fun init(context: Context) {
        val root = context.filesDir.absolutePath
        defaultDir = "$root/origin"
        imageDir = defaultDir
        picDir = "$defaultDir/"
        thumbDirPath = "$root/thumb"
        previewDir = "$thumbDirPath/normal"
        normalDir = previewDir
        mysteryDir = "$thumbDirPath/mystery"
        animatedDir = "$thumbDirPath/animated"
        for (dir in listOf(defaultDir, previewDir, mysteryDir, animatedDir)) {
            File(dir).mkdirs()
        }
    }

    @JvmStatic
    fun getCommonType(bean: PuzzlePreviewBean): DownloadMode = when {
        bean.isMysteryMode -> DownloadMode.MYSTERY
        bean.isAnimatedMode -> DownloadMode.ANIMATED
        else -> DownloadMode.NORMAL
    }

    @JvmStatic
    fun getCommonType(entity: StageBasicEntity): DownloadMode = when (entity.mode) {
        StageEntity.MODE_MYSTERY -> DownloadMode.MYSTERY
        StageEntity.MODE_ANIMATED -> DownloadMode.ANIMATED
        else -> DownloadMode.NORMAL
    }

    fun getDirByMode(mode: DownloadMode?): String = when (mode) {
        DownloadMode.MYSTERY -> mysteryDir
        DownloadMode.ANIMATED -> animatedDir
        else -> normalDir
    }

    fun getImagePreviewBRootDiryType(bean: PuzzlePreviewBean): String = getDirByMode(getCommonType(bean))

    @JvmStatic
    fun isWifi(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /**
     * Shows a thumbnail: from "<dir>/<picId>.webp" when it is there (or when checkCache asks for
     * it), otherwise downloads it there first. The progress view is shown while loading and
     * hidden when the picture is in place; onReady runs then.
     */
    @JvmStatic
    @JvmOverloads
    fun loadPreviewImage(
        thumbnailUrl: String?,
        activity: Context,
        imgView: ImageView,
        pidForReport: String? = null,
        isClickLoad: Boolean = false,
        progressBar: View? = null,
        mode: DownloadMode? = DownloadMode.NORMAL,
        isCover: Boolean = false,
        checkCache: Boolean = false,
        source: String = "others",
        onReady: (() -> Unit)? = null
    ) {
        if (thumbnailUrl.isNullOrEmpty()) {
            return
        }
        val fileName = (pidForReport ?: thumbnailUrl.hashCode().toString()) + ".webp"
        val dir = getDirByMode(mode)
        imgView.setTag(ResIds.ViewIds.imageView, fileName)
        progressBar?.visibility = View.VISIBLE
        val shown = object : ClickCallback {
            override fun callback(isOk: Boolean) {
                if (isOk) {
                    onReady?.invoke()
                }
            }
        }
        if (File(dir, fileName).exists()) {
            loadImageAfterNet(progressBar, activity, dir, fileName, imgView, shown, 2, mode ?: DownloadMode.NORMAL)
            return
        }
        downloadImage(thumbnailUrl, activity, imgView, fileName, object : DownloadCallback {
            override fun downLoadFinish(status: Int) {
                loadImageAfterNet(progressBar, activity, dir, fileName, imgView, shown, status, mode ?: DownloadMode.NORMAL)
            }
        }, isClickLoad, mode ?: DownloadMode.NORMAL, source)
    }

    /**
     * After a download: shows "<dir>/<fileName>" if the view still wants that file and the file is
     * there, then tells the callback whether the picture is shown.
     */
    @JvmStatic
    fun loadImageAfterNet(
        view: View?, context: Context, dir: String, fileName: String, imageView: ImageView,
        callback: ClickCallback?, result: Int, mode: DownloadMode
    ) {
        val file = File(dir, fileName)
        val wanted = imageView.getTag(ResIds.ViewIds.imageView)
        if (result == 0 || !file.exists() || (wanted != null && wanted != fileName)) {
            view?.visibility = View.GONE
            callback?.callback(false)
            return
        }
        Glide.with(context).load(file).into(imageView)
        view?.visibility = View.GONE
        callback?.callback(true)
    }

    /**
     * Downloads url into the directory of the mode as "<key>" (".webp" added when missing) and
     * reports 1 on success, 0 on failure to the callback. The picture is shown in imageView when
     * one is given.
     */
    @JvmStatic
    @JvmOverloads
    fun downloadImage(
        url: String?, context: Context, imageView: ImageView?, key: String?,
        callback: DownloadCallback?, isClickLoad: Boolean, mode: DownloadMode, callFrom: String? = "others"
    ): DisposableHolder {
        val name = key ?: url.hashCode().toString()
        val fileName = if (name.endsWith(".webp")) name else "$name.webp"
        val dir = getDirByMode(mode)
        val holder = DisposableHolder()
        download(url, dir, fileName, holder, object : DownloadCallback {
            override fun downLoadFinish(status: Int) {
                if (status != 0 && imageView != null &&
                    imageView.getTag(ResIds.ViewIds.imageView).let { it == null || it == fileName }) {
                    Glide.with(context).load(File(dir, fileName)).into(imageView)
                }
                callback?.downLoadFinish(status)
            }
        }, mode, fileName.removeSuffix(".webp"), callFrom ?: "others")
        return holder
    }

    /**
     * Downloads the original picture of a puzzle into "<imageDir>/<originPicId>.webp" (animated
     * pictures into the animated directory). An existing file is reported at once with 2.
     */
    @JvmStatic
    @JvmOverloads
    fun downloadOriginImage(
        url: String?, activity: Context, originPicId: String,
        mode: DownloadMode = DownloadMode.NORMAL, fromPosition: String? = "others",
        modeListener: DownloadCallback? = null
    ): DisposableHolder {
        val dir = if (mode == DownloadMode.ANIMATED) animatedDir else imageDir
        val fileName = "$originPicId.webp"
        val holder = DisposableHolder()
        if (File(dir, fileName).exists()) {
            modeListener?.downLoadFinish(2)
            return holder
        }
        download(url, dir, fileName, holder, modeListener, mode, originPicId, fromPosition ?: "others")
        return holder
    }

    /**
     * Downloads a picture of the server's configuration into "<files>/<dirName>/<id><suffix>" and
     * runs onDone when it is there.
     */
    @JvmStatic
    fun downloadImageOrigin(
        url: String?, activity: Context, imageView: ImageView?, id: String,
        onDone: () -> Unit, suffix: String, dirName: String = "config"
    ): DisposableHolder {
        val dir = File(activity.filesDir, dirName).absolutePath
        val fileName = id + suffix
        val holder = DisposableHolder()
        if (File(dir, fileName).exists()) {
            onDone()
            return holder
        }
        download(url, dir, fileName, holder, object : DownloadCallback {
            override fun downLoadFinish(status: Int) {
                if (status != 0) {
                    imageView?.let { Glide.with(activity).load(File(dir, fileName)).into(it) }
                    onDone()
                }
            }
        }, DownloadMode.NORMAL, id, "others")
        return holder
    }

    private fun download(
        url: String?, dir: String, fileName: String, holder: DisposableHolder, callback: DownloadCallback?,
        mode: DownloadMode, picId: String, source: String
    ) {
        if (url.isNullOrEmpty()) {
            callback?.downLoadFinish(0)
            return
        }
        File(dir).mkdirs()
        CdnClient.getInstance().create(FileDownloadApi::class.java)
            .downloadFileFromNet(url)
            .subscribeOn(Schedulers.io())
            .doOnNext { body -> if (!writeResponseBodyToDisk(body, dir, fileName)) throw java.io.IOException("not saved: $fileName") }
            .observeOn(AndroidSchedulers.mainThread())
            // The observer's pictureId and resourceType are sendPicReqFail's url and picId.
            .subscribe(ImageDownloadObserver(holder, callback, dir, fileName, ".tmp", System.currentTimeMillis(), mode, url, picId, source))
    }

    /**
     * The download of an event's postcard number index into EventItemConfig.getPostcardPath; it
     * runs when the task's source is subscribed.
     */
    @JvmStatic
    fun downloadPostCard(context: Context, url: String?, entity: EventEntity, index: Int): DownloadTask {
        val file = File(EventItemConfig.getPostcardPath(entity.eventId, index))
        val task = DownloadTask(file.parent!!, file.name)
        File(task.path).mkdirs()
        task.source = CdnClient.getInstance().create(FileDownloadApi::class.java)
            .downloadFileFromNet(url)
            .map { body -> if (!writeResponseBodyToDisk(body, task.path, task.fileName + ".tmp")) throw java.io.IOException("not saved: ${task.fileName}"); task }
            .doOnNext { DispatchInvoker(task.path, 3, task.fileName, ".tmp").invoke(it) }
        return task
    }

    /** Emits the levels once every postcard download has finished. */
    @JvmStatic
    fun zipDownloadTasks(tasks: List<DownloadTask>, levels: List<EventDetailBean.LevelDataBean>): Observable<List<EventDetailBean.LevelDataBean>> {
        if (tasks.isEmpty()) {
            return Observable.just(levels)
        }
        return Observable.zip(tasks.map { it.source }) { levels }
    }

    /** Writes the body to "<dir>/<fileName>.tmp", then renames it to fileName. */
    @JvmStatic
    fun writeResponseBodyToDisk(body: ResponseBody, dir: String, fileName: String): Boolean {
        val tmp = File(dir, "$fileName.tmp")
        body.byteStream().use { input ->
            FileOutputStream(tmp).use { output -> input.copyTo(output) }
        }
        return tmp.renameTo(File(dir, fileName))
    }

    /** The original picture from disk; it must have been downloaded. */
    @JvmStatic
    fun loadOriginImage(originPicId: String, options: BitmapFactory.Options?): Bitmap {
        val file = File(imageDir, "$originPicId.webp")
        return BitmapFactory.decodeFile(file.absolutePath, options)
    }

    @JvmStatic
    fun existsAnimatedPic(picId: String): Boolean =
        File(animatedDir, PuzzleUtils.getOriginPicId(picId) + ".webp").exists()

    /**
     * Shows the original picture: the downloaded file when the argument is a picture id that is
     * on disk, else the argument as a url or path.
     */
    @JvmStatic
    @JvmOverloads
    fun loadOriginImageGlide(
        context: Context, picId: String, imageView: ImageView,
        listener: RequestListener<Drawable>? = null, isPreview: Boolean = false
    ) {
        val file = File(imageDir, PuzzleUtils.getOriginPicId(picId) + ".webp")
        val model: Any = if (file.exists()) file else picId
        Glide.with(context).load(model).listener(listener).into(imageView)
    }

    @JvmStatic
    fun loadOriginImageGlide(context: Context, url: String, imageView: ImageView, mode: DownloadMode, isPreview: Boolean) {
        if (mode == DownloadMode.ANIMATED) {
            loadOriginImageGlideAnimated(context, url, imageView, mode)
        } else {
            loadOriginImageGlide(context, url, imageView, null, isPreview)
        }
    }

    @JvmStatic
    fun loadOriginImageGlideAnimated(context: Context, picId: String, imageView: ImageView, mode: DownloadMode) {
        val file = File(animatedDir, PuzzleUtils.getOriginPicId(picId) + ".webp")
        if (file.exists()) {
            Glide.with(context).load(file).into(imageView)
        } else {
            loadOriginImageGlide(context, picId, imageView)
        }
    }

    /**
     * Shows the downloaded original picture with the watermark, as shared pictures get it; with no
     * url nothing is loaded.
     */
    @JvmStatic
    fun loadOriginImageWithWatermark(context: Context, url: String?, imageView: ImageView) {
        if (url != null) {
            Observable.fromCallable {
                ImageShareUtils.drawWatermark(context, loadOriginImage(PuzzleUtils.getOriginPicId(url), null))
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { imageView.setImageBitmap(it) },
                    Consumer { it.printStackTrace() })
        }
    }

    /** Removes every downloaded file of the picture. */
    @JvmStatic
    fun deletePic(picId: String) {
        val originId = PuzzleUtils.getOriginPicId(picId)
        for (dir in listOf(imageDir, previewDir, mysteryDir, animatedDir)) {
            File(dir, "$originId.webp").delete()
            File(dir, "${picId}.webp").delete()
            File(dir, "${picId}_unlock.webp").delete()
        }
    }

    /** Removes downloads that never completed (".tmp" files). */
    @JvmStatic
    fun clearCacheInAPPStart() {
        for (dir in listOf(imageDir, previewDir, mysteryDir, animatedDir)) {
            File(dir).listFiles()?.filter { it.name.endsWith(".tmp") }?.forEach { it.delete() }
        }
    }

    /** Removes empty picture files left by failed writes. */
    @JvmStatic
    fun clearCacheImageInAPPStart() {
        for (dir in listOf(imageDir, previewDir, mysteryDir, animatedDir)) {
            File(dir).listFiles()?.filter { it.isFile && it.length() == 0L }?.forEach { it.delete() }
        }
    }
}
