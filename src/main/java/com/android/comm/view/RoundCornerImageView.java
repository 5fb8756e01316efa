/*
 * ImageView whose drawing is clipped to a rounded rectangle covering the view. The radius defaults
 * to half the shorter side, giving a circle for square views and a pill shape otherwise.
 */
package com.android.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片，默认圆角为较短边的一半（即圆形）
 */
public class RoundCornerImageView extends ImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    /** 圆角半径，小于 0 时取较短边的一半 */
    private float mRadius = -1;

    public RoundCornerImageView(Context context) {
        super(context);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w > 0 && h > 0) {
            // For example, a 200×120 view gets radius 60, so the short ends become semicircles.
            float radius = mRadius < 0 ? Math.min(w, h) / 2f : mRadius;
            mPath.reset();
            mRect.set(0, 0, w, h);
            mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
            canvas.save();
            // Only what onDraw paints, the image, is clipped. The background is drawn before
            // onDraw and keeps square corners.
            canvas.clipPath(mPath);
            super.onDraw(canvas);
            // restore undoes the clip so later drawing, such as scrollbars, is not cut.
            canvas.restore();
        } else {
            // A zero-sized view has nothing to clip.
            super.onDraw(canvas);
        }
    }
}
