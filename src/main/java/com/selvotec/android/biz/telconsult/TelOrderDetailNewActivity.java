/*
 * Shows one telephone-consultation order and handles the doctor's actions on it. Every onResume
 * and every onReload sends the detail request, and onRequestSuccess picks its handler by comparing
 * the response id with the stored request ids. For the detail response, initContentViews rebuilds
 * the tags, the bottom buttons and the allergy, history, hospital, medicine, condition and photo
 * sections. Calling, summary writing, refusing, call-time setting and quick-tel accepting each end
 * in a reload or in finishing. startExtras is set in onViewCreated and read by every request, and
 * orderDetailEntity stays null until the first detail response arrives.
 */
package com.selvotec.android.biz.telconsult;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.dialog.SelvotecDialogNotifaction;
import com.android.comm.utils.PreferenceUtils;
import com.android.comm.utils.SharePreferenceUtil;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.basic.home.HandwriteReportActivity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.telconsult.api.GetMedicalNoteV2Api;
import com.selvotec.android.biz.telconsult.entity.AcceptSpeedTelEntity;
import com.selvotec.android.biz.telconsult.entity.GetServiceTimeNewEntity;
import com.selvotec.android.biz.telconsult.entity.SetCallTimeEntity;
import com.selvotec.android.biz.telconsult.entity.TelOrderDetailNewEntity;
import com.selvotec.android.biz.telconsult.entity.TelOrderDetailParam;
import com.selvotec.android.biz.telconsult.entity.UpdateCallTimeEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.ShowphotosActivity;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsAndDoctorCommentListAcvtivity;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsListCaseActivity;
import com.selvotec.android.doctor.activity.telorder.FragmentTelOrderDialogSupport;
import com.selvotec.android.doctor.activity.telorder.SetCallTimeDialogFragment;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.posttreatment.casefolder.guide.GuideImageView;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.util.FlowEnterTypeUtils;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;
import com.selvotec.libs.router.Router;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.commons.lang.StringUtils;

