/*
 * Clips whatever is drawn between draw and drawStroke to a rounded rectangle and can outline it
 * with a border. init reads the border color, border width and corner radius and prepares three
 * paints. onLayout sizes the shared rectangle. draw opens two offscreen layers, and drawStroke
 * paints the border and restores. Calls must come in that order, with the content drawn between
 * draw and drawStroke.
 */
package com.selvotec.libs.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.selvotec.android.doctor.R;

public final class RoundPainter {

    private int mBorderColor;
    private float mBorderSize;
    private float mRadius;
    private final Paint strokePaint = new Paint();
    private final RectF roundRect = new RectF();
    private final Paint zonePaint = new Paint();
    private final Paint maskPaint = new Paint();

    protected void init(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            // Values are read by index within the RoundImageView styleable. With no attrs, color,
            // width and radius stay 0, so no border is drawn and the corners are square.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            mBorderColor = typedArray.getColor(0, Color.WHITE);
            mBorderSize = typedArray.getDimensionPixelSize(1, 0);
            mRadius = typedArray.getDimensionPixelSize(2, 0);
            typedArray.recycle();
        }

        strokePaint.setAntiAlias(true);
        strokePaint.setColor(mBorderColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(mBorderSize);

        zonePaint.setAntiAlias(true);

        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int width = right - left;
        final int height = bottom - top;
        roundRect.set(0.0F, 0.0F, width, height);
        // A negative radius from attrs gives a pill shape: a height of 80 gives a radius of 40.
        // Because the field is overwritten, later layouts keep this first value.
        if (mRadius < 0.0F) {
            mRadius = height / 2f;
        }
    }

    protected void setBorderColor(int borderColor) {
        this.mBorderColor = borderColor;
        strokePaint.setColor(borderColor);
    }

    protected void draw(Canvas canvas) {
        // The first layer holds the rounded shape. The second uses SRC_IN, so on restore only
        // pixels that overlap that shape survive.
        canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(roundRect, mRadius, mRadius, zonePaint);
        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
    }

    protected void drawStroke(Canvas canvas) {
        // The border is drawn inside the masked layer, so it is clipped to the shape as well.
        if (mBorderSize > 0.0F) {
            canvas.drawRoundRect(roundRect, mRadius, mRadius, strokePaint);
        }
        canvas.restore();
    }
}
