/*
 * Shows the confirmation screen after an application and lets the doctor call for help. onCreate
 * shows a progress view and queues TelOrderOpenSuccessApi with a new Fragment and this activity.
 * That request removes the progress view and, on success, calls onSuccess, which writes up to
 * three server tips into the tip views. A help button opens a LoginSelvotecDialogCallAssistant
 * dialog, and onCall and onCancel act on that dialog.
 */
package com.selvotec.android.doctor.activity.telorder.apply;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.utils.PhoneUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.login.LoginActivity.LoginSelvotecDialogCallAssistant;
import com.selvotec.android.doctor.activity.telorder.api.TelOrderOpenSuccessApi;
import com.selvotec.android.doctor.activity.telorder.entity.SuccessEntity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.HdfBaseInfo;

import java.util.ArrayList;
import java.util.List;

public class TelOrderApplyAuditActivity extends ProfileLogicActivity{

	LoginSelvotecDialogCallAssistant selvotecDialogCallAssistant;

	private TextView mtvTip1;
	private TextView mtvTip2;
	private TextView mtvTip3;

	/**
	 * Filled in parallel with mTipsLayoutList in onCreate, so index i holds the text view for tip
	 * i and the other list holds its layout at the same index; the two add orders must match.
	 */
	private final ArrayList<TextView> mTipsTvList = new ArrayList<TextView>();
	private final ArrayList<View> mTipsLayoutList = new ArrayList<View>();

	@Override
	protected String onInitTitle() {
		return getResources().getString(R.string.tel_case);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(mIsFinishing){
			return;
		}
		setChildContentView(R.layout.activity_tel_order_apply_audit);

		mtvTip1 = (TextView) findViewById(R.id.tv_tip1);
		mtvTip2 = (TextView) findViewById(R.id.tv_tip2);
		mtvTip3 = (TextView) findViewById(R.id.tv_tip3);
		mTipsTvList.add(mtvTip1);
		mTipsTvList.add(mtvTip2);
		mTipsTvList.add(mtvTip3);
		mTipsLayoutList.add(findViewById(R.id.layout_tip1));
		mTipsLayoutList.add(findViewById(R.id.layout_tip2));
		mTipsLayoutList.add(findViewById(R.id.layout_tip3));
		findViewById(R.id.btn_helpt_doctor).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/telorder/apply/TelOrderApplyAuditActivity$1", "onClick",
						"onClick(Landroid/view/View;)V");
				selvotecDialogCallAssistant = new LoginSelvotecDialogCallAssistant();
				// The dialog is kept in a field so onCall and onCancel can dismiss it later.
				selvotecDialogCallAssistant.show(getSupportFragmentManager(), "");
			}
		});

		showProgress();
		HelperFactory.getInstance().getAPIHelper().putNewAPI(new TelOrderOpenSuccessApi(new Fragment(), this));
	}
	/**
	 * Assumes the call dialog was opened first, or selvotecDialogCallAssistant is still null here.
	 */
	public void onCall(View v) {
		String telNum = HdfBaseInfo.getInstance().getHdfPhone();
		PhoneUtil.callPhone(this, telNum);
		selvotecDialogCallAssistant.dismiss();
	}

	public void onCancel(View v) {
		switch (v.getId()) {
			// Only the tv_call_cancel view dismisses the dialog; any other id falls through and
			// does nothing.
			case R.id.tv_call_cancel:
				selvotecDialogCallAssistant.dismiss();
				break;
		}
	}

	public void onSuccess(SuccessEntity successEntity) {
		if (successEntity != null && successEntity.getContent() 
		        != null && successEntity.getContent().getServiceTip() != null
		        && successEntity.getContent().getServiceTip().size() != 0) {
			List<String> serviceTip = successEntity.getContent().getServiceTip();
			int size = serviceTip.size();
			// Tips past the third are skipped because only three views exist; for example, five
			// tips fill views 1 to 3 and drop the last two. A null or empty list leaves the screen
			// unchanged.
			for (int i = 0; i < size; i++) {
				if (i < 3) {
					TextView textView = mTipsTvList.get(i);
					String text = serviceTip.get(i);
					textView.setText(text);
					mTipsLayoutList.get(i).setVisibility(View.VISIBLE);
				}
			}
		}
	}

}
