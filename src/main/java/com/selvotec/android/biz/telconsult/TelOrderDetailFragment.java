/*
 * Shows one telephone consultation order to the doctor, reached through the "TelOrderDetailParam"
 * extra of the hosting activity's intent. init binds the views and reads that parameter. onStart
 * then asks the network helper for the order detail and for call information. bindData gets the
 * loaded detail and chooses which banners, tags, rows and buttons are visible, partly from the
 * parameter's from value ("waitCall", "waitWriteSuggest", "inTheInterrogation"). bindData also
 * starts a database lookup whose answer comes back through showMedicalNote, which keeps the
 * patient for later clicks. onClick dispatches every bound view to navigation, dialogs or further
 * API calls, and all of them rely on mTelOrderDetail and mTelOrderDetailParam having been set
 * first.
 */
package com.selvotec.android.biz.telconsult;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.dialog.SelvotecDialogNotifaction;
import com.android.comm.utils.SharePreferenceUtil;
import com.android.comm.utils.UtilsContext;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.telconsult.api.CompleteOrderApi;
import com.selvotec.android.biz.telconsult.api.GetCallInfoApi;
import com.selvotec.android.biz.telconsult.api.GetCallTimeApi;
import com.selvotec.android.biz.telconsult.api.GetMedicalNoteApi;
import com.selvotec.android.biz.telconsult.api.HelpReservationApi;
import com.selvotec.android.biz.telconsult.api.RefuseOrderApi;
import com.selvotec.android.biz.telconsult.api.TelOrderDetailApi;
import com.selvotec.android.biz.telconsult.entity.CallInfo;
import com.selvotec.android.biz.telconsult.entity.TelOrderDetail;
import com.selvotec.android.biz.telconsult.entity.TelOrderDetailParam;
import com.selvotec.android.biz.telconsult.widget.CallPatientItemDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.explor.FragmentShowPagtientSupport;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsAndDoctorCommentListAcvtivity;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsListCaseActivity;
import com.selvotec.android.doctor.activity.telorder.FragmentTelOrderDialogSupport;
import com.selvotec.android.doctor.activity.telorder.TelOrderCaseDetailActivity;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.TelOrderCaseInfo;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.util.FlowEnterTypeUtils;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;
import com.selvotec.android.prehospital.drmyaccount.share.MyTextViewAboutGetLine;

import selvotec.sqlite.doctor.Patient;

import org.apache.commons.lang.StringUtils;

/**
 * Also serves as the click listener for dialogs built elsewhere, such as the refuse-order dialog,
 * which is given this fragment as its listener.
 */
