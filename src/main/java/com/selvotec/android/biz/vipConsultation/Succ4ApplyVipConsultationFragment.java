/*
 * Shows the income per patient and the period within which an assistant will make contact, each
 * highlighted in orange inside a fixed Chinese sentence. init reads "source" from the host
 * activity's intent. For APPLY it takes price and auditPeriod from the same intent and shows
 * success at once. Otherwise it queues a GetAuditingVIPConsultationInfoApi request on the shared
 * API helper, and onRefresh repeats that request. The confirm button opens SelectTimeActivity and
 * finishes the host activity.
 */
package com.selvotec.android.biz.vipConsultation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.consts.Config;
import com.android.comm.utils.TextUtil;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.biz.vipConsultation.api.GetAuditingVIPConsultationInfoApi;
import com.selvotec.android.biz.vipConsultation.entity.AuditingVIPConsultationInfoEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.umeng.analytics.MobclickAgent;

public class Succ4ApplyVipConsultationFragment extends AbsBaseFragment {

	private String source;

	@InjectView(R.id.tv_price)
	TextView mPrice;
	@InjectView(R.id.tv_auditPeriod)
	TextView mAuditPeriod;

	@Override
	protected void onRefresh() {
		// With APPLY the values came from the intent, so a refresh re-requests only for other
		// sources, null included.
		if (!Succ4ApplyVipConsultationActivity.APPLY.equals(source)) {
			getAuditintInfo();
		}
		super.onRefresh();
	}

	@Override
	protected int getContentLayout() {
		return R.layout.biz_vip_consultation_fragment_succ_apply;
	}

	@Override
	public void setFragmentType(int fragmentType) {

	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {

		// Injection must come first, because initPrice and initAuditPeriod write into the injected
		// TextViews.
		ButterKnife.inject(this, contentView);

		source = getActivity().getIntent().getStringExtra("source");

		if (Succ4ApplyVipConsultationActivity.APPLY.equals(source)) {
			String price = getActivity().getIntent().getStringExtra("price");
			String auditPeriod = getActivity().getIntent().getStringExtra("auditPeriod");
			initPrice(price);
			initAuditPeriod(auditPeriod);
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		} else {
			getAuditintInfo();
		}
	}

	@OnClick({R.id.tv_confirm})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_confirm:
					// The analytics event is sent only when Config.RELEASE is set.
					if (Config.RELEASE) {
						MobclickAgent.onEvent(getActivity(), "UMengVipSucc4ApplySettingTime");
					}
				SelectTimeActivity.startActivity(getActivity(), SelectTimeActivity.FROM_VIP);
				// Finishing the host means that pressing back from the time picker does not return
				// to this screen.
				getActivity().finish();

				break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		UmengUtil.umengOnFragmentResume(this, null);

	}

	/**
	 * The request subclass carries no parameters. On success both texts are filled from content
	 * and the status becomes success; on error the default handler runs and the error state is
	 * shown.
	 */
	private void getAuditintInfo() {
		GetAuditingVIPConsultationInfoApi api = new GetAuditingVIPConsultationInfoApi(new GetAuditingVIPConsultationInfoApi.GetAuditingVIPConsultationInfoApiRequest() {
		}, new GetAuditingVIPConsultationInfoApi.GetAuditingVIPConsultationInfoApiResponse() {
			@Override
			public void onSuccess(AuditingVIPConsultationInfoEntity auditingVIPConsultationInfoEntity) {
				initPrice(auditingVIPConsultationInfoEntity.content.price);
				initAuditPeriod(auditingVIPConsultationInfoEntity.content.auditPeriod);
				setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
				super.onSuccess(auditingVIPConsultationInfoEntity);
			}

			@Override
			public void onError(int errorCode, String msg) {
				defaultErrorHandle(errorCode, msg);
				setFragmentStatus(FRAGMENT_STATUS_ERROR);

			}
		});
		HelperFactory.getInstance().getAPIHelper().putAPI(api);
	}

	private void initPrice(String price) {
		// The highlight runs from just after 入 up to 元. For price "50" the text is 每看1位患者您的收入50元:
		// 入 sits at index 9 and 元 at 12, so indices 10 to 12 (the "50") are colored. indexOf takes
		// the first match, so a price containing 元 would shorten the span.
		String str = "每看1位患者您的收入" + price + "元";
		int start = str.indexOf("入");
		int end = str.indexOf("元");
		mPrice.setText(str);
		TextUtil.setHeighLightTextView(mPrice, start + 1, end, getResources().getColor(R.color.orange_ff8f5d));
	}

	private void initAuditPeriod(String auditPeriod) {
		// For "3天" the text is 医助将在3天内和您联系，确定预约须知: 在 is at index 3 and 内 at 6, so indices 4 to 6
		// ("3天") are highlighted.
		String str = "医助将在" + auditPeriod + "内和您联系，确定预约须知";
		int start = str.indexOf("在");
		int end = str.indexOf("内");
		mAuditPeriod.setText(str);
		TextUtil.setHeighLightTextView(mAuditPeriod, start + 1, end, getResources().getColor(R.color.orange_ff8f5d));
	}
}
