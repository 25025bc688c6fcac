/*
 * Full-screen dialog that shows gems already added to the wallet flying into a top-bar counter,
 * then reports them as daily-task progress. newInstance stores the amount, and onCreate reads it
 * back. onViewCreated works out the count before the gain and fades the dialog in. The fade's end
 * action, DialogActionRunnable 0, flies the gems. FadeOutAction then fades the container out, and
 * DialogActionRunnable 1 calls dismiss, which closes the dialog and reports the amount to
 * DailyTaskManager.
 */
package app.dailytask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.game.mobile.base.BaseActivity;
import com.minovex.game.mobile.utils.UserWallet;
import com.minovex.game.mobile.widget.reward.GemsRewardDstHolder;

import org.jetbrains.annotations.NotNull;

import anim.AnimUtils;
import app.binding.DialogAddGemAnimBinding;
import app.config2.DailyTaskManager;
import app.res.LayoutIds;
import app.res.StyleRes2;
import app.res.ViewIds;

public class GalviViaDialog extends app.dialog.action.LayoutDialogFragment implements GemsRewardDstHolder {
    public DialogAddGemAnimBinding binding;
    /**
     * Stays -1 until onCreate reads the argument.
     */
    public int gemCount = -1;
    /**
     * Wallet count minus gemCount; the counter's starting point.
     */
    public int gemCountBefore;

    public static GalviViaDialog newInstance(final int gemCount) {
        final GalviViaDialog addGemDialog = new GalviViaDialog();
        final Bundle arguments = new Bundle();
        arguments.putInt("gem_count", gemCount);
        addGemDialog.setArguments(arguments);
        return addGemDialog;
    }

    @Override
    public void dismiss() {
        this.dismissAllowingStateLoss();
        // Reports gemCount to daily-task progress after closing, so each call of dismiss counts
        // the gain.
        DailyTaskManager.INSTANCE.gemUpdateProgress((BaseActivity)this.getActivity(), this.gemCount);
    }

    @Override
    @NotNull
    public ViewGroup flyViewContainer() {
        return binding.animContainer;
    }

    @Override
    @NotNull
    public ViewGroup gemContainer() {
        // The top bar supplies the container, count and icon views used by the flight.
        return binding.topbar.gemContainer();
    }

    @Override
    @NotNull
    public TextView gemCountView() {
        return binding.topbar.gemCountView();
    }

    @Override
    @NotNull
    public View gemIconView() {
        return binding.topbar.gemIconView();
    }

    @Override
    public int getContentViewResId() {
        return LayoutIds.dialog_add_gem_anim;
    }

    @Override
    public void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);
        this.setStyle(0, StyleRes2.Dialog_FullScreen);
        // A saved bundle means the dialog was recreated; it closes instead of replaying the
        // animation.
        if (bundle != null) {
            this.dismissAllowingStateLoss();
            return;
        }
        this.gemCount = this.getArguments().getInt("gem_count");
        if (this.gemCount <= 0) {
            this.dismissAllowingStateLoss();
        }
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        this.getDialog().getWindow().setBackgroundDrawableResource(app.res.ColorResources.transparent);
        this.getDialog().getWindow().requestFeature(2);
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumeIfNeeded();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle bundle) {
        this.binding = DialogAddGemAnimBinding.bind(this.getRootView().findViewById(ViewIds.root));
        final Window window = this.getDialog().getWindow();
        if (window != null) {
            window.setLayout(-1, -1);
        }
        // the gems were already added; show the old count before they fly in
        this.gemCountBefore = UserWallet.getGemNum() - this.gemCount;
        // A wallet of 150 after a gain of 30 shows 120 before the flight.
        binding.topbar.setCount(this.gemCountBefore, -1);
        binding.topbar.hintContainer().setVisibility(View.GONE);
        binding.root.setAlpha(0.3f);
        // The root goes from 0.3 alpha to full opacity in 500 ms, and only then does the flight
        // begin.
        AnimUtils.animateAlpha(binding.root, 1.0f, 500L).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new DialogActionRunnable(this, 0)).start();
    }

    public void showOwnerDialog(final BaseActivity baseActivity) {
        // Shown under an empty tag.
        this.show(baseActivity.getSupportFragmentManager(), "");
    }

}
