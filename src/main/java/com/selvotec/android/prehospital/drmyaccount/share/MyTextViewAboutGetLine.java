/*
 * A TextView that reports its line count to an onTextLineListener after every layout pass, once
 * the text has been laid out for the current width. setChanged sets the single listener. Without
 * one, the count is only stored.
 */
package com.selvotec.android.prehospital.drmyaccount.share;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;

/**
 * description : 直接继承TextView，获取TextView的行数，并根据行数做逻辑处理
 */
public class MyTextViewAboutGetLine extends TextView {

    private int lineCount;
    onTextLineListener listener = null;

    public MyTextViewAboutGetLine(Context context) {
        super(context);
    }

    public MyTextViewAboutGetLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextViewAboutGetLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setChanged(onTextLineListener listener) {
        this.listener = listener;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Calling super first lays out the text, so getLineCount below is current.
        super.onLayout(changed, left, top, right, bottom);
        UtilLog.d("onLayout");
        lineCount = this.getLineCount();
        if (listener != null) {
            // The callback runs on every layout, so a listener that must act only once has to
            // track that itself.
            listener.getmyLine(lineCount);
        }
    }

    @Override
    public int getMaxLines() {
        return super.getMaxLines();
    }


    public interface onTextLineListener {

        void getmyLine(int count);
    }
}
