/*
 * Reports likely soft-keyboard show and hide by watching this layout's height: a shrink of more
 * than mChangeSize pixels calls keyBoardVisable, and a growth of more than that calls
 * keyBoardInvisable.
 */
package com.selvotec.android.flow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HeightObserveLinearLayout extends LinearLayout {
    /**
     * Threshold in pixels, set to 200 by every constructor.
     */
    private int mChangeSize;

    public HeightObserveLinearLayout(Context context) {
        super(context);
        this.mChangeSize = 200;
    }

    public HeightObserveLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mChangeSize = 200;
    }

    public HeightObserveLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mChangeSize = 200;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips the first layout, when the old sizes are zero, and runs only with a listener set.
        // Example: height 1800 to 1000 gives -800, below -200, so keyBoardVisable; a change of
        // exactly 200 calls neither.
        if(oldw != 0 && oldh != 0 && this.boardListener != null) {
            if(oldw != 0 && h - oldh < -this.mChangeSize) {
                this.boardListener.keyBoardVisable();
            }

            if(oldw != 0 && h - oldh > this.mChangeSize) {
                this.boardListener.keyBoardInvisable();
            }
        }

    }

    SoftkeyBoardListener boardListener;

    public void setSoftKeyBoardListener(
            SoftkeyBoardListener boardListener) {
        this.boardListener = boardListener;
    }

    public interface SoftkeyBoardListener {
        void keyBoardVisable();

        void keyBoardInvisable();
    }
}
