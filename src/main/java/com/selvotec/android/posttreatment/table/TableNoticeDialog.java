/*
 * Builds and shows a plain Dialog on the top activity with a title, a message and three buttons.
 * Each part is hidden when its string is empty, and button clicks go to an IDialog callback. Every
 * show call inflates a new view and creates a new Dialog, replacing the reference that dismiss and
 * isShowing use. The back key is consumed and outside touches are ignored, so only dismiss closes
 * the dialog.
 */
package com.selvotec.android.posttreatment.table;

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

public class TableNoticeDialog implements View.OnClickListener{

	private View dialog_line;
	public TextView tv_right, tv_left,tv_content,tv_title,tv_center;

	private Dialog mDialogShareContent;
	private IDialog listener;

	/**
	 * All five strings must be non-null, because each is compared with equals. An empty one hides
	 * its view.
	 */
	public void show(IDialog listener, String content, String right, String left, String title, String center) {
		this.listener = listener;
		View mViewPop = View.inflate(HelperFactory.getInstance().getTopActivity(), R.layout.ptt_table_notice_dialog_bg, null);
		tv_title = (TextView) mViewPop.findViewById(R.id.tv_title);
		tv_right = (TextView) mViewPop.findViewById(R.id.tv_right);
		tv_left = (TextView) mViewPop.findViewById(R.id.tv_left);
		tv_content = (TextView)mViewPop.findViewById(R.id.tv_content);
		tv_center = (TextView)mViewPop.findViewById(R.id.tv_center);
		dialog_line = mViewPop.findViewById(R.id.dialog_line);

		tv_left.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		tv_center.setOnClickListener(this);

		if(content.equals("")){
			tv_content.setVisibility(View.GONE);
		}else{
			tv_content.setVisibility(View.VISIBLE);
			tv_content.setText(content);
		}


		if(right.equals("")){
			tv_right.setVisibility(View.GONE);
		}else{
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText(right);
			// The divider is shown when either side button has text. When both are empty, it keeps
			// whatever visibility the layout gives it.
			dialog_line.setVisibility(View.VISIBLE);
		}

		if(left.equals("")){
			tv_left.setVisibility(View.GONE);
		}else{
			tv_left.setVisibility(View.VISIBLE);
			tv_left.setText(left);
			dialog_line.setVisibility(View.VISIBLE);
		}

		// This check runs after the side buttons, so a non-empty center hides the divider even
		// when right or left is set. For example, right "OK" with center "Close" leaves the line
		// gone.
		if(center.equals("")){
			tv_center.setVisibility(View.GONE);
		}else{
			tv_center.setVisibility(View.VISIBLE);
			tv_center.setText(center);
			dialog_line.setVisibility(View.GONE);
		}

		if(title.equals("")){
			tv_title.setVisibility(View.GONE);
		}else{
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(title);
		}

		mDialogShareContent = new Dialog(HelperFactory.getInstance().getTopActivity(), R.style.BaseDialog);
		mDialogShareContent.setCanceledOnTouchOutside(false);
		mDialogShareContent.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes every back press, so the back key never closes the
				// dialog.
				if(keyCode == KeyEvent.KEYCODE_BACK){
					return true;
				}
				return false;
			}
		});
		mDialogShareContent.setContentView(mViewPop);
		mDialogShareContent.show();
	}

	public void dismiss(){
		if(mDialogShareContent!=null){
			mDialogShareContent.dismiss();
		}
	}

	public boolean isShowing(){
		// Returns false before the first show.
		return mDialogShareContent==null?false:mDialogShareContent.isShowing();
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/table/TableNoticeDialog", "onClick",
				"onClick(Landroid/view/View;)V");
		// listener is the one passed to the most recent show call.
		listener.onClickButton(v);
	}
}
