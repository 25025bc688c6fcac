/*
 * Supplies the images and animation settings used when a link locks in the puzzle game.
 * loadResource decodes a stage's feedback archive off the main thread and stores the bitmaps as
 * drawables. hasResource reports whether any are held. Animation type and duration come from the
 * game's current stage, and getRandomDrawableList spreads the loaded images evenly across a
 * requested count.
 */
package app.zenmetro

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.grid.PuzzleGame
import kotlin.random.Random

/**
 * 管理link锁定时显示的图标
 */
class LinkFeedbackResourceManager(val gameController: PuzzleGame) {

    private var drawables: List<Drawable>? = null
    /**
     * Starts true so the first hasResource call decides from drawables; a successful loadResource
     * sets it back to true.
     */
    private var resourceReady: Boolean = true;


    /**
     * 加载link锁定显示的图片
     */
    fun loadResource(picId: String, activity: FragmentActivity) {
        // Decoding runs on the IO dispatcher inside the activity's lifecycle scope, and drawables
        // stays null until this coroutine stores a result.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val res = ZenmeTroResourceHelper.getDownloadFeedbackResource(picId)
            // A null or empty result leaves the previous drawables and the readiness flag
            // untouched.
            if (res != null && res.isNotEmpty()) {
                drawables = res.map {
                    BitmapDrawable(activity.resources, it)
                }
                resourceReady = true
            }
        }
    }

    fun hasResource(): Boolean {
        // Once this returns false it keeps returning false until a load sets resourceReady back
        // to true.
        if (!resourceReady) {
            return false;
        }
        resourceReady = !(drawables == null || drawables!!.isEmpty())
        return resourceReady
    }

    /**
     * 是否是水波纹动画
     */
    fun isWater(): Boolean {
        return false;
    }

    /**
     * 支持动画
     */
    fun supportAnimType(): List<String> {
        return listOf("spread", "spreadNoRotation", "spreadStraight")
    }

    /**
     * 获取动画类型
     */
    fun getElementAnimType(): String? {
        return gameController.stage.linkFeedbackType
    }

    /**
     * 动画时间倍数
     */
    fun getDurationMultiple(): Float {
        // Butterfly elements get 1.5 times the duration; every other element type keeps 1.0.
        return if (gameController.stage.linkFeedbackElementType == "butterfly") 1.5f else 1.0f;
    }

    /**
     * 生成一个水果列表， 且各水果出现次数尽量一致
     * @return 水果drawable列表
     */
    fun getRandomDrawableList(size: Int): List<Drawable> {
        // Returns an empty list while nothing has been loaded.
        if (drawables == null) {
            return listOf();
        }
        val allDrawables = drawables!!;
        // Example: size 10 with 3 images gives resCount 3 and a remainder of 1, so each image
        // appears three times and one random pick fills the tenth slot.
        val resSize = allDrawables.size;
        //res 一次循环
        val resCount = size / resSize;
        //余数
        val resIndex = size - resSize * resCount;
        //列表
        val result = mutableListOf<Drawable>();
        //先按res次数填充
        for (i in 0 until resSize) {
            for (j in 0 until resCount) {
                result.add(allDrawables[i]);
            }
        }
        //最后使用随机数填充
        for (i in 0 until resIndex) {
            // Remainder slots are picked independently, so one image can fill several of them.
            val item = allDrawables.random(Random);
            result.add(item);
        }
        //打乱
        result.shuffle();
        return result;
    }
}
