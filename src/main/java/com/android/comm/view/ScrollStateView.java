/*
 * Tracks scroll direction in a ScrollView and tells a registered listener when a sustained
 * downward scroll begins and when it ends. onScrollChanged counts consecutive steps and flips the
 * up flag, so each callback fires once per transition. Touch handling only logs the swipe
 * direction.
 */
package com.android.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.android.comm.utils.UtilLog;

public class ScrollStateView extends ScrollView {
    String TAG = "ScrollStateView";
    int num_up;
    int num_down;
    onScrollViewScrollListener listener;

    public ScrollStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Finger Y at ACTION_DOWN, compared with the Y at ACTION_UP; the down flag keeps only the
     * first DOWN of a gesture.
     */
    float key_y = 0;
    boolean down = false;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !down) {
            down = true;
            key_y = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && down) {
            down = false;

            if (key_y > ev.getY()) {
                UtilLog.i(TAG, "");
            } else {
                UtilLog.i(TAG, "down");
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * True once onDownScroll has fired, until onUpScroll clears it.
     */
    boolean up;

    // Reports onDownScroll once more than 5 consecutive downward scroll steps occur,
    // and onUpScroll once that streak is broken.
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // With no listener set, the counters stay unchanged.
        if (listener != null) {
            // Any non-increasing offset, even t equal to oldt, breaks the streak: after six
            // increases num_down is 6 and onDownScroll fires, then one equal step resets it to 0
            // and onUpScroll fires.
            if (t > oldt) {
                num_down++;
                num_up = 0;
            } else {
                num_down = 0;
                num_up++;
            }
            if (num_down > 5) {
                if (!up) {
                    up = true;
                    listener.onDownScroll();
                }
            } else {
                if (up) {
                    up = false;
                    listener.onUpScroll();
                }
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setListener(onScrollViewScrollListener listener) {
        this.listener = listener;
    }
}
