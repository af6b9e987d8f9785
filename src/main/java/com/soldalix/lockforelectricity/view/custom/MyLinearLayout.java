/*
 * LinearLayout that lays itself out as a square whose side is its measured width.
 */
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
        // The final size uses only the width.
        int widthSize = getDefaultSize(0, widthMeasureSpec);
        int heightSize = getDefaultSize(0,heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
        // The width from getDefaultSize becomes an EXACTLY spec passed for both dimensions, so
        // super sizes the view and its children width by width; 300 px wide gives 300 by 300. The
        // earlier setMeasuredDimension exists so that getMeasuredWidth can be read here.
        widthSize = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        super.onMeasure(widthSize, widthSize);
    }
}
