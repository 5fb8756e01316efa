/*
 * Two-button message dialog built on BaseDialog. The constructor inflates the layout, finds the
 * title, message and both buttons, routes both button clicks to this object and makes the view the
 * dialog's content. Setters change texts, visibility and padding, and showDialog shows the dialog
 * at full display width. A button press is forwarded to the ICustomDialogClickListenter given to
 * setButtonClickListenter. That listener must be set before any press, or onClick throws.
 */
package com.selvotec.android.doctor.activity.bookingorder.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话框
 */
public class CustomDialog implements View.OnClickListener {
	private BaseDialog baseDialog;
	private TextView title_tv;
	private TextView msg_tv;
	private Button left_bt;
	private Button right_bt;
	private ICustomDialogClickListenter clickListenter;

	public CustomDialog(Context context) {
		// Passes the R.style.BaseDialog id as the animation argument, which BaseDialog hands to
		// setWindowAnimations.
		this(context, R.style.BaseDialog);
	}

	public CustomDialog(Context context, int animaId) {
		baseDialog = new BaseDialog(context, animaId);
		View view = View.inflate(context, R.layout.pre_dialog_upload_photo_reminder, null);
		title_tv = (TextView) view.findViewById(R.id.pre_custom_dialog_title_tv);
		msg_tv = (TextView) view.findViewById(R.id.pre_custom_dialog_msg_tv);
		left_bt = (Button) view.findViewById(R.id.pre_custom_dialog_left_bt);
		right_bt = (Button) view.findViewById(R.id.pre_custom_dialog_right_bt);
		left_bt.setOnClickListener(this);
		right_bt.setOnClickListener(this);
		baseDialog.setContentView(view);
	}

	/**
	 * 显示会话框
	 */
	public void showDialog() {
		// Always full width, through showAllFill rather than BaseDialog.show.
		baseDialog.showAllFill();
	}

	/**
	 * 消除会话框
	 */
	public void dismissDialog() {
		if (baseDialog != null) {
			baseDialog.dismiss();
		}
	}
	/**
	 * Forwards to Dialog.setCancelable, which decides whether the back key cancels the dialog.
	 */
	public void setCanlceElable(boolean isTrue){
		baseDialog.setCancelable(isTrue);
	}
	/**
	 * 设置标题和内容
	 * 
	 * @param title
	 * @param msg
	 */
	public void setTitleAndMsg(String title, String msg) {
		// A null or empty title leaves the current title text unchanged. A null or empty message
		// hides the message view instead of clearing it.
		if (title != null && !title.equals("")) {
			title_tv.setText(title);
		}
		if (msg != null && !msg.equals("")) {
			msg_tv.setVisibility(View.VISIBLE);
			msg_tv.setText(msg);
		} else {
			msg_tv.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置两个按钮的文字
	 * 
	 * @param leftText
	 * @param rightText
	 */
	public void setLeftAndRightButtonText(String leftText, String rightText) {
		// Each button keeps its current text when its argument is null or empty, so one button can
		// be relabelled alone by passing "" for the other.
		if (leftText != null && !leftText.equals("")) {
			left_bt.setText(leftText);
		}
		if (rightText != null && !rightText.equals("")) {
			right_bt.setText(rightText);
		}
	}

	/**
	 * 设置标示是否显示
	 * 
	 * @param isShow
	 */
	public void setTitleIsShow(boolean isShow) {
		// With the title hidden, the message gets a top padding of 10; setPadding takes pixels, so
		// the gap depends on screen density.
		if (isShow) {
			title_tv.setVisibility(View.VISIBLE);
			msg_tv.setPadding(0, 0, 0, 0);
		} else {
			msg_tv.setPadding(0, 10, 0, 0);
			title_tv.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置message的颜色字体
	 * 
	 * @param color
	 */
	public void setMsgTextColor(int color) {
		msg_tv.setTextColor(color);
	}

	/**
	 * 设置对话框点击事件
	 * 
	 * @param clickListenter
	 */
	public void setButtonClickListenter(ICustomDialogClickListenter clickListenter) {
		this.clickListenter = clickListenter;
	}

	@Override
	public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,"com/selvotec/android/doctor/activity/bookingorder/dialog/CustomDialog","onClick","onClick(Landroid/view/View;)V");
		// The listener check comes before the id switch, so any press on either button throws if
		// setButtonClickListenter was never called.
		if (clickListenter == null) {
			throw new RuntimeException("Please set listenter, 'setButtonClickListenter()' method!");
		}
		// Only the two button ids are handled; any other view reaching this listener is ignored
		// after the check above.
		switch (v.getId()) {
		case R.id.pre_custom_dialog_left_bt:
			clickListenter.cuctomDialogLeftClick(v);
			break;
		case R.id.pre_custom_dialog_right_bt:
			clickListenter.cuctomDialogRightClick(v);
			break;
		}
	}

	/**
	 * Callbacks for the left and right buttons, each given the pressed button. RefuseDialog reuses
	 * this interface for its own buttons.
	 */
	public interface ICustomDialogClickListenter {
		void cuctomDialogLeftClick(View view);

		void cuctomDialogRightClick(View view);
	}
}
