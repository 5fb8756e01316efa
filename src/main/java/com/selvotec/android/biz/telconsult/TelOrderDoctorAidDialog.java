/*
 * Dialog fragment that wraps a caller-supplied view in a white vertical panel with 15dp padding
 * and stretches its window to full width once shown. The view is held only in an instance field
 * set by the constructor.
 */
package com.selvotec.android.biz.telconsult;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.selvotec.android.doctor.R;

/**
 * 联系医助: 显示调用者拼好的选项列表(TelOrderNewActivity 里的 RadioGroup), 选择后的处理由调用者的监听完成.
 * 内容 View 由构造函数带入.
 */
@SuppressLint("ValidFragment")
public class TelOrderDoctorAidDialog extends DialogFragment {

    private View mContentView;

    public TelOrderDoctorAidDialog() {
    }

    /**
     * The no-arg constructor leaves the view null, and a fragment rebuilt by the framework goes
     * through that one, so such a dialog shows only the empty panel.
     */
    public TelOrderDoctorAidDialog(View contentView) {
        mContentView = contentView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
        LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        container.setPadding(padding, padding, padding, padding);
        if (mContentView != null) {
            // A view can have only one parent; detaching it first keeps addView from throwing when
            // the same view was shown before.
            if (mContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            container.addView(mContentView);
        }
        dialog.setContentView(container);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set after super.onStart, which shows the dialog and its window: full width, height
        // fitting the content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(params);
        }
    }
}
