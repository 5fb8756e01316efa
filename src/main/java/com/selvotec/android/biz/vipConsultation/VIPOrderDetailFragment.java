/*
 * Shows the detail of one VIP or reservation order. init binds the widgets, reads orderId and
 * orderType from the hosting activity's intent and fetches the order detail through the API
 * helper; a pull to refresh repeats the same fetch. A successful response fills the text fields,
 * turns the history and attachment rows on or off, then queries the local database for the
 * patient, whose callback enables the record row and keeps the Patient. All four clickable views
 * reach onClick, which opens the contact-assistant dialog or starts a detail activity built from
 * the stored entity, attachment list or patient.
 */
package com.selvotec.android.biz.vipConsultation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.biz.vipConsultation.api.GetCallAPI;
import com.selvotec.android.biz.vipConsultation.api.GetVIPOrderDetailApi;
import com.selvotec.android.biz.vipConsultation.entity.VIPOrderDetailEntity;
import com.selvotec.android.biz.vipConsultation.utils.StrUtils;
import com.selvotec.android.biz.vipConsultation.widget.CallAssistantDialog;
import com.selvotec.android.biz.vipConsultation.widget.ContactAssistantDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.sqlite.GetPatientBySIdRquest;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.List;

public class VIPOrderDetailFragment extends AbsBaseFragment{
	@InjectView(R.id.tv_state)
	TextView tvState;//预约状态
	@InjectView(R.id.tvOrderState)
	TextView tvOrderState;//预约状态
	@InjectView(R.id.tvSerialNum)
	TextView tvSerialNum;//预约单号
	@InjectView(R.id.rlOrderState)
	RelativeLayout rlOrderState;
	@InjectView(R.id.tv_patient_name)
	TextView tvPatientName;//病人姓名
	@InjectView(R.id.tv_patient_gender)
	TextView tvPatientGender;//病人性别
	@InjectView(R.id.tv_patient_age)
	TextView tvPatientAge;//病人年龄
	@InjectView(R.id.tv_location)
	TextView tvLocation;//病人所在城市
	@InjectView(R.id.tv_patient_location)
	TextView tvPatientLocation;//病人所在城市
	@InjectView(R.id.tv_phone)
	TextView tvPhone;//病人手机号
	@InjectView(R.id.tv_patient_phone)
	TextView tvPatientPhone;//病人手机号
	@InjectView(R.id.tv_disease)
	TextView tvDisease;//病人患病病种
	@InjectView(R.id.tv_patient_disease)
	TextView tvPatientDisease;//病人患病病种
	@InjectView(R.id.tv_problem)
	TextView tvProblem;//预期咨询解决的问题
	@InjectView(R.id.tv_patient_problem)
	TextView tvPatientProblem;//预期咨询解决的问题
	@InjectView(R.id.rlSerialNum)
	RelativeLayout rlSerialNum;//预约单号
	@InjectView(R.id.tvTime)
	TextView tvTime;//预约时间
	@InjectView(R.id.tvOrderTime)
	TextView tvOrderTime;//预约时间
	@InjectView(R.id.rlOrderTime)
	RelativeLayout rlOrderTime;//预约时间
	@InjectView(R.id.tvPlace)
	TextView tvPlace;//预约地点
	@InjectView(R.id.tvOrderPlace)
	TextView tvOrderPlace;//预约地点
	@InjectView(R.id.rlOrderPlace)
	RelativeLayout rlOrderPlace;//预约地点
	@InjectView(R.id.tvCertificate)
	TextView tvCertificate;//凭证编码
	@InjectView(R.id.tvOrderCertificate)
	TextView tvOrderCertificate;//凭证编码
	@InjectView(R.id.rlOrderCertificate)
	RelativeLayout rlOrderCertificate;//凭证编码
	@InjectView(R.id.rlCommunicateHistory)
	RelativeLayout rlCommunicateHistory;//沟通历史
	@InjectView(R.id.rlBlZl)
	RelativeLayout rlBlZl;//病例资料
	@InjectView(R.id.rlCjBl)
	RelativeLayout rlCjBl;//参见病历
	@InjectView(R.id.tv_tip)
	TextView tvTip;//提示
	/**
	 * Opens the contact-assistant dialog through onClick and showHelp.
	 */
	@InjectView(R.id.btnCommitHelper)
	Button btnCommitHelper;
	@InjectView(R.id.ivPatientHead)
	ImageView ivPatientHead;
	@InjectView(R.id.line_6)
	TextView line6;
	/**
	 * The three arrow images and the tvHistory, tvPatientUpload and tvScBl labels show whether the
	 * matching row is usable: yellow_arrow_right with black text when enabled, pre_arrow_right
	 * with hint_color when not.
	 */
	@InjectView(R.id.iv_arrow_history)
	ImageView ivArrowHistory;
	@InjectView(R.id.iv_arrow_upload_bl)
	ImageView ivArrowUploadBl;
	@InjectView(R.id.iv_arrow_sc_bl)
	ImageView ivArrowScBl;
	@InjectView(R.id.tv_history)
	TextView tvHistory;
	@InjectView(R.id.tv_patient_upload)
	TextView tvPatientUpload;
	@InjectView(R.id.tv_sc_bl)
	TextView tvScBl;
	/**
	 * Replaced in init by the intent's orderId extra, which may be null, and sent unchanged in the
	 * detail request.
	 */
	private String mOrderId = "";
	/**
	 * Also overwritten in init from the intent; a missing extra leaves it null, which init treats
	 * like any non-reservation type.
	 */
	private String mOrderType = "vip";
	/**
	 * Only this exact orderType value hides the certificate row.
	 */
	private static String ORDER_TYPE_RESERY = "reserv";
	private static String ORDER_TYPE_VIP = "vip";
	private VIPOrderDetailEntity mVipOrderDetailEntity;
	/**
	 * Compared with the server's gender string to pick the female head image; any other value,
	 * null included, gets the male image.
	 */
	private String FEMALE = "女";
	/**
	 * Set only by MyGetPatientRequest when the local lookup finds the patient; goToPatientDetail
	 * does nothing while it is null.
	 */
	private Patient mPatient;
	/**
	 * mDialogContact is non-null only while the contact dialog exists, which showHelp uses to
	 * avoid opening a second one.
	 */
	private CallAssistantDialog mDialogCall;
	private ContactAssistantDialog mDialogContact;
	/**
	 * Fragment-owned copy of the order's attachments, refilled in initViews only when the response
	 * has at least one; goToPatientsCase hands it to PatientInfoActivity.
	 */
	private List<VIPOrderDetailEntity.PatientAttachment> mPatientAttachmentList = new ArrayList<VIPOrderDetailEntity.PatientAttachment>();

