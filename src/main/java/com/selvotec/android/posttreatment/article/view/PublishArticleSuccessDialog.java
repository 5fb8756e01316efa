/*
 * A builder-style wrapper around a Dialog with an optional title, an optional message and up to
 * two buttons. The constructor only caches the default display. builder() must run next, because
 * it inflates the layout, creates the Dialog and sets the fields that every other method uses. The
 * setters fill in text and record which parts were set in the show flags. show() passes those
 * flags to setLayout, which makes the chosen parts visible and picks the button backgrounds before
 * the Dialog appears. Each button click runs the caller's listener and then dismisses the dialog.
 */
package com.selvotec.android.posttreatment.article.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class PublishArticleSuccessDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    private ImageView img_line;
    /**
     * Cached in the constructor so builder() can size the dialog to the screen width.
     */
    private Display display;
    /**
     * 记录各部分是否被设置，显示时根据状态调整对话框的布局和背景
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public PublishArticleSuccessDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Every part starts out GONE, so only the parts that the setters mark are shown by setLayout;
     * calling builder() again replaces all views and the Dialog, but the show flags keep their
     * values.
     */
    public PublishArticleSuccessDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.ptt_view_alertdialog_with_no_bold, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);
        img_line = (ImageView) view.findViewById(R.id.img_line);
        img_line.setVisibility(View.GONE);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // The background width is 85 percent of the display width, for example 918 px on a 1080 px
        // display, and its height wraps the content.
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public PublishArticleSuccessDialog setTitle(String title) {
        showTitle = true;
        // Only an empty string is replaced by the placeholder text; the flag is set either way, so
        // the title is always shown.
        if ("".equals(title)) {
            txt_title.setText("标题");
        } else {
            txt_title.setText(title);
        }
        return this;
    }

    public PublishArticleSuccessDialog setMsg(String msg) {
        showMsg = true;
        if ("".equals(msg)) {
            txt_msg.setText("内容");
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    /**
     * Works like setMsg(String) but also sets the text color, which is a color int rather than a
     * resource id.
     */
    public PublishArticleSuccessDialog setMsg(String msg, int color) {
        showMsg = true;
        txt_msg.setTextColor(color);
        if ("".equals(msg)) {
            txt_msg.setText("内容");
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    public PublishArticleSuccessDialog setCancelable(boolean cancel) {
        // These call the Dialog directly, so they also need builder() to have run first.
        dialog.setCancelable(cancel);
        return this;
    }

    public PublishArticleSuccessDialog setCancelableOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public PublishArticleSuccessDialog setPositiveButton(String text,
                                                         final View.OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            btn_pos.setText("确定");
        } else {
            btn_pos.setText(text);
        }
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // The listener must be non-null; on every click it runs first, and then the dialog
                // is dismissed.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public PublishArticleSuccessDialog setNegativeButton(String text,
                                                         final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            btn_neg.setText("取消");
        } else {
            btn_neg.setText(text);
        }
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 根据传递来的数据对当前的Dialog进行相关设置
     */
    private void setLayout() {
        //既没有标题，也没有内容，则默认标题为“提示”
        if (!showTitle && !showMsg) {
            // With neither a title nor a message set, "提示" is shown as the title, so the dialog is
            // never empty.
            txt_title.setText("提示");
            txt_title.setVisibility(View.VISIBLE);
        }
        //有标题则显示标题
        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }
        if (showMsg) {
            txt_msg.setVisibility(View.VISIBLE);
        }
        //如果没有自定义的按钮，则默认显示一个确定按钮
        if (!showPosBtn && !showNegBtn) {
            // With no button set, a default confirm button is shown whose click only dismisses the
            // dialog.
            btn_pos.setText("确定");
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.base_selector_dialog_item_bottom_bg);
            btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    dialog.dismiss();
                }
            });
        }
        if (showPosBtn && showNegBtn) {
            // When both buttons are set they get the left and right backgrounds with the divider
            // shown between them; a single button gets the full-width bottom background.
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.base_selector_dialog_btn_right);
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.base_selector_dialog_btn_left);
            img_line.setVisibility(View.VISIBLE);
        }
        if (showPosBtn && !showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.base_selector_dialog_item_bottom_bg);

        }
        if (!showPosBtn && showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.base_selector_dialog_item_bottom_bg);
        }
    }

    public void show() {
        // setLayout runs on every show, so setters called between shows take effect; the flags are
        // never reset, so a part that has been shown stays visible.
        setLayout();
        dialog.show();
    }

    public boolean isShowing() {
        // Returns false before builder() has created the Dialog.
        return dialog != null ? dialog.isShowing() : false;
    }

    public void onKeyBackEvent() {
        // Needs builder() first. The back key dismisses the dialog and, when the context is an
        // Activity, finishes it too; returning true consumes the key, while other keys return
        // false and keep their default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
