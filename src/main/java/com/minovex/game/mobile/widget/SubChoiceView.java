/*
 * A frame layout that inflates a choice card, binds it through data binding, fills it from a Data
 * object and toggles a highlighted look. setup copies the type, price and bottom texts into the
 * card, sizes the price text and turns the highlight off; setHighLight switches the price font
 * type and the card background between plain and yellow-bordered. Every constructor runs init,
 * which creates the mBinding that setup and setHighLight rely on.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.res.DimenRes;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.binding.SubChoiceBinding;

import com.minovex.game.mobile.utils.TextSizeAdapter;

public class SubChoiceView extends FrameLayout {

    private boolean isHighLight;
    private SubChoiceBinding mBinding;
    private boolean isGold;
    /**
     * Input for setup, which reads only typeText, priceText, bottomText and isGold.
     */
    public static class Data{
        /**
         * 顶部文字
         */
        public String topText;
        /**
         * 顶部价格显示文字
         */
        public String typeText;
        /**
         * 中部价格显示文字
         */
        public String priceText;
        /**
         * 底部文字
         */
        public String bottomText;
        public String cutoffText;
        /**
         * 原价
         */
        public String oriPrice;
        /**
         * 折扣百分比 50%  -》50
         */
        public int discountPercent;
        /**
         * 是否显示角标
         */
        public boolean bShowCutoff;
        public boolean isGold;
    }


    public boolean isHighLight() {
        return isHighLight;
    }

    /**
     * Font type 1 with the yellow-bordered background marks the highlighted card, type 0 with the
     * plain background the normal one; invalidate redraws the text after its font type changes.
     */
    public void setHighLight(boolean highLight) {
        isHighLight = highLight;
        if(!isHighLight){
            mBinding.secondText.setFontType(0);
            mBinding.secondText.invalidate();
            mBinding.rootLayout.setBackgroundResource(DrawableIds.img_card_bg_r8);
        }else{
            mBinding.secondText.setFontType(1);
            mBinding.secondText.invalidate();
            mBinding.rootLayout.setBackgroundResource(DrawableIds.img_card_bg_r8_yellow_boder);
        }
    }

    public SubChoiceView(@NonNull Context context) {
        super(context);
        init();
    }

    public SubChoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubChoiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        View root = inflate(getContext(), LayoutIds.view_sub_choice, this);
        // Binds the inner constraint root rather than this FrameLayout, so that view must carry
        // the layout's binding.
        mBinding = DataBindingUtil.bind(root.findViewById(ViewIds.constraint_root));

    }

    public void setup(Data data){
        isGold =data.isGold;

        mBinding.thirdText.setText(data.typeText);
        // Posted so the text view has been laid out and has a width before the one-line fit runs.
        mBinding.thirdText.post(()->{
            TextSizeAdapter.adaptOneLine(mBinding.thirdText, data.typeText);
        });
        mBinding.secondText.setText(data.priceText);
        // Prices of nine or more characters use dp_16 instead of dp_20; priceText must be non-null
        // because its length is read.
        float textSize=data.priceText.length()>=9? getResources().getDimension(DimenRes.dp_16):getResources().getDimension(DimenRes.dp_20);
        mBinding.secondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // A null or empty bottomText hides the line with GONE, so it takes no space.
        if (!TextUtils.isEmpty(data.bottomText)) {
            mBinding.firstText.setVisibility(VISIBLE);
            mBinding.firstText.setText(data.bottomText);
        } else {
            mBinding.firstText.setVisibility(GONE);
        }

        // Each setup resets the card to the plain state; callers highlight it afterwards.
        setHighLight(false);
    }


}
