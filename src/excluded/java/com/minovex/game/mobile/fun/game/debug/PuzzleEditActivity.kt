/*
 * Sets up an edit mode over the puzzle board. It takes the running GameController from
 * GameInfoHolder, marks every board piece as unable to move and binds each piece to a press
 * listener. It also overlays two buttons in the bottom-right corner. Only the start button gets a
 * click listener here.
 */
package com.minovex.game.mobile.`fun`.game.debug

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import androidx.viewbinding.ViewBinding

import com.minovex.game.mobile.`fun`.game.PuzzlePiece
import com.minovex.game.mobile.`fun`.game.gameFunc.JigsawPuzzleActivityInterface

import gamecontrol.GameController
import gamecontrol.GameInfoHolder

import editor.PiecePressListener
import editor.StartGameClickListener

import plugin.EditHelper

import databinding.ActivityPuzzleNormalBinding

import utils.ClickBinder

import java.util.ArrayList

// 编辑模式 Activity 
class PuzzleEditActivity : JigsawPuzzleActivityInterface() {

    /**
     * Set only when getBindingView inflates the layout, so reading it before that throws because
     * it is lateinit.
     */
    lateinit var binding: ActivityPuzzleNormalBinding
    /**
     * Stays unset until setGameController runs, and getGameController throws
     * UninitializedPropertyAccessException before that.
     */
    private lateinit var controller: GameController
    @JvmField
    val pieces = ArrayList<PuzzlePiece>()
    override fun getBindingView(): ViewBinding {
        binding = ActivityPuzzleNormalBinding.inflate(layoutInflater)
        return binding
    }

    override fun getGameController(): GameController {
        return controller
    }

    fun setGameController(gameController: GameController){
        controller = gameController;
    }

    override fun onCreateInitForGame() {
        // The cast throws if the holder's game is not a GameController. The base onCreateInit
        // calls this only when game is non-null.
        setGameController(GameInfoHolder.get().game as GameController)
        getGameController().activityAdapter.adaptPuzzleActivity(this)

        //初始化所有拼图都不可移动
        getGameController().board.pieces.forEach { PuzzlePiece ->
            PuzzlePiece.canMove = false;
        }
        val coreHelper = EditHelper(this)
        
        binding.zoomLayout.setMaxZoom(getGameController().maxZoom)

        //初始化拼图的正常点击事件
        getGameController().board.pieces.forEach { p ->
            ClickBinder.bind(p, true, PiecePressListener(p, this))
        }

        // 独立的开始游戏按钮 Start Game
        val btnStart = Button(this).apply {
            text = "开始游戏"
            setTextColor(0xFFFFFFFF.toInt())
            setBackgroundColor(Color.parseColor("#6200EE"))
        }

       
        // 另一个独立按钮 Output File
        val btnOutputFile = Button(this).apply {
            text = "输出文件"
            setTextColor(0xFFFFFFFF.toInt())
            setBackgroundColor(Color.parseColor("#018786"))
        }
        // 按钮容器
        val container = binding.overlayContainer.apply {
            setBackgroundColor(0xFFFFFFFF.toInt())
        }

        // 将按钮添加到容器中并设置右下角约束（避免重叠）
        container.addView(btnStart, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.END
            // Margins are in pixels: 50 from the right edge and 50 from the bottom.
            setMargins(0, 0, 50, 50)
        })
        container.addView(btnOutputFile, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.END
            // A bottom margin of 250 against the start button's 50 stacks this button above it in
            // the same corner.
            setMargins(0, 0, 50, 250)
        })

        ClickBinder.bind(btnStart, true, StartGameClickListener(this))
    }
}
