/*
 * LinearLayout that caps its own height at mMaxRatio times the default display height, or at the
 * smaller of that and a height given through setMaxHeight. The cap is recomputed in each
 * constructor and whenever a setter changes a value. onMeasure shrinks the incoming height spec to
 * the cap before the normal LinearLayout measuring runs.
 */
package com.selvotec.android.prehospital.brandcollege.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 带最大Height 的layout，最大高度为一半屏幕的高度
 * 
 */
public class MaxHeightLayout extends LinearLayout {

    private static final float DEFAULT_MAX_HEIGHT = 0.0f;

    private static final float DEFAULT_MAX_RATIO = 0.5f;

    private float mMaxRatio = DEFAULT_MAX_RATIO;

    private float mMaxHeight = DEFAULT_MAX_HEIGHT;

    /**
     * Height the caller asked for, while mMaxHeight holds the cap in effect. Zero or less means no
     * explicit height, so only the ratio applies.
     */
    private float mSetHeight = DEFAULT_MAX_HEIGHT;

    public MaxHeightLayout(Context context) {
        super(context);
        updateHeight();
    }

    public MaxHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateHeight();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MaxHeightLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        updateHeight();
    }

    public float getMaxHeight() {
        return mMaxHeight;
    }

    public void setMaxHeight(float maxHeight) {
        // An equal value skips the recompute, which reads the display height each time.
        if (mSetHeight != maxHeight) {
            mSetHeight = maxHeight;
            updateHeight();
        }
    }

    public float getMaxRatio() {
        return mMaxRatio;
    }

    public void setMaxRatio(float maxRatio) {
        if (mMaxRatio != maxRatio) {
            mMaxRatio = maxRatio;
            updateHeight();
        }
    }

    /**
     * An explicit height is clamped to ratio times screen height. With a ratio of 0.5 and a 1920
     * px screen, a cap of 1200 becomes 960; raising the ratio later raises it again.
     */
    private void updateHeight()
    {
        if (mSetHeight <= 0)
        {
            mMaxHeight = mMaxRatio * getScreenHeight(getContext());
        }
        else
        {
            mMaxHeight = Math.min(mSetHeight, mMaxRatio * getScreenHeight(getContext()));
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        // All three modes are clamped the same way and keep their mode, so an EXACTLY 1500 spec
        // with a 960 cap becomes EXACTLY 960. The float cap is truncated, so a cap of 960.7 gives
        // 960.
        if (specMode == MeasureSpec.EXACTLY) {
            if (specSize > mMaxHeight) {
                specSize = (int) mMaxHeight;
            }
        }

        if (specMode == MeasureSpec.UNSPECIFIED) {
            if (specSize > mMaxHeight) {
                specSize = (int) mMaxHeight;
            }
        }

        if (specMode == MeasureSpec.AT_MOST) {
            if (specSize > mMaxHeight) {
                specSize = (int) mMaxHeight;
            }
        }

        int maxHeightMeasureSpec = MeasureSpec.makeMeasureSpec(specSize, specMode);

        super.onMeasure(widthMeasureSpec, maxHeightMeasureSpec);
    }

    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Height in pixels of the default display, read again on every update.
        return wm.getDefaultDisplay().getHeight();
    }
}
