/*
 * Wraps a BaseDialog that holds a title, a message and two buttons, and forwards button taps to a
 * caller-supplied ICustomDialogClickListenter. The constructor inflates the layout and sends both
 * buttons to this object's onClick. setButtonClickListenter must be called before any button is
 * tapped. showDialog() shows the dialog at full screen width through BaseDialog.showAllFill().
 */
package com.selvotec.android.prehospital.base.components.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class CustomDialog implements View.OnClickListener{
	private BaseDialog baseDialog;
	
	private TextView title_tv,msg_tv ;
	private Button left_bt,right_bt;
	
	private  ICustomDialogClickListenter clickListenter;
	
	public CustomDialog(Context context){
		// The one-argument form passes R.style.BaseDialog to BaseDialog as the window animation
		// style.
		this(context,R.style.BaseDialog);
	}
	
	public CustomDialog(Context context,int resIdStyle){
		baseDialog = new BaseDialog(context,resIdStyle);
		View v = View.inflate(context, R.layout.pre_dialog_upload_photo_reminder, null);
		title_tv = (TextView) v.findViewById(R.id.pre_custom_dialog_title_tv);
		msg_tv = (TextView) v.findViewById(R.id.pre_custom_dialog_msg_tv);
		left_bt = (Button) v.findViewById(R.id.pre_custom_dialog_left_bt);
		right_bt = (Button) v.findViewById(R.id.pre_custom_dialog_right_bt);
		left_bt.setOnClickListener(this);
		right_bt.setOnClickListener(this);
		baseDialog.setContentView(v);
	}
	
	public void showDialog(){
		baseDialog.showAllFill();
	}
	
	public void dismissDialog(){
	    if (baseDialog != null) {
            baseDialog.dismiss();
        }
	}
	
	public void setCanlceElable(boolean flag){
		baseDialog.setCancelable(flag);
	}
	
	/**
	 * A null or empty string keeps the layout's current text, so the title and the message can
	 * each be changed alone.
	 */
	public void setTitleAndMsg(String title,String msg){
		if(title != null && !title.equals("")){
			title_tv.setText(title);
		}
		
		if(msg != null && !msg.equals("")){
			msg_tv.setText(msg);
		}
	}
	
	/**
	 * Same rule as setTitleAndMsg: null or empty keeps the existing button label.
	 */
	public void setLeftAndRightButtonText(String leftText,String rightText){
		if(leftText != null && !leftText.equals("")){
			left_bt.setText(leftText);
		}
		
		if(rightText != null && !rightText.equals("")){
			right_bt.setText(rightText);;
		}
		
	}
	
	/**
	 * When the title is hidden, the message gets 10 px of top padding, because setPadding takes
	 * pixels.
	 */
	public void setTitleIsShow(boolean isShow){
		if(isShow){
			title_tv.setVisibility(View.VISIBLE);
			msg_tv.setPadding(0, 0, 0, 0);
		}else{
			msg_tv.setPadding(0, 10, 0, 0);
			title_tv.setVisibility(View.GONE);
		}
	}
	
	public void setMsgTextColor(int color){
		msg_tv.setTextColor(color);
	}

	public void setButtonClickListenter(ICustomDialogClickListenter clickListenter){
		this.clickListenter = clickListenter;
	}
	
	@Override
	public void onClick(View view) {
		List<Object> list = new ArrayList<>();
		list.add(view);
		MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/base/components/dialog/CustomDialog",
				"onClick", "onClick(Landroid/view/View;)V");
		// Tapping either button before a listener is set throws a RuntimeException after the click
		// is reported.
		if(clickListenter == null){
			throw new RuntimeException("Please set listenter, 'setButtonClickListenter()' method!");
		}
		// The view id picks the callback; any other id is ignored.
		switch (view.getId()) {
		case R.id.pre_custom_dialog_left_bt:
			clickListenter.cuctomDialogLeftClick(view);	
			break;
		case R.id.pre_custom_dialog_right_bt:
			clickListenter.cuctomDialogRightClick(view);
			break;
		default:
			break;
		}
	}
	
	public interface ICustomDialogClickListenter{
		public void cuctomDialogLeftClick(View view);
		public void cuctomDialogRightClick(View view);
	}

}
