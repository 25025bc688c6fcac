/*
 * Produces tinted copies of bitmaps and uses them to build JigsawPieceView instances that mirror
 * an existing piece's position and grid data. changeBitmapColor draws the source through a color
 * matrix into a new ARGB_8888 bitmap. generateStepGuidePiece copies the source piece's fields onto
 * a fresh view and shows that tinted bitmap in its imgPiece.
 */
package com.minovex.game.mobile.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import app.game.JigsawPieceView

object BitmapColorizer {
    // 改变图片颜色的函数
    fun changeBitmapColor(sourceBitmap: Bitmap, color: Int): Bitmap {
        val resultBitmap = Bitmap.createBitmap(sourceBitmap.width, sourceBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)
        val paint = Paint()
        
        // 创建一个新的ColorMatrix，将所有颜色都映射到目标颜色
        val colorMatrix = ColorMatrix(floatArrayOf(
            // R通道：将所有R值映射到目标颜色的R值
            0f, 0f, 0f, 0f, Color.red(color).toFloat(),
            // G通道：将所有G值映射到目标颜色的G值
            0f, 0f, 0f, 0f, Color.green(color).toFloat(),
            // B通道：将所有B值映射到目标颜色的B值
            0f, 0f, 0f, 0f, Color.blue(color).toFloat(),
            // A通道：保持不变
            0f, 0f, 0f, 1f, 0f
        ))
        
        paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
        canvas.drawBitmap(sourceBitmap, 0f, 0f, paint)
        
        return resultBitmap
    }

    // 为步骤引导生成JigsawPieceView的方法
    fun generateStepGuidePiece(context: Context, puzzlePiece: JigsawPieceView, bitmap: Bitmap, color: Int): JigsawPieceView {
        // The source piece is only read, and each call allocates a new view and a new bitmap.
        val outPiece = JigsawPieceView(context, null)
        // 设置相同属性
        outPiece.id = puzzlePiece.id
        outPiece.x = puzzlePiece.x
        outPiece.y = puzzlePiece.y
        outPiece.spanY = puzzlePiece.spanY
        outPiece.spanX = puzzlePiece.spanX
        outPiece.column = puzzlePiece.column
        outPiece.row = puzzlePiece.row
        outPiece.baseX = puzzlePiece.baseX
        outPiece.baseY = puzzlePiece.baseY
        outPiece.pieceIndex = puzzlePiece.pieceIndex
        outPiece.pieceKind = puzzlePiece.pieceKind
        outPiece.pieceWidth = puzzlePiece.pieceWidth
        outPiece.pieceHeight = puzzlePiece.pieceHeight
        outPiece.gridWidth = puzzlePiece.gridWidth
        outPiece.gridHeight = puzzlePiece.gridHeight
        outPiece.isSolo = puzzlePiece.isSolo
        //改变颜色
        val resultBitmap = changeBitmapColor(bitmap, color)
        outPiece.imgPiece.setImageBitmap(resultBitmap)
        return outPiece
    }
}
