/*
 * Shows one clinic or stop-clinic entry. The entry arrives as a serializable IClinicDate extra
 * together with a tab kind: kind 1 selects the clinic layout and any other value the stop-clinic
 * one. init registers with EventBus, binds views, reads the extras and then calls initView, which
 * fills text, colours and row visibility from the entry and wires the edit and tips buttons. A
 * SendClinicEvent posted while the screen is alive closes it, and onDestroy unregisters from
 * EventBus. startNewClinicDetailActivity packs the two extras under the same keys that init reads.
 */
package com.selvotec.android.doctor.activity.clinic;

import android.app.Activity;
import android.content.Intent;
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
import com.selvotec.android.doctor.activity.clinic.clinicinterface.IClinicDate;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NewClinicDetailActivity extends AbsBaseActivity
{

	/**
	 * 停诊详情
	 */
	private String STOP_CLINIC_TITLE = "停诊详情";
	/**
	 * 门诊详情
	 */
	private String TIME_CLINIC_TITLE = "门诊详情";

	/**
	 * 当前点击的tab的Kind
	 */
	private int mTabKind;
	/**
	 * The views below are filled by ButterKnife.inject in init and are null until then.
	 */
	@InjectView(R.id.clinic_detail_state)
	TextView mClinicDetailState;
	@InjectView(R.id.clinic_detail_cTime)
	TextView mClinicDetailCTime;
	@InjectView(R.id.clinic_detail_content)
	TextView mClinicDetailContent;
	@InjectView(R.id.ll_clinic_effective_time)
	LinearLayout mLlClinicEffectiveTime;
	@InjectView(R.id.clinic_reason)
	TextView mClinicReason;
	/**
	 * 停诊时间
	 */
	@InjectView(R.id.clinic_time)
	TextView mClinicTime;
	@InjectView(R.id.clinic_remark)
	TextView mClinicRemark;
	@InjectView(R.id.ll_clinic_reason)
	LinearLayout mLlClinicReason;
	@InjectView(R.id.ll_clinic_remark)
	LinearLayout mLlClinicRemark;
	@InjectView(R.id.ll_clinic_time)
	LinearLayout mLlClinicTime;
	@InjectView(R.id.clinic_effective_time)
	TextView mClinicEffectiveTime;
	@InjectView(R.id.clinic_detail_edit)
	TextView mClinicDetailEdit;
	@InjectView(R.id.clinic_detail_business_layout)
	LinearLayout mClinicBusinessLay;//加提醒

	@InjectView(R.id.lay_remark_color_str)
	LinearLayout mllRemarkColorStr;

	@InjectView(R.id.clinic_detail_first_tips)
	TextView mClinicFirstTips;//第一提醒
	@InjectView(R.id.clinic_detail_second_tips)
	TextView mClinicSecondTips;//第二提醒
	@InjectView(R.id.clinic_detail_third_tips)
	TextView mClinicThirdTips;//第三提醒

	/**
	 * The entry being shown. It stays null when the intent has no "clinicDate" extra, and initView
	 * then leaves the layout untouched.
	 */
	private IClinicDate mIClinicDate;

	/**
	 * The getIfWorkOnTravel value that, together with state 1 on the stop tab, shows the
	 * business-setting tips.
	 */
	private static final int CLINIC_ON_TRAVEL = 1;  //外出出诊

	@Override
	protected int getLayoutID()
	{
		return R.layout.activity_clinic_detial;
	}

	@Override
	protected void init()
	{
		// Registering first lets onEvent close the screen. It is matched by the unregister in
		// onDestroy, without which the bus would keep a reference to this activity.
		EventBus.getDefault().register(this);
		// Binding must happen before initView, which dereferences the injected views.
		ButterKnife.inject(this);
		Intent mIntent = getIntent();
		mIClinicDate = (IClinicDate) mIntent.getSerializableExtra("clinicDate");
		// A missing item_kind defaults to 0, the stop-clinic tab.
		mTabKind = mIntent.getIntExtra("item_kind", 0);

		initView();
	}

	private void initView()
	{
		if (mIClinicDate != null)
		{
			//判断是出诊还是停诊
			if(mTabKind == 1){     //出诊
				//具体详情
				mClinicDetailContent.setVisibility(View.VISIBLE);
				mLlClinicEffectiveTime.setVisibility(View.GONE);
				mClinicDetailContent.setText(mIClinicDate.getClinicDetail());
			}else{                  //停诊
				//具体时间
				mClinicDetailContent.setVisibility(View.GONE);
				mLlClinicEffectiveTime.setVisibility(View.VISIBLE);
				// Joins each section's time text with a newline between entries and none after the
				// last, so "a", "b", "c" give three lines. A null or empty list hides the time row
				// instead.
				if(mIClinicDate.getStopWorkSectionTimeList() != null && mIClinicDate.getStopWorkSectionTimeList().size() > 0){
					String timeStr = "";
					for(int i = 0; i < mIClinicDate.getStopWorkSectionTimeList().size(); i++){
						timeStr = timeStr + mIClinicDate.getStopWorkSectionTimeList().get(i).getTimeContent();
						if(i < mIClinicDate.getStopWorkSectionTimeList().size() - 1){
							timeStr = timeStr + "\n";
						}
					}
					mClinicTime.setText(timeStr);
					mLlClinicTime.setVisibility(View.VISIBLE);
				}else{
					mLlClinicTime.setVisibility(View.GONE);
				}

				mClinicReason.setText(StrUtils.isBlank(mIClinicDate.getReason()));
				// The reason type decides the final row visibility and overrides the time row set
				// above. A blank or "0" type shows only the remark row, filled from the clinic
				// detail. Any other type shows the reason and time rows, and shows the remark row
				// only when a remark is present.
				if(StringUtils.isBlank(mIClinicDate.getReasonType()) || mIClinicDate.getReasonType().equals("0")){
					mLlClinicRemark.setVisibility(View.VISIBLE);
					mLlClinicReason.setVisibility(View.GONE);
					mLlClinicTime.setVisibility(View.GONE);
					mClinicRemark.setText(StrUtils.isBlank(mIClinicDate.getClinicDetail()));
				}else{
					mLlClinicReason.setVisibility(View.VISIBLE);
					mLlClinicTime.setVisibility(View.VISIBLE);
					if(StringUtils.isBlank(mIClinicDate.getRemark())){
						mLlClinicRemark.setVisibility(View.GONE);
					}else{
						mLlClinicRemark.setVisibility(View.VISIBLE);
						mClinicRemark.setText(StrUtils.isBlank(mIClinicDate.getRemark()));
					}
				}
			}

			//日期
			mClinicDetailCTime.setText(mIClinicDate.getClinicCTime());
			mClinicDetailState.setText(mIClinicDate.getClinicStateText());
			int state = mIClinicDate.getClinicState();
			// State 3 is drawn grey and every other state orange.
			if(state == 3)
			{
				mClinicDetailState.setTextColor(getResources().getColor(R.color.color_text_999));
			}
			else
			{
				mClinicDetailState.setTextColor(getResources().getColor(R.color.color_ff8c28));
			}
			// 生效时间

			ClinicHelper.setEffectiveTime(mClinicEffectiveTime,
					mIClinicDate.getClinicEffecTime(), state,getResources());

			// State 2 labels the button as edit and every other state as reuse. Only the text
			// differs; the click handler below is the same for both.
			switch (mIClinicDate.getClinicState())
			{
				case 2:
					mClinicDetailEdit.setText("编辑");

					break;
				default:
					mClinicDetailEdit.setText("复用");
					break;
			}

			// Kind 0 gets the stop-clinic title and keeps the effective time visible. Kind 1 gets
			// the clinic title and hides both the effective time and the tips block. Any other
			// kind keeps what the layout defines.
			switch (mTabKind)
			{
				case 0:
					setActionBarTitle(STOP_CLINIC_TITLE);
					mClinicEffectiveTime.setVisibility(View.VISIBLE);
					break;
				case 1:
					setActionBarTitle(TIME_CLINIC_TITLE);
					mClinicEffectiveTime.setVisibility(View.GONE);
					mClinicBusinessLay.setVisibility(View.GONE);
					break;
			}
			// 停诊：外出出诊且状态为1时显示业务设置提示文案
			if(mTabKind == 0){
				// On the stop tab, the tips block appears only for an on-travel entry in state 1
				// and is hidden in every other case.
				if (mIClinicDate.getIfWorkOnTravel() == CLINIC_ON_TRAVEL  && mIClinicDate.getClinicState() == 1)
				{
					mClinicBusinessLay.setVisibility(View.VISIBLE);
					mClinicFirstTips.setText(StrUtils.isBlank(mIClinicDate.getEntryDoc1()));
					mClinicSecondTips.setText(StrUtils.isBlank(mIClinicDate.getEntryDoc2()));

					// Each outer element is a list of coloured segments and becomes one inflated
					// row. Segments with color "1" get the orange font and all others grey, so
					// ("1","A"),("0","B") renders A in orange followed by B in grey. A null or
					// empty inner list adds no row.
					for(int i=0;i<mIClinicDate.getRamarkColorStringList().size();i++){
						View mView = View.inflate(this, R.layout.layout_stop_clinic_suggest_item, null) ;
						TextView mTvContentItem = (TextView) mView.findViewById(R.id.tv_notice);
						String ramarkStr="<html><body>";
						List<SendClinicResponseEntity.RemarkColorStringItem> tmpList=(List) mIClinicDate.getRamarkColorStringList().get(i);
						if(tmpList!=null&&tmpList.size()>0){
							for(int j=0;j<tmpList.size();j++){
								// A null item is skipped; an item with no colour is treated as
								// grey.
								if (tmpList.get(j)==null) continue;
								if ("1".equals(tmpList.get(j).getColor())) {
									ramarkStr+="<font color=\"#ff8c06\">";
								}else ramarkStr+="<font color=\"#999999\">";
								ramarkStr+=tmpList.get(j).getContentString()+"</font>";
							}
							ramarkStr+="</body></html>";
							mTvContentItem.setText(Html.fromHtml(ramarkStr));
							mllRemarkColorStr.addView(mView);
						}

					}
				}else mClinicBusinessLay.setVisibility(View.GONE);
			}

			mClinicDetailEdit.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					List<Object> list = new ArrayList<>();
					list.add(v);
					// Reports the click and its view to the monitoring agent before the real
					// action runs.
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/doctor/activity/clinic/NewClinicDetailActivity$1", "onClick",
							"onClick(Landroid/view/View;)V");
					// Passes the current tab kind and the entry on so the next screen can edit or
					// reuse it.
					ClinicHelper.jumpToPushClinicActivity(
							NewClinicDetailActivity.this, mTabKind,
							mIClinicDate);
				}
			});

			mClinicSecondTips.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/doctor/activity/clinic/NewClinicDetailActivity$2", "onClick",
							"onClick(Landroid/view/View;)V");
					// Logs the click as a Umeng event, then opens the business settings screen.
					UmengUtil.umengClick(NewClinicDetailActivity.this, "UMengVipExpertComeFromClinicDetail");
					BusinessSetInfoAcivity.startBusinessSetInfoAcivity(NewClinicDetailActivity.this);

				}
			});

		}
	}

	public static void startNewClinicDetailActivity(Activity context,
													int itemKind, IClinicDate clinicDate)
	{
		Intent mIntent = new Intent(context, NewClinicDetailActivity.class);
		mIntent.putExtra("item_kind", itemKind);
		mIntent.putExtra("clinicDate", clinicDate);
		// Request code 17 lets the caller recognise this screen's result in onActivityResult.
		context.startActivityForResult(mIntent, 17);
	}

	/**
	 * 如果发送出诊信息成功
	 * @param sendClinicEvent
	 */
	public void onEvent(SendClinicEvent sendClinicEvent)
	{
		// greenrobot EventBus delivers each posted SendClinicEvent to this method by its onEvent
		// name, and finishing closes the detail screen.
		finish();
	}

	@Override
	protected void onDestroy()
	{
		// Unregistering before super.onDestroy stops further events from reaching a destroyed
		// activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected boolean isOpenActionBar()
	{
		// Returns true so the base activity shows an action bar, which initView titles per tab.
		return true;
	}
}
