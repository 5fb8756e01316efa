/*
 * Shows a modal notice with an optional title, a body and up to three buttons, built over the
 * current top activity. show inflates the layout, hides each text view whose string is empty and
 * opens a new Dialog. Neither outside touches nor the back key close that dialog, so only a
 * dismiss call does. dismiss and isShowing act on the dialog from the latest show call. Button
 * clicks go to the IDialog passed to show.
 */
package com.selvotec.android.doctor.patientdetail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.ArrayList;
import java.util.List;

public class PatientDetailNoticeDialog implements View.OnClickListener {

    public TextView tv_title, tv_content, tv_right, tv_left, tv_center;
    private IDialog listener;
    private Dialog mDialogShareContent;
    private View dialog_line;

    /**
     * All five strings must be non-null, because equals is called on each of them.
     */
    public void show(IDialog listener, String content, String right, String left, String title, String center) {
        this.listener = listener;
        View mViewPop = View.inflate(HelperFactory.getInstance().getTopActivity(), R.layout.ptt_table_notice_dialog_bg,
                null);
        tv_title = (TextView) mViewPop.findViewById(R.id.tv_title);
        tv_right = (TextView) mViewPop.findViewById(R.id.tv_right);
        tv_left = (TextView) mViewPop.findViewById(R.id.tv_left);
        tv_content = (TextView) mViewPop.findViewById(R.id.tv_content);
        tv_center = (TextView) mViewPop.findViewById(R.id.tv_center);
        dialog_line = mViewPop.findViewById(R.id.dialog_line);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_center.setOnClickListener(this);
        if (content.equals("")) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        }
        // The divider appears when right or left has text, but center is handled last and hides it
        // again: right "OK" with center "Close" leaves no divider.
        if (right.equals("")) {
            tv_right.setVisibility(View.GONE);
        } else {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(right);
            dialog_line.setVisibility(View.VISIBLE);
        }
        if (left.equals("")) {
            tv_left.setVisibility(View.GONE);
        } else {
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setText(left);
            dialog_line.setVisibility(View.VISIBLE);
        }
        if (center.equals("")) {
            tv_center.setVisibility(View.GONE);
        } else {
            tv_center.setVisibility(View.VISIBLE);
            tv_center.setText(center);
            dialog_line.setVisibility(View.GONE);
        }
        if (title.equals("")) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        mDialogShareContent = new Dialog(HelperFactory.getInstance().getTopActivity(), R.style.BaseDialog);
        mDialogShareContent.setCanceledOnTouchOutside(false);
        mDialogShareContent.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 屏蔽返回键
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes the back key, so it never reaches the dialog.
                    return true;
                } else {
                    return false;
                }
            }
        });
        mDialogShareContent.setContentView(mViewPop);
        mDialogShareContent.show();
    }

    public void dismiss() {
        if (mDialogShareContent != null)
            mDialogShareContent.dismiss();
    }

    public boolean isShowing() {
        if (mDialogShareContent == null) {
            return false;
        }
        return mDialogShareContent.isShowing();
    }

    @Override
    public void onClick(View v) {
        // The click is reported to MobileDispatcher with this class and method descriptor before
        // the view is forwarded to the listener.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/patientdetail/PatientDetailNoticeDialog",
                "onClick", "onClick(Landroid/view/View;)V");
        listener.onClickButton(v);
    }
}
