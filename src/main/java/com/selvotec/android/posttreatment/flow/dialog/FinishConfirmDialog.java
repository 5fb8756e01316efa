/*
 * Builds the whole box in code: a white vertical layout with the centred message and two
 * full-width buttons, placed in a plain Dialog. The button listeners are set anew in every
 * showDialog, so the confirm action is always the one passed to the latest call. The wrapper
 * dialogs in this package each own one instance and only change its text or button styles through
 * it.
 */
package com.selvotec.android.posttreatment.flow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 结束接诊/咨询前的确认框: a message above two buttons. The upper button only closes the box; the
 * lower one closes it and runs the listener given to showDialog.
 */
class FinishConfirmDialog {

    private final Dialog mDialog;
    private final TextView mContent;
    private final Button mUpButton;
    private final Button mDownButton;

    FinishConfirmDialog(Context context, String content, String upText, String downText) {
        mDialog = new Dialog(context);
        // Only outside touches are blocked from closing it. The back key can still cancel it,
        // since setCancelable is left as it is.
        mDialog.setCanceledOnTouchOutside(false);
        // The 20dp padding also serves as the gap above the first button.
        int padding = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        mContent = new TextView(context);
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mContent.setTextColor(Color.parseColor("#333333"));
        mContent.setGravity(Gravity.CENTER);
        mContent.setText(content);
        root.addView(mContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mUpButton = new Button(context);
        mUpButton.setText(upText);
        LinearLayout.LayoutParams upParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        upParams.topMargin = padding;
        root.addView(mUpButton, upParams);

        mDownButton = new Button(context);
        mDownButton.setText(downText);
        LinearLayout.LayoutParams downParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The gap between the buttons is half the gap above the first one.
        downParams.topMargin = dp(context, 10);
        root.addView(mDownButton, downParams);

        mDialog.setContentView(root);
    }

    /**
     * Rounds dp to px. For example, 20dp at density 1.5 gives 30 + 0.5 = 30.5, truncated to 30.
     */
    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    void setContent(String content) {
        mContent.setText(content);
    }

    void setUpBtnBackgroundResourceAndColor(int resId, int textColor) {
        mUpButton.setBackgroundResource(resId);
        mUpButton.setTextColor(textColor);
    }

    void setDownBtnBackgroundResourceAndColor(int resId, int textColor) {
        mDownButton.setBackgroundResource(resId);
        mDownButton.setTextColor(textColor);
    }

    void showDialog(final View.OnClickListener onConfirm) {
        mUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box closes before the action runs, so the action starts with the box already
                // gone.
                mDialog.dismiss();
                // A null action makes the lower button only close the box, like the upper one.
                if (onConfirm != null) {
                    onConfirm.onClick(v);
                }
            }
        });
        mDialog.show();
    }

    void dismiss() {
        mDialog.dismiss();
    }
}
