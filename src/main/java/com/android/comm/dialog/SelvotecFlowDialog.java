/*
 * Builds a dialog that shows a title and up to three option rows, each option with its own
 * divider, all taken from the argument Bundle. onCreateDialog copies the strings into fields,
 * inflates the choice layout, then calls findbyid and init in that order, because init writes to
 * the views that findbyid looks up. A null or empty option string hides its row and divider. No
 * click handling is attached, so the rows are display only.
 */
package com.android.comm.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.doctor.R;

import org.apache.commons.lang.StringUtils;

public class SelvotecFlowDialog extends DialogFragment{
	private View view;
	private String title;
	private String one;
	private String two;
	private String three;
	private TextView tv_title;
	private TextView tv_one;
	private TextView tv_two;
	private TextView tv_three;
	private View v_line1;
	private View v_line2;
	private View v_line3;
	public static SelvotecFlowDialog newInstance(Bundle args){
		SelvotecFlowDialog frag = new SelvotecFlowDialog();
        frag.setArguments(args);
        return frag;
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Stays null when the fragment has no arguments, and in that case null is what this method
		// returns.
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
		// The title is set whatever its value; only the three option rows are checked for
		// emptiness.
		tv_title.setText(title);
		// StringUtils.isNotEmpty is false for both null and "", so a missing key and an empty
		// string both hide the row.
		if(StringUtils.isNotEmpty(one)){
			tv_one.setVisibility(View.VISIBLE);
			tv_one.setText(one);
			v_line1.setVisibility(View.VISIBLE);
		}else{
			tv_one.setVisibility(View.GONE);
			v_line1.setVisibility(View.GONE);
		}
		if(StringUtils.isNotEmpty(two)){
			tv_two.setVisibility(View.VISIBLE);
			tv_two.setText(two);
			v_line2.setVisibility(View.VISIBLE);
		}else{
			tv_two.setVisibility(View.GONE);
			// An empty second option also hides the third row here, but the next block sets that
			// row visible again when three is non-empty, so two="" and three="C" still shows "C".
			tv_three.setVisibility(View.GONE);
			v_line2.setVisibility(View.GONE);
		}
		if(StringUtils.isNotEmpty(three)){
			tv_three.setVisibility(View.VISIBLE);
			tv_three.setText(three);
			v_line3.setVisibility(View.VISIBLE);
		}else{
			tv_three.setVisibility(View.GONE);
			v_line3.setVisibility(View.GONE);
		}
	}
}
