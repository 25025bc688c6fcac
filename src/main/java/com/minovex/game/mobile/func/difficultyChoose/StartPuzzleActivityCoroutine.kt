/*
 * Opens DifficultyChooseActivity for a puzzle preview, saving its start state first. A
 * RenneLixDayBean whose daily value is not empty gets its daily progress saved, then the entity is
 * saved from the bean's fields. An intent then carries the id, thumbnail URL, recommend flag,
 * optional reward and feedback extras, an adjusted unlock cost and banner type 3. After launch, a
 * GameActivityInterface caller re-enables tracker analysis and finishes itself; any other caller
 * disables it.
 */
package com.minovex.game.mobile.func.difficultyChoose

import android.app.Activity
import android.content.Intent

import app.base.StringUtils
import app.difficulty.DailyRewardInfo
import app.res.ActivityTracker

import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import com.minovex.game.mobile.retrofit.bean.RenneLixDayBean
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean

suspend fun startPuzzleActivityCoroutine(
    bean: PuzzlePreviewBean,
    title: String?,
    activity: Activity,
    fromRecommend: Boolean,
    rewardInfo: DailyRewardInfo?,
) {
    if (bean is RenneLixDayBean) { // 保存初始日历进度
        if (!StringUtils.isEmpty(bean.daily)) {
            DifficultyChooseActivity.saveInitDaily(bean.daily, bean.id)
        }
    }
    // Saved before the activity starts. isDaily is true exactly when the bean is a
    // RenneLixDayBean.
    DifficultyChooseActivity.saveInitEntity(
        bean.id,
        bean.resource,
        bean.thumbnail,
        bean.mode,
        title,
        bean.categories,
        bean.major_content_tags,
        bean is RenneLixDayBean,
        bean.schedule_type,
        animation = bean.animation,
        animationThumb = bean.animation_thumb,
        feedbackType = bean.feedbackType,
        feedbackElementType = bean.feedbackElementType,
        feedbackResource = bean.feedbackResource,
        dataSource = bean.data_source,
    )
    val intent = Intent(
        activity,
        DifficultyChooseActivity::class.java
    )
    intent.putExtra(
        "image_id",
        bean.id
    )
    // The URL sent is thumbnailResouce, not the resource or thumbnail saved above.
    intent.putExtra(
        "image_url",
        bean.thumbnailResouce
    )
    intent.putExtra(
        "from_recommend",
        fromRecommend
    )
    // Reward extras are all or nothing: without rewardInfo none of the four keys is set.
    if (rewardInfo != null) {
        intent.putExtra(
            "image_divide",
            rewardInfo.allPieceCount
        )
        intent.putExtra(
            "image_daily",
            rewardInfo.dayOfMonth
        )
        intent.putExtra(
            "extra_gems",
            rewardInfo.extraGems
        )
        intent.putExtra(
            "extra_rank_items",
            rewardInfo.extraRankItems
        )
    }
    // Example: cost 0 with type VIDEO is sent as 30, cost 0 with any other type stays 0, and a
    // nonzero cost is never changed.
    var unlockCost = bean.unlock_cost
    if (unlockCost == 0 && bean.unlock_type == "VIDEO") { //兼容下免费视频白看解锁的情况
        unlockCost = 30
    }
    // A null unlock_cost is not replaced, since null == 0 is false, so !! throws here; callers
    // must supply it.
    intent.putExtra(
        "image_unlock_cost",
        unlockCost!!
    )
    intent.putExtra(
        "BANNER_TYPE",
        3
    )
    if (bean.feedbackType != null) {
        intent.putExtra(
            "extra_feedback_type",
            bean.feedbackType
        )
    }
    if (bean.feedbackElementType != null) {
        intent.putExtra(
            "extra_feedback_element_type",
            bean.feedbackElementType
        )
    }
    if (bean.feedbackResource != null) {
        intent.putExtra(
            "extra_feedback_resource",
            bean.feedbackResource
        )
    }
    activity.startActivity(intent)
    if (activity is GameActivityInterface) {
        ActivityTracker
            .getInstance().analyzeEnabled = true
        activity.finish()
    } else {
        ActivityTracker
            .getInstance().analyzeEnabled =  false
    }
}
