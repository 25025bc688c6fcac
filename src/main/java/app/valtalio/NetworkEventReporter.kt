/*
 * Turns the outcomes of network requests into analytics events. Each of the four handlers first
 * checks whether request monitoring is enabled in GameSettings and returns without sending
 * anything if it is not. The two failure handlers map a Throwable to an error code and message,
 * log them under the "netreq" tag, add the current connection type from getNetworkStatus, and send
 * an ApiReqMonitorEvent or ResourceReqMonitorEvent through AnalyzeModule. The success handlers
 * send the same event types with state "success" and no error fields.
 */
package app.valtalio

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.abtest.GameSettings
import app.analytics.event.ApiReqMonitorEvent
import app.analytics.event.ResourceReqMonitorEvent
import app.modules.AnalyzeModule
import com.minovex.game.mobile.MyApplication
import log.Logger2 as Logger
import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object NetworkEventReporter {
    /**
     * These request-type labels are declared var, not const, so any code can reassign them at
     * runtime.
     */
    var LIBRARY_REQUEST = "library"

    var DAILY_REQUEST = "daily"

    var CATEGORY = "category_list"

    var CATEGORY_DETAIL = "category_detail"

    var BANNER = "banner"

    var COLLECTION = "collection_list"

    var COLLECTION_DETAIL = "collection_detail"

    var EVENT = "event"

    var PIC_PAINT = "paint"

    //phone net type
    fun getNetworkStatus(context: Context):String {
        return try {
            // No active network gives "not_connect". Missing capabilities, or a transport other
            // than wifi or cellular, gives "unknown". Wifi is checked first, so a network
            // reporting both transports yields "wifi". Any exception thrown here gives
            // "exception".
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            if (network == null) {
                "not_connect"
            }else {
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                if (capabilities == null) {
                    "unknown"
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    "wifi"
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    "cellular"
                } else {
                    "unknown"
                }
            }
        } catch (e: Exception) {
            "exception"
        }
    }

    @JvmStatic
    fun handleException(e: Throwable,  type: String?, costTime: Int, contentId: String? = null) {
        try {
            // The whole body runs inside a try that swallows exceptions. If response() is null,
            // the !! throws, and that exception, like a failing send, drops the event silently.
            if (!GameSettings.getInstance().isUploadRequestMonitor()) return
            // The error code is the HTTP status for an HttpException, 0 for an unknown host, 1 for
            // a socket timeout and -1 for anything else. For example, a 404 response sends errCode
            // 404 with the response's message.
            val errCode: Int
            val errorMsg: String?
            when (e) {
                is HttpException -> {
                    errorMsg = e.response()!!.message()
                    errCode = e.response()!!.code()
                    Logger.e("netreq", "code = $errCode msg =$errorMsg")
                }
                is UnknownHostException -> {
                    errCode = 0
                    errorMsg = "no net"
                    Logger.e("netreq", "code=$errCode  msg = $errorMsg")
                }
                is SocketTimeoutException -> {
                    errCode = 1
                    errorMsg = e.toString()
                    Logger.e("netreq", "code=$errCode msg =$errorMsg   ${e.javaClass}")
                }
                else -> {
                    errCode = -1
                    errorMsg = e.toString()
                    Logger.e("netreq", "code=$errCode msg =$errorMsg   ${e.javaClass}")
                }
            }
            // The connection type is read when the failure is reported, not when the request
            // started.
            val netType = getNetworkStatus(MyApplication.getContext())
            val event = ApiReqMonitorEvent().apply {

                setType(type)
                setCostTime(costTime)
                // Unlike handleSuccess, contentId is set here even when it is null.
                setContentId(contentId)
                setState("failed")
                setNetType(netType)
                setErrMsg(errorMsg)
                setErrCode(errCode)
            }
            AnalyzeModule.sendEvent(event)
        } catch (ignore: Exception) {

        }
    }
    /**
     * This handler has no try block, so an exception from the settings lookup, the event setters
     * or sending reaches the caller.
     */
    fun handleSuccess(type: String?,costTime: Int, contentId: String? = null) {
        if (!GameSettings.getInstance().isUploadRequestMonitor()) return
        val event = ApiReqMonitorEvent().apply {
            setType(type)
            setCostTime(costTime)
            if (contentId != null){
                setContentId(contentId)
            }
            setState("success")
            setNetType(getNetworkStatus(MyApplication.getContext()))
        }
        AnalyzeModule.sendEvent(event)
    }
    @JvmStatic
    fun handleEventResourceException(e: Throwable,  position: String,costTime: Int, eventId: String? = null) {
        try {
            if (!GameSettings.getInstance().isUploadRequestMonitor()) return
            val errCode: Int
            val errorMsg: String?
            when (e) {
                is HttpException -> {
                    errorMsg = e.response()!!.message()
                    errCode = e.response()!!.code()
                    Logger.e("netreq", "code = $errCode msg =$errorMsg")
                }
                is UnknownHostException -> {
                    errCode = 0
                    errorMsg = "no net"
                    Logger.e("netreq", "code=$errCode  msg = $errorMsg")
                }
                is SocketTimeoutException -> {
                    errCode = 1
                    errorMsg = e.toString()
                    Logger.e("netreq", "code=$errCode msg =$errorMsg   ${e.javaClass}")
                }
                else -> {
                    errCode = -1
                    errorMsg = e.toString()
                    Logger.e("netreq", "code=$errCode msg =$errorMsg   ${e.javaClass}")
                }
            }
            val netType = getNetworkStatus(MyApplication.getContext())
            val event = ResourceReqMonitorEvent().apply {
                setPosition(position)
                setCostTime(costTime)
                // eventId is passed through even when null, whereas handleEventResourceSuccess
                // sets it only when it is non-null.
                setEventId(eventId)
                setState("failed")
                setNetType(netType)
                setErrMsg(errorMsg)
                setErrCode(errCode)
            }
            AnalyzeModule.sendEvent(event)
        } catch (ignore: Exception) {

        }
    }
    /**
     * Parameter order differs from the failure handler: costTime comes before position here.
     */
    fun handleEventResourceSuccess(costTime: Int,  position: String,eventId: String? = null) {
        if (!GameSettings.getInstance().isUploadRequestMonitor()) return
        val event = ResourceReqMonitorEvent().apply {
            setCostTime(costTime)
            if (eventId != null){
                setEventId(eventId)
            }
            setState("success")
            setNetType(getNetworkStatus(MyApplication.getContext()))
            setPosition(position)
        }
        AnalyzeModule.sendEvent(event)
    }


}
