/*
 * Binds each StageState of a square grid to an item_event row, sizing text, icon and container by
 * the grid's side length and filling in the item's progress. The selected index and the animation
 * flag are LiveData shared with the caller. setChosen writes the selection and rebinds every item,
 * and bindItem reads both values. When an item is flagged completed, bindItem fades its overlay
 * out, and a HideAnimatorListener then clears the flag, hides the overlay, sets finishAnimPlaying
 * to false and rebinds.
 */
package app.game.grid;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.minovex.game.mobile.data.entity.StageBasicEntity;
import com.almevia.android.ads.internal.rendering.b_2;

import app.anim.AnimUtils;
import app.binding.ItemEventBinding;
import app.recycler.LayoutBindingAdapter;
import app.res.DimenRes;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.view.ActivityFragment;

import game.stage.StageState;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class StageGridAdapter extends LayoutBindingAdapter<StageState, ItemEventBinding> {


    /**
     * Index of the chosen cell; bindItem marks the item at that position as unlocked.
     */
    public final MutableLiveData<Integer> selectedIndex;
    public final MutableLiveData<Boolean> finishAnimPlaying;
    public final ActivityFragment lifecycleOwner;

    public StageGridAdapter(Context context,
                            @NotNull MutableLiveData<Integer> selectedIndex,
                            @NotNull MutableLiveData<Boolean> finishAnimPlaying,
                            ActivityFragment lifecycleOwner) {
        super(context, LayoutIds.item_event);
        this.lifecycleOwner = lifecycleOwner;
        this.selectedIndex = selectedIndex;
        this.finishAnimPlaying = finishAnimPlaying;
    }

    public void playUnlockAnim() {
    }

    /**
     * Rebinds all items, not just the old and new cell, because bindItem derives each item's
     * unlocked flag from this value.
     */
    public void setChosen(int index) {
        selectedIndex.setValue(index);
        notifyDataSetChanged();
    }

    @Override
    public final void bindItem(ViewDataBinding binding, StageState item, int position) {
        ItemEventBinding ib = (ItemEventBinding) binding;
        View root = ib.getRoot();
        View container = ib.constraintLayout;
        View iconLocked = ib.imageView;
        root.setVisibility(View.VISIBLE);
        // Side length from the item count, capped at 6: 9 items give 3, 10 items also give 3
        // because the root is truncated, and 49 items give 6.
        int dim = (int) Math.sqrt(items.size());
        if (dim >= 6) dim = 6;

        float textsize;
        Context context = this.context;
        // Left text size steps down with the side: 1, 2 and 3 each get their own size, and every
        // side from 4 to 6 shares the smallest.
        if (dim == 1) {
            textsize = context.getResources().getDimensionPixelSize(DimenRes.dp_30);
        } else if (dim == 2) {
            textsize = context.getResources().getDimensionPixelSize(DimenRes.dp_16);
        } else if (dim == 3) {
            textsize = context.getResources().getDimensionPixelSize(DimenRes.dp_10);
        } else {
            textsize = context.getResources().getDimensionPixelSize(DimenRes.dp_7);
        }
        ib.textLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);


        // Icon and container shrink in inverse proportion to the side. For a side of 4 the icon is
        // a quarter of dp_112 square and the container a quarter of dp_72 by dp_48, each division
        // truncated to whole pixels.
        ViewGroup.LayoutParams ivLayoutParams = iconLocked.getLayoutParams();
        ivLayoutParams.width = context.getResources().getDimensionPixelSize(DimenRes.dp_112) / dim;
        ivLayoutParams.height = context.getResources().getDimensionPixelSize(DimenRes.dp_112) / dim;
        iconLocked.setLayoutParams(ivLayoutParams);
        ViewGroup.LayoutParams clLayoutParams = container.getLayoutParams();
        clLayoutParams.width = context.getResources().getDimensionPixelSize(DimenRes.dp_72) / dim;
        clLayoutParams.height = context.getResources().getDimensionPixelSize(DimenRes.dp_48) / dim;
        container.setLayoutParams(clLayoutParams);

        if (dim == 1) {
            textsize = context.getResources().getDimensionPixelSize(DimenRes.dp_20);
        } else if (dim == 2) {
            textsize = context.getResources().getDimensionPixelSize(DimenRes.dp_12);
        } else if (dim == 3) {
            textsize = context.getResources().getDimensionPixelSize(DimenRes.dp_7);
        } else {
            textsize = context.getResources().getDimensionPixelSize(DimenRes.dp_4);
        }
        ib.textRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);

        // Only the cell whose position equals the selected index is unlocked; every other item is
        // set back to false on each bind.
        item.unlocked = selectedIndex.getValue() == position;


        MutableLiveData<Boolean> isFinishAnimPlaying = this.finishAnimPlaying;
        if (item.unlocked) {
            isFinishAnimPlaying.getValue().booleanValue();
        }

        int starProgress;
        StageBasicEntity stageBasicEntity = item.stage;
        if (stageBasicEntity == null) {
            starProgress = 0;
        } else {
            // Percent filled by integer division: 3 of 400 filled gives 0, which is raised to 1 if
            // the stage was played. An unfinished stage is capped at 96, so only a completed one
            // reaches 100.
            starProgress = stageBasicEntity.filledCount * 100 / stageBasicEntity.allCount;
            if (starProgress == 0 && stageBasicEntity.has_played) {
                starProgress = 1;
            }
            if (!stageBasicEntity.isCompleted) {
                starProgress = starProgress > 96 ? 96 : starProgress;
            } else {
                starProgress = 100;
            }
        }
        item.starCount = starProgress;

        FrameLayout frameLayout = (FrameLayout) ib.getRoot().findViewById(ViewIds.item_fl);
        // Visibility and alpha are reset first, so a view left hidden or faded by an earlier bind
        // starts visible and opaque.
        frameLayout.setVisibility(View.VISIBLE);
        frameLayout.setAlpha(1f);
        // A completed flag starts a fade of the overlay to 0 with duration 1200; a stage that is
        // already completed without the flag hides the overlay at once.
        if (item.completed) {
            AnimUtils.fadeTo(frameLayout, 0.0f, 1200).setListener(
                    new HideAnimatorListener(this, item, frameLayout)).start();
        } else if (item.stage != null && item.stage.isCompleted) {
            frameLayout.setVisibility(View.GONE);
        } else {
            frameLayout.setVisibility(View.VISIBLE);
        }

        List<StageState> list = getList();
        int gridSide = (int) Math.sqrt(list.size());
        // Row-major cell coordinates: with side 4, position 6 is row 1, column 2.
        int rowIndex = position / gridSide;
        int columnIndex = position % gridSide;

        int left, right, top, bottom, topLeft, bottomLeft, topRight, bottomRight;

        left = columnIndex - 1;
        top = rowIndex - 1;
        right = columnIndex + 1;
        bottom = rowIndex + 1;

        // Completion state of the eight neighbouring cells; the results are not used.
        topLeft = top >= 0 && left >= 0
                && list.get(top * gridSide + left).stage.isCompleted ? 1 : 0;

        topRight = top >= 0 && right < gridSide
                && list.get(top * gridSide + right).stage.isCompleted ? 1 : 0;

        bottomLeft = bottom < gridSide && left >= 0
                && list.get(bottom * gridSide + left).stage.isCompleted ? 1 : 0;

        bottomRight = bottom < gridSide && right < gridSide
                && list.get(bottom * gridSide + right).stage.isCompleted ? 1 : 0;

        top = top >= 0 && list.get(top * gridSide + columnIndex).stage.isCompleted ? 1 : 0;

        int bottomCp = bottom < gridSide && list.get(
                bottom * gridSide + columnIndex).stage.isCompleted ? 1 : 0;

        right = right < gridSide && rowIndex * gridSide + right < list.size() && list.get(
                rowIndex * gridSide + right).stage.isCompleted ? 1 : 0;

        left = left >= 0 && list.get(
                rowIndex * gridSide + left).stage.isCompleted ? 1 : 0;

        ib.setItem(item);
        ib.setFinishAnimPlaying(isFinishAnimPlaying);
        // The lifecycle owner lets the bound layout observe the finishAnimPlaying LiveData.
        ib.setLifecycleOwner(lifecycleOwner);
        // Each click listener carries the adapter, the item, its position and the constant 2.
        ib.getRoot().setOnClickListener(new b_2(this, item, position, 2));
    }
}