public class TelOrderDetailFragment extends AbsBaseFragment implements
		OnClickListener {
	@InjectView(R.id.tv_tip)
	TextView tvTip;
	@InjectView(R.id.rl_top_tip_banner)
	RelativeLayout rlTopTipBanner;
	@InjectView(R.id.rl_medical_advice)
	RelativeLayout rlMedicalAdvice;
	@InjectView(R.id.tv_issue_order_tip)
	TextView tvIssueOrderTip;
	@InjectView(R.id.tv_patient_billing)
	TextView tvPatientBilling;
	@InjectView(R.id.tv_continue_communicate)
	TextView tvContinueCommunicate;

	@InjectView(R.id.tv_patient_name)
	TextView tvPatientName;
	@InjectView(R.id.tv_patient_gender)
	TextView tvPatientGender;
	@InjectView(R.id.tv_patient_age)
	TextView tvPatientAge;
	@InjectView(R.id.tv_patient_area)
	TextView tvPatientArea;
	@InjectView(R.id.tv_talk_time)
	TextView tvTalkTime;
	@InjectView(R.id.tv_disease)
	TextView tvDisease;
	@InjectView(R.id.tv_call_time)
	TextView tvCallTime;
	@InjectView(R.id.tv_call_time_value)
	TextView tvCallTimeValue;
	@InjectView(R.id.tv_medical_suggest)
	MyTextViewAboutGetLine tvMedicalSuggest;
	@InjectView(R.id.rl_medical_suggest)
	RelativeLayout rlMedicalSuggest;
	@InjectView(R.id.tv_disease_desc)
	MyTextViewAboutGetLine tvDiseaseDesc;
	@InjectView(R.id.tv_photo_list)
	TextView tvPhotoList;
	@InjectView(R.id.ll_photo_list_parent)
	LinearLayout llPhotoListParent;

	@InjectView(R.id.v_divider_patient_history_data)
	View vDividerPatientHistoryData;
	@InjectView(R.id.rl_patient_history_data)
	RelativeLayout rlPatientHistoryData;
	@InjectView(R.id.rl_interact_record)
	RelativeLayout rlInteractRecord;
	@InjectView(R.id.rl_medical_note)
	RelativeLayout rlMedicalNote;
	@InjectView(R.id.tv_patient_history_data)
	TextView tvPatientHistoryData;
	@InjectView(R.id.tv_interact_record)
	TextView tvInteractRecord;
	@InjectView(R.id.tv_medical_note)
	TextView tvMedicalNote;

	@InjectView(R.id.btn_fill_in_medical_suggest)
	Button btnFillInMedicalSuggest;
	@InjectView(R.id.btn_not_answer_this_order)
	Button btnNotAnswerThisOrder;
	@InjectView(R.id.tv_call_patient_btn)
	TextView tvCallPatient;
	@InjectView(R.id.layout_bottom_buttons)
	View layoutBottomButtons;
	@InjectView(R.id.ll_operate_area)
	LinearLayout llOperateArea;

	@InjectView(R.id.iv_arrows)
	ImageView iv_arrows;
	@InjectView(R.id.iv_lines_arrows_2)
	ImageView iv_lines_arrows_2;
	@InjectView(R.id.lines_arrows_2)
	View lines_arrows_2;
	@InjectView(R.id.iv_lines_arrows_3)
	ImageView iv_lines_arrows_3;
	@InjectView(R.id.iv_seeray)
	ImageView mIvSeeRay;// 视频会诊之看片
	@InjectView(R.id.tv_tag_sign)
	TextView mTvTagSign;// 签约标签
	@InjectView(R.id.tv_tag_telcomplete)
	TextView mTvTagTelcomplete;// 通话完成标签
	@InjectView(R.id.tv_flow_tips)
	TextView mFlowTips;// 诊后提示标签

	/**
	 * Every dialog is kept in a field so that its own button handlers, and later calls, can close
	 * the same instance.
	 */
	private Dialog mRefuseOrderDialog;
	private Dialog mProgressDialog;
	private Dialog setTimeTipsDialog;
	private Dialog makeCallTipsDialog;
	private Dialog flowEnterTypeDialog;

	/**
	 * Set only by showMedicalNote. It stays null until the medical-note lookup started in bindData
	 * has answered.
	 */
	private Patient mPatient;
	private TelOrderDetail mTelOrderDetail;
	private TelOrderDetailParam mTelOrderDetailParam;

	/**
	 * Backed by the "telconsult.cfg" preferences. It remembers, per order id, whether the
	 * write-suggestion banner was closed, and it counts taps on the call button.
	 */
	private SharePreferenceUtil mSharePreferenceUtil;
	private SelvotecDialogNotifaction mCallTimeSettingSuccessDialog;

	@Override
	protected int getContentLayout() {
		return R.layout.fragment_tel_order_detail;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		// Binding must happen before initButtons, which touches tvCallPatient and
		// layoutBottomButtons.
		ButterKnife.inject(this, contentView);
		mSharePreferenceUtil = new SharePreferenceUtil(getActivity(),
				"telconsult.cfg");
		// Read from the host activity's intent, not from fragment arguments. A missing extra
		// leaves this null, and initButtons would then fail on .from.
		mTelOrderDetailParam = getActivity().getIntent().getParcelableExtra(
				"TelOrderDetailParam");
		initButtons();
	}

	/**
	 * Chooses between the single call button and the bottom button bar. Coming from "waitCall"
	 * shows the bar; any other source shows the single button. bindData can later show the bar
	 * again when the order allows rejecting.
	 */
	private void initButtons() {
		// 待接入跳过来时显示底部操作按钮
		if (TextUtils.equals("waitCall", mTelOrderDetailParam.from)) {
			tvCallPatient.setVisibility(View.GONE);
			layoutBottomButtons.setVisibility(View.VISIBLE);
		} else {
			tvCallPatient.setVisibility(View.VISIBLE);
			layoutBottomButtons.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onRefresh() {
		refresh();
	}

	/**
	 * Requests the order detail only when there is an order id. The API is given this fragment so
	 * it can deliver the result to bindData; without an id nothing is requested and the screen
	 * stays as it is.
	 */
	public void refresh() {
		if (mTelOrderDetailParam != null
				&& mTelOrderDetailParam.orderId != null) {
			TelOrderDetailApi telOrderDetailApi = new TelOrderDetailApi(this,
					mTelOrderDetailParam.orderId);
			HelperFactory.getInstance().getAPIHelper()
					.putNewAPI(telOrderDetailApi);
		}
	}

	/**
	 * Runs for each successful detail load, including the reload in onStart. Each visibility is
	 * set in both branches where the code has an else, so a new load can replace an older state.
	 * Steps that only hide things, like the history row and interact row, do not show them again
	 * later.
	 */
	public void bindData(TelOrderDetail telOrderDetail) {
		mTelOrderDetail = telOrderDetail;

		// Skips all binding if the activity is gone or the server sent no content or patient name.
		// In that case the fragment status is not set to success either.
		if (checkServerReturns()) {
			// Read once here because both the tip text block and the banner check below depend on
			// the same order.
			final boolean isCloseTelSuggestBanner = mSharePreferenceUtil
					.isCloseTelSuggestBanner(mTelOrderDetailParam.orderId);
			if (TextUtils.equals(mTelOrderDetailParam.from,
					"waitWriteSuggest")) {
				// Only the first character of the host name goes into the tip text: a name "Abc"
				// becomes "A".
				String doctorName = HelperFactory.getInstance()
						.getGlobalHelper().getHostName();
				tvTip.setText(getString(R.string.patient_wait_you_to_write_suggest,
						doctorName.substring(0, 1)));
				btnNotAnswerThisOrder.setVisibility(View.GONE);
				llOperateArea.setVisibility(View.VISIBLE);
			}
			// 处理顶部写建议提示横幅
			if (TextUtils.equals(mTelOrderDetailParam.from,
					"waitWriteSuggest")
					&& !isCloseTelSuggestBanner
					&& "".equals(telOrderDetail.content.medicalSuggest)) {
				rlTopTipBanner.setVisibility(View.VISIBLE);
			} else {
				rlTopTipBanner.setVisibility(View.GONE);
			}

			// 显示签约标签
			if (StringUtils.isNotBlank(telOrderDetail.content.isSigned)
					&& "1".equals(telOrderDetail.content.isSigned)) {
				mTvTagSign.setVisibility(View.VISIBLE);
			} else {
				mTvTagSign.setVisibility(View.GONE);
			}

			// 显示通话完成标签
			if (StringUtils.isNotBlank(telOrderDetail.content.isTelCompleted)
					&& "1".equals(telOrderDetail.content.isTelCompleted)) {
				mTvTagTelcomplete.setVisibility(View.VISIBLE);
			} else {
				mTvTagTelcomplete.setVisibility(View.GONE);
			}

			// The medical-advice section, with its two underlined links, is only ever made visible
			// here and never hidden again. The server's issueOrderTip replaces the default text
			// when it is non-empty.
			if (TextUtils.equals(mTelOrderDetailParam.from,
					"inTheInterrogation")) {
				if (!TextUtils.isEmpty(mTelOrderDetail.content.issueOrderTip)){
					tvIssueOrderTip.setText(mTelOrderDetail.content.issueOrderTip);
				}else {
					tvIssueOrderTip.setText(R.string.issue_order_tip);
				}

				// setFlags replaces all paint flags with the underline flag, which is why
				// anti-aliasing is switched back on right after.
				tvPatientBilling.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				tvPatientBilling.getPaint().setAntiAlias(true);
				tvContinueCommunicate.getPaint().setFlags(
						Paint.UNDERLINE_TEXT_FLAG);
				tvContinueCommunicate.getPaint().setAntiAlias(true);
				rlMedicalAdvice.setVisibility(View.VISIBLE);
			}

			// 判断视频会诊的看片图标是否显示
			String isShowSeePicture = mTelOrderDetail.content.isShowSeePicture;
			boolean showPicture = false;
			if (!StringUtils.isBlank(isShowSeePicture)) {
				if (isShowSeePicture.equals("1")) {
					showPicture = true;
				}
			}
			if (showPicture) {
				mIvSeeRay.setVisibility(View.VISIBLE);
			} else {
				mIvSeeRay.setVisibility(View.GONE);
			}

			tvPatientName.setText(getString(R.string.format_name,
					mTelOrderDetail.content.patientName));
			tvPatientGender.setText(mTelOrderDetail.content.patientGender);
			tvPatientAge.setText(mTelOrderDetail.content.patientAge);
			tvPatientArea.setText(mTelOrderDetail.content.patientArea);
			tvTalkTime.setText(getString(R.string.format_talk_time_and_cost,
					mTelOrderDetail.content.talkTimeAndCost));
			tvDisease.setText(getString(R.string.format_disease,
					mTelOrderDetail.content.disease));

			tvCallTimeValue.setText(mTelOrderDetail.content.callTime);
			// The call time status picks the label. 3842 sets patient_confirming. 3841 sets
			// call_time and overwrites the value with set_call_time. Any other status sets
			// call_time and keeps the server's callTime text.
			if (mTelOrderDetail.getCallTimeStatus() == 3842) {
				tvCallTime.setText(R.string.patient_confirming);
			} else if (mTelOrderDetail.getCallTimeStatus() == 3841) {
				tvCallTime.setText(R.string.call_time);
				tvCallTimeValue.setText(R.string.set_call_time);
			} else {
				tvCallTime.setText(R.string.call_time);
			}
			// Status 3844 turns the value into plain, disabled text. Every other status adds a
			// right arrow spaced 10 dp from the text and keeps it clickable, so showSetTimeTips
			// can react.
			if (mTelOrderDetail.getCallTimeStatus() == 3844) {
				tvCallTimeValue.setCompoundDrawablePadding(0);
				tvCallTimeValue.setCompoundDrawables(null, null, null, null);
				tvCallTimeValue.setEnabled(false);
			} else {
				tvCallTimeValue
						.setCompoundDrawablePadding(UtilsContext.dip2px(
								getActivity(), 10));
				Drawable drawableRight = getResources().getDrawable(
						R.drawable.ptt_arrow_right_gray);
				// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
				// are set to the drawable's minimum size first.
				drawableRight.setBounds(0, 0,
						drawableRight.getMinimumWidth(),
						drawableRight.getMinimumHeight());
				tvCallTimeValue.setCompoundDrawables(null, null,
						drawableRight, null);
				tvCallTimeValue.setEnabled(true);
			}

			// An empty or null suggestion hides its row. The fill-in button appears only when
			// coming from "waitWriteSuggest"; otherwise the button is hidden and the text is
			// shown.
			if (TextUtils.isEmpty(mTelOrderDetail.content.medicalSuggest)) {
				rlMedicalSuggest.setVisibility(View.GONE);
				if (TextUtils.equals(mTelOrderDetailParam.from,
						"waitWriteSuggest")) {
					btnFillInMedicalSuggest.setVisibility(View.VISIBLE);
				} else {
					btnFillInMedicalSuggest.setVisibility(View.GONE);
				}
			} else {
				tvMedicalSuggest.setText(mTelOrderDetail.content.medicalSuggest);
				btnFillInMedicalSuggest.setVisibility(View.GONE);
				rlMedicalSuggest.setVisibility(View.VISIBLE);
			}

			// The description is limited to three lines each time, so a new load starts collapsed
			// again.
			tvDiseaseDesc.setMaxLines(3);
			tvDiseaseDesc.setText(mTelOrderDetail.content.diseaseDesc);

			// Photos are shown only when the list has at least one entry and the view icon is not
			// shown. The map from convertPhotoList2Map is rendered into ll_photo_list.
			if (mTelOrderDetail.content.photoList != null
					&& mTelOrderDetail.content.photoList.size() >= 1
					&& !showPicture) {
				FragmentShowPagtientSupport.showPagtienImage(this,
						R.id.ll_photo_list,
						mTelOrderDetail.convertPhotoList2Map(), "attachments",
						"image", "", "");
				tvPhotoList.setVisibility(View.VISIBLE);
				llPhotoListParent.setVisibility(View.VISIBLE);
			} else {
				tvPhotoList.setVisibility(View.GONE);
				llPhotoListParent.setVisibility(View.GONE);

				// With no photo block, the divider is hidden and the history row's top margin is
				// set to 0, so the row sits right under the description.
				vDividerPatientHistoryData.setVisibility(View.GONE);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlPatientHistoryData
						.getLayoutParams();
				layoutParams.topMargin = 0;
				rlPatientHistoryData.setLayoutParams(layoutParams);
			}

			// With no history data the row, its divider, its arrow and its label are all hidden,
			// and the row is disabled so onClick cannot open an empty list.
			if (mTelOrderDetail.hasPatientHistoryData()) {
				rlPatientHistoryData.setEnabled(true);
				enableView(tvPatientHistoryData);
			} else {
				rlPatientHistoryData.setEnabled(false);
				rlPatientHistoryData.setVisibility(View.GONE);
				vDividerPatientHistoryData.setVisibility(View.GONE);
				iv_lines_arrows_3.setVisibility(View.GONE);
				tvPatientHistoryData.setVisibility(View.GONE);
			}
			if (mTelOrderDetail.hasInteractRecord()) {
				rlInteractRecord.setEnabled(true);
				enableView(tvInteractRecord);
			} else {
				lines_arrows_2.setVisibility(View.GONE);
				iv_lines_arrows_2.setVisibility(View.GONE);
				rlInteractRecord.setEnabled(false);
				rlInteractRecord.setVisibility(View.GONE);
			}
			// A rejectable order forces the bottom bar visible even if initButtons hid it, because
			// the reject button lives inside that bar.
			if (mTelOrderDetail.showRejectOrder()) {
				btnNotAnswerThisOrder.setVisibility(View.VISIBLE);
				layoutBottomButtons.setVisibility(View.VISIBLE);
			} else {
				btnNotAnswerThisOrder.setVisibility(View.GONE);
			}

			// 诊后提示
			if (!TextUtils.isEmpty(telOrderDetail.content.flowTips)) {
				mFlowTips.setText(telOrderDetail.content.flowTips);
				mFlowTips.setVisibility(View.VISIBLE);
			} else {
				mFlowTips.setVisibility(View.GONE);
			}

			// patientId must be a decimal string, because Long.valueOf throws on anything else.
			// The lookup runs on the database helper and is given this fragment for its reply, and
			// until that reply mPatient is null.
			GetMedicalNoteApi getMedicalNote = new GetMedicalNoteApi(
					Long.valueOf(mTelOrderDetailParam.patientId));
			getMedicalNote.setTelOrderDetailFragment(this);
			HelperFactory.getInstance().getDbHelper().exe(getMedicalNote);

			// Only restyles the call button. The click itself is checked again in makeCallClick
			// through canCall.
			setCallPatientBtn(telOrderDetail.canCall());
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		}
	}

	/**
	 * Orange stroke and text when calling is allowed, gray otherwise. The button stays clickable
	 * in both cases.
	 */
	private void setCallPatientBtn(boolean enable) {
		if (enable) {
			tvCallPatient
					.setBackgroundResource(R.drawable.biz_tel_order_shape_orange_stroke_btn);
			tvCallPatient.setTextColor(getResources().getColor(
					R.color.orange_ff8c28));
		} else {
			tvCallPatient
					.setBackgroundResource(R.drawable.biz_tel_order_shape_gray_stroke_btn);
			tvCallPatient.setTextColor(getResources().getColor(
					R.color.gray_666666));
		}
	}

	/**
	 * Both parts of the activity check are needed: getActivity is null after detach, and a
	 * finishing activity should not be bound.
	 */
	private boolean checkServerReturns() {
		return getActivity() != null && !getActivity().isFinishing()
				&& mTelOrderDetail.content != null
				&& !TextUtils.isEmpty(mTelOrderDetail.content.patientName);
	}

	private void disableView(TextView tv) {
		tv.setTextColor(getResources().getColor(R.color.color_999999));
	}

	private void enableView(TextView tv) {
		tv.setTextColor(getResources().getColor(R.color.black));
	}

	/**
	 * patientId and patientName are not used here. A false isShow hides the whole note row with
	 * its arrow and disables it.
	 */
	public void showMedicalNote(Patient patient, boolean isShow,
			String patientId, String patientName) {
		mPatient = patient;
		if (isShow) {
			enableView(tvMedicalNote);
			rlMedicalNote.setEnabled(true);
		} else {
			disableView(tvMedicalNote);
			rlMedicalNote.setEnabled(false);
			rlMedicalNote.setVisibility(View.GONE);
			tvMedicalNote.setVisibility(View.GONE);
			iv_arrows.setVisibility(View.GONE);
		}
	}

	/**
	 * The ids listed here must match the listeners set up at inject time. btn_cancel and
	 * btn_confirm are not in this list; they reach onClick only from the refuse-order dialog,
	 * which gets this fragment as its listener.
	 */
	@OnClick({ R.id.iv_close, R.id.rl_patient_history_data,
			R.id.rl_interact_record, R.id.rl_medical_note,
			R.id.btn_fill_in_medical_suggest, R.id.btn_not_answer_this_order,
			R.id.btn_call_patient_bottom, R.id.tv_call_patient_btn,
			R.id.btn_call_time_value_bottom, R.id.tv_call_time_value,
			R.id.rl_top_tip_banner, R.id.tv_detail,
			R.id.tv_patient_billing, R.id.tv_add_suggest,
			R.id.tv_continue_communicate })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.suirui.zhumu.R.id.btn_cancel:
			closeRefuseOrderDialog();
			break;
		// Records the click event before closing the banner.
		case R.id.iv_close:
			UmengUtil.umengClick(getActivity(),
					"UmengeventTelDetYeloff");
			closeTelSuggestBanner();
			break;
		case R.id.rl_patient_history_data:
			openPatientHistoryDataActivity();
			break;
		case R.id.rl_interact_record:
			openInteractRecordActivity();
			break;
		case R.id.rl_medical_note:
			getMedicalNote();
			break;
		case R.id.btn_fill_in_medical_suggest:
			UmengUtil.umengClick(getActivity(),
					"UmengevnetTelDetSug");
			openWriteSuggestActivity();
			break;
		case R.id.btn_not_answer_this_order:
			getRefuseOrderDialog();
			break;
		// Both call buttons, the bottom one and the single one, take the same path.
		case R.id.btn_call_patient_bottom:
		case R.id.tv_call_patient_btn:
			makeCallClick();
			break;
		// Both call-time views take the same path, so the status rules in showSetTimeTips cover
		// both of them.
		case R.id.btn_call_time_value_bottom:
		case R.id.tv_call_time_value:
			showSetTimeTips();
			break;
		case R.id.rl_top_tip_banner:
			UmengUtil.umengClick(getActivity(),
					"UmengeventTelDetYel");
			openWriteSuggestActivity();
			break;
		case R.id.btn_confirm:
			refuseThisOrder();
			break;
		case R.id.tv_detail:
			openTelOrderCaseDetailActivity();
			break;
		case R.id.tv_patient_billing:
		case R.id.tv_add_suggest:
			openFlowDetailActivity();
			break;
		case R.id.tv_continue_communicate:
			gotoFlowWithCheckMode();
			break;
		default:
			break;
		}
	}

	/**
	 * Statuses 3841 and 3842 open the reminder dialog whose second button leads to the time
	 * picker. Status 3843 shows progress and fetches the call time from the network. Any other
	 * status, such as 3844, does nothing.
	 */
	private void showSetTimeTips() {
		if (mTelOrderDetail.getCallTimeStatus() != 3841
				&& mTelOrderDetail.getCallTimeStatus() != 3842) {
			if (mTelOrderDetail.getCallTimeStatus() == 3843) {
				showProgress();
				GetCallTimeApi getCallTimeApi = new GetCallTimeApi(this);
				HelperFactory.getInstance().getAPIHelper()
						.putNewAPI(getCallTimeApi);
			}
		} else {
			// The first button only closes the dialog. The second closes it and then opens the
			// time confirmation.
			setTimeTipsDialog = DialogUtils
					.get2BtnDialog(
							getActivity(),
							"提示",
							"通话前请务必阅读患者病历，避免占用有限的通话时间。",
							"去看病历",
							"去设时间",
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (setTimeTipsDialog != null
											&& setTimeTipsDialog.isShowing()) {
										setTimeTipsDialog.cancel();
									}
								}
							}, new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (setTimeTipsDialog != null
											&& setTimeTipsDialog.isShowing()) {
										setTimeTipsDialog.cancel();
									}
									processCallTime();
								}
							});
			setTimeTipsDialog.show();
		}
	}

	/**
	 * Closes itself before starting the call screen for this order id. The event is recorded after
	 * the screen is started.
	 */
	private void showMakeCallTips() {
		makeCallTipsDialog = DialogUtils.get2BtnDialog(getActivity(), "提示",
				"通话前请务必阅读患者病历，避免占用有限的通话时间。", "去看病历", "立即通话",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (makeCallTipsDialog != null
								&& makeCallTipsDialog.isShowing()) {
							makeCallTipsDialog.cancel();
						}
					}
				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (makeCallTipsDialog != null
								&& makeCallTipsDialog.isShowing()) {
							makeCallTipsDialog.cancel();
						}
						CallPatientActivity.startActivity(getActivity(),
								mTelOrderDetailParam.orderId);
						UmengUtil
								.umengClick(
										getActivity(),
										"TelPhoneUMengEventpageButtonClick");
					}
				});
		makeCallTipsDialog.show();
	}

	/**
	 * The tap count is stored before the check, so refused taps are counted as well.
	 */
	private void makeCallClick() {
		mSharePreferenceUtil.setCallPhoneClickCount();
		if (mTelOrderDetail.canCall()) {
			showMakeCallTips();
		} else {
			ToastUtil.longShow("已经与患者沟通过啦~");
		}
	}

	/**
	 * An isDiscuss value of 1 opens the online case by sid; any other value opens the local course
	 * by id.
	 */
	private void getMedicalNote() {
		if (mPatient.getIsDiscuss() == 1) {// 图文互动
			OnlinePatientCaseDetailActivity
					.startPatientRecordsDetailActivity(getActivity(),
							mPatient.getSid());
		} else {
			LocalPatientCourseDetailActivity.startActivity(getActivity(),
					mPatient.getId());
		}
	}

	/**
	 * Passes request code 0 and hands the result to the activity, not to this fragment.
	 */
	private void openWriteSuggestActivity() {
		WriteSuggestActivity.startActivityForResult(getActivity(),
				mTelOrderDetailParam.orderId,
				mTelOrderDetail.content.patientName,
				mTelOrderDetail.content.disease,
				mTelOrderDetail.content.callTime, 0);
	}

	/**
	 * The closed state is saved per order id, so the next bindData for the same order keeps the
	 * banner hidden.
	 */
	private void closeTelSuggestBanner() {
		mSharePreferenceUtil
				.setCloseTelSuggestBanner(mTelOrderDetailParam.orderId);
		rlTopTipBanner.setVisibility(View.GONE);
	}

	/**
	 * The order id is parsed as a long for the dialog, so it must be numeric.
	 */
	private void processCallTime() {
		long tcId = Long.valueOf(mTelOrderDetailParam.orderId);
		FragmentTelOrderDialogSupport.ConfirmTimeFragment
				.newInstance(tcId)
				.show(getActivity().getSupportFragmentManager(),
						"ConfirmTimeFragment");
	}

	/**
	 * commitAllowingStateLoss lets the dialog be added even after the activity has saved its
	 * state. The dialog cannot be cancelled, so it has to be left through its button.
	 */
	public void showCallTimeSettingSuccessDialog(String content) {
		Bundle bundle = new Bundle();
		bundle.putString("button", getString(R.string.biz_account_i_know));
		bundle.putString("rightTag", "notification");
		bundle.putString("content", content);
		mCallTimeSettingSuccessDialog = SelvotecDialogNotifaction.newInstance(bundle);
		mCallTimeSettingSuccessDialog.setCancelable(false);
		getActivity()
				.getSupportFragmentManager()
				.beginTransaction()
				.add(mCallTimeSettingSuccessDialog,
						getString(com.suirui.zhumu.R.string.app_name))
				.commitAllowingStateLoss();
	}

	/**
	 * Reacts only to the tag "notification" given when the success dialog was built. It closes
	 * that dialog and reloads the order to show the new call time.
	 */
	public void onDialogRightClick(View v) {
		if (v.getTag() != null && v.getTag().toString().equals("notification")) {
			mCallTimeSettingSuccessDialog.dismiss();
			refresh();
		}
	}

	/**
	 * The dialog is added with an empty tag and a state-loss-tolerant commit, in the same way as
	 * the success dialog.
	 */
	public void showUpdateCallTimeDialog(String callTimeStatus) {
		long tcId = Long.valueOf(mTelOrderDetailParam.orderId);
		DialogFragment dialog = FragmentTelOrderDialogSupport.UpdateTimeDialogFragment
				.newInstance(tcId, callTimeStatus);
		getActivity().getSupportFragmentManager().beginTransaction()
				.add(dialog, "").commitAllowingStateLoss();
	}

	/**
	 * The type dialog comes up only while the utility says it should. The utility is marked as
	 * shown right after, so later taps go straight to the flow screen.
	 */
	private void gotoFlowWithCheckMode() {
		boolean isShowEnterTypeDialog = FlowEnterTypeUtils
				.isShowEnterTypeDialog();
		if (isShowEnterTypeDialog) {
			initAndShowFlowEnterTypeDialog();
			FlowEnterTypeUtils.setEnterTypeDialogIsShown();
		} else {
			openFlowDetailActivity();
		}
	}

	/**
	 * Builds the dialog once and reuses it on later taps.
	 */
	private void initAndShowFlowEnterTypeDialog() {
		if (flowEnterTypeDialog == null) {
			initFlowEnterTypeDialog();
		}
		flowEnterTypeDialog.show();
	}

	private void initFlowEnterTypeDialog() {
		flowEnterTypeDialog = FlowEnterTypeUtils.getFlowEnterTypeDialog(
				getActivity(),
				new FlowEnterTypeUtils.AfterTypeClickListener() {
					@Override
					public void afterFlowEnterTypeClick() {
						if (flowEnterTypeDialog != null) {
							flowEnterTypeDialog.dismiss();
						}
						openFlowDetailActivity();
					}
				});
	}

	/**
	 * 打开诊后处方页面
	 */
	private void openFlowDetailActivity() {
		// The from value is handed on only when it is "inTheInterrogation"; every other source is
		// sent as an empty string.
		String caseType = "flow";
		String caseId = mTelOrderDetail.content.flowId;
		String patientId = mTelOrderDetailParam.patientId;
		String patientName = mTelOrderDetail.content.patientName;
		String from = "";
		if (TextUtils.equals(mTelOrderDetailParam.from,
				"inTheInterrogation")) {
			from = "inTheInterrogation";
		}
		FlowDetailActivity.startActivity(getActivity(), caseType, caseId,
				patientId, patientName, from);
	}

	/**
	 * 打开电话咨询订单详情页面
	 */
	private void openTelOrderCaseDetailActivity() {
		TelOrderCaseInfo caseInfo = new TelOrderCaseInfo();
		caseInfo.setDiseaseDesc(mTelOrderDetail.content.diseaseDesc);
		caseInfo.setPurpose(mTelOrderDetail.content.purpose);
		caseInfo.setHospitalFalculty(mTelOrderDetail.content.hospitalFalculty);
		TelOrderCaseDetailActivity.startActivity(getActivity(),
				mTelOrderDetailParam.orderId);
	}

	private void openPatientHistoryDataActivity() {
		Intent intent = new Intent(getActivity(),
				PatientsListCaseActivity.class);
		intent.putExtra("patientId", mTelOrderDetailParam.patientId);
		startActivity(intent);
	}

	private void openInteractRecordActivity() {
		Intent intent = new Intent(getActivity(),
				PatientsAndDoctorCommentListAcvtivity.class);
		intent.putExtra("patientId", mTelOrderDetailParam.patientId);
		startActivity(intent);
	}

	/**
	 * Any earlier dialog is dismissed first, so at most one is open. The dismiss listener hides
	 * the keyboard that is raised after the dialog is shown.
	 */
	private void getRefuseOrderDialog() {
		if (mRefuseOrderDialog != null) {
			mRefuseOrderDialog.dismiss();
			mRefuseOrderDialog = null;
		}
		mRefuseOrderDialog = DialogUtils.getRefuseTelOrderDialog(
				getActivity(), this);
		mRefuseOrderDialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				KeyboardUtil.hideSoftInput(getActivity());
			}
		});
		mRefuseOrderDialog.show();
		EditText etReason = ButterKnife.findById(mRefuseOrderDialog,
				R.id.et_reason);
		etReason.requestFocus();
		KeyboardUtil.showSoftInputDelay(getActivity(), etReason);
	}

	/**
	 * Reads the reason from the open refuse dialog, so that dialog must still exist when
	 * btn_confirm is clicked.
	 */
	private void refuseThisOrder() {
		showProgress();
		EditText etReason = ButterKnife.findById(mRefuseOrderDialog,
				R.id.et_reason);
		String reason = etReason.getText().toString().trim();
		if (reason == null) {
			reason = "";
		}
		RefuseOrderApi refuseOrderApi = new RefuseOrderApi(this,
				mTelOrderDetailParam.orderId, reason);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(refuseOrderApi);
	}

	private void closeRefuseOrderDialog() {
		if (mRefuseOrderDialog != null) {
			mRefuseOrderDialog.dismiss();
			mRefuseOrderDialog = null;
		}
	}

	/**
	 * Builds a new dialog on each call and keeps only the newest in the field, and closeProgress
	 * dismisses that newest one.
	 */
	public void showProgress() {
		mProgressDialog = DialogUtils.getProgressDialog(getActivity(),
				getString(R.string.please_wait));
		mProgressDialog.show();
	}

	public void closeProgress() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * Runs every time the fragment starts, so coming back from another screen reloads the order
	 * and checks the call state again.
	 */
	@Override
	public void onStart() {
		super.onStart();
		refresh();
		getCallInfo();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the view fields through the injector's reset, so none of them point to a
		// destroyed view.
		ButterKnife.reset(this);
	}

	/**
	 * 获取电话通话信息，（通话是否中断或者是否存在失败的电话）
	 */
	private void getCallInfo() {
		// Without an order id there is nothing to ask about, so both call dialogs are skipped.
		if (mTelOrderDetailParam.orderId == null) {
			return;
		}
		GetCallInfoApi getCallInfoApi = new GetCallInfoApi(
				mTelOrderDetailParam.orderId, new AbsAPIResponse<CallInfo>() {
					@Override
					public void onSuccess(CallInfo callInfo) {
						// The two checks are independent, and both dialogs can appear on the same
						// response. Errors are dropped without any message to the user.
						if (callInfo.isCallBreak()) {
							showCallBreakDialog();
						}
						if (callInfo.isCallFaildTimes()) {
							showCallFaildDialog();
						}
					}

					@Override
					public void onError(int errorCode, String message) {
						//不弹窗
					}

					@Override
					public Class getClazz() {
						return CallInfo.class;
					}
				});
		HelperFactory.getInstance().getAPIHelper().putAPI(getCallInfoApi);

	}

	/**
	 * 通话中断，提示是否异常
	 */
	private void showCallBreakDialog() {
		// The response can arrive after detach, when getActivity is null and no dialog can be
		// built.
		if (getActivity() == null) {
			return;
		}
		new CallPatientItemDialog.Builder(getActivity())
				.setTitle("系统检测通话中断，是否异常？")
				.addItem("已完成通话，结束此单", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Completion only shows a message when it fails; success gives no feedback
						// here.
						CompleteOrderApi completeOrderApi = new CompleteOrderApi(
								mTelOrderDetailParam.orderId,
								new AbsAPIResponse() {
									@Override
									public void onSuccess(
											ResponseEntity response) {
									}

									@Override
									public void onError(int errorCode,
											String message) {
										ToastUtil.longShow(message);
									}

									@Override
									public Class getClazz() {
										return ResponseData.class;
									}
								});
						HelperFactory.getInstance().getAPIHelper()
								.putAPI(completeOrderApi);
					}
				}).addItem("断线，再次拨打", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CallPatientActivity.startActivity(getActivity(),
								mTelOrderDetailParam.orderId);
					}
				}).create().show();
	}

	/**
	 * 是否存在失败呼叫
	 */
	private void showCallFaildDialog() {
		if (getActivity() == null) {
			return;
		}
		// The second choice has no listener and only closes the dialog. The reservation request
		// shows a message on success and on failure.
		new CallPatientItemDialog.Builder(getActivity())
				.setTitle("一直联系不上患者？")
				.setTip("患者手机可能不在身边，或者信号比较差，建议您稍后再拨打~")
				.addItem("请医助帮我预约患者", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						HelpReservationApi api = new HelpReservationApi(
								mTelOrderDetailParam.orderId,
								new AbsAPIResponse() {
									@Override
									public void onSuccess(
											ResponseEntity responseData) {
										ToastUtil.longShow("医助已收到您的申请");
									}

									@Override
									public void onError(int errorCode,
											String message) {
										ToastUtil.longShow(message);
									}

									@Override
									public Class getClazz() {
										return ResponseData.class;
									}
								});
						HelperFactory.getInstance().getAPIHelper().putAPI(api);
					}
				}).addItem("稍后再试", null).create().show();
	}

}
