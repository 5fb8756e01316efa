/*
 * Reports, after each layout pass, how far the bottom edge has moved since the first layout.
 * onLayout records the first bottom and left edges and updates the offset on later changed
 * layouts. It also posts a runnable that hands the offset to the registered listener.
 */
package com.selvotec.android.biz.memberclub.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;

/**
 * 布局变化后回调底部相对初始位置的偏移量
 */

public class CusFrameLayout extends FrameLayout {

    private SizeListener sizeListener;
    private int initBottom = -1;
    private int initLeft = -1;
    /**
     * Stays -1 until a changed layout happens after the first one, so the listener's first calls
     * receive -1.
     */
    int height = -1;

    public CusFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public CusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSizeListener(SizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The runnable is posted before the offset is updated, but it runs only after this method
        // returns, so it reads the new value. For example, a first bottom of 1920 and a later
        // bottom of 1000 give -880.
        post(sizeRunnable);
        if (initBottom == -1 || initLeft == -1) {
            initBottom = b;
            initLeft = l;
        } else {
            if (changed) {
                // 底部相对首次布局时的偏移量
                height = b - initBottom;
                int width = r - initLeft;
            }
        }
    }

    private Runnable sizeRunnable = new Runnable() {
        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            if (sizeListener != null) {
                sizeListener.onSizeChanged(height);
            }
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    };

    public interface SizeListener {
        void onSizeChanged(int height);
    }
}
