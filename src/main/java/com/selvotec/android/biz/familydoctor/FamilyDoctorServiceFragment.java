/*
 * Shows the family-doctor service entry screen, with rows that open the service list, the hotline
 * list, or a page whose URL comes from the server. Every onResume and refresh calls getData, which
 * either sets the error status when there is no network or queues a GetServiceUseNumApi.
 * callBackData then stores the URL and shows the phone count. A shared-preferences flag controls a
 * badge on the third row, and that badge is cleared on the first tap that finds a URL.
 */
package com.selvotec.android.biz.familydoctor;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.biz.familydoctor.api.GetServiceUseNumApi;
import com.selvotec.android.biz.familydoctor.entity.GetNumResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

import org.apache.commons.lang.StringUtils;

public class FamilyDoctorServiceFragment extends AbsBaseFragment {

	@InjectView(R.id.iv_order_icon)
	ImageView ivOrderIcon;
	@InjectView(R.id.iv_order_enter)
	ImageView ivOrderEnter;
	@InjectView(R.id.tv_order_tip)
	TextView tvOrderTip;
	@InjectView(R.id.rl_servicelist)
	RelativeLayout rlServicelist;
	@InjectView(R.id.iv_phone_icon)
	ImageView ivPhoneIcon;
	@InjectView(R.id.iv_phone_enter)
	ImageView ivPhoneEnter;
	@InjectView(R.id.tv_phone_tip)
	TextView tvPhoneTip;
	@InjectView(R.id.tv_patient_name)
	TextView tvPatientName;
	@InjectView(R.id.rl_phonelist)
	RelativeLayout rlPhonelist;
	@InjectView(R.id.rl_fencheng)
	RelativeLayout mRlFencheng;
	@InjectView(R.id.tv_fencheng_tip)
	TextView mTvFenchengTip;

	/**
	 * Starts empty, so tapping the third row does nothing until a response has supplied a
	 * non-blank URL.
	 */
	private String mServiceStandardUrl = "";

	@Override
	public void setFragmentType(int fragmentType) {

	}

	@Override
	protected int getContentLayout() {
		return R.layout.biz_familydoctor_fragment_service;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		ButterKnife.inject(this, contentView);

		// onClick reads and writes the same preference key, so both places must use the identical
		// string.
		if (!SharedPreferencesHelper.getInstace().getBooleanValue("family_doctor_has_show_fencheng_new")) { //还没有展示过new标志，所以加上去
			Drawable drawable = getResources().getDrawable(R.drawable.family_doctor_red_new_icon);
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			// The drawable goes in the right-hand slot; the argument order is left, top, right,
			// bottom.
			mTvFenchengTip.setCompoundDrawables(null, null, drawable, null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume updates the count after the user returns from any screen that
		// onClick opened.
		getData();
	}

	private void getData() {
		// 先判断网络状态
		if (HelperFactory.getInstance().getAppInfoHelper().getNetType() == null) {
			ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
		} else {
			GetServiceUseNumApi getServiceUseNumApi = new GetServiceUseNumApi(this);
			HelperFactory.getInstance().getAPIHelper().putNewAPI(getServiceUseNumApi);
		}
	}

	@OnClick({R.id.rl_servicelist, R.id.rl_phonelist, R.id.rl_fencheng})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_fencheng:
				// A blank URL, for example before the first response arrives, makes this tap do
				// nothing and leaves the badge in place.
				if (!StringUtils.isBlank(mServiceStandardUrl)) {
					ApplyForFamilyDoctorInfoActivity.startActivity(getActivity(), mServiceStandardUrl, getResources().getString(R.string.family_doctor_fencheng_tip));
					// The badge is cleared and the flag saved only on the first tap that finds a
					// URL, so later calls to init do not add the badge back.
					if (!SharedPreferencesHelper.getInstace().getBooleanValue("family_doctor_has_show_fencheng_new")) { //还没有show过了
						mTvFenchengTip.setCompoundDrawables(null, null, null, null);
						SharedPreferencesHelper.getInstace().putBooleanValue("family_doctor_has_show_fencheng_new", true);
					}
				}
				break;
			case R.id.rl_servicelist:
				FamilyDoctorServiceListActivity.startActivity(getActivity());
				break;
			case R.id.rl_phonelist:
				TelephoneHotlineListActivtiy.startActivity(getActivity());
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this, tvPatientName is null, which is what callBackData checks for.
		ButterKnife.reset(this);
	}

	/**
	 * Returns early once detached or once the view is gone, so a late response doesn't touch
	 * views. A null response keeps the old URL and status. For example, phoneCount 3 shows
	 * "已转出3个".
	 */
	public void callBackData(GetNumResponseEntity responseEntity) {
		if (getActivity() == null || tvPatientName == null) {
			return;
		}
		if (responseEntity != null) {
			mServiceStandardUrl = responseEntity.content.serviceStandardUrl;
			tvPatientName.setText("已转出" + responseEntity.content.phoneCount + "个");
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		}
	}

	@Override
	protected void onRefresh() {
		getData();
	}
}
