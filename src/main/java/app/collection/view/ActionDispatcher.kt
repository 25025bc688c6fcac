package app.collection.view

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.dailytask.StageResultDialog
import app.library.LibraryFragment
import log.Logger2 as Logger
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.bean.GameType
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.retrofit.bean.CollectionBean
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.EventUtil
import com.minovex.game.mobile.widget.CommonDialog
import com.moloco.sdk.internal.services.h0_2
import com.moloco.sdk.internal.services.u_2
import com.moloco.sdk.publisher.MediationInfo
import java.net.HttpURLConnection
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import ot.i0_2
import ot.j0
import ot.x_2
import ot.y_2
import rt.c

/**
 * Single-argument callback that runs one of several actions, chosen by [type],
 * on the four captured values.
 */
class ActionDispatcher(
    val type: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Each branch casts the captured values to fixed types, so a mismatch throws
        // ClassCastException. Note that the last branch uses them in a different order.
        return when (type) {
            0 -> {
                onPicClick(
                    first as PuzzlePreviewBean?,
                    second as PicViewHolder,
                    third as StageBasicEntity,
                    fourth as BaseActivity,
                    arg as View
                )
                // Returns Unit so that no-result actions still give invoke a value.
                Unit
            }
            1 -> com.moloco.sdk.internal.services.init.e_2.a(
                first as com.moloco.sdk.internal.services.init.e_2,
                second as h0_2,
                third as MediationInfo,
                fourth as u_2,
                arg as x_2
            )
            2 -> deco(
                first as CoroutineContext,
                second as kt.e_2,
                third as c,
                fourth as wt.b_2,
                arg as HttpURLConnection
            )
            else -> {
                showAction(
                    second as () -> Unit,
                    fourth as CollectionBean,
                    arg as CommonDialog,
                    first as AppCompatActivity,
                    third as LibraryFragment
                )
                Unit
            }
        }
    }
}

fun onPicClick(
    bean: PuzzlePreviewBean?,
    holder: PicViewHolder,
    entity: StageBasicEntity,
    activity: BaseActivity,
    view: View,
) {
    // Both click events are sent before branching, so they fire even if entering the game fails.
    EventUtil.sendUniqueClick(bean, holder.from, holder.position)
    EventUtil.sendPicClick(bean, holder.from, holder.position)
    if (holder.from == "finished_scr" && entity.isCompleted) {
        Logger.d("Jigsaw#MY_PUZZLE_SCR", "MY_PUZZLE_SCR_ONCLICK")
        StageResultDialog(activity, entity, holder.finishedDialogListener, holder.finishedDialogCallback).show()
    } else if (GameType.isOtherType(entity.gameType)) {
        // Runs in the activity's lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            holder.enterOtherGame(activity, entity)
        }
    } else {
        // bean must be non-null on this path, or !! throws.
        holder.enterGameClick(entity, activity, bean!!)
    }
}

fun deco(
    context: CoroutineContext,
    request: kt.e_2,
    requestData: c,
    responseData: wt.b_2,
    connection: HttpURLConnection,
): kt.h_2 {

    fun HttpURLConnection.headers(): y_2 = y_2(
        headerFields
            .mapKeys { it.key?.lowercase(Locale.getDefault()) ?: "" }
            .filter { it.key.isNotBlank() }
    )

    val statusCode = connection.responseCode

    // Uses the server's reason phrase when there is one, and otherwise looks the status up from
    // the code alone.
    val status = connection.responseMessage?.let { j0(statusCode, it) }
        ?: j0.e.fromValue(statusCode)

    val input = et.e_2.content(connection, statusCode, context)

    // The version is always reported as HTTP/1.1, whatever the connection actually used.
    val version = i0_2.d.HTTP_1_1

    val details = connection.headers()
    // Without a response adapter attribute on the request, the raw content is returned as the
    // body.
    val body = request.attributes.getOrNull(kt.f.responseAdapterAttributeKey)
        ?.adapt(request, status, details, input, requestData, context)
        ?: input

    return kt.h_2(status, responseData, details, version, body, context)
}

fun showAction(callback: () -> Unit, collectionBean: CollectionBean, dialog: CommonDialog, activity: AppCompatActivity, libraryFragment: LibraryFragment){
    EventReporter.sendEventBtnClick(
        "purchase_btn",
        "collection_purchase_dlg"
    )
    activity.lifecycleScope.launch {
        libraryFragment.purchaseCollection(activity, collectionBean)
    }
    // callback runs at once, without waiting for the purchase coroutine.
    callback()
}
