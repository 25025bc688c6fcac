/*
 * Decodes one drawable per call and installs it through setImageAssetDelegateV3 on the chosen
 * Lottie view; the composition argument itself is not read. Each branch is wrapped in runCatching,
 * so a failed decode or delegate error is sent to Crashlytics instead of propagating to the Lottie
 * load callback.
 */
package app.rank

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.binding.DialogRewardGemsHintsDailyGoalV2Binding
import app.res.DrawableIds
import com.airbnb.lottie.LottieComposition
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.utils.setImageAssetDelegateV3

/**
 * Once a composition is loaded, binds its "image_0" asset to a bundled reward picture.
 * caseId selects which reward view of the binding receives the picture.
 */
class RewardLottieImageBinder(
    private val caseId: Int,
    private val binding: DialogRewardGemsHintsDailyGoalV2Binding,
    private val fragment: HintAndGemsRewardDialog2,
) : (LottieComposition) -> Unit {
    override fun invoke(composition: LottieComposition) {
        // Cases 0 and 2 use the hint picture, 1 and 3 the gem picture, and any other value the
        // avatar picture; 0 and 1 target the small icon views.
        when (caseId) {
            0 -> runCatching {
                val assetMap = mutableMapOf<String, Bitmap>()
                // decodeResource returns null when the resource cannot be decoded; the !! then
                // throws, and the runCatching below records it.
                assetMap["image_0"] = BitmapFactory.decodeResource(fragment.resources, DrawableIds.reward_lottie_pic_hint)!!
                binding.hintIv.setImageAssetDelegateV3(assetMap)
            }.onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
            1 -> runCatching {
                val assetMap = mutableMapOf<String, Bitmap>()
                assetMap["image_0"] = BitmapFactory.decodeResource(fragment.resources, DrawableIds.reward_lottie_pic_gem)!!
                binding.gemIv.setImageAssetDelegateV3(assetMap)
            }.onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
            2 -> runCatching {
                val assetMap = mutableMapOf<String, Bitmap>()
                assetMap["image_0"] = BitmapFactory.decodeResource(fragment.resources, DrawableIds.reward_lottie_pic_hint)!!
                binding.lottieHint.setImageAssetDelegateV3(assetMap)
            }.onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
            3 -> runCatching {
                val assetMap = mutableMapOf<String, Bitmap>()
                assetMap["image_0"] = BitmapFactory.decodeResource(fragment.resources, DrawableIds.reward_lottie_pic_gem)!!
                binding.lottieGem.setImageAssetDelegateV3(assetMap)
            }.onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
            else -> runCatching {
                val assetMap = mutableMapOf<String, Bitmap>()
                assetMap["image_0"] = BitmapFactory.decodeResource(fragment.resources, DrawableIds.reward_lottie_pic_avatar)!!
                binding.lottieAvatarFrame.setImageAssetDelegateV3(assetMap)
            }.onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
        }
    }
}
