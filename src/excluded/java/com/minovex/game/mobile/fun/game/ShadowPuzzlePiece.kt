/*
 * A PuzzlePiece subclass with four shadow view fields and a shadow margin read from the dp_32
 * dimension, whose shadow, bitmap and speed-up methods have empty bodies, with isSpeedUp always
 * false. Once attached it turns off child clipping on its parent.
 */
package com.minovex.game.mobile.`fun`.game

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import com.minovex.game.mobile.widget.shadow.MyShadowView
import jigsaw.puzzle.game.banana.R

class ShadowPuzzlePiece constructor(context: Context): PuzzlePiece(context, null) {
    lateinit var shadowView1: MyShadowView
    lateinit var shadowView2: MyShadowView
    lateinit var shadowView3: MyShadowView
    lateinit var shadowView4:MyShadowView
    var shadowMargin =0f

    init {
        shadowMargin = context.resources.getDimension(R.dimen.dp_32)
    }

    override fun init(context: Context){
        super.init(context)
    }

   fun hideShadow(){

    }

   fun showShadow() {

    }

    fun setShadowBimap(bitmap: Bitmap, resId:Int) {

    }

    fun isSpeedUp(): Boolean {
        return false
    }

    fun setSpeedUp(speedUp: Boolean) {

    }

    fun bringToBottom(view: View) {
        // Sets the view's z to -1, below siblings left at the default z of 0, so it draws under
        // them.
        view.z = -1f;
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Lets this piece draw outside its parent's bounds.
        if (getParent() != null){
            (parent as ViewGroup).setClipChildren(false)
        }
    }


    public override fun onLayout(changed:Boolean,left:Int,top:Int,right:Int,bottom:Int) {
        super.onLayout(changed,left,top,right,bottom)
    }

    public override fun onMeasure(widthMeasureSpec:Int,heightMeasureSpec:Int) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec)
    }
}
