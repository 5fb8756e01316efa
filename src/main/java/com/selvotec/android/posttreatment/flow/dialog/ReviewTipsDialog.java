/*
 * A chained wrapper around AlertDialog: builder() makes a builder with title and message, the
 * setters only store settings, and show() attaches both buttons, creates the dialog, applies the
 * touch-outside setting and shows it. Because everything is applied at show(), the setters may be
 * called before or after builder(). Both buttons close the dialog first and then call their stored
 * listener, if one is set, with the pressed Button as its View.
 */
package com.selvotec.android.posttreatment.flow.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 复查提醒: asks the doctor to set a review task for the patient. Built with builder(), then the
 * two buttons, then show(). The positive button ("知道了") only closes; the negative ("去设置")
 * closes and opens the task page through its listener.
 */
public class ReviewTipsDialog {

    private final Context mContext;
    /**
     * Null until builder() runs, and show() builds it if needed. The same builder is reused on
     * every show(), and each show() creates a fresh AlertDialog from it.
     */
    private AlertDialog.Builder mBuilder;
    /**
     * Defaults to true, so a tap outside closes the dialog unless a caller turns this off.
     */
    private boolean mCancelableOnTouchOutside = true;
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;

    public ReviewTipsDialog(Context context) {
        mContext = context;
    }

    public ReviewTipsDialog builder() {
        mBuilder = new AlertDialog.Builder(mContext)
                .setTitle("复查提醒")
                .setMessage("您还没有给该患者设置复查提醒，是否现在去设置？");
        return this;
    }

    public ReviewTipsDialog setCancelableOnTouchOutside(boolean cancelable) {
        mCancelableOnTouchOutside = cancelable;
        return this;
    }

    public ReviewTipsDialog setPositiveButton(View.OnClickListener listener) {
        mPositiveListener = listener;
        return this;
    }

    public ReviewTipsDialog setNegativeButton(View.OnClickListener listener) {
        mNegativeListener = listener;
        return this;
    }

    public void show() {
        if (mBuilder == null) {
            builder();
        }
        mBuilder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the listener runs, so the listener never sees it
                // still open.
                dialog.dismiss();
                if (mPositiveListener != null) {
                    // which is BUTTON_POSITIVE here, so getButton returns the pressed Button, and
                    // the listener receives that Button as its View.
                    mPositiveListener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        });
        mBuilder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mNegativeListener != null) {
                    mNegativeListener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        });
        AlertDialog dialog = mBuilder.create();
        // This is set on the created dialog because the builder itself has no touch-outside
        // setting.
        dialog.setCanceledOnTouchOutside(mCancelableOnTouchOutside);
        dialog.show();
    }
}
