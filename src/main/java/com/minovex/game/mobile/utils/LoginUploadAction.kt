/*
 * Uploads stage completion data to the game API as a callable object. Mode 0 sends finished stages
 * as pics, and any other mode sends the given ids as delete_pics; both go through putFinishedData
 * with the cookie stored under SP_LOGIN_COOKIE. The call runs synchronously, so invoke blocks its
 * thread until the response arrives. On success the listed ids are marked uploaded in stageDao. A
 * failure only clears the shared ref flag, which nothing here sets back to true.
 */
package com.minovex.game.mobile.utils

import app.api.GameApiService
import app.base.PrefsStore
import app.collection.DatabaseManager
import app.network3.ApiClient
import com.minovex.game.mobile.data.entity.StageForLogin
import com.minovex.game.mobile.retrofit.bean.LoginData
import kotlin.jvm.internal.Ref

class LoginUploadAction(
    private val ref: Ref.BooleanRef,
    private val mode: Int
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (mode) {
            0 -> {
                val sts = it as List<StageForLogin>
                // Exceptions inside this block, from the element casts, the network call or the
                // DAO update, are caught and reported through ref.
                try {
                    val loginData = LoginData.PutFinishedPic()
                    loginData.pics = ArrayList<LoginData.PicData>()
                    for (st in sts) {
                        (loginData.pics as ArrayList<LoginData.PicData>).add(st.transferToLoginData())
                    }
                    val logDataService = ApiClient.getInstance().create(GameApiService::class.java)
                    val call = logDataService.putFinishedData(
                        loginData,
                        PrefsStore.getString("SP_LOGIN_COOKIE", "")
                    )
                    val response = call.execute()
                    if (response.isSuccessful) {
                        sts.map { it.picId }.toList()
                            .also {
                                DatabaseManager.getInstance().stageDao
                                    .updateEntitiesUploaded(it)
                            }
                    } else {
                        ref.element = false
                    }
                } catch (e: Exception) {
                    ref.element = false
                    e.printStackTrace()
                }
            }

            else -> {
                // This branch has no try block, so network or database exceptions reach the caller
                // and ref stays unchanged.
                val loginData = LoginData.PutFinishedPic()
                loginData.delete_pics = ArrayList<String>(it as List<String>)
                val logDataService = ApiClient.getInstance().create(GameApiService::class.java)
                val call = logDataService.putFinishedData(
                    loginData,
                    PrefsStore.getString("SP_LOGIN_COOKIE", "")
                )
                val response = call.execute()
                if (response.isSuccessful) {
                    DatabaseManager.getInstance().stageDao
                        .updateEntitiesUploaded(it)
                } else {
                    ref.element = false
                }

            }
        }
    }
}
