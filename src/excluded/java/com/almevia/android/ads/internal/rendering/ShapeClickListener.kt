/*
 * Handles clicks for three kinds of grid item, chosen by mode, with the two untyped fields cast to
 * the types each mode expects. Mode 0 hands a carousel click to MediaViewCarouselAdapter. Mode 1
 * checks whether a shape-grid cell may be marked as a special shape before passing it to the
 * builder. Any other mode selects an unfinished stage in a stage grid.
 */
package com.almevia.android.ads.internal.rendering

import android.view.View
import app.ability.SpecialShapeRegistry
import app.game.grid.StageGridAdapter
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity
import com.minovex.game.mobile.func.game.bean.SpecialShapeInfo
import com.minovex.game.mobile.widget.IToast
import com.almevia.android.ads.internal.domain.CarouselItem
import game.stage.StageState

class ShapeClickListener(val any: Any, val any2: Any, val position: Int, val mode: Int): View.OnClickListener {
    /**
     * Puts the builder and shape item in the untyped fields and always selects mode 1.
     */
    constructor(position: Int, shapeBuilder: DifficultyChooseActivity.ShapeGridBuilder, shapeItem: SpecialShapeInfo.ShapeItem) : this(shapeBuilder, shapeItem,  position, 1)

    override fun onClick(v: View) {
        when(mode){
            0->MediaViewCarouselAdapter.onItemClicked(any as CarouselItem, any2 as MediaViewCarouselAdapter, position, v)
            1->{
                val builder = any as DifficultyChooseActivity.ShapeGridBuilder
                val shapeItem = any2 as SpecialShapeInfo.ShapeItem
                val w = builder.slideWidth
                // The grid is treated as square with side slideWidth. Example: w 5, position 12
                // gives row 2, col 2, an inner cell.
                val row = position / w
                val col = position % w
                val end = w - 1
                // Cells on any outer row or column are refused with a short toast.
                if (row == 0 || row == end || col == 0 || col == end){
                    IToast.showShort("边块不可设为异形")
                    return
                }
                // Collects the left, right, upper and lower neighbour positions that lie inside
                // the grid.
                val list = ArrayList<Int>()
                if (col-1 >= 0){
                    list.add(position - 1)
                }
                if (col+1 < w){
                    list.add(position + 1)
                }
                if (row-1 >= 0){
                    list.add(position - w)
                }
                if (row+1 < w){
                    list.add(position + w)
                }
                for (index in list) {
                    // If any neighbour already has a non-empty shape description in the registry,
                    // the click is refused.
                    val shapeDesc: String? = SpecialShapeRegistry.getShapeItem(index)?.shapeDesc
                    if (!shapeDesc.isNullOrEmpty()){
                        IToast.showShort("相邻块已设为异形")
                        return
                    }
                }
                builder.onItemClick(position, shapeItem)
            }
            else->{
                val stageAdapter = any as StageGridAdapter
                val item = any2 as StageState
                // Completed stages ignore clicks; otherwise the adapter records the selected index
                // and redraws all items.
                if (!item.stage.isCompleted) {
                    stageAdapter.setIndex.setValue(position)
                    stageAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
