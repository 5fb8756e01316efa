/*
 * Two-button confirm dialog on the media_dialog layout. onCreate finds the title and both button
 * views, setTitle, setLeftButton and setRightButton fill them in, and show sizes the window to 80%
 * of the display width. Either button runs its listener, if there is one, and then dismisses the
 * dialog.
 */
package com.selvotec.media.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvotec.media.R;

/**
 * <p/>
 *  确认取消框
 */
public class MediaConfirmDialog extends Dialog {
    private TextView mViewTitle = null;
    private TextView mViewLeft = null;
    private TextView mViewRight = null;
    private Activity mActivity = null;

    /**
     * The cast needs an Activity because show uses its WindowManager; a context that is not an
     * Activity throws ClassCastException here.
     */
    public MediaConfirmDialog(Context activity) {
        super(activity, R.style.MediaDialog);
        mActivity = (Activity) activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_dialog);
        mViewTitle = (TextView) findViewById(R.id.title);
        mViewLeft = (TextView) findViewById(R.id.left_button);
        mViewRight = (TextView) findViewById(R.id.right_button);
    }

    public void setTitle(String title) {
        mViewTitle.setText(title);
    }

    /**
     * Must be called after onCreate has run, on the first show or create; before that mViewLeft is
     * still null.
     */
    public void setLeftButton(String text, final View.OnClickListener listener) {
        mViewLeft.setText(text);
        mViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
                // The dialog is dismissed after the listener, so a listener that throws leaves the
                // dialog open.
                dismiss();
            }
        });
    }

    /**
     * Follows the same rules as setLeftButton; with a null listener a click only dismisses the
     * dialog.
     */
    public void setRightButton(String text, final View.OnClickListener listener) {
        mViewRight.setText(text);
        mViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        try {
            super.show();
            WindowManager wm = mActivity.getWindowManager();
            Display display = wm.getDefaultDisplay();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // For example, a 720 px wide display gives a 576 px wide dialog.
            params.width = (int) (display.getWidth() * 0.8);
            getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
