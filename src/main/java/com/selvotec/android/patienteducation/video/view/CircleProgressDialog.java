/*
 * Wraps an Android Dialog that shows a circular progress view with a text line, set up through
 * chained calls. The constructor only records the display. builder() must run before any setter,
 * show() or setProgress, because it inflates the layout and creates the dialog and views they use.
 * The dialog starts non-cancelable and is sized from the screen's shorter side.
 */
package com.selvotec.android.patienteducation.video.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.doctor.R;

public class CircleProgressDialog {
    CircleProgressView circleProgressView;
    private LinearLayout lLayout_bg;
    private Display display;
    private TextView txt_msg;
    private Dialog dialog;
    private Context context;

    /**
     * The default display is captured here so builder() can size the dialog later.
     */
    public CircleProgressDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public CircleProgressDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_circle_progress, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        circleProgressView = (CircleProgressView)view.findViewById(R.id.circleProgressbar);
        txt_msg = (TextView) view.findViewById(R.id.tv_msg);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Back-press cancel is off by default; setCancelable can turn it on after builder().
        dialog.setCancelable(false);

        // 调整dialog背景大小
        int width = display.getWidth();
        int height = display.getHeight();
        // Using the shorter side keeps the width the same in both orientations, e.g. on 1080×1920
        // the width is 1080 × 0.85 = 918 px.
        int dialogWidth = width < height ? width : height;// 选取宽和高中的小值
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (dialogWidth * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public CircleProgressDialog setMsg(String msg) {
        // An empty message shows the placeholder "内容" instead of blank text; the same rule applies
        // in setHtmlMsg and the two-argument setMsg.
        if ("".equals(msg)) {
            txt_msg.setText("内容");
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    public CircleProgressDialog setHtmlMsg(String msg) {
        if ("".equals(msg)) {
            txt_msg.setText("内容");
        } else {
            // The message is parsed as HTML, so tags in it change styling rather than showing as
            // text.
            txt_msg.setText(Html.fromHtml(msg));
        }
        return this;
    }

    public CircleProgressDialog setMsgColor(int color) {
            txt_msg.setTextColor(color);
        return this;
    }

    public CircleProgressDialog setMsg(String msg, int color) {
        txt_msg.setTextColor(color);
        if ("".equals(msg)) {
            txt_msg.setText("内容");
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    public CircleProgressDialog setMsgGravity(int gravity) {
        txt_msg.setGravity(gravity);
        return this;
    }

    public CircleProgressDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }


    public CircleProgressDialog setCancelableOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        // Progress is reset to 0 on every show, so a reused dialog never starts from the last
        // value.
        circleProgressView.setProgress(0);
        dialog.show();
    }


    public boolean isShowing() {
        // Safe to call before builder(): with no dialog yet it reports false, and dismiss() does
        // nothing.
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public CircleProgressDialog setProgress(int progress) {
        circleProgressView.setProgress(progress);
        return this;
    }
    public CircleProgressDialog setProgressAsynchronize(int progress) {
        // Delegates to the view's method for setting progress off the UI thread, for callers on a
        // worker thread.
        circleProgressView.setProgressNotInUiThread(progress);
        return this;
    }
}
