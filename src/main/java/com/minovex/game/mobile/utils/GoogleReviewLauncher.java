/*
 * Starts the Play in-app review flow for an activity. It passes a channel guard, logs, and shows a
 * toast when debug info is enabled. It then requests a ReviewInfo and hands it to launchReviewFlow
 * once the request completes.
 */
package com.minovex.game.mobile.utils;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import log.Logger2;
import app.base.ToastUtils;

public class GoogleReviewLauncher {
    public static void startReview(Activity activity) {
        if(!ChannelUtil.isGoogleChannel()){
            return;
        }
        Logger2.d("ReviewUtil", "startReview");
        if (DebugInfoHelper.isShowDebugInfo()) {
            ToastUtils.showLong("开启google评论");
        }
        ReviewManager manager = ReviewManagerFactory.create(activity);
        // A failed request ends silently, and the launch result is not observed, so callers get no
        // signal either way.
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                return;
            }
            ReviewInfo reviewInfo = task.getResult();
            manager.launchReviewFlow(activity, reviewInfo);
        });
    }
}
