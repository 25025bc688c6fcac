package app.data

import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean

/**
 * 关卡信息包装类
 */
class PuzzlePreviewHolder(val puzzlePreviewBean: PuzzlePreviewBean) {
}
