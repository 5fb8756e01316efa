/*
 * A borderless popup whose only content is a ProgressBar sized to the spinner. showDialog centres
 * it in the anchor's window only when nothing is showing and the anchor is attached, and
 * dismissDialog closes it only when it is up, so callers can call both repeatedly without checks
 * of their own.
 */
package com.selvotec.android.posttreatment.flow.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

/**
 * 刷新中的转圈: a small window with a spinner, shown over the page while a request runs.
 * showDialog(anchor) centres it in the anchor's window; dismiss hides it.
 */
public class FreshDialog extends PopupWindow {

    public FreshDialog(Context context) {
        super(new ProgressBar(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent drawable removes the popup's default frame, so only the spinner shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        setOutsideTouchable(false);
    }

    /** Shows the spinner centred over the window the anchor is in; a second call is ignored. */
    public void showDialog(View anchor) {
        // An anchor that is not yet attached has no window token, and showing a popup against it
        // fails with a bad-token error, so such calls are dropped.
        if (!isShowing() && anchor != null && anchor.getWindowToken() != null) {
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
