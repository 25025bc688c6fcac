/*
 * Concrete data binding for a reward-collect dialog layout that maps views into a 29-slot array
 * and passes them to DialogGalviViaOptBinding, with no variables to compute. sViewsWithIds gives
 * each of 28 view ids a slot from 1 to 28, leaving slot 0 for the root. The private constructor
 * casts slots into the parent's parameter order. invalidateAll marks a rebind pending, and
 * executeBindings only clears that mark.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;

public class RewardCollectDialogBinding2 extends DialogGalviViaOptBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers must match both the casts in the private constructor and the size passed to
        // mapBindings; for example tv_gem_count is slot 11, and bindings[11] is cast to a text
        // view there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.fl_bg, 1);
        sViewsWithIds.put(ViewIds.fl_content, 2);
        sViewsWithIds.put(ViewIds.ll_first_frame, 3);
        sViewsWithIds.put(ViewIds.head_layout, 4);
        sViewsWithIds.put(ViewIds.head_bg_lottie, 5);
        sViewsWithIds.put(ViewIds.tvTheme, 6);
        sViewsWithIds.put(ViewIds.tv_title, 7);
        sViewsWithIds.put(ViewIds.gem_container, 8);
        sViewsWithIds.put(ViewIds.gem_layout, 9);
        sViewsWithIds.put(ViewIds.gem_bg_lottie, 10);
        sViewsWithIds.put(ViewIds.tv_gem_count, 11);
        sViewsWithIds.put(ViewIds.gem_count_multi_ll, 12);
        sViewsWithIds.put(ViewIds.tv_plus, 13);
        sViewsWithIds.put(ViewIds.before_gem_num, 14);
        sViewsWithIds.put(ViewIds.after_gem_num, 15);
        sViewsWithIds.put(ViewIds.multi_lottie, 16);
        sViewsWithIds.put(ViewIds.ll_extra_gems, 17);
        sViewsWithIds.put(ViewIds.tv_complete_extra_tag, 18);
        sViewsWithIds.put(ViewIds.iv_complete_extra_tag, 19);
        sViewsWithIds.put(ViewIds.tv_extra_gem_count, 20);
        sViewsWithIds.put(ViewIds.btn_claim3, 21);
        sViewsWithIds.put(ViewIds.iv_claim_video, 22);
        sViewsWithIds.put(ViewIds.claim_multi_tv, 23);
        sViewsWithIds.put(ViewIds.randomGemsSwitcher, 24);
        sViewsWithIds.put(ViewIds.btn_claim, 25);
        sViewsWithIds.put(ViewIds.reward_collect_top_bar, 26);
        sViewsWithIds.put(ViewIds.forbid_op_view, 27);
        sViewsWithIds.put(ViewIds.konfettiView, 28);
    }

    /**
     * -1 has every bit set, which hasPendingBindings treats as pending just like 1.
     */
    public long dirtyFlags = -1L;

    public RewardCollectDialogBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is one more than the highest slot, 28 for konfettiView, with index 0 for the root; a
        // smaller size would leave high slots out of range.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, null, sViewsWithIds));
    }

    // Receives the views found in the layout and hands them to the base binding.
    private RewardCollectDialogBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, so bindings[0],
        // the root FrameLayout, sits in the middle; slots 18 and 19 are not passed on.
        super(bindingComponent, root
                , (com.minovex.game.mobile.widget.bottomtab.RubikTextView) bindings[15]
                , (com.minovex.game.mobile.widget.bottomtab.RubikTextView) bindings[14]
                , (com.minovex.game.mobile.widget.bottomtab.RubikTextView) bindings[25]
                , (android.widget.LinearLayout) bindings[21]
                , (com.minovex.game.mobile.widget.bottomtab.RubikTextView) bindings[23]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.FrameLayout) bindings[2]
                , (android.view.View) bindings[27]
                , (com.airbnb.lottie.LottieAnimationView) bindings[10]
                , (android.widget.FrameLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.FrameLayout) bindings[9]
                , (com.airbnb.lottie.LottieAnimationView) bindings[5]
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.ImageView) bindings[22]
                , (nl.dionsegijn.konfetti.xml.KonfettiView) bindings[28]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[3]
                , (com.airbnb.lottie.LottieAnimationView) bindings[16]
                , (com.minovex.game.mobile.widget.SlotMachineView) bindings[24]
                , (com.minovex.game.mobile.widget.reward.RewardCollectTopbarView) bindings[26]
                , (android.widget.FrameLayout) bindings[0]
                , (com.minovex.game.mobile.widget.bottomtab.RubikTextView) bindings[20]
                , (com.minovex.game.mobile.widget.bottomtab.RubikTextView) bindings[11]
                , (com.minovex.game.mobile.widget.bottomtab.RubikTextView) bindings[13]
                , (com.minovex.game.mobile.widget.GradientStrokeShadowTextViewForReward) bindings[6]
                , (com.minovex.game.mobile.widget.bottomtab.RubikTextView) bindings[7]
        );
        // Clears the tag on frameSixth left from mapping, so it is not read again as a layout tag.
        this.frameSixth.setTag(null);
        // setRootTag records this binding on root so a later bind on the same view returns it.
        setRootTag(root);
        // Leaves a rebind pending from construction until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locking on this keeps this write consistent with the read in hasPendingBindings and the
        // reset in executeBindings.
        synchronized (this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means pending, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing the value, so a caller sees success while
        // nothing changes.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered, so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resetting to 0 makes hasPendingBindings return false until invalidateAll is called
            // again.
            this.dirtyFlags = 0L;
        }
    }
}
