/*
 * Reads the Play install referrer through an InstallReferrerClient connection and stores the raw
 * string in PrefsStore. It then parses the string as URL query parameters. When utm_source is
 * "app_share", it sends a channel report carrying utm_content. When utm_source is "share", it
 * decodes utm_content with JigsawCodec into a UserInfo2, keeps it in GlobalState, posts it sticky
 * on EventBus, and sets the invite flag for app-type shares. shouldShowAddBeInvitedGemsDialog
 * combines that invite flag with a "dialog already shown" flag.
 */
package com.minovex.game.mobile.utils;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.func.game.bean.GlobalState;

import app.base.PrefsStore;
import app.base.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import log.Logger2;
import share.ShareType;
import share.UserInfo2;

public class InstallReferrerUtils {
    /**
     * Returns as soon as the connection starts. The referrer is read later in the listener
     * callback.
     */
    public static void getInstallMsg(Context context) {

        // Logs the referrer saved by an earlier call, or "testtest" when none has been stored yet.
        Logger2.e("referertest1", PrefsStore.getString("SP_REFERRER",
                "testtest"));
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {

            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only OK is handled, so every other response code goes straight to endConnection
                // without storing anything.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        try {

                            ReferrerDetails response = referrerClient.getInstallReferrer();

                            String referrer = response.getInstallReferrer();

                            // Overwrites any previously stored referrer on every successful call.
                            PrefsStore.setString("SP_REFERRER", referrer);
                            Logger2.d("install11", "refferurl=" + referrer);
                            Logger2.e("referertest12", referrer);
                            String decode = "";
                            // The referrer is a bare query string, so a dummy scheme and host are
                            // prefixed to let Uri parse it. For example,
                            // "utm_source=app_share&utm_content=42" gives utm_source "app_share"
                            // and id "42".
                            Uri uri2 = Uri.parse("https://aaa?" + referrer);
                            // getQueryParameter returns the first value of utm_source, so at most
                            // one of the two branches below runs.
                            if ("app_share".equals(uri2.getQueryParameter("utm_source"))) {
                                String id = uri2.getQueryParameter("utm_content");
                                Logger2.d("install11", "id = " + id);
                                EventReporter.sendStartChannelReport(id);
                            }
                            if ("share".equals(uri2.getQueryParameter("utm_source"))) {
                                decode = uri2.getQueryParameter("utm_content");
                                // Any failure in decoding, JSON parsing or getType() is only
                                // printed. GlobalState is assigned before the type check, so a
                                // null type leaves it set while no sticky event is posted.
                                try {
                                    JigsawCodec codec = JigsawCodec.INSTANCE;
                                    decode = codec.decodeBase64ForJigsaw(decode);
                                    Logger2.e("install11", "decode = " + decode);
                                    UserInfo2 userInfo2 = new Gson().fromJson(decode, UserInfo2.class);
                                    GlobalState.inviteShareBean = userInfo2;
                                    if (userInfo2.getType().equals(ShareType.APP.getType())) {
                                        PrefsStore.setBoolean("SP_IS_INVITE_BY_SHARE", true);
                                    }
                                    // Posted sticky so subscribers that register later still
                                    // receive the latest UserInfo2.
                                    EventBus.getDefault().postSticky(userInfo2);
                                    // Toasts need a Looper thread, so the debug toast goes through
                                    // the application's main handler.
                                    MyApplication.mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (DebugInfoHelper.isShowDebugInfo()) {
                                                ToastUtils.showLong(userInfo2.getLuid());
                                            }
                                        }
                                    });

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (RemoteException e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        break;
                }
                // Runs after every response code, so each getInstallMsg call uses its connection
                // exactly once.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    /**
     * True only while the share-invite flag is set and the gems dialog flag is still unset.
     */
    public static boolean shouldShowAddBeInvitedGemsDialog() {
        if (DebugInfoHelper.isShowDebugInfo()) {
            Logger2.e("install11 sp ",
                    PrefsStore.getBoolean("SP_IS_INVITE_BY_SHARE",
                            false) + "  " + PrefsStore.getBoolean("SP_HAS_SHOW_ADD_BE_SHARED_GEMS",
                            false));
        }
        return PrefsStore.getBoolean("SP_IS_INVITE_BY_SHARE", false) && !PrefsStore.getBoolean("SP_HAS_SHOW_ADD_BE_SHARED_GEMS", false);
    }
}
