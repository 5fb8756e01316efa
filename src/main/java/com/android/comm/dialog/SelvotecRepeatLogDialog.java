/*
 * Offers two choices in a dialog whose content text comes from the arguments. The left button has
 * the hosting ProfileActivity log the doctor out. The right button sends the
 * "doctoruser_unBind4ReLogin" request with the device type, and logs out only if the entity reply
 * is missing or names a different user. Both buttons first call ProfileActivity.setRelogdialog and
 * then dismiss the dialog. The host activity must be a ProfileActivity, since both paths cast to
 * it.
 */
package com.android.comm.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.entity.PageEntity;
import com.android.comm.platform.RequestCallBack;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.consts.Consts;
import com.selvotec.android.doctor.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelvotecRepeatLogDialog extends DialogFragment{
	public static SelvotecRepeatLogDialog newInstance(Bundle args){
		SelvotecRepeatLogDialog frag = new SelvotecRepeatLogDialog();
        frag.setArguments(args);
        return frag;
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog ddd = null;
		final Bundle args = getArguments();
		if(args!=null){
			final String mcontent = args.getString("content");
			ddd = new Dialog(getActivity(), R.style.health_confirm_dialog);
    		View view = getActivity().getLayoutInflater().inflate(R.layout.new_dialog_repeat_log, null);
			((TextView)view.findViewById(R.id.tv_content)).setText(mcontent==null?"":mcontent);
			// Order matters here: getActivity is cast and used for the logout before
			// dismissAllowingStateLoss, while the fragment is still attached.
			view.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<Object>();
					list.add(v);
					// The clicked view is passed to the monitor with this anonymous class's name
					// and the JVM descriptor of onClick.
					MobileDispatcher.monitorListener(list, "com/android/comm/dialog/SelvotecRepeatLogDialog$1", "onClick",
							"onClick(Landroid/view/View;)V");
					ProfileActivity.setRelogdialog();
					((ProfileActivity)getActivity()).logoutfordoctor();
					SelvotecRepeatLogDialog.this.dismissAllowingStateLoss();
				}
			});
			// Right button: dismisses first, then asks the server to rebind this device; the
			// callback uses the activity captured when the request is sent, so it does not need
			// the fragment to be attached when the reply arrives.
			view.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<Object>();
					list.add(v);
					MobileDispatcher.monitorListener(list, "com/android/comm/dialog/SelvotecRepeatLogDialog$2", "onClick",
							"onClick(Landroid/view/View;)V");
					ProfileActivity.setRelogdialog();
					SelvotecRepeatLogDialog.this.dismissAllowingStateLoss();
					loginAgain();
				}
			});
			ddd.setContentView(view);
		}
		
		return ddd;
	}
	public void loginAgain(){
		// Read once when the request is built; the callback checks it for null before casting.
		final FragmentActivity activity = getActivity();
		BaseAPIForOld users = new BaseAPIForOld(new RequestCallBack() {
			@Override
			public void onErrorCallBack(String action, int errorCode,
					String errorMsg) {
			}

			@Override
			public void onEntityListCallback(String action, int errorCode,
					String errorMsg, List<Map<String, Object>> resultList,
					PageEntity pageEntity) {
			}

			@Override
			public void onEntityCallback(String action, int errorCode,
					String errorMsg, Map<String, Object> resultMap) {
				// The ids are compared as strings: user id 42 becomes "42", and it matches only
				// when resultMap holds the String "42" under userId, not an Integer 42.
				if (resultMap == null || !(User.getInstance().getUserId()+"").equals(resultMap.get("userId"))) {
					if (activity != null) {
						((ProfileActivity)activity).logoutfordoctor();
					}
				}
			}

			@Override
			public void onActionCallBack(String action, int errorCode,
					String errorMsg) {
			}

		}, new AbsAPIRequest() {
			@Override
			public String getApi() {
				return "doctoruser_unBind4ReLogin";
			}

			@Override
			public Map<String, String> getParams() {
				Map<String , String> params = new HashMap<String, String>();
				// The only parameter sent is the device OS constant; the user is not named in the
				// request.
				params.put("deviceType", Consts.DEVICE_OS);
				return params;
			}
		},new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(users);
	}
}
