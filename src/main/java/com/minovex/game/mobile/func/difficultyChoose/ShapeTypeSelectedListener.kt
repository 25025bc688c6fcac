/*
 * A spinner listener bound to one slot of the special-shape grid. When a shape type is picked, it
 * writes that type's value and name into the slot's ShapeItem, stores the item in
 * SpecialShapeRegistry, asks the activity's shapeGridBuilder to redraw the slot when one exists,
 * and logs the choice.
 */
package com.minovex.game.mobile.func.difficultyChoose

import android.view.View
import android.widget.AdapterView
import app.ability.SpecialShapeRegistry
import com.minovex.game.mobile.func.game.bean.SpecialShapeInfo
import com.minovex.game.mobile.func.game.bean.SpecialShapeType
import log.Logger2

    // 实现选择监听器
    class ShapeTypeSelectedListener(
        private val shapeItem: SpecialShapeInfo.ShapeItem,
        private val position: Int,
        private val activity: DifficultyChooseActivity
    ) : AdapterView.OnItemSelectedListener {

        /**
         * The parameter position is the spinner index into SpecialShapeType.values(), so spinner
         * entries must follow enum order. this.position is the grid slot being edited.
         */
        override fun onItemSelected(
            parent: AdapterView<*>,
            view: View?,
            position: Int,
            id: Long
        ) {
            // 获取选中的类型
            val selectedType = SpecialShapeType.values()[position]

            // 更新 shapeItem 数据
            val updatedItem = shapeItem.apply {
                // apply mutates shapeItem in place, so updatedItem is the same object the listener
                // holds and later selections overwrite it again.
                shapeType = selectedType.value
                shapeDesc = selectedType.nameStr
            }

            // 保存更新
            SpecialShapeRegistry.addShapeItem(this.position, updatedItem)

            // 通知界面更新
            activity.shapeGridBuilder?.updateItem(this.position, updatedItem)

            // 调试输出
            Logger2.d(
                "DebugShapeType",
                "位置 ${this.position} 选中: ${selectedType.description}"
            )
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
            // 无需特殊处理
        }
    }
