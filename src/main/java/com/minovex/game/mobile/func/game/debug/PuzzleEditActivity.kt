/*
 * Opens an editing screen for the puzzle already held by GameSession. It adapts the screen to that
 * PuzzleGame, marks every check piece as not free and attaches a PieceLayoutPlugin. It then stacks
 * two buttons at the bottom-right of the root view: the lower one closes the screen and the upper
 * one has no action here.
 */
package com.minovex.game.mobile.func.game.debug

import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.binding.PuzzleActivityBinding
import app.game.JigsawPieceView
import app.graphics2.setCustomClickListener
import app.grid.GameSession
import app.grid.PuzzleGame
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import game.plugin.PieceLayoutPlugin

class PuzzleEditActivity : JigsawPuzzleActivityInterface() {

    /**
     * Lateinit and assigned only in getBindingView, so that must run before onCreateInitForGame
     * reads it, or access throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PuzzleActivityBinding

    override lateinit var gameController: PuzzleGame
    private val pieces = arrayListOf<JigsawPieceView>()

    override fun getBindingView(): ViewBinding {
        binding = PuzzleActivityBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreateInitForGame() {
        // The base class calls this only when the session controller is non-null; a controller of
        // another type makes the cast throw ClassCastException.
        gameController = GameSession.getInstance().gameController as PuzzleGame
        val game = gameController
        game.screenAdapter.adaptPuzzleActivity(this)
        // Every check piece gets isFree set to false before the layout plugin is created.
        game.getCheckPieces().forEach {
            it.isFree = false
        }
        // created only for its side effects on this activity
        PieceLayoutPlugin(this)

        binding.apply {
            zoomLayout.setMaxZoom(game.scale)
            // Each check piece gets a handler with an empty body, so this screen takes no action
            // on a piece tap.
            game.getCheckPieces().forEach { piece ->
                piece.setCustomClickListener {
                }
            }
            // 开始游戏按钮
            val startGameButton = Button(this@PuzzleEditActivity).apply {
                text = "开始游戏"
                setTextColor(android.graphics.Color.WHITE)
                setBackgroundColor(android.graphics.Color.parseColor("#6200EE"))
            }

// 添加“输出文件”按钮
            val outputButton = Button(this@PuzzleEditActivity).apply {
                text = "输出文件"
                setTextColor(android.graphics.Color.WHITE)
                setBackgroundColor(android.graphics.Color.parseColor("#018786"))
            }

            val rootView = rootView
            rootView.setBackgroundColor(android.graphics.Color.WHITE)
            // 设置开始游戏按钮的布局参数
            val startButtonLayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM or Gravity.END
                // Margins are in pixels, so this button sits 50 px in from the right and bottom
                // edges.
                setMargins(0, 0, 50, 50)
            }

            // 设置输出文件按钮的布局参数
            val outputButtonLayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM or Gravity.END
                // The bottom margin is 250 against 50 for the start button, so this button sits
                // 200 px higher in the same corner and the two do not overlap.
                setMargins(0, 0, 50, 50 + 200)
            }

            // 将按钮添加到布局
            rootView.addView(startGameButton, startButtonLayoutParams)
            // The output button gets no click listener in this code.
            rootView.addView(outputButton, outputButtonLayoutParams)
            startGameButton.setCustomClickListener {

                // Finishing runs the base onDestroy, which clears the session controller when it
                // is this screen's controller.
                this@PuzzleEditActivity.finish()
            }

        }

    }
}
