/*
 * Concrete data-binding holder for a reward-collect dialog layout that declares no bound
 * variables. A static table maps 22 view ids to slots 1 through 22, mapBindings fills a 23-slot
 * array whose slot 0 holds the root, and the private constructor casts each slot to the type the
 * superclass constructor expects. Rebinding is tracked in a single dirty-flag word guarded by the
 * instance lock: invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports
 * whether it is still set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.widget.SlotMachineView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.reward.RewardCollectTopbarView;

public class RewardCollectDialogBinding extends GalviViaDialogBinding  {

    /**
     * Keys are view ids and values are slot indexes in the array that mapBindings returns. For
     * example, ViewIds.tv_title maps to 4, so bindings[4] is cast to TextView and passed as the
     * last superclass argument.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.fl_bg, 1);
        sViewsWithIds.put(ViewIds.fl_content, 2);
        sViewsWithIds.put(ViewIds.ll_first_frame, 3);
        sViewsWithIds.put(ViewIds.tv_title, 4);
        sViewsWithIds.put(ViewIds.img_light, 5);
        sViewsWithIds.put(ViewIds.fl_gems, 6);
        sViewsWithIds.put(ViewIds.tv_gem_count, 7);
        sViewsWithIds.put(ViewIds.gem_count_multi_ll, 8);
        sViewsWithIds.put(ViewIds.before_gem_num, 9);
        sViewsWithIds.put(ViewIds.after_gem_num, 10);
        sViewsWithIds.put(ViewIds.multi_lottie, 11);
        sViewsWithIds.put(ViewIds.ll_extra_gems, 12);
        sViewsWithIds.put(ViewIds.tv_complete_extra_tag, 13);
        sViewsWithIds.put(ViewIds.iv_complete_extra_tag, 14);
        sViewsWithIds.put(ViewIds.tv_extra_gem_count, 15);
        sViewsWithIds.put(ViewIds.btn_claim3, 16);
        sViewsWithIds.put(ViewIds.iv_claim_video, 17);
        sViewsWithIds.put(ViewIds.claim_multi_tv, 18);
        sViewsWithIds.put(ViewIds.randomGemsSwitcher, 19);
        sViewsWithIds.put(ViewIds.btn_claim, 20);
        sViewsWithIds.put(ViewIds.reward_collect_top_bar, 21);
        sViewsWithIds.put(ViewIds.forbid_op_view, 22);
    }

    /**
     * Passes 23 as the slot count, one more than the highest index in sViewsWithIds, which leaves
     * slot 0 for the root. The dirty-flag field starts with all bits set; Java runs that
     * initializer right after super returns, before invalidateAll in the private constructor
     * replaces it with 0x1.
     */
    public RewardCollectDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }
    private RewardCollectDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor, not slot order; changing an index
        // here passes a view of the wrong type, and the cast fails.
        super(bindingComponent, root
                , (RubikTextView) bindings[10]
                , (RubikTextView) bindings[9]
                , (RubikTextView) bindings[20]
                , (LinearLayout) bindings[16]
                , (RubikTextView) bindings[18]
                , (FrameLayout) bindings[1]
                , (FrameLayout) bindings[2]
                , (FrameLayout) bindings[6]
                , (View) bindings[22]
                , (LinearLayout) bindings[8]
                , (View) bindings[5]
                , (ImageView) bindings[17]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[3]
                , (LottieAnimationView) bindings[11]
                , (SlotMachineView) bindings[19]
                , (RewardCollectTopbarView) bindings[21]
                , (FrameLayout) bindings[0]
                , (RubikTextView) bindings[15]
                , (RubikTextView) bindings[7]
                , (TextView) bindings[4]
                );
        // Clears this view's tag before setRootTag stores this binding on root, so the tag the
        // layout was inflated with does not stay on it.
        this.frameFour.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once, so the first rebind request is queued during
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // hasPendingBindings treats any non-zero value as pending; 0x1 is the only bit
                // this class sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
