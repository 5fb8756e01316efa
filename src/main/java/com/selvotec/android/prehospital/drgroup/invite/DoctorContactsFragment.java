/*
 * Asks for the phone number of the doctor chosen earlier in the invite flow, then passes it on to
 * InviteFinishNoSpaceActivity. The doctor's name comes from the shared InviteDao singleton and
 * fills both the input hint and the empty-input toast. Submitting needs a non-empty number and a
 * network connection.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DoctorContactsFragment extends AbsPreBaseFragment implements
		View.OnClickListener {
	TextView mEtDoctorContact;
	TextView mTvSubmit;
	private InviteDao mInviteDao;

	@Override
	public int getContentLayout() {
		return R.layout.pre_fragment_doctor_contacts;
	}

	@Override
	public void setFragmentType(int fragmentType) {

	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		mEtDoctorContact = (TextView) contentView
				.findViewById(R.id.pre_et_contacts);
		mTvSubmit = (TextView) contentView.findViewById(R.id.pre_tv_submit);
		// This is the same singleton that the faculty/doctor list writes the doctor's name into
		// when an invite is confirmed.
		mInviteDao = InviteDao.getInstance();
		if (mInviteDao != null) {
			mEtDoctorContact.setHint("输入" + mInviteDao.getmDoctorName()
					+ "医生的电话号码");
		}
		mTvSubmit.setOnClickListener(this);
		// The fragment is marked as loaded at once, because the user can type before any request
		// is made.
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/drgroup/invite/DoctorContactsFragment",
				"onClick", "onClick(Landroid/view/View;)V");
		if(TextUtils.isEmpty(mEtDoctorContact.getText().toString())){
			ToastUtil.longShow("请输入" + mInviteDao.getmDoctorName()
					+ "医生的电话号码");
		}else{
			// A null network type counts as no connection: the number is not passed on, and a
			// toast asks the user to reconnect.
			if(HelperFactory.getInstance().getAppInfoHelper().getNetType()!=null){
				InviteFinishNoSpaceActivity.startActitity(getActivity(),mEtDoctorContact.getText().toString());
			}else{
				ToastUtil.longShow("您的互联网好像没有连接，请连接后再试");
			}
		}
	}

}
