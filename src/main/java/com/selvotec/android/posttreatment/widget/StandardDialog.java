/*
 * Wraps a BaseDialog holding a title, a message and one or two buttons. The layout is inflated and
 * wired once in the constructor. Setters then adjust texts, visibility, padding and cancel
 * behaviour before or after showDialog(). Both button clicks go to this object's onClick, which
 * either just closes the dialog or forwards the click to the registered
 * ICustomDialogClickListenter.
 */
package com.selvotec.android.posttreatment.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bookingorder.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class StandardDialog implements View.OnClickListener {

    private Button left_bt;
    private Button right_bt;
    private TextView title_tv;
    private TextView msg_tv;
    private View cent_line;
    private BaseDialog baseDialog;
    private ICustomDialogClickListenter clickListenter;

    /**
     * Uses R.style.BaseDialog as the theme.
     */
    public StandardDialog(
            Context context) {
        this(context, R.style.BaseDialog);
    }

    /**
     * Both buttons route to this object's onClick. The views are kept in fields so the setters can
     * change them later.
     */
    public StandardDialog(
            Context context, int theme) {
        baseDialog = new BaseDialog(context, theme);
        View v = View.inflate(context,
                R.layout.ptt_standard_dialog_layout, null);
        title_tv = (TextView) v
                .findViewById(R.id.pre_custom_dialog_title_tv);
        msg_tv = (TextView) v
                .findViewById(R.id.pre_custom_dialog_msg_tv);
        left_bt = (Button) v
                .findViewById(R.id.pre_custom_dialog_left_bt);
        right_bt = (Button) v
                .findViewById(R.id.pre_custom_dialog_right_bt);
        cent_line = v.findViewById(R.id.cent_line);
        left_bt.setOnClickListener(this);
        right_bt.setOnClickListener(this);
        baseDialog.setContentView(v);
    }

    /**
     * 显示dialog
     */
    public void showDialog() {
        // Shows the dialog through BaseDialog.showAllFill.
        baseDialog.showAllFill();
    }

    /**
     * 取消dialog
     */
    public void dismissDialog() {
        if (baseDialog != null) {
            baseDialog.dismiss();
        }
    }

    /**
     * 设置提示内容的对其方式
     * @param paramInt
     */
    public void setGravity(int paramInt){
        msg_tv.setGravity(paramInt);
    }
    /**
     * 设置dialog可否被取消
     */
    public void setCanlceElable(boolean canlceElable) {
        baseDialog.setCancelable(canlceElable);
    }

    /**
     * 设置dialog的外围是否可被取消
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        baseDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * 设置提示内容和标题的内容
     */
    public void setTitleAndMsg(String title, String msg) {
        // A null or empty argument keeps the text already in the layout, so either part can be
        // updated alone.
        if (title != null && !title.equals("")) {
            title_tv.setText(title);
        }
        if (msg != null && !msg.equals("")) {
            msg_tv.setText(msg);
        }
    }

    /**
     * 设置左右button的文字
     */
    public void setLeftAndRightButtonText(String left, String right) {
        if (left != null && !left.equals("")) {
            left_bt.setText(left);
        }
        // An empty or null right text hides the right button and the divider, leaving a
        // single-button dialog; the left text is kept when its own argument is empty.
        if (right != null && !right.equals("")) {
            right_bt.setText(right);
            right_bt.setVisibility(View.VISIBLE);
            cent_line.setVisibility(View.VISIBLE);
        } else {
            right_bt.setVisibility(View.GONE);
            cent_line.setVisibility(View.GONE);
        }
    }

    /**
     * 控制标题是否显示
     */
    public void setTitleIsShow(boolean isShow) {
        // Hiding the title gives the message 50 px of top padding; showing it resets all of the
        // message's padding to 0.
        if (isShow) {
            title_tv.setVisibility(View.VISIBLE);
            msg_tv.setPadding(0, 0, 0, 0);
        } else {
            msg_tv.setPadding(0, 50, 0, 0);
            title_tv.setVisibility(View.GONE);
        }
    }

    /**
     * 修改提示内容的字体的颜色
     */
    public void setMsgTextColor(int color) {
        msg_tv.setTextColor(color);
    }

    public static interface ICustomDialogClickListenter {

        void cuctomDialogLeftClick(View v);

        void cuctomDialogRightClick(View v);
    }

    public void setButtonClickListenter(
            ICustomDialogClickListenter clickListenter) {
        this.clickListenter = clickListenter;
    }

    /**
     * Reports the click to MobileDispatcher first. Without a listener, either button just closes
     * the dialog. With a listener, the dialog stays open and the listener must call dismissDialog
     * itself.
     */
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/widget/StandardDialog", "onClick",
                "onClick(Landroid/view/View;)V");
        if (clickListenter == null) {
            dismissDialog();
            return;
        }
        switch (v.getId()) {
            case R.id.pre_custom_dialog_left_bt:
                clickListenter.cuctomDialogLeftClick(v);
                break;
            case R.id.pre_custom_dialog_right_bt:
                clickListenter.cuctomDialogRightClick(v);
                break;
            default:
                break;
        }
    }
}
