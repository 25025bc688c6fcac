/*
 * Holds one deferred action for GalviViaDialog, chosen by kind, so the dialog can post it to a
 * view or use it as an animation end action. Kinds 1, 5 and 6 run the extra-gem float-away in
 * turn, 7 starts the background animations, 8 to 11 enable a button, 0 and 12 to 14 apply text
 * gradients, and 2 to 4 dismiss. Any other kind, such as 15, repositions linearFourth. Each kind
 * changes the dialog's binding and counters directly, so it has to run on the main thread after
 * onViewCreated has set binding.
 */
package galvivia;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieDrawable;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.utils.ViewExtKt;
import com.minovex.game.mobile.widget.BezierInterpolator;

import java.util.Locale;

import app.res.DimenRes;

public final class GalviViaStep implements Runnable {
    // Selects which of the dialog's posted steps run() performs.
    public final int kind;
    public final GalviViaDialog dialog;

    public GalviViaStep(GalviViaDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Shades both multiplier numbers from white to a fixed tint; this is run again
                // after every text change.
                ViewExtKt.linearGradientTopBottom(dialog.binding.textSecondary, Color.WHITE, Color.parseColor("#FFEEA3"));
                ViewExtKt.linearGradientTopBottom(dialog.binding.textPrimary, Color.WHITE, Color.parseColor("#FFEEA3"));
                return;
            }
            case 1: {
                // Holds the extra gems in place for 600 ms before kind 5 floats them away.
                dialog.binding.linearThird.postDelayed(new GalviViaStep(dialog, 5), 600);
                return;
            }
            case 2: {
                this.dialog.dismissAllowingStateLoss();
                return;
            }
            case 3: {
                this.dialog.dismissAllowingStateLoss();
                return;
            }
            case 4: {
                this.dialog.dismissAllowingStateLoss();
                return;
            }
            case 5: {
                // Fades linearThird out while raising it to dp_72 over 500 ms; its end action is
                // kind 6.
                dialog.binding.linearThird.animate().alpha(0).translationY(-dialog.getResources().getDimension(DimenRes.dp_72)).setDuration(500).setInterpolator(BezierInterpolator.easeOut()).withEndAction(new GalviViaStep(dialog, 6)).start();
                return;
            }
            case 6: {
                // Adds the extra gems to the shown total, for example 15 + 5 = 20, or 30 + 5 = 35
                // in double time. Both numbers then slide up by their own heights.
                dialog.displayedGems += dialog.gemInfo.extraGemCount;
                dialog.binding.textPrimary.setText(String.format(Locale.US, "%d", dialog.displayedGems));
                dialog.applyGradients();
                dialog.binding.textSecondary.animate().translationY(-dialog.binding.textSecondary.getHeight()).setDuration(300).start();
                dialog.binding.textPrimary.animate().translationY(-dialog.binding.textPrimary.getHeight()).setDuration(300).start();
                return;
            }
            case 7: {
                // Runs when frameFifth has faded in. An infinite repeat count loops both Lottie
                // backgrounds until the views go away.
                dialog.binding.animationPrimary.animate().alpha(1.0f).setDuration(100).start();
                dialog.binding.animationPrimary.setAnimation("animi/lottie_reward_gem_bg/data.json");
                dialog.binding.animationPrimary.setImageAssetsFolder("animi/lottie_reward_gem_bg/images/");
                dialog.binding.animationPrimary.setRepeatCount(LottieDrawable.INFINITE);
                dialog.binding.animationPrimary.playAnimation();
                dialog.binding.animationSecondary.animate().alpha(1.0f).setDuration(100).start();
                dialog.binding.animationSecondary.setAnimation("animi/lottie_reward_head_bg/data.json");
                dialog.binding.animationSecondary.setImageAssetsFolder("animi/lottie_reward_head_bg/images/");
                dialog.binding.animationSecondary.setRepeatCount(LottieDrawable.INFINITE);
                dialog.binding.animationSecondary.playAnimation();
                ConfettiPlayer.INSTANCE.play(dialog.binding.confettiView);
                return;
            }
            case 8: {
                // Kinds 8 and 10 enable textTertiary and kinds 9 and 11 enable the claim button,
                // each when its entrance fade ends.
                this.dialog.binding.textTertiary.setEnabled(true);
                return;
            }
            case 9: {
                this.dialog.binding.linearFirst.setEnabled(true);
                return;
            }
            case 10: {
                this.dialog.binding.textTertiary.setEnabled(true);
                return;
            }
            case 11: {
                this.dialog.binding.linearFirst.setEnabled(true);
                return;
            }
            case 12: {
                ViewExtKt.linearGradientTopBottom(this.dialog.binding.gradientRewardText, Color.WHITE, Color.parseColor("#FFF38C"));
                return;
            }
            case 13: {
                ViewExtKt.linearGradientTopBottom(this.dialog.binding.textFive, Color.WHITE, Color.parseColor("#FFEEA3"));
                return;
            }
            case 14: {
                ViewExtKt.linearGradientTopBottom(this.dialog.binding.textSix, Color.WHITE, Color.parseColor("#FFEEA3"));
                return;
            }
            default: {
                GalviViaDialog galviViaDialog = this.dialog;
                galviViaDialog.getClass();
                try {
                    // Uses the application's resources when the dialog is detached and has no
                    // context.
                    Context context = galviViaDialog.getContext();
                    Resources resources = context != null ? context.getResources() : null;
                    if (resources == null) {
                        resources = MyApplication.getInstance().getResources();
                    }
                    int maxTopPos = resources.getDimensionPixelSize(DimenRes.dp_53);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) galviViaDialog.binding.linearFourth.getLayoutParams();
                    // Caps the top margin at dp_53 in pixels and clears gravity so the margin
                    // counts from the top. For example, a top of 300 px with dp_53 resolving to
                    // 159 px gives 159.
                    params.topMargin = Math.min(galviViaDialog.binding.linearFourth.getTop(), maxTopPos);
                    params.gravity = 0;
                    galviViaDialog.binding.linearFourth.setLayoutParams(params);
                    // getTop still returns the old position here, because setLayoutParams only
                    // requests a new layout. A view at or above the top edge pulls frameThird up
                    // by dp_50.
                    if (galviViaDialog.binding.linearFourth.getTop() <= 0) {
                        ViewExtKt.setMarginTop(galviViaDialog.binding.frameThird, -resources.getDimensionPixelSize(DimenRes.dp_50));
                    }
                } catch (Exception e) {
                    // Any failure, such as layout params that are not FrameLayout's, is recorded
                    // in Crashlytics and the layout is left unchanged.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                return;
            }
        }
    }
}
