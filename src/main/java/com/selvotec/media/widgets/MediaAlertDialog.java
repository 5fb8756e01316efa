/*
 * Single-button alert dialog built on the media_dialog layout. onCreate inflates the layout and
 * keeps the title and button views, setTitle and setButton fill them in, and show widens the
 * window to 80% of the display width.
 */
package com.selvotec.media.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvotec.media.R;

public class MediaAlertDialog extends Dialog {
    private Activity mActivity = null;
    private TextView mViewTitle = null;
    private TextView mViewLeft = null;
    private TextView mViewRight = null;

    public MediaAlertDialog(@NonNull Context context) {
        super(context, R.style.MediaDialog);
        // The context must be an Activity, because show reads its WindowManager; any other context
        // makes this cast throw ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_dialog);
        mViewTitle = (TextView) findViewById(R.id.title);
        mViewLeft = (TextView) findViewById(R.id.left_button);
        mViewRight = (TextView) findViewById(R.id.right_button);

        // Only the left button is used, so the line between the buttons is hidden.
        findViewById(R.id.button_gap_line).setVisibility(View.GONE);
    }

    /**
     * The views are found in onCreate, which runs on the first show or create, so calling setTitle
     * or setButton before that throws NullPointerException.
     */
    public void setTitle(String title) {
        mViewTitle.setText(title);
    }

    public void setButton(String text, final View.OnClickListener listener) {
        mViewLeft.setText(text);
        mViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
                dismiss();
            }
        });
        mViewRight.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        try {
            super.show();
            WindowManager wm = mActivity.getWindowManager();
            Display display = wm.getDefaultDisplay();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // A 1080 px wide display gives a dialog 864 px wide; any error from showing or
            // resizing is printed and not thrown.
            params.width = (int) (display.getWidth() * 0.8);
            getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
