/*
 * Shows an end-of-game score banner. initView compares the score with the stored best and saves
 * any new best. It also fills the texts and banner image for the theme, places the view and leaves
 * it invisible. startAnim then waits briefly, reveals the view and runs a timeline that fades
 * parts in and starts the background and particle animations. The timeline also bounces and slides
 * the labels, fires confetti on a new record and finally collapses the view before reporting the
 * record flag. isNewRecord and themeIndex, set in initView, steer every later choice, so initView
 * must run first.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.binding.ViewScoreCompleteNewuiBinding
import app.effect.ThemeSelectAbility
import app.base.PrefsStore
import app.res.DimenRes
import app.res.DrawableIds
import app.res.StringResources
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.utils.ScreenUtils
import com.minovex.game.mobile.utils.setMarginTop
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.xml.KonfettiView
import nl.dionsegijn.konfetti.xml.listeners.OnParticleSystemUpdateListener
import log.Logger2
import confetti.PartyFactory
import java.util.Locale
import androidx.media3.extractor.SharedHelpers

class ScoreNewUICompleteView(context: Context, attrbueSet: AttributeSet?) :
    FrameLayout(context, attrbueSet) {
    /**
     * Inflated with this frame as parent in init, so the layout's views become children of this
     * view.
     */
    lateinit var binding: ViewScoreCompleteNewuiBinding

    /**
     * Theme chosen in initView; light themes 6 and 7 get their own banner assets, and other themes
     * fall back to shared light or dark ones.
     */
    var themeIndex = 0
    /**
     * Set by initView; selects the best-record texts, animation assets and the confetti path.
     */
    var isNewRecord = false
    /**
     * Created and added to the parent by initKonfetti only on a new record; showKonfettie relies
     * on it being non-null.
     */
    var confettieView: KonfettiView? = null
    /**
     * The translationY worked out in initView, reused by showKonfettie to aim the confetti
     * vertically.
     */
    var originTranslationY = 0f


    init {
        binding = ViewScoreCompleteNewuiBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Styles the two score labels, and must run after isNewRecord is set, since the top label's
     * size, offset, text and shadow colour depend on it.
     */
    private fun initTvs() {
        binding.scoreTv.apply {
            setTextColor(Color.WHITE)
            setTypeface(MyApplication.getInstance().fontGeorGia)
            addShadow(
                resources.getDimension(DimenRes.dp_3),
                0f,
                resources.getDimension(DimenRes.dp_1),
                Color.parseColor("#33000000")
            )
        }
        binding.topScoreTv.apply {
            setTextColor(Color.WHITE)
            setTypeface(MyApplication.getInstance().fontGeorGia)
            // On a record the top label shows the best-score string itself, in smaller text nudged
            // down by dp_4; otherwise its text is left as the layout sets it.
            if (isNewRecord) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenRes.dp_12))
                translationY = resources.getDimension(DimenRes.dp_4)
                text = context.getString(StringResources.best_score)
                addShadow(
                    resources.getDimension(DimenRes.dp_2),
                    0f,
                    resources.getDimension(DimenRes.dp_1),
                    Color.parseColor("#DA5600")
                )
            } else {
                addShadow(
                    resources.getDimension(DimenRes.dp_2),
                    0f,
                    resources.getDimension(DimenRes.dp_1),
                    Color.parseColor("#40331F7C")
                )
            }
        }
    }


    /**
     * Collapses vertically over 300 ms and then becomes GONE, so it stops taking layout space once
     * hidden.
     */
    fun dismissAnim() {
        SharedHelpers.startEaseOut(
            animate()
                .scaleY(0f)
                .setDuration(300L)
                .withEndAction {
                    visibility = GONE
                }
        )
    }

    /**
     * Casts parent to ViewGroup, so this view must already be attached to one; the confetti view
     * is added at full size and draws over the parent's whole area.
     */
    fun initKonfetti() {
        val parentView = parent as ViewGroup
        confettieView = KonfettiView(context)
        parentView.addView(
            confettieView!!,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        confettieView!!.visibility = View.VISIBLE
    }

    /**
     * The stored best defaults to -1, so the first game counts as a record even with score 0. The
     * comparison is strict: best 500 and score 500 is not a record. The new best is saved at once,
     * so a second call with the same score is no longer a record.
     */
    fun initView(themeIndex: Int, score: Int, transY: Float) {
        val topBest = PrefsStore.getInt("BEST_SCORE", -1)
        val newRecord = score > topBest
        if (newRecord) {
            PrefsStore.setInt("BEST_SCORE", score)
        }
        isNewRecord = newRecord
        this.themeIndex = themeIndex
        if (isNewRecord) {
            // Locale.US grouping uses commas, e.g. 1234567 shows as "1,234,567".
            binding.scoreTv.text = String.format(Locale.US, "%,d", score)
            binding.scoreIv.visibility = GONE
            binding.scoreIvBest.visibility = VISIBLE
            setMarginTop(
                binding.topPart,
                context.resources.getDimensionPixelSize(DimenRes.dp_24)
            )
        } else {
            binding.scoreTv.text = String.format(Locale.US, "%,d", score)
            // The old best is appended without grouping, so a best of 1500 shows as the best-score
            // string followed by ": 1500".
            binding.bestScoreTv.text =
                context.getString(StringResources.best_score) + ": " + topBest

            // Dark themes share one banner image; among light themes only 6 and 7 get their own.
            if (ThemeSelectAbility.themeHelper.isLightTheme(themeIndex)) {
                when (themeIndex) {
                    6 -> {
                        binding.scoreIv.setImageResource(DrawableIds.score_complete_banner_blue)
                    }

                    7 -> {
                        binding.scoreIv.setImageResource(DrawableIds.score_complete_banner_green)
                    }

                    else -> {
                        binding.scoreIv.setImageResource(DrawableIds.score_complete_banner_normal)
                    }
                }
            } else {
                binding.scoreIv.setImageResource(DrawableIds.score_complete_banner_dark)
            }
            binding.scoreIv.visibility = VISIBLE
            binding.scoreIvBest.visibility = GONE
        }
        initTvs()
        // Sits dp_20 above the requested offset; the value is kept in originTranslationY and the
        // view stays INVISIBLE until startAnim reveals it.
        translationY = transY - context.resources.getDimension(DimenRes.dp_20)
        originTranslationY = translationY
        visibility = View.INVISIBLE
    }

    /**
     * Picks the background animation by record state and theme, loading its data file and image
     * folder before playing; in the normal case only light themes 6 and 7 differ.
     */
    fun playBgAnim() {
        if (isNewRecord) {
            if (ThemeSelectAbility.themeHelper.isLightTheme(themeIndex)) {
                binding.imgBg.setAnimation("animi/score_complete/light/best_record/banner/data.json")
                binding.imgBg.setImageAssetsFolder("animi/score_complete/light/best_record/banner/images")
            } else {
                binding.imgBg.setAnimation("animi/score_complete/dark/best_record/banner/data.json")
                binding.imgBg.setImageAssetsFolder("animi/score_complete/dark/best_record/banner/images")
            }
        } else {

            if (ThemeSelectAbility.themeHelper.isLightTheme(themeIndex)) {
                when (themeIndex) {
                    7 -> {
                        binding.imgBg.setAnimation("animi/score_complete/light/normal/banner_green/data.json")
                        binding.imgBg.setImageAssetsFolder("animi/score_complete/light/normal/banner_green/images")
                    }

                    6 -> {
                        binding.imgBg.setAnimation("animi/score_complete/light/normal/banner_blue/data.json")
                        binding.imgBg.setImageAssetsFolder("animi/score_complete/light/normal/banner_blue/images")
                    }

                    else -> {
                        binding.imgBg.setAnimation("animi/score_complete/light/normal/banner_light/data.json")
                        binding.imgBg.setImageAssetsFolder("animi/score_complete/light/normal/banner_light/images")
                    }
                }
            } else {
                binding.imgBg.setAnimation("animi/score_complete/dark/normal/banner/data.json")
                binding.imgBg.setImageAssetsFolder("animi/score_complete/dark/normal/banner/images")
            }
        }
        binding.imgBg.playAnimation()
    }

    /**
     * Same choice as playBgAnim for the particle layer, except that in the normal case all light
     * themes share one set.
     */
    fun playParticleAnim() {
        if (isNewRecord) {
            if (ThemeSelectAbility.themeHelper.isLightTheme(themeIndex)) {
                binding.particalLottie.setAnimation("animi/score_complete/light/best_record/particle/data.json")
                binding.particalLottie.setImageAssetsFolder("animi/score_complete/light/best_record/particle/images")
            } else {
                binding.particalLottie.setAnimation("animi/score_complete/dark/best_record/particle/data.json")
                binding.particalLottie.setImageAssetsFolder("animi/score_complete/dark/best_record/particle/images")
            }
        } else {

            if (ThemeSelectAbility.themeHelper.isLightTheme(themeIndex)) {
                binding.particalLottie.setAnimation("animi/score_complete/light/normal/particle/data.json")
                binding.particalLottie.setImageAssetsFolder("animi/score_complete/light/normal/particle/images")
            } else {
                binding.particalLottie.setAnimation("animi/score_complete/dark/normal/particle/data.json")
                binding.particalLottie.setImageAssetsFolder("animi/score_complete/dark/normal/particle/images")
            }
        }
        binding.particalLottie.playAnimation()
    }

    fun showKonfettie() {
        // Needs initKonfetti to have run; startAnim calls both only on a new record.
        val confettieView = confettieView!!
        // Horizontal centre of the screen.
        val x = ScreenUtils.getScreenWidth(context) / 2f
        // height / 2 is integer division before it joins the float sum: a height of 301 adds 150.
        val y = confettieView.y + originTranslationY + height / 2

        Logger2.e(
            "score11",
            "newRecord ,x = $x y = $y "
        )
        // Tablets and phones get different party sets from the factory.
        val parties = if (ScreenUtils.isPad(context)) {
            PartyFactory.explodeInRankPad(
                x,
                y
            )
        } else {
            PartyFactory.explodeInRank(
                x,
                y
            )
        }

        confettieView.start(parties)
        // Set after start; hides the confetti view once any party started here ends.
        confettieView.onParticleSystemUpdateListener = object : OnParticleSystemUpdateListener {
            override fun onParticleSystemEnded(
                konfettiView: KonfettiView,
                party: Party,
                activeSystems: Int
            ) {
                if (parties.contains(party)) {
                    confettieView.visibility = GONE
                }
            }

            override fun onParticleSystemStarted(
                konfettiView: KonfettiView,
                party: Party,
                activeSystems: Int
            ) {

            }

        }
    }

    /**
     * Call after initView. It runs in the activity's lifecycleScope, so if that scope is cancelled
     * before the timeline ends, showFinishCallback is never invoked.
     */
    fun startAnim(activity: BaseActivity, showFinishCallback: (Boolean) -> Unit) {
        activity.lifecycleScope.launch {
            // After 380 ms, topPart and scoreTv are collapsed to zero scale and topPart is pushed
            // down by dp_30, so they start hidden when the view turns visible.
            delay(380)
            binding.topPart.scaleX = 0f
            binding.topPart.scaleY = 0f
            binding.scoreTv.scaleX = 0f
            binding.scoreTv.scaleY = 0f
            binding.topPart.translationY = context.resources.getDimension(DimenRes.dp_30)
            visibility = VISIBLE
            // The confetti view is needed only on a record, which matches the single showKonfettie
            // step below.
            if (isNewRecord) {
                initKonfetti()
            }
            animateTimeline(2900) {
                step(0) {
                    // Hides these parts immediately so they can all appear together after the
                    // first wait.
                    action {
                        binding.imgTitle.setViewAlpha(0f)
                        binding.scoreIv.setViewAlpha(0f)
                        binding.scoreIvBest.setViewAlpha(0f)
                        binding.bestScoreTv.setViewAlpha(0f)
                        binding.particalLottie.setViewAlpha(0f)
                    }.duration(0)

                    wait(350)
                    action {
                        binding.imgTitle.setViewAlpha(1f)
                        binding.scoreIv.setViewAlpha(1f)
                        binding.scoreIvBest.setViewAlpha(1f)
                        binding.bestScoreTv.setViewAlpha(1f)
                        binding.particalLottie.setViewAlpha(1f)
                        playBgAnim()
                        playParticleAnim()
                        binding.topPart.doBounce()
                        // scoreTv bounces 400 ms after topPart, which staggers the two.
                        binding.scoreTv.postDelayed({
                            binding.scoreTv.doBounce()
                        }, 400)
                    }.duration(0)
                    action {
                        binding.topScoreTv.setViewAlpha(0f)

                    }.duration(0)

                    wait(240)
                    action {
                        binding.topScoreTv.setViewAlpha(1f)
                        binding.topScoreTv.doSlideInUpAdd(2.34375f)
                    }.duration(0)
                    // A record fires confetti after a further 400 ms; otherwise the top label's
                    // alpha is set to 1 again after 210 ms.
                    if (isNewRecord) {
                        wait(400)
                        action { showKonfettie() }.duration(0)
                    } else {
                        wait(210)
                        action {
                            binding.topScoreTv.setViewAlpha(1f)
                        }.duration(0)
                    }

                    // Holds the result on screen for 2000 ms before dismissAnim.
                    wait(2000)
                    action {
                        dismissAnim()
                    }.duration(200)

                }
            }.awaitEnd()
            // Reached only after the timeline finishes; it reports whether this score was a new
            // record.
            showFinishCallback(isNewRecord)

        }
    }


}
