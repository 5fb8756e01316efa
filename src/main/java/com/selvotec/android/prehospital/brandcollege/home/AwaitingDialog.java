/*
 * Shows a waiting dialog with an animated GIF from the app assets and an optional message, and
 * lets callers close it or ask whether it is up. Each show call builds a new Dialog and stores it
 * in mDialogShareContent; dismiss and isShowing read that field, so they act only on the most
 * recent dialog.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.doctor.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class AwaitingDialog {
    public Dialog mDialogShareContent;

    public void show(Activity activity, String content) {
        mDialogShareContent = new Dialog(activity, R.style.BaseDialog);
        View mViewPop = View.inflate(activity, R.layout.ptt_dialog_commit, null);

        TextView tv_content = (TextView) mViewPop.findViewById(R.id.tv_content);
        GifImageView gifImageView = (GifImageView) mViewPop.findViewById(R.id.iv_loading);
        try {
            GifDrawable gifFromAssets = new GifDrawable(activity.getResources().getAssets(), "icon_niudefu_loading.gif");
            if (gifImageView != null) {
                gifImageView.setBackground(gifFromAssets);
            }
        } catch (IOException e) {
            // A failed GIF load is only logged, and the dialog still opens without the animation.
            e.printStackTrace();
        }
        // Message rule: null hides the text view, an empty string shows the committing string
        // resource, and any other text is shown as given.
        if (null == content) {
            tv_content.setVisibility(View.GONE);
        } else if (!content.equals("")) {
            tv_content.setText(content);
        } else {
            tv_content.setText(activity.getString(R.string.committing));
        }
        mDialogShareContent.setContentView(mViewPop);
        // Touches outside the dialog do not close it.
        mDialogShareContent.setCanceledOnTouchOutside(false);
        mDialogShareContent.show();
    }

    public void dismiss() {
        // Does nothing if show was never called or the dialog is already closed.
        if (mDialogShareContent != null && mDialogShareContent.isShowing()) {
            mDialogShareContent.dismiss();
        }
    }

    public boolean isShowing() {
        if (mDialogShareContent != null) {
            return mDialogShareContent.isShowing();
        }
        return false;
    }
}
