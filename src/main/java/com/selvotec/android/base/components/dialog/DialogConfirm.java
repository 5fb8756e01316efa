/*
 * Builder-style confirm dialog with a title, a confirm text button and a cancel image. Construct
 * it, call builder() to inflate the layout and create the dialog, then call the setters, then
 * show(). Every setter and show dereference fields that builder() assigns. Both buttons run the
 * caller's listener and then dismiss the dialog.
 */
package com.selvotec.android.base.components.dialog;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class DialogConfirm {

    private Context context;
    private android.app.Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView tv_confirm;
    private ImageView iv_cancel;

    /**
     * Default display, read once in the constructor and used by builder() to size the dialog
     * against the screen.
     */
    private Display display;

    public DialogConfirm(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    @SuppressWarnings("deprecation")
    public DialogConfirm builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.alertdialog_confirm, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);


        // 定义Dialog布局和参数
        dialog = new android.app.Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);


        // 调整dialog背景大小
        int width = display.getWidth();
        int height = display.getHeight();
        int lwidth = width < height ? width : height;
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (lwidth*0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public DialogConfirm setTitle(String title) {
        // Only an exact empty string falls back to the default title text; any other value,
        // including null, goes to the else branch unchanged.
        if ("".equals(title)) {
            txt_title.setText("标题");
        } else {
            txt_title.setText(title);
        }
        return this;
    }

    public DialogConfirm setTitleSize(float size) {
        txt_title.setTextSize(size);
        return this;
    }

    /**
     * This method and the next forward to the underlying dialog, so they must also follow
     * builder().
     */
    public DialogConfirm setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public DialogConfirm setCancelableOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public DialogConfirm setConfirmButton(String text, final View.OnClickListener listener) {
        // Same rule as setTitle: empty text falls back to the default label, and anything else is
        // shown as given.
        if ("".equals(text)) {
            tv_confirm.setText("确定");
        } else {
            tv_confirm.setText(text);
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/base/components/dialog/DialogConfirm$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // The listener runs before the dismiss, so it sees the dialog still showing; if
                // the listener throws, the dialog stays open.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }


    /**
     * This only attaches a handler; if it is never called, the cancel image gets no click listener
     * from this class.
     */
    public DialogConfirm setCancelButton(final View.OnClickListener listener) {
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/base/components/dialog/DialogConfirm$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        if (null != this.dialog) {
           return this.dialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Unlike show(), this method and isShowing tolerate being called before builder(): they do
     * nothing or return false.
     */
    public void dismiss(){
        if (null!=dialog&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Returns null until builder() has run.
     */
    public android.app.Dialog getDialog() {
        return dialog;
    }
}
