/*
 * Makes an ImageView square by letting ImageView measure first and then replacing only the height
 * with the resulting width.
 */
package com.selvotec.android.posttreatment.flow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形图片: an ImageView whose height always equals its measured width.
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ImageView must measure first so that getMeasuredWidth reflects the width spec and the
        // drawable; the height it chose is then discarded.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // For example, a measured width of 200px always gives 200x200, whatever the height spec or
        // the image's proportions.
        setMeasuredDimension(width, width);
    }
}
