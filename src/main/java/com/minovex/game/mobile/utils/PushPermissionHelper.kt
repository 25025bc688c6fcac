/*
 * Wraps the notification-permission request so callers get a callback. Both entry points return at
 * once below API 33 or when permission is already granted. Otherwise they clear the matching
 * prompt flag in PrefsStore and delegate to PushModule. requestPermissionGoSetting reports a
 * numeric code, while requestPermission only signals that it finished.
 */
package com.minovex.game.mobile.utils

import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import app.base.PrefsStore
import app.modules.PushModule
import app.push.PushPermissionCallback

object PushPermissionHelper {

    /**
     * Codes are -1 below API 33 or on error, 1 when permission is already granted, 10 when the
     * user is sent to settings, and otherwise PushModule's own result.
     */
    fun requestPermissionGoSetting(activity:AppCompatActivity?,city:String?,callBack:(Int)->Unit = {}){
        if(Build.VERSION.SDK_INT < 33){
            callBack(-1)
            return
        }
        if(PushModule.isPermissionEnabled(activity)){
            callBack(1)
            return
        }
        // The flag is set to false before asking, so it stays false even if the request then
        // fails.
        if(city=="first_open"){   //持久化推送是否申请权限
            PrefsStore.setBoolean("FIRST_PUSH", false)
        }
        if (city =="SECOND"){
            PrefsStore.setBoolean("SHOW_SECOND_PUSH",false)
        }
        PushModule.requestPushPermission(activity,2,city ,object : PushPermissionCallback {
            override fun onResult(result: Int) {
                callBack(result)
            }

            override fun onError(tr: Throwable) {
                callBack(-1)
            }

            override fun onGotoSetting() {
                callBack(10)
            }
        })
    }

    fun requestPermission(activity:AppCompatActivity?, city:String?, callBack:()->Unit = {}){

        if(Build.VERSION.SDK_INT < 33){  //低于Android 13.0版本无需申请通知权限
            callBack()
            return
        }
        if(PushModule.isPermissionEnabled(activity)){
            callBack()
            return
        }
        if(city=="first_open"){   //持久化推送是否申请权限
            PrefsStore.setBoolean("FIRST_PUSH", false)
        }
        if (city =="SECOND"){
            PrefsStore.setBoolean("SHOW_SECOND_PUSH",false)
        }
        // This passes 1 where requestPermissionGoSetting passes 2. A result and an error both end
        // in the same no-argument callback.
        PushModule.requestPushPermission(activity,1,city ,object : PushPermissionCallback {
            override fun onResult(result: Int) {
                callBack()
            }

            override fun onError(tr: Throwable) {
                callBack()
            }

            override fun onGotoSetting() {

            }
        })
    }
}
