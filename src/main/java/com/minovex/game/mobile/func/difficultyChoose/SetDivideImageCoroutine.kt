package com.minovex.game.mobile.func.difficultyChoose

fun setDivideImageCoroutine(
    activity: DifficultyChooseActivity,
    index: Int
) {
    // Skips destroyed activities. Only the currently selected index updates the image, and other
    // indices are ignored.
    if (activity.isDestroyed) {
        return
    }
    // binding is lateinit; skip while it has not been set yet
    if (index == activity.selectedIndex && runCatching { activity.binding }.isSuccess) {
        activity.binding.divideImg.setImageDrawable(activity.divideArray[index])
    }
}
