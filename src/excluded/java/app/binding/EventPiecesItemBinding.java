/*
 * Binds one StageState into an event list row. The item's finished flag picks the check drawable
 * and the text and swatch colors, the stage's total count fills a formatted string, and the star
 * count drives a progress text and the visibility of tvOutway. Setters store a value, set a bit in
 * mDirtyFlags under the object lock and request a rebind. executeBindings later takes and clears
 * those bits in one locked step, then recomputes from the current item and writes to the views
 * when the item bit or the full-invalidate bit is set.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.minovex.game.mobile.data.entity.StageBasicEntity;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import app.res.ColorResources;
import app.res.DrawableIds;
import app.res.StringResources;
import app.res.ViewIds;
import game.stage.StageState;
import game.binding.ProgressBindingAdapter;

public class EventPiecesItemBinding extends ItemEventBinding  {

    /**
     * Lists the views that have ids but no binding expression, each with its slot in the bindings
     * array. Slots 6 and 7 sit after the six bound views, and mapBindings fills all eight.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.item_fl, 6);
        sViewsWithIds.put(ViewIds.cener_part, 7);
    }
    // views
    @NonNull
    public final FrameLayout mboundView0;
    @NonNull
    public final ImageView mboundView1;

    public EventPiecesItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns eight slots. Index 0 is the root,
        // indexes 1 to 5 are views with binding expressions, and 6 and 7 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private EventPiecesItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indexes must match the slots that mapBindings assigned: 6 is the frame, 2 the image,
        // 3 and 5 the left and right texts, and 4 the constraint layout.
        super(bindingComponent, root
            , (FrameLayout) bindings[6]
            , (ImageView) bindings[2]
            , (RubikTextView) bindings[3]
            , (RubikTextView) bindings[5]
            , (ConstraintLayout) bindings[4]
            );
        LinearLayout cenerPart = (LinearLayout) bindings[7];
        this.imageView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.textLeft.setTag(null);
        this.textRight.setTag(null);
        this.tvOutway.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings fills every view even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR. A full invalidate replaces any pending
                // bits, and 0x4 alone passes the 0x6 test that recomputes everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the setters write under, so a bit set on another thread is
            // seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 4 finishAnimPlaying, 5 item
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 5 and 4 select item and finishAnimPlaying. Any other id returns false, telling the
        // caller this layout has no such variable. A value of the wrong type fails the cast with
        // ClassCastException.
        if (5 == variableId) {
            setItem((StageState) variable);
        }
        else if (4 == variableId) {
            setFinishAnimPlaying((MutableLiveData<Boolean>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable StageState Item) {
        // The field is written before the bit is set under the lock, so a rebind that reads the
        // flags after taking the lock also sees the new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setFinishAnimPlaying(@Nullable MutableLiveData<Boolean> FinishAnimPlaying) {
        this.mFinishAnimPlaying = FinishAnimPlaying;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only observation slot 0 is handled. A true result tells the caller the change needs a
        // rebind, and false ignores it.
        switch (localFieldId) {
            case 0 :
                return onChangeFinishAnimPlaying((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFinishAnimPlaying(MutableLiveData FinishAnimPlaying, int fieldId) {
        // field id 0: the whole observed object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and zeroing them in one locked step means a setter that runs during
            // binding sets a fresh bit and starts another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StageBasicEntity itemStage = null;
        int textLeftColor = 0;
        int itemStageAllCount = 0;
        Drawable imageViewDrawable = null;
        int itemImageColor = 0;
        String textLeftAndroidXAppResStringsStrEventPiecesItemStageAllCount = null;
        int starCount = 0;
        int starCountBelow100Visibility = 0;
        int tvOutwayVisibility = 0;
        boolean itemFinish = false;
        boolean starCountPositive = false;
        StageState item = mItem;

        // 0x6 is the item bit or the full-invalidate bit, and either one recomputes every value
        // from the current item. With a null item all values keep their defaults: not finished,
        // zero stars and a count of 0. The row then shows the unchosen drawable, the primary_03
        // text color and tvOutway GONE.
        if ((dirtyFlags & 0x6L) != 0) {
            if (item != null) {
                // read item.stage
                itemStage = item.stage;
                // read item.starCount
                starCount = item.starCount;
                // read item.finish
                itemFinish = item.finish;
            }

            if(itemFinish) {
                    dirtyFlags |= 0x510L;
            }
            else {
                    dirtyFlags |= 0x288L;
            }
            // read itemStage.allCount
            itemStageAllCount = (itemStage != null) ? itemStage.allCount : 0;

            starCountPositive = starCount > 0;

            // read itemFinish ? white : primary_03
            textLeftColor = ((itemFinish) ? (getColorFromResource(textLeft, ColorResources.white)) : (getColorFromResource(textLeft, ColorResources.primary_03)));

            // read itemFinish ? primary_02 : primary_05
            itemImageColor = getColorFromResource(mboundView1, itemFinish ? ColorResources.primary_02 : ColorResources.primary_05);

            // read itemFinish ? ic_event_chose : ic_event_unchose
            imageViewDrawable = AppCompatResources.getDrawable(imageView.getContext(), itemFinish ? DrawableIds.ic_event_chose : DrawableIds.ic_event_unchose);

            // Records which side of starCount > 0 was taken. The 0x40 bit is what lets the
            // below-100 test run next.
            if(starCountPositive) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }

            // read textLeft.getResources().getString(str_event_pieces, itemStage.allCount)
            textLeftAndroidXAppResStringsStrEventPiecesItemStageAllCount = textLeft.getResources().getString(StringResources.str_event_pieces, itemStageAllCount);
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {
            // Runs only when starCount > 0. For example, 50 gives VISIBLE and 150 gives GONE. For
            // 0 or less this block is skipped, and the later choice of GONE does not depend on it.
            boolean starCountBelow100 = starCount < 100;
            if(starCountBelow100) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
            starCountBelow100Visibility = starCountBelow100 ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // tvOutway is shown only while 0 < starCount < 100
            tvOutwayVisibility = starCountPositive ? starCountBelow100Visibility : View.GONE;

            // The view writes share the 0x6 condition of the computing block, so they never apply
            // defaults left over from a skipped computation.
            ImageViewBindingAdapter.setImageDrawable(this.imageView, imageViewDrawable);
            // The color int is wrapped as a ColorDrawable, so the image shows a solid swatch:
            // primary_02 when finished, primary_05 otherwise.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, Converters.convertColorToDrawable(itemImageColor));
            TextViewBindingAdapter.setText(this.textLeft, textLeftAndroidXAppResStringsStrEventPiecesItemStageAllCount);
            this.textLeft.setTextColor(textLeftColor);
            // The raw star count goes to the progress adapter whether or not tvOutway ends up
            // visible.
            ProgressBindingAdapter.SetTextPorgressBinding(this.textRight, starCount);
            this.tvOutway.setVisibility(tvOutwayVisibility);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): observed live data
        flag 1 (0x2L): item
        flag 2 (0x4L): null
        flag 3, 7, 9 (0x8L, 0x80L, 0x200L): !item.finish
        flag 4, 8, 10 (0x10L, 0x100L, 0x400L): item.finish
        flag 5 (0x20L): item.starCount <= 0
        flag 6 (0x40L): item.starCount > 0
        flag 11 (0x800L): item.starCount >= 100
        flag 12 (0x1000L): item.starCount < 100
    flag mapping end*/
}
