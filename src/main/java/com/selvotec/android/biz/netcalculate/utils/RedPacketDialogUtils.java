/*
 * Builds a dialog from a layout but does not show it. The close button and the action area share
 * one click listener supplied by the caller, so the listener must tell them apart by view id. The
 * dialog uses a floating style and a custom window animation, and touching outside it does not
 * close it.
 */
package com.selvotec.android.biz.netcalculate.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvotec.android.doctor.R;

/*
 * 医生-红包弹出框
 */
public class RedPacketDialogUtils {

    /**
     * 红包弹出框
     */
    public static Dialog docRedPacketDialog(Activity context, android.view.View.OnClickListener onClickListener) {

        // 获取LayoutInflater对象
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 由layout文件创建一个View对象
        View layout = inflater.inflate(R.layout.ll_fragment_doc_packet_dialog, null);

        // findViewById returns null if the layout lacks either id, and the setOnClickListener
        // calls below would then throw.
        ImageView close = (ImageView) layout.findViewById(R.id.red_packets_dialog_close);//关闭按钮
        LinearLayout intentLayout = (LinearLayout) layout.findViewById(R.id.red_packets_dialog_intent);

        intentLayout.setOnClickListener(onClickListener);
        close.setOnClickListener(onClickListener);

        Dialog dialog = new Dialog(context, R.style.FloatNormalDialogStyle);
        Window dialogWindow = dialog.getWindow();
        // The animation is set on the window attributes and applied through
        // onWindowAttributesChanged before the content view is set.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.windowAnimations = R.style.HeartbeatAnimationDialog;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        return dialog;
    }
}
