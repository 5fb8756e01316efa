/*
 * Shows the same choice layout as a menu of up to three clickable options under an optional title.
 * setListener must be called before the dialog is created, because init attaches the row click
 * handlers only if a listener is already set. A click first dismisses the dialog, then onClick
 * uses the view id to call onClickOne, onClickTwo or onClickThree. Null or empty strings hide
 * their rows, as StringUtils.isNotEmpty is false for both.
 */
package com.android.comm.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SelvotecVertiaclDialog extends DialogFragment implements View.OnClickListener{
	private View view;
	private String title;
	private String one;
	private String two;
	private String three;
	private TextView tv_title;
	private TextView tv_one;
	private TextView tv_two;
	private TextView tv_three;
	private View v_line1,v_line2,v_line3;
	/**
	 * Null unless setListener was called; it is checked both when the rows are wired and again on
	 * each click.
	 */
	private MyClickListener myClickListener;
	public static SelvotecVertiaclDialog newInstance(Bundle args){
		SelvotecVertiaclDialog frag = new SelvotecVertiaclDialog();
        frag.setArguments(args);
        return frag;
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog ddd = null;
		final Bundle args = getArguments();
		if(args!=null){
			ddd = new Dialog(getActivity(), R.style.health_confirm_dialog);
			title = args.getString("title");
			one = args.getString("one");
			two = args.getString("two");
			three = args.getString("three");
			view = getActivity().getLayoutInflater().inflate(R.layout.new_dialog_choose, null);
			findbyid();
			init();
			ddd.setContentView(view);
		}
		
		return ddd;
	}
	private void findbyid() {
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_one  = (TextView) view.findViewById(R.id.tv_one);
		tv_two  = (TextView) view.findViewById(R.id.tv_two);
		tv_three  = (TextView) view.findViewById(R.id.tv_three);
		v_line1 = view.findViewById(R.id.v_line1);
		v_line2 = view.findViewById(R.id.v_line2);
		v_line3 = view.findViewById(R.id.v_line3);
		
	}
	private void init() {
		// With a title, tv_one is made visible here, but the next block hides it again when option
		// one is empty.
		if(StringUtils.isNotEmpty(title)){
			tv_title.setVisibility(View.VISIBLE);
			tv_one.setVisibility(View.VISIBLE);
			tv_title.setText(title);
		}else{
			tv_title.setVisibility(View.GONE);
			// With no title, the first divider stays hidden even when option one shows, because
			// the option-one block never sets v_line1 visible.
			v_line1.setVisibility(View.GONE);
		}
		if(StringUtils.isNotEmpty(one)){
			tv_one.setVisibility(View.VISIBLE);
			tv_one.setText(one);
			// Rows get a click handler only when the listener exists at this moment; setting one
			// later does not make the rows clickable.
			if(myClickListener!=null){
				tv_one.setOnClickListener(this);
			}
			
		}else{
			tv_one.setVisibility(View.GONE);
			v_line1.setVisibility(View.GONE);
		}
		if(StringUtils.isNotEmpty(two)){
			tv_two.setVisibility(View.VISIBLE);
			if(myClickListener!=null){
				tv_two.setOnClickListener(this);
			}
			tv_two.setText(two);
			v_line2.setVisibility(View.VISIBLE);
		}else{
			tv_two.setVisibility(View.GONE);
			v_line2.setVisibility(View.GONE);
		}
		if(StringUtils.isNotEmpty(three)){
			tv_three.setVisibility(View.VISIBLE);
			tv_three.setText(three);
			if(myClickListener!=null){
				tv_three.setOnClickListener(this);
			}
			v_line3.setVisibility(View.VISIBLE);
		}else{
			tv_three.setVisibility(View.GONE);
			v_line3.setVisibility(View.GONE);
		}
	}
	/*
	 * select the three choices Listener
	 */
	public interface MyClickListener{
		void onClickOne(View view);
		void onClickTwo(View view);
		void onClickThree(View view);
	}
	/**
	 * Takes effect only if called before onCreateDialog runs, for example before the fragment is
	 * shown.
	 */
	public void setListener(MyClickListener myClickListener){
		this.myClickListener = myClickListener;
	}
	@Override
	public void onClick(View view) {
		List<Object> list = new ArrayList<Object>();
		list.add(view);
		MobileDispatcher.monitorListener(list, "com/android/comm/dialog/SelvotecVertiaclDialog", "onClick",
				"onClick(Landroid/view/View;)V");
		UtilLog.i("= =Onclick");
		// The dialog is dismissed before the callback runs, so a callback that opens another
		// dialog does not stack it on this one.
		dismiss();
		if(myClickListener!=null){
			// Only the three option rows use this handler, so the default branch covers ids this
			// class never registers.
			switch (view.getId()) {
			case R.id.tv_one:
				UtilLog.i("= =Onclick one");
				myClickListener.onClickOne(view);
				break;
			case R.id.tv_two:
				UtilLog.i("= =Onclick two");
				myClickListener.onClickTwo(view);
				break;
			case R.id.tv_three:
				UtilLog.i("= =Onclick three");
				myClickListener.onClickThree(view);
				break;
			default:
				break;
			}
		}
	}
}
