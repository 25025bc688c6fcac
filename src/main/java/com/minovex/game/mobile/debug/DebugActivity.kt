/*
 * Debug screen built in code: a vertical layout with two buttons. Each button hands a
 * DispatchRunnable to the global thread pool, with its own kind number and the object that queued
 * it: Import passes an ImportLibraryRunnable and Delete passes the click listener. Each nested
 * runnable shows a toast naming its action.
 */
package com.minovex.game.mobile.debug

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.base.ToastUtils
import app.dispatch7.DispatchRunnable
import com.minovex.game.mobile.utils.ThreadPools

/**
 * The debug menu opened from the settings debug entry. Its two actions run off the main thread
 * through DispatchRunnable: kind 2 imports the cached library as finished games, kind 3 resets
 * every finished picture.
 */
class DebugActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(Button(this).apply {
            text = "Import library"
            // run() is called directly here, but it only submits the work to the pool, so the
            // click does no heavy work on the main thread.
            setOnClickListener { ImportLibraryRunnable(this@DebugActivity).run() }
        })
        layout.addView(Button(this).apply {
            text = "Delete pics"
            setOnClickListener(DeletePicsClickListener())
        })
        setContentView(layout)
    }

    class ImportLibraryRunnable(@JvmField val activity: DebugActivity) : Runnable {
        override fun run() {
            ThreadPools.getInstance().globalThreadPool.execute(DispatchRunnable(this, 2))
        }

        class StatusUpdateRunnable : Runnable {
            override fun run() {
                ToastUtils.showLong("Library imported")
            }
        }
    }

    class DeletePicsClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ThreadPools.getInstance().globalThreadPool.execute(DispatchRunnable(this, 3))
        }

        class DeletePicsRunnable : Runnable {
            override fun run() {
                ToastUtils.showLong("Finished pictures reset")
            }
        }
    }
}
