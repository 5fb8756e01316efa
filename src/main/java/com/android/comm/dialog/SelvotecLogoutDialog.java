/*
 * Shows a single notification dialog set up entirely from the argument Bundle: content text, right
 * button label, an optional title, optional left alignment of the content, and optional view tags
 * on the left and right buttons. No click listeners are set in this class. Without arguments no
 * dialog is built and null is returned.
 */
package com.android.comm.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.doctor.R;

public class SelvotecLogoutDialog extends DialogFragment{
	public static SelvotecLogoutDialog newInstance(Bundle args){
		SelvotecLogoutDialog frag = new SelvotecLogoutDialog();
        frag.setArguments(args);
        return frag;
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog ddd = null;
		final Bundle args = getArguments();
		if(args!=null){
			final String mbutton = args.getString("button");
			final String mcontent = args.getString("content");
			String mtitle = args.getString("title");
			String mgravity = args.getString("gravity");
			ddd = new Dialog(getActivity(), R.style.health_confirm_dialog);
    		View view = getActivity().getLayoutInflater().inflate(R.layout.logout_dialog_notification, null);
			((TextView)view.findViewById(R.id.tv_content)).setText(mcontent==null?"":mcontent);
			((TextView)view.findViewById(R.id.tv_right)).setText(mbutton==null?"":mbutton);
			// Only a missing title hides the title view; an empty string keeps it visible with
			// empty text.
			if(mtitle==null){
				((TextView)view.findViewById(R.id.tv_title)).setVisibility(View.GONE);
			}else{
				((TextView)view.findViewById(R.id.tv_title)).setText(mtitle);
			}
			// Only the exact value "left" changes the alignment; any other value keeps the
			// layout's own gravity.
			if(mgravity!=null&&"left".equals(mgravity)){
				((TextView)view.findViewById(R.id.tv_content)).setGravity(Gravity.LEFT);
			}
			// Tags are set only when given, so each button otherwise keeps whatever tag the
			// inflated layout gives it.
			String rightTag = args.getString("rightTag");
			if(rightTag!=null){
				view.findViewById(R.id.tv_right).setTag(rightTag);
			}
			String leftTag = args.getString("leftTag");
			if(leftTag!=null){
				view.findViewById(R.id.tv_left).setTag(leftTag);
			}
			ddd.setContentView(view);
		}
		
		return ddd;
	}

}