public class TelOrderDetailNewActivity extends BaseActivity implements View.OnClickListener, SetCallTimeDialogFragment.IConfirmTimeFragment,
		FragmentTelOrderDialogSupport.UpdateTimeDialogFragment.IUpdateTimeDialogFragment {

	@InjectView(R.id.tv_gestation)
	TextView tvGestation; // 孕周
	@InjectView(R.id.tv_patient_base_info)
	TextView tvPatientBaseInfo; // 姓名 性别 年龄
	@InjectView(R.id.tv_tag_telcomplete)
	TextView tvTagTelcomplete; // 已通话完成
	@InjectView(R.id.tv_tag_sign)
	TextView tvTagSign; // 已签约
	@InjectView(R.id.tv_disease_name)
	TextView tvDiseaseName; // 疾病名称
	@InjectView(R.id.tv_price)
	TextView tvPrice; // 价格
	@InjectView(R.id.layout_call_time)
	View layoutCallTime;
	@InjectView(R.id.tv_call_time_title)
	TextView tvCallTimeTitle;
	@InjectView(R.id.tv_call_time)
	TextView tvCallTime; // 通话时间
	@InjectView(R.id.btn_call_patient_top)
	View btnCallpatientTop; // 联系患者按钮(上)
	@InjectView(R.id.layout_suggestion)
	ViewGroup layoutSuggestion; // 通话小结布局
	@InjectView(R.id.tv_suggestion)
	TextView tvSuggestion; // 小结内容
	@InjectView(R.id.layout_allergy)
	ViewGroup layoutAllergy; // 过敏史布局
	@InjectView(R.id.layout_allergy_list)
	ViewGroup layoutAllergyList; // 过敏史列表容器
	@InjectView(R.id.layout_disease_history)
	ViewGroup layoutDiseaseHistory; // 既往病史布局
	@InjectView(R.id.layout_disease_history_list)
	ViewGroup layoutDiseaseHistoryList; // 既往病史列表容器
	@InjectView(R.id.layout_hospital)
	ViewGroup layoutHospital; // 当前就诊医院布局
	@InjectView(R.id.layout_hospital_list)
	ViewGroup layoutHospitalList; // 当前就诊医院容器
	@InjectView(R.id.layout_medicine)
	ViewGroup layoutMedicine; // 用药情况布局
	@InjectView(R.id.layout_medicine_list)
	ViewGroup layoutMedicineList; // 用药情况容器
	@InjectView(R.id.layout_disease_desc)
	View layoutDiseaseDesc; // 病情描述布局
	@InjectView(R.id.tv_disease_desc)
	TextView tvDiseaseDesc; // 病情描述
	@InjectView(R.id.layout_disease_desc_list)
	ViewGroup layoutDiseaseDescList; // 病情描述文字列表容器
	@InjectView(R.id.layout_disease_desc_photos)
	ViewGroup layoutDiseaseDescPhotos; // 病情描述图片容器
	@InjectView(R.id.layout_hope_help)
	View layoutHopeHelp; // 希望医生帮我做的事情布局
	@InjectView(R.id.tv_hope_help)
	TextView tvHopeHelp; // 希望医生帮我做的事情
	@InjectView(R.id.btn_fill_in_medical_suggest)
	TextView btnFillInMedicalSuggest; // 填写小结
	@InjectView(R.id.layout_inside_bottom_buttons)
	View layoutInsideBottomButtons; // 内部按钮容器
	@InjectView(R.id.rl_patient_history_data)
	RelativeLayout rlPatientHistoryData; // 患者历史资料
	@InjectView(R.id.rl_interact_record)
	RelativeLayout rlInteractRecord; // 图文问诊
	@InjectView(R.id.rl_medical_note)
	RelativeLayout rlMedicalNote; // 病理资料
	@InjectView(R.id.layout_bottom_buttons_waitcall)
	View layoutBottomButtonsWaitCall; // 底部按钮容器(等待通话状态)
	@InjectView(R.id.layout_bottom_buttons_drug_suggest)
	View layoutBottomButtonsDrugSuggest; // 底部按钮容器(处方)
	@InjectView(R.id.btn_not_answer_this_order)
	View btnNotAnswerThisOrder; // 不接此单
	@InjectView(R.id.btn_call_patient_bottom)
	View btnCallPatientBottom; // 联系患者按钮(下)
	@InjectView(R.id.btn_call_time_value_bottom)
	View btnCallTimeValueBottom; // 设置通话时间
	@InjectView(R.id.tv_create_drug)
	TextView tvCreateDrug;
	@InjectView(R.id.tv_create_drug_big)
	TextView tvCreateDrugBig; // 开药(大按钮)
	@InjectView(R.id.layout_bottom_buttons_quick_tel)
	View layoutBottomButtonsQuickTel;
	@InjectView(R.id.btnQuickTelRefused)
	View btnQuickTelRefused; // 暂不领取
	@InjectView(R.id.btnQuickTelAccept)
	View btnQuickTelAccept; // 领取
	/**
	 * Comes from the intent's parcelable or, if that is absent, is built from the fields
	 * Router.inject filled. Its patientId is overwritten from every detail response.
	 */
	private TelOrderDetailParam startExtras; // 启动参数
	/**
	 * Stays null until the first detail response. After that, each successful detail response
	 * replaces it before initContentViews runs.
	 */
	private TelOrderDetailNewEntity orderDetailEntity; // 用于保存最新的orderDetail信息
	private SharePreferenceUtil sharePreferenceUtil;
	/**
	 * These dialogs are kept in fields so that their own button listeners can cancel them.
	 */
	private Dialog makeCallTipsDialog, setTimeTipsDialog;
	private Dialog mDialog;
	private Dialog msgDialog;
	private Dialog mProgressDialog;
	private String goUrl; // 处方开药的链接
	private Patient mPatient;
	private Dialog exitDialog;
	/**
	 * Each request method stores the id that builder.request() returns, and the success handler
	 * compares the response id against these fields to choose what to do. A field whose request
	 * was never sent stays 0.
	 */
	private long acceptQuickTelRequestId, getDataRequestId, getCallTimeRequestId, setCallTimeRequestId, updateCallTimeRequestId;
	private SelvotecDialogNotifaction mCallTimeSettingSuccessDialog;
	/**
	 * Set only in the completed branch of initContentViews: the two-button guide image when no
	 * summary exists yet, the one-button image otherwise.
	 */
	private int guidePic; // 开药引导图
	@InjectView(R.id.tv_tag_huiyuanhuanzhe)
	TextView tv_tag_huiyuanhuanzhe;

	/**
	 * Filled by Router.inject from the extras of a URL launch. They are read only when no
	 * TelOrderDetailParam parcelable was passed.
	 */
	String orderId, patientId;

	public static void startActivity(Activity activity, TelOrderDetailParam telOrderDetailParam) {
		Intent i = new Intent(activity, TelOrderDetailNewActivity.class);
		// The key "TelOrderDetailParam" must match the one getExtras reads, or the page falls back
		// to the router fields.
		i.putExtra("TelOrderDetailParam", telOrderDetailParam);
		activity.startActivity(i);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so the page shows the current order state after returning from
		// the call, summary or other screens. getDataRequest reads startExtras, so onViewCreated
		// must have run before this.
		getDataRequest();
	}

	/**
	 * Request codes used with startActivityForResult and matched in onActivityResult: refusing
	 * finishes this page, and the summary screen's result triggers a reload.
	 */
	public static final int REQUEST_CODE_REFUSE = 101; // 不接此单
	public static final int REQUEST_CODE_REFRESH = 102; // 填写小结后刷新

	@Override
	protected int getLayoutId() {
		return R.layout.activity_tel_order_detail_new;
	}

	@Override
	protected void onViewCreated(View view) {
		// The order matters: views must be bound before listeners are set, and Router.inject must
		// fill orderId and patientId before getExtras may copy them into startExtras.
		ButterKnife.inject(this);
		Router.inject(this);
		getExtras();
		btnCallpatientTop.setOnClickListener(this);
		btnFillInMedicalSuggest.setOnClickListener(this);
		btnNotAnswerThisOrder.setOnClickListener(this);
		rlPatientHistoryData.setOnClickListener(this);
		rlInteractRecord.setOnClickListener(this);
		rlMedicalNote.setOnClickListener(this);
		btnCallPatientBottom.setOnClickListener(this);
		btnCallTimeValueBottom.setOnClickListener(this);
		btnCallPatientBottom.setOnClickListener(this);
		tvCreateDrug.setOnClickListener(this);
		tvCreateDrugBig.setOnClickListener(this);
		btnQuickTelRefused.setOnClickListener(this);
		btnQuickTelAccept.setOnClickListener(this);
	}

	private void getExtras() {
		// The same preferences file is later used by makeCallClick to record call-button clicks.
		sharePreferenceUtil = new SharePreferenceUtil(this, "telconsult.cfg");

		startExtras = getIntent().getParcelableExtra("TelOrderDetailParam");
		// Fallback for a URL launch: without a parcelable, startExtras carries only the orderId
		// and patientId from the URL, and its from stays as the TelOrderDetailParam default.
		if (startExtras == null) {
			startExtras = new TelOrderDetailParam();
			startExtras.orderId = orderId;
			startExtras.patientId = patientId;
		}
	}

	private boolean isFromQuickTel() {
		// TextUtils.equals treats null as unequal to "quickTel", so a missing from value counts as
		// not quick-tel.
		return TextUtils.equals("quickTel", startExtras.from);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both branches need RESULT_OK; a cancelled refusal or summary leaves the page as it is.
		if (REQUEST_CODE_REFUSE == requestCode && RESULT_OK == resultCode) {
			finish();
		} else if (REQUEST_CODE_REFRESH == requestCode && RESULT_OK == resultCode) {
			// 小结页面返回后刷新界面
			getDataRequest();
		}
	}

	@Override
	public void onClick(View v) {

		// Dispatches on the clicked view's id. The top and bottom call buttons share one case, and
		// an unknown id does nothing.
		switch (v.getId()) {
			case R.id.btn_call_patient_top:
			case R.id.btn_call_patient_bottom: {
				makeCallClick();
			}
			break;
			case R.id.rl_patient_history_data: {
				openPatientHistoryDataActivity();
			}
			break;
			case R.id.rl_interact_record: {
				// Dereferences orderDetailEntity, so this click depends on a detail response
				// having arrived. A teamStatus of "1" opens the team flow by teamFlowId; any other
				// value, including null, opens the interaction record list.
				if (TextUtils.equals(orderDetailEntity.content.teamStatus, "1")) {
					// 组团开药
					MultiOwnFlowActivity.startActivity(this, orderDetailEntity.content.teamFlowId);
				} else {
					// 图文问诊
					openInteractRecordActivity();
				}
			}
			break;
			case R.id.rl_medical_note: {
				getMedicalNote(); //病理资料
			}
			break;
			case R.id.tv_create_drug:
			case R.id.tv_create_drug_big: {
				// goUrl comes from the prescription in the latest detail response; while it is
				// null or empty, the drug buttons do nothing. -1 is passed as the request code to
				// Router.go.
				if (!TextUtils.isEmpty(goUrl)) {
					Router.go(this, -1, this.goUrl); //开处方，写方案
				}
			}
			break;
			case R.id.btn_fill_in_medical_suggest: {
				UmengUtil.umengClick(this, "UmengevnetTelDetSug"); //电话订单详情，填写小结
				openWriteSuggestActivity();
			}
			break;
			case R.id.btn_not_answer_this_order: {
				// RESULT_OK from the refusal screen comes back with REQUEST_CODE_REFUSE, and
				// onActivityResult then finishes this page.
				TelOrderRefuseActivity.startActivityForResult(this, startExtras.orderId, REQUEST_CODE_REFUSE);
			}
			break;
			case R.id.btn_call_time_value_bottom: {
				showSetTimeTips();
			}
			break;
			case R.id.btnQuickTelRefused: {
				// Declining a quick-tel order only closes the page; no request is sent.
				finish();
			}
			break;
			case R.id.btnQuickTelAccept: {
				showQuickTelAcceptDialog();
			}
			break;
			default: {

			}
		}
	}

	private void getMedicalNote() {
		// mPatient is assigned only by showMedicalNote(patient, true), which also makes this row
		// visible. An isDiscuss of 1 opens the online case by sid; any other value opens the local
		// case by id.
		if (mPatient.getIsDiscuss() == 1) {
			//在这里进行判断是本地还是线上病例
			OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(this, mPatient.getSid());
		} else {
			LocalPatientCourseDetailActivity.startActivity(this, mPatient.getId());
		}
	}

	private void showQuickTelAcceptDialog() {
		// The left button cancels the dialog and reloads the detail; the right button cancels it
		// and sends the accept request.
		mDialog = DialogUtils.get2BtnDialog(this, "温馨提示", "1.领取后，需3分钟内进行通话；\n2.请保持手机畅通，等待医助为您转接。", "暂不领取", "领取，请转接", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDialog != null) {
					mDialog.cancel();
				}
				onReload();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDialog != null) {
					mDialog.cancel();
				}
				acceptQuickTelRequest(); // 领取，发起网络请求
			}
		});
		mDialog.show();
	}

	private void acceptQuickTelRequest() {
		// The progress dialog is hidden again in onRequestSuccess or onRequestFailed, whichever
		// one the response reaches.
		showProgress();
		BaseRequest.Builder builder = newRequestBuilder();
		builder.api("payment_acceptSpeedTelOrder");
		builder.clazz(AcceptSpeedTelEntity.class);
		builder.put("orderId", startExtras.orderId);
		acceptQuickTelRequestId = builder.request();
	}

	private void getDataRequest() {
		setStatus(2);
		BaseRequest.Builder builder = newRequestBuilder();
		builder.api("payment_getTelOrderDetail");
		builder.clazz(TelOrderDetailNewEntity.class);
		builder.put("orderId", startExtras.orderId);
		// Tells the server whether the page was opened from the quick-tel pool, "1" or "0".
		builder.put("isFromSpeedPool", isFromQuickTel() ? "1" : "0");
		getDataRequestId = builder.request();
	}

	@Override
	protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
		titlebar.setTitle("订单详情");
		TitleBarItem backItem = titlebar.newLeftItem();
		backItem.setText("返回");
		backItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackKeyPressed();
			}
		});
	}

	@Override
	protected void onRequestSuccess(long rspId, BaseRequest request, ResponseEntity entity) {
		// Only the branch whose stored id equals rspId runs. After any branch, the status is set
		// and the progress dialog is hidden, whichever request it was.
		if (getDataRequestId == rspId) {
			// The cast holds because the detail request was built with
			// clazz(TelOrderDetailNewEntity.class).
			orderDetailEntity = (TelOrderDetailNewEntity) entity;
			initContentViews(orderDetailEntity.content);
		} else if (getCallTimeRequestId == rspId) {
			GetServiceTimeNewEntity timeEntity = (GetServiceTimeNewEntity) entity;
			// The time fetched for status 0x0F03 in showSetTimeTips is passed on to the
			// update-time dialog.
			showUpdateCallTimeDialog(timeEntity.content.time);
		} else if (setCallTimeRequestId == rspId) {
			onSetCallTimeSuccess((SetCallTimeEntity) entity);
		} else if (updateCallTimeRequestId == rspId) {
			onUpdateTimeSuccess((UpdateCallTimeEntity) entity);
		} else if (acceptQuickTelRequestId == rspId) {
			onAcceptQuickTelSuccess((AcceptSpeedTelEntity) entity);
		}
		setStatus(3);
		hideProgress();
	}

	@Override
	protected boolean onRequestFailed(long rspId, BaseRequest request, ResponseEntity entity) {
		hideProgress();
		boolean isHandled;
		switch (entity.errorCode) {
			case 80000:
			case 80001:
			case 80003:
			case 80005:
			case 80006:
				// 订单状态已变化，弹框提示
				showOrderStatusChangedDialog(entity.msg, entity.errorCode);
				isHandled = true;
				break;
			default:
				ToastUtil.longShow(entity.msg);
				isHandled = super.onRequestFailed(rspId, request, entity);
				break;
		}
		return isHandled;
	}

	private void showOrderStatusChangedDialog(String msg, final int errorCode) {
		// Only one such dialog is shown at a time: while one is showing, a later failure's message
		// and follow-up action are dropped.
		if (null == msgDialog || !msgDialog.isShowing()) {
			msgDialog = DialogUtils.get1BtnDialog(this, msg, null, "我知道了", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != msgDialog && msgDialog.isShowing()) {
						msgDialog.cancel();
					}
					// Code 80000 reloads the detail; 80001, 80003, 80005 and 80006 close the page.
					// msgDialog is then set to null so the next failure builds a new dialog.
					switch (errorCode) {
						case 80000:
							// 刷新订单详情界面
							onReload();
							break;
						case 80001:
						case 80003:
						case 80005:
						case 80006:
							finish();
							break;
						default:
							break;
					}
					msgDialog = null;
				}
			});
			// Not cancelable, so the dialog can be closed only with its button, which makes sure
			// the reload or finish always runs.
			msgDialog.setCancelable(false);
			msgDialog.show();
		}
	}

	public void showProgress() {
		// Created on first use and reused afterwards; show is skipped if it is already visible, so
		// repeated calls stack nothing.
		if (mProgressDialog == null) {
			mProgressDialog = DialogUtils.getProgressDialog(this, getString(R.string.please_wait));
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void hideProgress() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.cancel();
		}
	}

	private void initContentViews(TelOrderDetailNewEntity.Content dataContent) {
		// A response without content sets status 4 and changes no view.
		if (null == dataContent) {
			setStatus(4);
			return;
		}
		//初始化会员患者标签
		if (StringUtils.isNotBlank(dataContent.orderTag)) {
			tv_tag_huiyuanhuanzhe.setText(dataContent.orderTag);
			tv_tag_huiyuanhuanzhe.setVisibility(View.VISIBLE);
		} else {
			tv_tag_huiyuanhuanzhe.setVisibility(View.GONE);
		}

		// The server's patientId replaces the launch value, so the history, interaction and
		// medical-note screens and the medical-note lookup below all use it.
		startExtras.patientId = dataContent.patientId;
		// Hidden first so that only the completed branch below shows it.
		btnCallpatientTop.setVisibility(View.GONE);

		// The branches are checked in order and the first match wins. A quick-tel order with its
		// accept button shows only the quick-tel bar, an unfinished quick-tel order shows no
		// bottom bar, then come refusable orders, completed orders and, otherwise, the waiting
		// state.
		if (orderDetailEntity.content.showSpeedTelAcceptBtn()) {
			// 加急中，医生查看领取按钮
			layoutBottomButtonsQuickTel.setVisibility(View.VISIBLE);
			layoutBottomButtonsWaitCall.setVisibility(View.GONE);
			layoutBottomButtonsDrugSuggest.setVisibility(View.GONE);
		} else if (orderDetailEntity.content.isSpeedTel() && !orderDetailEntity.content.isOrderCompleted()) {
			// 加急订单未完成，隐藏底部按钮
			layoutBottomButtonsQuickTel.setVisibility(View.GONE);
			layoutBottomButtonsWaitCall.setVisibility(View.GONE);
			layoutBottomButtonsDrugSuggest.setVisibility(View.GONE);
		} else if (orderDetailEntity.content.showRejectOrder()) {
			// 不接此单
			layoutBottomButtonsQuickTel.setVisibility(View.GONE);
			layoutBottomButtonsWaitCall.setVisibility(View.VISIBLE);
			layoutBottomButtonsDrugSuggest.setVisibility(View.GONE);
			btnNotAnswerThisOrder.setVisibility(View.VISIBLE);
		} else if (orderDetailEntity.content.isOrderCompleted()) {
			// 已完成状态，显示联系患者按钮
			btnCallpatientTop.setVisibility(View.VISIBLE);

			// With no summary yet, the summary button and the small drug button share the bar;
			// once a summary exists, only the big drug button is shown.
			if (orderDetailEntity.content.isSuggestEmpty()) {
				guidePic = R.drawable.guide_create_drug_two_button;

				layoutBottomButtonsQuickTel.setVisibility(View.GONE);
				layoutBottomButtonsWaitCall.setVisibility(View.GONE);
				layoutBottomButtonsDrugSuggest.setVisibility(View.VISIBLE);
				btnFillInMedicalSuggest.setVisibility(View.VISIBLE);
				tvCreateDrugBig.setVisibility(View.GONE);
				tvCreateDrug.setVisibility(View.VISIBLE);
			} else {
				guidePic = R.drawable.guide_create_drug_one_button;

				layoutBottomButtonsQuickTel.setVisibility(View.GONE);
				layoutBottomButtonsWaitCall.setVisibility(View.GONE);
				layoutBottomButtonsDrugSuggest.setVisibility(View.VISIBLE);
				btnFillInMedicalSuggest.setVisibility(View.GONE);
				tvCreateDrugBig.setVisibility(View.VISIBLE);
				tvCreateDrug.setVisibility(View.GONE);
			}
			// The guide is shown once per user: the key includes the user id, the default is true,
			// and the flag is set to false right after showing.
			boolean isShowGuide = PreferenceUtils.getPrefBoolean(this, "is_show_create_drug_guide" + User.getInstance().getUserId(), true);
			if (isShowGuide) {
				GuideImageView guideImageView = new GuideImageView();
				guideImageView.initDialog(this, new int[] { guidePic });
				guideImageView.showGuide();
				PreferenceUtils.setPrefBoolean(this, "is_show_create_drug_guide" + User.getInstance().getUserId(), false);
			}
		} else {
			// 等待通话状态
			layoutBottomButtonsQuickTel.setVisibility(View.GONE);
			layoutBottomButtonsWaitCall.setVisibility(View.VISIBLE);
			layoutBottomButtonsDrugSuggest.setVisibility(View.GONE);
			// INVISIBLE rather than GONE hides the refuse button but keeps its space, so the
			// remaining buttons keep their places.
			btnNotAnswerThisOrder.setVisibility(View.INVISIBLE);
		}

		// Set on every load, whichever branch ran above, so the top call button's enabled state
		// follows canCall even while it is hidden.
		boolean canCall = orderDetailEntity.content.canCall();
		btnCallpatientTop.setEnabled(canCall);

		// 显示处方信息
		if (null != dataContent && null != dataContent.prescription) {
			goUrl = dataContent.prescription.destUrl;
			if (!TextUtils.isEmpty(dataContent.prescription.buttonName)) {
				tvCreateDrugBig.setText(dataContent.prescription.buttonName);
				tvCreateDrug.setText(dataContent.prescription.buttonName);
			}
		}

		// 基本信息
		StringBuffer patientBaseInfoBuffer = new StringBuffer()
				.append(dataContent.patientName).append(" ")
				.append(dataContent.patientGender).append(" ")
				.append(dataContent.patientAge);
		tvPatientBaseInfo.setText(patientBaseInfoBuffer);

		if (orderDetailEntity.content.isSigned()) {
			tvTagSign.setVisibility(View.VISIBLE);
		} else {
			tvTagSign.setVisibility(View.GONE);
		}

		if (orderDetailEntity.content.isTelCompleted()) {
			tvTagTelcomplete.setVisibility(View.VISIBLE);
		} else {
			tvTagTelcomplete.setVisibility(View.GONE);
		}

		StringBuffer diseaseNameBuffer = new StringBuffer();
		// Joins the names with a full-width comma and then removes the last one: ["A", "B"] gives
		// "A，B，" and then "A，B". An empty list leaves the text empty.
		for (String diseaseName : dataContent.diseaseName) {
			diseaseNameBuffer.append(diseaseName).append("，");
		}
		int diseaseNamelength = diseaseNameBuffer.length();
		if (diseaseNamelength > 0) {
			diseaseNameBuffer.replace(diseaseNamelength - 1, diseaseNamelength, "");
		}
		tvDiseaseName.setText(diseaseNameBuffer);

		tvPrice.setText(dataContent.talkTimeAndCost);

		// The call-time row appears only when callTime has text.
		if (TextUtils.isEmpty(dataContent.callTime)) {
			layoutCallTime.setVisibility(View.GONE);
		} else {
			layoutCallTime.setVisibility(View.VISIBLE);
			tvCallTime.setText(dataContent.callTime);
		}

		if (dataContent.isSuggestEmpty()) {
			layoutSuggestion.setVisibility(View.GONE);
		} else {
			layoutSuggestion.setVisibility(View.VISIBLE);
			tvSuggestion.setText(dataContent.medicalSuggest);
		}

		initAllergyViews(dataContent);
		initDiseaseHistory(dataContent);
		initHospitalList(dataContent);
		initMedicineList(dataContent);
		initDiseaseDesc(dataContent);

		if (TextUtils.isEmpty(dataContent.hopeHelp)) {
			layoutHopeHelp.setVisibility(View.GONE);
		} else {
			layoutHopeHelp.setVisibility(View.VISIBLE);
			tvHopeHelp.setText(dataContent.hopeHelp);
		}
		if (!TextUtils.isEmpty(dataContent.gestationStr)) {
			tvGestation.setVisibility(View.VISIBLE);
			tvGestation.setText(dataContent.gestationStr);
		}
		// The container that holds both rows is made visible whenever at least one of its rows is
		// shown.
		if (orderDetailEntity.content.hasPatientHistoryData()) {
			layoutInsideBottomButtons.setVisibility(View.VISIBLE);
			rlPatientHistoryData.setVisibility(View.VISIBLE);
		} else {
			rlPatientHistoryData.setVisibility(View.GONE);
		}

		if (orderDetailEntity.content.hasInteractRecord()) {
			layoutInsideBottomButtons.setVisibility(View.VISIBLE);
			rlInteractRecord.setVisibility(View.VISIBLE);
		} else {
			rlInteractRecord.setVisibility(View.GONE);
		}
		// Parses patientId as a long, so a non-numeric id throws here. The medical-note lookup is
		// sent to the database helper with this activity as callback, and runs on every detail
		// load.
		GetMedicalNoteV2Api getMedicalNoteApi = new GetMedicalNoteV2Api(Long.parseLong(startExtras.patientId));
		getMedicalNoteApi.setCallback(this);
		HelperFactory.getInstance().getDbHelper().exe(getMedicalNoteApi);
	}

	private void initAllergyViews(TelOrderDetailNewEntity.Content dataContent) {
		// 过敏史
		if (dataContent.allergy == null || dataContent.allergy.isEmpty()) {
			layoutAllergy.setVisibility(View.GONE);
		} else {
			layoutAllergy.setVisibility(View.VISIBLE);

			ArrayList<HistoryItemEntity> allergyList = new ArrayList<>();
			for (TelOrderDetailNewEntity.Allergy item : dataContent.allergy) {
				HistoryItemEntity itemEntity = new HistoryItemEntity(item);
				allergyList.add(itemEntity);
			}
			setListLayoutContent(layoutAllergyList, allergyList);
		}
	}

	private void initDiseaseHistory(TelOrderDetailNewEntity.Content dataContent) {
		// 既往病史
		if (dataContent.medicalHistory == null || dataContent.medicalHistory.isEmpty()) {
			layoutDiseaseHistory.setVisibility(View.GONE);
		} else {
			layoutDiseaseHistory.setVisibility(View.VISIBLE);

			ArrayList<HistoryItemEntity> list = new ArrayList<>();
			for (TelOrderDetailNewEntity.MedicalHistory item : dataContent.medicalHistory) {
				HistoryItemEntity itemEntity = new HistoryItemEntity(item);
				list.add(itemEntity);
			}
			setListLayoutContent(layoutDiseaseHistoryList, list);
		}
	}

	private void initHospitalList(TelOrderDetailNewEntity.Content dataContent) {
		// 当前就诊医院
		if (dataContent.hospital == null || dataContent.hospital.isEmpty()) {
			layoutHospital.setVisibility(View.GONE);
		} else {
			layoutHospital.setVisibility(View.VISIBLE);

			ArrayList<HistoryItemEntity> list = new ArrayList<>();
			for (String item : dataContent.hospital) {
				HistoryItemEntity itemEntity = new HistoryItemEntity(item);
				list.add(itemEntity);
			}
			setListLayoutContent(layoutHospitalList, list);
		}
	}

	private void initMedicineList(TelOrderDetailNewEntity.Content dataContent) {

		// dataContent.medicine must be non-null. The section is hidden only when both the
		// descriptions and the attachments are null or empty.
		boolean isMedicineDescEmpty = dataContent.medicine.medicineDesc == null || dataContent.medicine.medicineDesc.isEmpty();
		boolean isMedicineAttachEmpty = dataContent.medicine.medicineAttachments == null || dataContent.medicine.medicineAttachments.isEmpty();

		if (isMedicineDescEmpty && isMedicineAttachEmpty) { // 当用药情况不为空才显示
			layoutMedicine.setVisibility(View.GONE);
		} else {
			layoutMedicine.setVisibility(View.VISIBLE);

			LayoutInflater inflater = LayoutInflater.from(this);
			// Cleared first because every reload rebuilds the list, and old rows would otherwise
			// pile up.
			if (layoutMedicineList.getChildCount() > 0) {
				layoutMedicineList.removeAllViews();
			}

			// 添加药品
			int medicineDescSize = isMedicineDescEmpty ? 0 : dataContent.medicine.medicineDesc.size();
			for (int i = 0; i < medicineDescSize; i++) {
				TelOrderDetailNewEntity.MedicineDesc entity = dataContent.medicine.medicineDesc.get(i);
				View itemView = inflater.inflate(R.layout.item_tel_order_medicine, null);

				TextView tvMedicineName = (TextView) itemView.findViewById(R.id.tv_medicine_name);
				tvMedicineName.setText("药品名称：" + entity.medicineName);

				TextView tvMedicineDesc = (TextView) itemView.findViewById(R.id.tv_medicine_desc);
				tvMedicineDesc.setText("用法用量：" + entity.medicineDesc);

				layoutMedicineList.addView(itemView);
				// The last medicine row drops its bottom line only when no attachment block
				// follows it.
				if (i == medicineDescSize - 1 && isMedicineAttachEmpty) {
					itemView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
				}
			}

			if (!isMedicineAttachEmpty) {
				// Attachments go in their own vertical LinearLayout with a top margin and
				// horizontal padding of dimen_15, appended after the medicine rows.
				LinearLayout layoutMedicineAttach = new LinearLayout(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				int dimen15dp = getResources().getDimensionPixelSize(R.dimen.dimen_15);
				params.topMargin = dimen15dp;
				layoutMedicineAttach.setLayoutParams(params);
				layoutMedicineAttach.setOrientation(LinearLayout.VERTICAL);
				layoutMedicineAttach.setPadding(dimen15dp, 0, dimen15dp, 0);

				layoutMedicineList.addView(layoutMedicineAttach);
				setPhotoListContent(layoutMedicineAttach, dataContent.medicine.medicineAttachments);
			}
		}
	}

	private void initDiseaseDesc(TelOrderDetailNewEntity.Content dataContent) {

		boolean isDiseaseDescEmpty = dataContent.condition == null || dataContent.condition.isEmpty();
		boolean isDiseasePhotoEmpty = dataContent.photoList == null || dataContent.photoList.isEmpty();

		// 病情描述
		if (isDiseaseDescEmpty && isDiseasePhotoEmpty) {
			layoutDiseaseDesc.setVisibility(View.GONE);
		} else {
			layoutDiseaseDesc.setVisibility(View.VISIBLE);
			// Text and photos are handled separately, so a condition with only photos shows the
			// section without its text list.
			if (isDiseaseDescEmpty) { //如果为空，就不加载字符串布局
				layoutDiseaseDescList.setVisibility(View.GONE);
			} else {
				layoutDiseaseDescList.setVisibility(View.VISIBLE);
				ArrayList<HistoryItemEntity> list = new ArrayList<>();
				for (TelOrderDetailNewEntity.Condition item : dataContent.condition) {
					HistoryItemEntity itemEntity = new HistoryItemEntity(item);
					list.add(itemEntity);
				}
				setListLayoutContent(layoutDiseaseDescList, list);
			}

			if (dataContent.photoList == null || dataContent.photoList.isEmpty()) {
				layoutDiseaseDescPhotos.setVisibility(View.GONE);
			} else {
				layoutDiseaseDescPhotos.setVisibility(View.VISIBLE);

				setPhotoListContent(layoutDiseaseDescPhotos, dataContent.photoList);
			}
		}
	}

	private void setPhotoListContent(ViewGroup layout, ArrayList<TelOrderDetailNewEntity.Photo> imgList) {

		if (layout.getChildCount() > 0) {
			layout.removeAllViews();
		}

		LayoutInflater inflater = LayoutInflater.from(this);

		int imageArraySize = imgList.size();
		int lineSize;
		// Rounds up to whole rows of four: 8 photos give 2 rows, 9 photos give 3, and an empty
		// list gives no rows.
		if (imageArraySize % 4 == 0) {
			lineSize = imageArraySize / 4;
		} else {
			lineSize = imageArraySize / 4 + 1;
		}

		// LayoutParams margins are in pixels, so this gap is 10 px whatever the screen density.
		int lineTopMargin = 10;

		// 添加图片，每行最多4张
		for (int i = 0; i < lineSize; i++) {
			View rawView = inflater.inflate(R.layout.item_image_raw, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i > 0) {
				params.topMargin = lineTopMargin;
			}

			// k walks the list from i * 4, and j picks the slot in the row. For 9 photos, row 2
			// has only k = 8 in iv_image1; the slots left unused keep the visibility set in
			// item_image_raw.
			for (int j = 0, k = i * 4; j < 4 && k < imageArraySize; j++, k++) {
				ImageView imageView;
				switch (j) {
					case 1:
						imageView = (ImageView) rawView.findViewById(R.id.iv_image2);
						break;
					case 2:
						imageView = (ImageView) rawView.findViewById(R.id.iv_image3);
						break;
					case 3:
						imageView = (ImageView) rawView.findViewById(R.id.iv_image4);
						break;
					case 0:
					default:
						imageView = (ImageView) rawView.findViewById(R.id.iv_image1);
						break;
				}

				TelOrderDetailNewEntity.Photo attachment = imgList.get(k);
				// 记录图片位置，点击时使用
				imageView.setTag(R.id.key_index, k);
				imageView.setTag(R.id.key_telorder_images, imgList); // 把图片列表，放入ImageView的tag中
				imageView.setOnClickListener(onImageClick);
				imageView.setVisibility(View.VISIBLE);
				HelperFactory.getInstance().getImaghelper().load(attachment.thumbnailUrl, imageView);
			}

			rawView.setLayoutParams(params);
			layout.addView(rawView);
		}
	}

	private View.OnClickListener onImageClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ArrayList<TelOrderDetailNewEntity.Photo> imageList = (ArrayList) v.getTag(R.id.key_telorder_images);
			if (imageList != null && !imageList.isEmpty()) {
				Integer index = (Integer) v.getTag(R.id.key_index);
				TelOrderDetailNewEntity.Photo entity = imageList.get(index);
				// For an image, the gallery gets the urls of all items that are not handwritten,
				// and galleryIndex counts those that come before the tapped one. For [image,
				// handwritten, image], tapping index 2 gives 2 urls and an index of 1.
				if (entity.isImage()) {
					ArrayList<String> patientImageUrlList = new ArrayList<>();
					String tempUrl;
					TelOrderDetailNewEntity.Photo tempEntity;
					int galleryIndex = 0;
					for (int i = 0; i < imageList.size(); i++) {
						tempEntity = imageList.get(i);
						if (!tempEntity.isHandWriter()) {
							tempUrl = tempEntity.url;
							patientImageUrlList.add(tempUrl);
							if (i < index) {
								galleryIndex++;
							}
						}
					}
					Intent intent = new Intent(TelOrderDetailNewActivity.this, ShowphotosActivity.class);
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("image", patientImageUrlList);
					bundle.putInt("image_index", galleryIndex);
					bundle.putBoolean("image_network", true);
					bundle.putBoolean("image_fragment", true);
					intent.putExtras(bundle);
					TelOrderDetailNewActivity.this.startActivity(intent);
				} else if (entity.isHandWriter()) {
					HandwriteReportActivity.startActivity(TelOrderDetailNewActivity.this, entity.innerHtml);
				}
			}
		}
	};

	private void setListLayoutContent(ViewGroup layout, ArrayList<HistoryItemEntity> contents) {
		if (layout.getChildCount() > 0) {
			layout.removeAllViews();
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		for (HistoryItemEntity entity : contents) {
			View itemView = inflater.inflate(R.layout.item_tel_order_detail_history, null);
			TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
			setTextContentWithTime(tvContent, entity.content, entity.time);

			// The bullet point is hidden only for items that ask for it, which among the
			// constructors here is only the Condition one.
			if (!entity.isShowPonit) {
				itemView.findViewById(R.id.iv_point).setVisibility(View.GONE);
			}
			layout.addView(itemView);
		}
	}

	private void setTextContentWithTime(TextView textView, String content, String time) {
		StringBuffer contentBuffer = new StringBuffer().append(content);
		if (!TextUtils.isEmpty(time)) {
			contentBuffer.append(" (").append(time).append(")");
		}
		SpannableStringBuilder contentSpan = new SpannableStringBuilder(contentBuffer);
		// The content part [0, content length) is black, and the " (time)" suffix after it is
		// grey. With a 5-character content and time "t1", the text is 10 characters long and the
		// grey span covers 5 to 10.
		int contentLength = content.length();
		// 内容(黑色)
		contentSpan.setSpan(new ForegroundColorSpan(0xFF000000), 0, contentLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 时间(灰色)
		if (!TextUtils.isEmpty(time)) {
			contentSpan.setSpan(new ForegroundColorSpan(0xFF999999), contentLength, contentBuffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		textView.setText(contentSpan);
	}

	private void gotoFlowWithCheckMode() {
		// When FlowEnterTypeUtils says the type dialog should appear, it is shown and then
		// recorded as shown; otherwise flow detail opens directly.
		boolean isShowEnterTypeDialog = FlowEnterTypeUtils.isShowEnterTypeDialog();
		if (isShowEnterTypeDialog) {
			initAndShowFlowEnterTypeDialog();
			FlowEnterTypeUtils.setEnterTypeDialogIsShown();
		} else {
			openFlowDetailActivity();
		}
	}

	private void initAndShowFlowEnterTypeDialog() {
		// The dialog is built on first use and reused after that; picking a type in it dismisses
		// it and opens flow detail.
		if (flowEnterTypeDialog == null) {
			initFlowEnterTypeDialog();
		}
		flowEnterTypeDialog.show();
	}

	/**
	 * 发布流程类型弹出框
	 */
	private Dialog flowEnterTypeDialog;

	private void initFlowEnterTypeDialog() {
		flowEnterTypeDialog = FlowEnterTypeUtils.getFlowEnterTypeDialog(this, new FlowEnterTypeUtils.AfterTypeClickListener() {
			@Override
			public void afterFlowEnterTypeClick() {
				if (flowEnterTypeDialog != null) {
					flowEnterTypeDialog.dismiss();
				}
				openFlowDetailActivity();
			}
		});
	}

	private void openFlowDetailActivity() {
		String caseType = "flow";
		// Needs orderDetailEntity from a detail response to read flowId and patientName.
		String caseId = orderDetailEntity.content.flowId;
		String patientId = startExtras.patientId;
		String patientName = orderDetailEntity.content.patientName;
		String from = "";
		// Only the "inTheInterrogation" origin is passed on; any other origin sends an empty
		// string.
		if (TextUtils.equals(startExtras.from, "inTheInterrogation")) {
			from = "inTheInterrogation";
		}
		FlowDetailActivity.startActivity(this, caseType, caseId, patientId, patientName, from);
	}

	private void openWriteSuggestActivity() {
		// Does nothing before the detail has loaded. When the summary screen returns RESULT_OK
		// with REQUEST_CODE_REFRESH, the page reloads.
		if (null != orderDetailEntity && null != orderDetailEntity.content) {
			WriteSuggestActivity.startActivityForResult(this, startExtras.orderId, orderDetailEntity.content.patientName, orderDetailEntity.content.disease, orderDetailEntity.content.callTime, REQUEST_CODE_REFRESH);
		}
	}

	/* ==== 致电前提示、跳转处理相关代码 ==== */

	private void makeCallClick() {
		// 记录拨打电话的点击
		sharePreferenceUtil.setCallPhoneClickCount();
		showMakeCallTips();
	}

	private void showMakeCallTips() {
		// The left button only closes the tip; the right one opens CallPatientActivity with the
		// order id and records a click event through UmengUtil.
		makeCallTipsDialog = DialogUtils.get2BtnDialog(this, "提示", "通话前请务必阅读患者病历，避免占用有限的通话时间。", "去看病历", "立即通话", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (makeCallTipsDialog != null && makeCallTipsDialog.isShowing()) {
					makeCallTipsDialog.cancel();
				}
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (makeCallTipsDialog != null && makeCallTipsDialog.isShowing()) {
					makeCallTipsDialog.cancel();
				}
				CallPatientActivity.startActivity(TelOrderDetailNewActivity.this, startExtras.orderId);
				UmengUtil.umengClick(TelOrderDetailNewActivity.this, "TelPhoneUMengEventpageButtonClick");
			}
		});
		makeCallTipsDialog.show();
	}

	/* =============设置通话时间============== */

	private void showSetTimeTips() {
		if (null != orderDetailEntity) {
			// Statuses 0x0F01 and 0x0F02 show a tip that leads to the set-time dialog. Status
			// 0x0F03 fetches the service time, whose response opens the update dialog through
			// onRequestSuccess. Any other status, or no detail yet, does nothing.
			if (orderDetailEntity.getCallTimeStatus() == 0x0F01 || orderDetailEntity.getCallTimeStatus() == 0x0F02) {
				setTimeTipsDialog = DialogUtils.get2BtnDialog(this, "提示", "通话前请务必阅读患者病历，避免占用有限的通话时间。", "去看病历", "去设时间", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (setTimeTipsDialog != null && setTimeTipsDialog.isShowing()) {
							setTimeTipsDialog.cancel();
						}
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (setTimeTipsDialog != null && setTimeTipsDialog.isShowing()) {
							setTimeTipsDialog.cancel();
						}
						processCallTime();
					}
				});
				setTimeTipsDialog.show();
			} else if (orderDetailEntity.getCallTimeStatus() == 0x0F03) {
				showProgress();
				BaseRequest.Builder builder = newRequestBuilder();
				builder.api("payment_getServiceTime");
				builder.clazz(GetServiceTimeNewEntity.class);
				getCallTimeRequestId = builder.request();
			}
		}
	}

	private void openPatientHistoryDataActivity() {
		Intent intent = new Intent(this, PatientsListCaseActivity.class);
		intent.putExtra("patientId", startExtras.patientId);
		startActivity(intent);
	}

	private void openInteractRecordActivity() {
		Intent intent = new Intent(this, PatientsAndDoctorCommentListAcvtivity.class);
		intent.putExtra("patientId", startExtras.patientId);
		startActivity(intent);
	}

	private void processCallTime() {
		// startExtras.orderId must be numeric, or Long.valueOf throws before any dialog appears.
		long orderId = Long.valueOf(startExtras.orderId);
		SetCallTimeDialogFragment setCallTimeDialogFragment = SetCallTimeDialogFragment.newInstance(orderId);
		if (null != orderDetailEntity && null != orderDetailEntity.content
				&& !TextUtils.isEmpty(orderDetailEntity.content.callTime)) {
			String callTime = orderDetailEntity.content.callTime;
			// When a call time already exists, the picker starts from it. The day is passed as an
			// offset from today's day of the month: if the text between the first '-' and the
			// first space is "15" and today is the 13th, setDay gets 2.
			int day = Calendar.getInstance().get(Calendar.DATE);
			int dayInCallTime = getDayInCallTime(callTime);
			setCallTimeDialogFragment.setDay(dayInCallTime - day);

			int hour = getHourInCallTime(callTime);
			setCallTimeDialogFragment.setHour(hour);

			int minute = getMinuteInCallTime(callTime);
			setCallTimeDialogFragment.setMinute(minute);
		}
		setCallTimeDialogFragment.show(getSupportFragmentManager(), "ConfirmTimeFragment");
	}

	private int getDayInCallTime(String callTime) {
		int indexStart = callTime.indexOf("-") + 1;
		int indexEnd = callTime.indexOf(" ");
		String dayStr = callTime.substring(indexStart, indexEnd);
		int dayInt = 0;
		// Reads the characters between the first '-' and the first space; if they are not a
		// number, the stack trace is printed and 0 is returned.
		try {
			dayInt = Integer.parseInt(dayStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dayInt;
	}

	private int getHourInCallTime(String callTime) {
		int indexStart = callTime.indexOf(" ") + 1;
		int indexEnd = callTime.indexOf(":");
		// Reads the characters between the first space and the first ':'. For a callTime with "9"
		// there, the hour is 9; a non-number gives 0.
		String hourStr = callTime.substring(indexStart, indexEnd);
		int hourInt = 0;
		try {
			hourInt = Integer.parseInt(hourStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hourInt;
	}

	private int getMinuteInCallTime(String callTime) {
		int indexStart = callTime.indexOf(":") + 1;
		int indexEnd = callTime.length();
		// Reads everything after the first ':' to the end of the string, so "30" there gives 30; a
		// non-number gives 0.
		String minuteStr = callTime.substring(indexStart, indexEnd);
		int minuteInt = 0;
		try {
			minuteInt = Integer.parseInt(minuteStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return minuteInt;
	}

	/**
	 * 医生点击设置时间,弹出此类型对话框
	 */
	public void showUpdateCallTimeDialog(String time) {
		long orderId = Long.valueOf(startExtras.orderId);
		DialogFragment dialogFragment = FragmentTelOrderDialogSupport.UpdateTimeDialogFragment.newInstance(orderId, time);
		// Committed with commitAllowingStateLoss, so adding the dialog does not throw if the
		// response arrives after the activity's state was saved.
		getSupportFragmentManager().beginTransaction().add(dialogFragment, "").commitAllowingStateLoss();
	}

	@Override
	public void onClickConfirmTime(long orderId, String time) {
		showProgress();
		BaseRequest.Builder builder = newRequestBuilder();
		builder.api("payment_confirmTime");
		builder.clazz(SetCallTimeEntity.class);
		builder.put("orderId", String.valueOf(orderId));
		builder.put("time", time);
		setCallTimeRequestId = builder.request();
	}

	private void onSetCallTimeSuccess(SetCallTimeEntity callTimeEntity) {
		// The message shown comes from the nested content.content field of the response.
		showCallTimeSettingSuccessDialog(callTimeEntity.content.content);
	}

	public void showCallTimeSettingSuccessDialog(String msg) {
		Bundle bundle = new Bundle();
		bundle.putString("button", getString(R.string.biz_account_i_know));
		bundle.putString("rightTag", "notification");
		// rightTag "notification" is the tag that onDialogRightClick checks before it dismisses
		// this dialog and reloads.
		bundle.putString("content", msg);
		mCallTimeSettingSuccessDialog = SelvotecDialogNotifaction.newInstance(bundle);
		mCallTimeSettingSuccessDialog.setCancelable(false);
		getSupportFragmentManager().beginTransaction().add(mCallTimeSettingSuccessDialog, getString(com.suirui.zhumu.R.string.app_name))
				.commitAllowingStateLoss();
	}

	public void onDialogRightClick(View v) {
		// Only a view tagged "notification" reacts; any other tag, or no tag, is ignored.
		if (v.getTag() != null && v.getTag().toString().equals("notification")) {
			mCallTimeSettingSuccessDialog.dismiss();
			onReload();
		}
	}

	@Override
	public void onUpdateTime(long orderId, int time) {
		showProgress();
		BaseRequest.Builder builder = newRequestBuilder();
		builder.api("payment_updateTime");
		builder.clazz(UpdateCallTimeEntity.class);
		builder.put("orderId", String.valueOf(orderId));
		builder.put("time", String.valueOf(time));
		updateCallTimeRequestId = builder.request();
	}

	private void onUpdateTimeSuccess(UpdateCallTimeEntity entity) {
		onReload();
	}

	private void onAcceptQuickTelSuccess(AcceptSpeedTelEntity entity) {
		// Reloads only when content is present and reports success; otherwise it toasts the
		// response msg and the page stays as it is.
		if (null != entity.content && entity.content.isSuccess()) {
			onReload();
		} else {
			ToastUtil.shortShow(entity.msg);
		}
	}

	@Override
	public void onReload() {
		getDataRequest();
	}

	public void showMedicalNote(Patient patient, boolean show) {
		// mPatient is replaced only when show is true; hiding the row keeps the earlier patient.
		if (show) {
			mPatient = patient;
			rlMedicalNote.setVisibility(View.VISIBLE);
		} else {
			rlMedicalNote.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onBackKeyPressed() {
		// 尚未设置通话时间时，退出前提示设置通话时间
		if (null != orderDetailEntity && null != orderDetailEntity.content) {
			TelOrderDetailNewEntity.Content content = orderDetailEntity.content;
			// Asks before leaving only for an order that is not quick-tel, has callStatus "0" and
			// has no call time. Any other order, or no loaded detail, just finishes.
			if (!content.isSpeedTel() && TextUtils.equals("0", content.callStatus) && TextUtils.isEmpty(content.callTime)) {
				showExitDia();
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	private void showExitDia() {
		// "Not now" records a click event and finishes; "go set" records one and opens the
		// call-time picker without leaving.
		exitDialog = DialogUtils.getSetTime(this, "亲，现在能确定通话时间吗？", "自行设定，能减少工作人员对您的打扰哦。", "暂时定不了", "去设定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (exitDialog != null && exitDialog.isShowing()) {
					exitDialog.cancel();
				}
				UmengUtil.umengClick(TelOrderDetailNewActivity.this, "qiangzhishijian_no");
				finish();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (exitDialog != null && exitDialog.isShowing()) {
					exitDialog.cancel();
				}
				UmengUtil.umengClick(TelOrderDetailNewActivity.this, "qiangzhishijian_yes");
				processCallTime();
			}
		});
		exitDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled;
		switch (keyCode) {
			// The back key runs the same check as the title bar's back item and returns true, so
			// the system does not also finish the activity.
			case KeyEvent.KEYCODE_BACK:
				onBackKeyPressed();
				isHandled = true;
				break;
			default:
				isHandled = super.onKeyDown(keyCode, event);
				break;
		}
		return isHandled;
	}

	/**
	 * 专用（当前页面）过敏史、既往病史、当前就诊医院、病情描述（字符串列表）
	 */
	class HistoryItemEntity {

		public String content;
		public String time;
		/**
		 * True by default; the Condition constructor turns it off, so condition rows show no
		 * bullet point.
		 */
		public boolean isShowPonit = true;

		HistoryItemEntity(TelOrderDetailNewEntity.Allergy allergy) {
			// time is copied as is, so an allergy entry gets no "填写" suffix, unlike the history
			// and condition entries.
			this.content = allergy.allergyHistory;
			this.time = allergy.time;
		}

		HistoryItemEntity(TelOrderDetailNewEntity.MedicalHistory medicalHistory) {
			StringBuffer contentBuffer = new StringBuffer();
			// A type, when present, is wrapped in 【】 before the description: type "A" and
			// description "B" give "【A】B". A non-empty time gets the "填写" suffix.
			if (!TextUtils.isEmpty(medicalHistory.medicalHistoryType)) {
				contentBuffer.append("【").append(medicalHistory.medicalHistoryType).append("】");
			}
			contentBuffer.append(medicalHistory.medicalHistoryDesc);

			this.content = contentBuffer.toString();
			if (!TextUtils.isEmpty(medicalHistory.time)) {
				this.time = medicalHistory.time + "填写";
			}
		}

		/**
		 * Used for hospital names; time stays null, so the item shows no bracketed time.
		 */
		HistoryItemEntity(String content) {
			this.content = content;
		}

		public HistoryItemEntity(TelOrderDetailNewEntity.Condition item) {
			this.content = item.conditionDesc;
			// time stays null when empty, so setTextContentWithTime adds no bracketed part for it.
			if (!TextUtils.isEmpty(item.time)) {
				this.time = item.time + "填写";
			}
			isShowPonit = false;
		}
	}

}
