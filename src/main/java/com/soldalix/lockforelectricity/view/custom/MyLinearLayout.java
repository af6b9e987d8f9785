package com.soldalix.lockforelectricity.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {
    public MyLinearLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public MyLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyLinearLayout(Context context) {
        super(context);
    }

    /**
     * 以测量宽度作为宽高，保持正方形
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // heightSize and widthSize hold the width-derived and height-derived sizes respectively.
        // The final size uses only the width.
        int heightSize = getDefaultSize(0, widthMeasureSpec);
        int widthSize = getDefaultSize(0,heightMeasureSpec);
        setMeasuredDimension(heightSize, widthSize);
        // Both children specs are EXACTLY the measured width. For example a width of 300 px gives
        // a 300x300 layout whatever the height spec.
        heightSize = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        super.onMeasure(heightSize, heightSize);
    }
}
