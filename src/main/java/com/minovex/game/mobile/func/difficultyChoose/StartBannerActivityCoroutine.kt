/*
 * Opens DifficultyChooseActivity from a banner: saves daily progress for daily banners, saves the
 * initial entity, launches the activity with id, URL and type extras, then disables tracker
 * analysis.
 */
package com.minovex.game.mobile.func.difficultyChoose

import android.app.Activity
import android.content.Intent

import app.res.ActivityTracker

import com.minovex.game.mobile.retrofit.bean.BannerBean

suspend fun startBannerActivityCoroutine(
    isDaily: Boolean,
    bean: BannerBean,
    activity: Activity,
) {
    if (isDaily) { // 保存初始日历进度
        DifficultyChooseActivity.saveInitDaily(bean.data.daily, bean.data.id)
    }
    // The resource URL is stored as both resource and thumbnail, with no title or schedule type.
    DifficultyChooseActivity.saveInitEntity(
        bean.data.id,
        bean.data.resource,
        bean.data.resource,
        bean.data.mode,
        null,
        bean.data.categories,
        bean.data.major_content_tags,
        isDaily,
        null,
        dataSource = bean.data.data_source
    )
    val intent = Intent(activity, DifficultyChooseActivity::class.java)
    intent.putExtra(
        "image_id",
        bean.data.id
    )
    intent.putExtra(
        "image_url",
        bean.data.resource
    )
    // 1 marks a daily banner, 2 any other; the puzzle path sends 3.
    intent.putExtra(
        "BANNER_TYPE",
        if (isDaily) 1 else 2
    )
    activity.startActivity(intent)
    ActivityTracker
        .getInstance().analyzeEnabled = false
}
