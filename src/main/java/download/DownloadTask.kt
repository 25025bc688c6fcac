package download

import io.reactivex.Observable

/**
 * One file of the event postcard download: [source] emits this task once the file stands at
 * "<path>/<fileName>" (it is written to "<fileName>.tmp" first and renamed).
 */
class DownloadTask(val path: String, val fileName: String) {
    lateinit var source: Observable<DownloadTask>
}
