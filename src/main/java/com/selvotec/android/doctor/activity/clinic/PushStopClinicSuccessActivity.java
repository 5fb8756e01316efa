/*
 * Shows the screen that follows a successful stop-clinic posting, built from the
 * SendClinicResponseEntity that startPushSuccessActivity puts into the launch intent. The base
 * activity calls init, which injects the views, reads that entity back from the extras and fills
 * the notice list and the colored remark rows. Leaving the screen by back, the action bar or the
 * think-about button posts SendClinicEvent(0) before finishing. The try-it button instead opens
 * BusinessSetInfoAcivity and finishes without posting that event.
 */
package com.selvotec.android.doctor.activity.clinic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.biz.vipConsultation.business.BusinessSetInfoAcivity;
import com.selvotec.android.biz.vipConsultation.utils.StrUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.clinic.clinicentity.SendClinicEvent;
import com.selvotec.android.doctor.activity.clinic.clinicentity.SendClinicResponseEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 停诊发布成功页面
 */
public class PushStopClinicSuccessActivity extends AbsBaseActivity implements View.OnClickListener {
	/**
	 * Bundle key shared by startPushSuccessActivity, which writes the entity, and init, which
	 * reads it back.
	 */
	public static final String SUCC_RESPONSE_DATA = "succ_response_data";
	private final String STOP_CLINIC_SUCC = "发布成功";
	private SendClinicResponseEntity responseEntity;
	@InjectView(R.id.rl_suggestion_parent)
	LinearLayout llSuggestionParent;
	@InjectView(R.id.ll_suggestion_content)
	LinearLayout llSuggestionContent;
	@InjectView(R.id.tv_think_about_btn)
	TextView tvThinkAboutBtn;
	@InjectView(R.id.tv_try_it_btn)
	TextView tvTryItBtn;
	@InjectView(R.id.tv_remark_color_str)
	TextView tvRemarkColorStr;
	@InjectView(R.id.lay_remark_color_str)
	LinearLayout llRemarkColorStr;

	@Override
	protected int getLayoutID() {
		return R.layout.activity_push_stop_clinic_succ;
	}

	@Override protected void onActionBarLeft(View v) {
		onBackPressed();
	}

	@Override public void onBackPressed() {
		// Posts the event before finishing so that listeners are told the screen is closing, the
		// same way the think-about button does.
		EventBus.getDefault().post(new SendClinicEvent(0));
		finish();
	}

	@Override
	protected String getActionBarTitle() {
		return STOP_CLINIC_SUCC;
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected void init() {
		// Has to run before setViewsData, because that method uses every injected field.
		ButterKnife.inject(this);
		Bundle dataBundle = getIntent().getExtras();
		if (dataBundle != null) {
			// The entity is set only when the intent carries extras, as it does when the screen is
			// opened through startPushSuccessActivity.
			responseEntity = (SendClinicResponseEntity) dataBundle.getSerializable(SUCC_RESPONSE_DATA);
		}
		setViewsData();
	}

	/**
	 * Puts the response under SUCC_RESPONSE_DATA as a Serializable, so init can read back the same
	 * key.
	 */
	public static void startPushSuccessActivity(Activity activity, SendClinicResponseEntity responseEntity) {
		Intent intent = new Intent(activity, PushStopClinicSuccessActivity.class);
		Bundle dataBundle = new Bundle();
		dataBundle.putSerializable(SUCC_RESPONSE_DATA, responseEntity);
		intent.putExtras(dataBundle);
		activity.startActivity(intent);
	}

	/**
	 * The notice block and the remark text start hidden, and they are shown only when the notice
	 * list is non-null and the reason type, passed through StrUtils.isBlank, equals "1".
	 */
	private void setViewsData() {
		tvThinkAboutBtn.setOnClickListener(this);
		tvTryItBtn.setOnClickListener(this);
		llSuggestionParent.setVisibility(View.GONE);
		tvRemarkColorStr.setVisibility(View.GONE);
		if (responseEntity.getContent().getNoticeList() != null && StrUtils.isBlank(responseEntity.getContent().getReasonType()).equals("1")) {
			//注意事项列表
			llSuggestionParent.setVisibility(View.VISIBLE);
			tvRemarkColorStr.setVisibility(View.VISIBLE);

			// Inflates one suggest-item row per notice string and adds it to llSuggestionContent
			// in list order.
			for (int i = 0; i < responseEntity.getContent().getNoticeList().size(); i++) {
				View suggestView = View.inflate(this, R.layout.layout_stop_clinic_suggest_item, null);
				TextView tvNoticeItem = (TextView) suggestView.findViewById(R.id.tv_notice);
				tvNoticeItem.setText(responseEntity.getContent().getNoticeList().get(i));
				llSuggestionContent.addView(suggestView);
			}
			//带有颜色的注意事项
			for (int i = 0; i < responseEntity.getContent().getRemarkColorStringItem().size(); i++) {
				View colorRemarkView = View.inflate(this, R.layout.layout_stop_clinic_suggest_item, null);
				TextView tvNoticeItem = (TextView) colorRemarkView.findViewById(R.id.tv_notice);

				List<SendClinicResponseEntity.RemarkColorStringItem> tmpList = responseEntity.getContent()
						.getRemarkColorStringItem()
						.get(i);
				// For example, the segments ("1","A") and ("0","B") give <html><body><font
				// color="#ff8c06">A</font><font color="#999999">B</font></body></html>, so only
				// color "1" is orange.
				String ramarkStr = "<html><body>";
				// A null or empty segment list adds no row for that element.
				if (tmpList != null && tmpList.size() > 0) {
					for (int j = 0; j < tmpList.size(); j++) {
						if (tmpList.get(j) != null && tmpList.get(j).getColor().equals("1")) {
							ramarkStr += "<font color=\"#ff8c06\">";
						} else {
							ramarkStr += "<font color=\"#999999\">";
						}
						// A null segment gets the grey color above and adds empty text here.
						ramarkStr += (tmpList.get(j) != null ? tmpList.get(j).getContentString() : "") + "</font>";
					}
					ramarkStr += "</body></html>";
					tvNoticeItem.setText(Html.fromHtml(ramarkStr));
					llRemarkColorStr.addView(colorRemarkView);
				}
			}
		}
	}

	/**
	 * Reports the click to MobileDispatcher before acting on it. The Umeng event names where the
	 * try-it tap came from.
	 */
	@Override public void onClick(View v) {
		List<Object> args = new ArrayList<Object>();
		args.add(v);
		MobileDispatcher.monitorListener(args, "com/selvotec/android/doctor/activity/clinic/PushStopClinicSuccessActivity",
				"onClick", "onClick(Landroid/view/View;)V");
		switch (v.getId()) {
			case R.id.tv_think_about_btn:
				EventBus.getDefault().post(new SendClinicEvent(0));
				finish();
				break;
			case R.id.tv_try_it_btn:
				UmengUtil.umengClick(this, "UMengVipExpertComeFromPushStopClinicSuccessToTry");
				BusinessSetInfoAcivity.startBusinessSetInfoAcivity(this);
				finish();
				break;
			default:
				break;
		}
	}
}
