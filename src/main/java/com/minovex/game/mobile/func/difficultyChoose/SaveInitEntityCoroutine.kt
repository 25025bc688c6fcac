/*
 * Suspending pass-through that gives its sixteen arguments unchanged and in the same order to
 * DifficultyChooseActivity.realSaveInitEntity, adding no work of its own.
 */
package com.minovex.game.mobile.func.difficultyChoose

import share.UserInfo2

/**
 * The seven trailing parameters default to null, so callers need supply only the first nine and
 * may name any extras they have.
 */
suspend fun saveInitEntityCoroutine(
    id: String,
    resource: String,
    thumbnail: String?,
    mode: String?,
    title: String?,
    categories: List<String>?,
    majorContentTags: List<String>?,
    isDaily: Boolean,
    scheduleType: String?,
    userInfo: UserInfo2? = null,
    animation: String? = null,
    animationThumb: String? = null,
    feedbackType: String? = null,
    feedbackElementType: String? = null,
    feedbackResource: String? = null,
    dataSource: String? = null,
) {
    DifficultyChooseActivity.realSaveInitEntity(
        id,
        resource,
        thumbnail,
        mode,
        title,
        categories,
        majorContentTags,
        isDaily,
        scheduleType,
        userInfo,
        animation,
        animationThumb,
        feedbackType,
        feedbackElementType,
        feedbackResource,
        dataSource,
    )
}