	@Override
	protected int getContentLayout() {
		return R.layout.biz_vip_order_detail_fragment;
	}

	@Override
	public void setFragmentType(int fragmentType) {

	}

	@Override
	public void onResume() {
		super.onResume();
		UmengUtil.umengOnFragmentResume(this, null);
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		// Must run before any bound field is read, including the rlOrderCertificate calls just
		// below.
		ButterKnife.inject(this, contentView);
		// Status codes passed to the base class: this one is set before loading, FRAGMENT_STATUS_SUCCESS after
		// success and FRAGMENT_STATUS_ERROR on no network or error.
		setFragmentStatus(FRAGMENT_STATUS_LOADING);
		mOrderId = getActivity().getIntent().getStringExtra("orderId");
		mOrderType = getActivity().getIntent().getStringExtra("orderType");
		// The null check comes first because getStringExtra returns null for an absent extra; e.g.
		// "reserv" hides the certificate row, while "vip" or null shows it.
		if (mOrderType != null && mOrderType.equals(ORDER_TYPE_RESERY)) {
			rlOrderCertificate.setVisibility(View.GONE);
		} else {
			rlOrderCertificate.setVisibility(View.VISIBLE);
		}
		getData();
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		getData();
	}

	private void getData() {
		// Without a network the request is never queued: a toast is shown and the status goes
		// straight to error.
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil
					.longShowWithImage(
							getResources().getString(R.string.common_no_internet),
							R.drawable.common_attention);
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
		} else {
			// The request is an empty anonymous subclass carrying the order id and type; the API
			// helper queues it and reports back through the callbacks below.
			HelperFactory.getInstance().getAPIHelper().putAPI(new GetVIPOrderDetailApi(new GetVIPOrderDetailApi.GetVIPOrderDetailAPIRequest(mOrderId, mOrderType) {
			}, new GetVIPOrderDetailApi.GetVIPOrderDetailAPIRequestAPIRespone() {
				@Override
				public void onSuccess(VIPOrderDetailEntity vipOrderDetailEntity) {
					// The status changes to success before the views are filled, so a response
					// with no content still ends in the success state.
					setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
					initViews(vipOrderDetailEntity);
				}

				@Override
				public void onError(int errorCode, String msg) {
					// defaultErrorHandle gets the server's code and message first, then the page
					// switches to the error state.
					defaultErrorHandle(errorCode, msg);
					setFragmentStatus(FRAGMENT_STATUS_ERROR);
				}
			}));
		}
	}

	private void initViews(VIPOrderDetailEntity vipOrderDetailEntity) {
		// With no entity or no content nothing is filled or stored and the views keep their layout
		// defaults. From here on content.patientInfo is dereferenced directly, so the response
		// must carry it.
		if (vipOrderDetailEntity == null || vipOrderDetailEntity.content == null) {
			return;
		}
		mVipOrderDetailEntity = vipOrderDetailEntity;
		tvOrderState.setText(StrUtils.isBlank(vipOrderDetailEntity.content.orderState));//预约状态
		tvSerialNum.setText(StrUtils.isBlank(vipOrderDetailEntity.content.serialNumber));//预约单号
		// Name and birthday each pass through StrUtils.isBlank and then isMaxLengthForName, with
		// limits 9 and 6 respectively, before being shown.
		tvPatientName.setText(StrUtils.isMaxLengthForName(StrUtils.isBlank(vipOrderDetailEntity.content.patientInfo.patientName), 9));//病人姓名
		tvPatientGender.setText(StrUtils.isBlank(vipOrderDetailEntity.content.patientInfo.gender));//病人性别
		tvPatientAge.setText(StrUtils.isMaxLengthForName(StrUtils.isBlank(vipOrderDetailEntity.content.patientInfo.birthday), 6));//病人年龄
		tvPatientLocation.setText(StrUtils.isBlank(vipOrderDetailEntity.content.patientInfo.city));//病人所在城市
		tvPatientPhone.setText(StrUtils.isBlank(vipOrderDetailEntity.content.patientInfo.phone));//病人手机号
		// The disease list is joined by StrUtils.listToString with "、" as separator before the
		// blank check.
		tvPatientDisease.setText(StrUtils.isBlank(StrUtils.listToString(vipOrderDetailEntity.content.diseases, "、")));//病人患病病种
		tvPatientProblem.setText(StrUtils.isBlank(vipOrderDetailEntity.content.expectation));//预期咨询解决的问题
		// StrUtils.getWantedTime combines the date and bookingTime into the single time text.
		tvOrderTime.setText(StrUtils.getWantedTime(StrUtils.isBlank(vipOrderDetailEntity.content.date), vipOrderDetailEntity.content.bookingTime));//预约时间
		tvOrderPlace.setText(StrUtils.isBlank(vipOrderDetailEntity.content.bookingPlace));//预约地点
		tvOrderCertificate.setText(StrUtils.isBlank(vipOrderDetailEntity.content.certificate));//凭证编码
		if (FEMALE.equals(vipOrderDetailEntity.content.patientInfo.gender)) {
			ivPatientHead.setBackgroundResource(R.drawable.ic_female_head);
		} else {
			ivPatientHead.setBackgroundResource(R.drawable.ic_male_head);
		}
		// goToCaseDetail passes caseType on, so the history row is enabled only when it is
		// non-empty; null and "" both disable it.
		if (vipOrderDetailEntity.content.patientInfo.caseType != null && !vipOrderDetailEntity.content.patientInfo.caseType.equals("")) {
			rlCommunicateHistory.setClickable(true);
			ivArrowHistory.setBackgroundResource(R.drawable.yellow_arrow_right);
			tvHistory.setTextColor(getResources().getColor(R.color.black_000000));
		} else {
			rlCommunicateHistory.setClickable(false);
			ivArrowHistory.setBackgroundResource(R.drawable.pre_arrow_right);
			tvHistory.setTextColor(getResources().getColor(R.color.hint_color));
		}
		// Attachments are copied into the fragment's own list, and the row is enabled only for a
		// non-empty list.
		if (vipOrderDetailEntity.content.newPatientAttachment != null && vipOrderDetailEntity.content.newPatientAttachment.size() > 0) {
			mPatientAttachmentList.clear();
			mPatientAttachmentList.addAll(vipOrderDetailEntity.content.newPatientAttachment);
			rlBlZl.setClickable(true);
			ivArrowUploadBl.setBackgroundResource(R.drawable.yellow_arrow_right);
			tvPatientUpload.setTextColor(getResources().getColor(R.color.black_000000));
		} else {
			rlBlZl.setClickable(false);
			ivArrowUploadBl.setBackgroundResource(R.drawable.pre_arrow_right);
			tvPatientUpload.setTextColor(getResources().getColor(R.color.hint_color));
		}
		// Runs after the views are set, so the record row's state comes from the lookup callback.
		// A null or non-numeric patientId makes Long.parseLong throw NumberFormatException here.
		HelperFactory.getInstance().getDbHelper().exe(new MyGetPatientRequest(Long.parseLong(mVipOrderDetailEntity.content.patientInfo.patientId)));
	}


	/**
	 * Dispatches by view id; the same four ids are wired through the injector's debouncing
	 * listeners.
	 */
	@OnClick({R.id.rlCommunicateHistory,R.id.rlBlZl,R.id.rlCjBl,R.id.btnCommitHelper})
	public  void onClick(View v){
		switch (v.getId()) {
			case R.id.btnCommitHelper://提交需求
				showHelp();
				break;
			case R.id.rlCommunicateHistory://沟通历史
				goToCaseDetail();
				break;
			case R.id.rlBlZl://病例资料
				goToPatientsCase();
				break;
			case R.id.rlCjBl://参见病历
				goToPatientDetail();
				break;
		}
	}

	public void showHelp() {
		// Nothing happens while a contact dialog already exists, so repeated taps do not stack
		// dialogs.
		if (mDialogContact == null) {
			mDialogContact = new ContactAssistantDialog();
			mDialogContact
					.setDOnClick(new IDialog() {
						@Override
						public void onClickButton(View view) {
							switch (view.getId()) {
								case R.id.tv_dialog_contact_doc_assistant_call://咨询热线
									// Opens a second dialog with the consultation phone from
									// HdfBaseInfo; the contact dialog itself is closed by the
									// check below.
									mDialogCall =  new CallAssistantDialog(HdfBaseInfo.getInstance().getConsultationPhone());
									mDialogCall.show(getFragmentManager(), "");
									break;
								case R.id.tv_dialog_contact_doc_assistant_assistant:
									GetCallAPI.SendAdviceAPI api = new GetCallAPI.SendAdviceAPI(VIPOrderDetailFragment.this);
									HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
									break;
								case R.id.tv_dialog_contact_doc_assistant_leave_word:
									getActivity().startActivity(new Intent(getActivity(), AdviceActivity.class));
									break;
								// This branch already dismisses and nulls the dialog, so the null
								// check below skips it; for the other three branches that check is
								// what closes the dialog after the action.
								case R.id.layout_out://以上三个都销毁dialog
									mDialogContact.dismiss();
									mDialogContact = null;
									break;

							}
							if (mDialogContact != null) {
								mDialogContact.dismiss();
								mDialogContact = null;
							}
						}

						@Override
						public boolean onKeyBack() {
							// Closes the dialog on back and returns true so the back press is
							// consumed.
							mDialogContact.dismiss();
							mDialogContact = null;
							return true;
						}
					}).show(getFragmentManager(), "");
		}
	}


	/**
	 * Non-static inner class so its callback can write mPatient and update the record row;
	 * initViews hands it to the database helper with the order's patient id.
	 */
	public class MyGetPatientRequest extends GetPatientBySIdRquest {

		public MyGetPatientRequest(long sId) {
			super(sId);
		}

		@Override
		public void onCallBack(Patient patient) {
			// A found patient enables the record row; with none the row is disabled, and mPatient
			// keeps whatever it already held.
			if (patient != null) {
				mPatient = patient;
				rlCjBl.setClickable(true);
				ivArrowScBl.setBackgroundResource(R.drawable.yellow_arrow_right);
				tvScBl.setTextColor(getResources().getColor(R.color.black_000000));
			} else {
				rlCjBl.setClickable(false);
				ivArrowScBl.setBackgroundResource(R.drawable.pre_arrow_right);
				tvScBl.setTextColor(getResources().getColor(R.color.hint_color));
			}
		}
	}

	/**
	 * 参见病历
	 */
	private void goToPatientDetail() {
		// Needs both a network and a patient from the local lookup; isDiscuss == 1 opens the
		// online case by server sid, and any other value opens the local course by local id.
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil
					.longShowWithImage(
							getResources().getString(R.string.common_no_internet),
							R.drawable.common_attention);
		} else {
			if (mPatient != null) {
			if (mPatient.getIsDiscuss() == 1) {
					OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(getActivity(), mPatient.getSid());
			} else {
				LocalPatientCourseDetailActivity.startActivity(getActivity(), mPatient.getId());
			}
		}
		}
	}

	/**
	 * 病例资料
	 */
	private void goToPatientsCase() {
		// Opens attachments only when connected and the list has at least one entry; otherwise
		// nothing happens beyond the no-network toast.
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil
					.longShowWithImage(
							getResources().getString(R.string.common_no_internet),
							R.drawable.common_attention);
		} else {
			if (mPatientAttachmentList != null && mPatientAttachmentList.size() > 0) {
				PatientInfoActivity.startPatientInfoActivity(getActivity(), mPatientAttachmentList);
			}
		}
	}

	/**
	 * 沟通历史
	 */
	private void goToCaseDetail() {
		// Reads caseType and patientId from the stored entity, so it relies on initViews having
		// stored one; the three other arguments are passed as empty strings.
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil
					.longShowWithImage(
							getResources().getString(R.string.common_no_internet),
							R.drawable.common_attention);
		} else {
			FlowDetailActivity.startActivity(getActivity(), mVipOrderDetailEntity.content.patientInfo.caseType, "", mVipOrderDetailEntity.content.patientInfo.patientId, "", "");
		}
	}
}
