/*
 * Shows one patient's details for a field clinical reception order, fetched from the server for
 * the patientId and evectionOrderId extras of the host activity's intent. init binds the views and
 * prepares the expandable problem text and the photo strip. loadData then queues a request that is
 * handed this fragment. requestSuccess fills the patient, order, reservation and disease sections,
 * and requestError shows the error state. The disease step ends with a local database lookup whose
 * callback stores mPatient. Three rows open other screens through onClick after a network check;
 * the server flags and the database result decide whether each row is clickable.
 */
package com.selvotec.android.posttreatment.flyknife.fragment;

import android.content.Intent;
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
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsListCaseActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientsignin.HorizontalListView;
import com.selvotec.android.doctor.sqlite.GetPatientBySIdRquest;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.BaseExpandableTextView;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flyknife.adapter.FieldClinacalReceptionPatientDetailPhotoAdapter;
import com.selvotec.android.posttreatment.flyknife.api.GetFieldClinacalReceptionPatientDetailApi;
import com.selvotec.android.posttreatment.flyknife.base.FlyknifeConsts;
import com.selvotec.android.posttreatment.flyknife.entity.FieldClinacalReceptionPatientDetailEntity;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FieldClinacalReceptionPatientDetailFragment extends
		AbsBaseFragment
{

	@InjectView(R.id.patient_detail_logo)
	ImageView ivLogo;
	@InjectView(R.id.patient_detail_name)
	TextView tvName;
	@InjectView(R.id.patient_detail_sex)
	TextView tvSex;
	@InjectView(R.id.patient_detail_age)
	TextView tvAge;
	@InjectView(R.id.patient_detail_phone)
	TextView tvPhone;
	@InjectView(R.id.patient_detail_status)
	TextView tvStatus;
	@InjectView(R.id.patient_detail_disease)
	TextView tvDisease;
	@InjectView(R.id.expand_content)
	BaseExpandableTextView betProblem;

	@InjectView(R.id.hlt_photos_title)
	TextView hltPhotosTitle;
	@InjectView(R.id.hlt_photos)
	HorizontalListView hltPhotos;

	@InjectView(R.id.patient_detail_address)
	TextView tvAddress;
	@InjectView(R.id.patient_detail_time)
	TextView tvTime;
	@InjectView(R.id.rlCommunicateHistory)
	RelativeLayout rlCommunicateHistory;
	@InjectView(R.id.tv_history)
	TextView tvHistory;
	@InjectView(R.id.rlBlZl)
	RelativeLayout rlBlZl;
	@InjectView(R.id.tv_patient_upload)
	TextView tvPatientUpload;
	@InjectView(R.id.rlCjBl)
	RelativeLayout rlCjBl;
	@InjectView(R.id.tv_sc_bl)
	TextView tvScBl;

	/**
	 * Built once in setHltPhotosView over mAttachmentInfos; setOrderInfo notifies it after
	 * refilling that list.
	 */
	FieldClinacalReceptionPatientDetailPhotoAdapter mPhotoAdapter;

	/**
	 * Read from the activity intent in init, then sent with the detail request and passed to the
	 * opened screens. It is also parsed as a long for the database lookup, so it must be numeric.
	 */
	private String patientId;
	/**
	 * Flag values compared with the server's hasPatientHistoryData and hasInteractRecord; only an
	 * exact "1" enables the matching row.
	 */
	private static String HAS_HISTORY = "1";
	private static String HAS_INTERACT_RECORD = "1";
	/**
	 * The same list object for the fragment's lifetime. It is cleared and refilled in place, never
	 * reassigned, so the photo adapter keeps the object it was built with.
	 */
	private List<FieldClinacalReceptionPatientDetailEntity.AttachmentInfo> mAttachmentInfos = new ArrayList<FieldClinacalReceptionPatientDetailEntity.AttachmentInfo>();
	/**
	 * Null until MyGetPatientRequest finds the patient locally; goToPatientDetail does nothing
	 * while it is null.
	 */
	private Patient mPatient;

	@Override
	protected int getContentLayout()
	{
		return R.layout.ptt_fragment_flyknife_field_clinical_reception_patient_detail;
	}

	@Override
	public void setFragmentType(int type)
	{
	}

	/**
	 * Drops the previous attachments, then repeats the same request that init sends.
	 */
	@Override
	protected void onRefresh()
	{
		mAttachmentInfos.clear();
		loadData();
	}

	/**
	 * Order matters. Views must be bound before initView touches betProblem and hltPhotos, and
	 * patientId must be read before loadData sends it.
	 */
	@Override
	protected void init(Bundle savedInstanceState, View view)
	{
		ButterKnife.inject(this, view);
		patientId = getActivity().getIntent().getStringExtra("patientId");
		initView();
		loadData();
	}

	private void initView()
	{
		setBetProblemView();
		setHltPhotosView();
	}

	private void setBetProblemView()
	{
		// The listener swaps the arrow icon on the expand button. setCompoundDrawables draws with
		// the drawable's own bounds, so each drawable is first given bounds of its minimum size;
		// otherwise it would have zero size.
		betProblem.setOnStateChangeListener(new BaseExpandableTextView.OnStateChangeListener()
		{
			@Override
			public void setCloseClickDrawable(TextView button)
			{
				Drawable nav_up = HelperFactory.getInstance().getContext()
						.getResources()
						.getDrawable(
								R.drawable.ptt_field_clinical_reception_net_more_open);
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
						nav_up.getMinimumHeight());
				button.setCompoundDrawables(null, null, nav_up, null);
			}

			@Override
			public void setOpenClickDrawable(TextView button)
			{
				Drawable nav_up = HelperFactory.getInstance().getContext()
						.getResources()
						.getDrawable(
								R.drawable.ptt_field_clinical_reception_net_more_hide);
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
						nav_up.getMinimumHeight());
				button.setCompoundDrawables(null, null, nav_up, null);
			}
		});
	}

	private void setHltPhotosView()
	{
		mPhotoAdapter = new FieldClinacalReceptionPatientDetailPhotoAdapter(
				getActivity(), mAttachmentInfos);
		hltPhotos.setAdapter(mPhotoAdapter);
	}

	private void loadData()
	{
		// With no network the request is never sent, and the fragment goes straight to its error
		// state. Otherwise the API helper queues the request with this fragment, patientId and the
		// evectionOrderId extra.
		if (!NetWorkUtil.checkNetWork())
		{
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}
		else
		{
			HelperFactory
					.getInstance()
					.getAPIHelper()
					.putNewAPI(
							new GetFieldClinacalReceptionPatientDetailApi(
									FieldClinacalReceptionPatientDetailFragment.this,
									patientId, getActivity().getIntent()
											.getStringExtra("evectionOrderId")));
		}
	}

	/**
	 * Any missing piece, whether a null entity, a null content or any one of the four info blocks,
	 * turns the whole screen into the error state rather than a partial page. setDiseaseInfo runs
	 * last and ends by starting the database lookup.
	 */
	public void requestSuccess(
			FieldClinacalReceptionPatientDetailEntity entity)
	{
		if (entity == null || entity.content == null)
		{
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
			return;
		}
		FieldClinacalReceptionPatientDetailEntity.Content content = entity.content;
		if (content.patientInfo == null || content.orderInfo == null
				|| content.diseaseRecordInfo == null
				|| content.reservationInfo == null)
		{
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
			return;
		}
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		setPatientInfo(content.patientInfo);
		setOrderInfo(content.orderInfo);
		setReservationInfo(content.reservationInfo);
		setDiseaseInfo(content);
	}

	private void setPatientInfo(FieldClinacalReceptionPatientDetailEntity.PatientInfo info)
	{
		HelperFactory
				.getInstance()
				.getImaghelper()
				.load(info.headImgUrl, ivLogo,
						R.drawable.ptt_flyknife_patient_detail_doctor_head_default);
		tvName.setText(info.name);
		tvSex.setText(info.sex);
		tvAge.setText(info.age);
		tvPhone.setText(info.phoneNumber);

		// Only TREAT_STATUS_WAIT shows the waiting text in orange with its icon; every other
		// status value shows as finished in grey. setCompoundDrawablesWithIntrinsicBounds sizes
		// the icon itself, unlike the arrow drawables above.
		if (info.treatStatus
				.equals(FlyknifeConsts.TREAT_STATUS_WAIT))
		{
			tvStatus.setText(getContext().getString(
					R.string.flyknife_field_clinical_reception_order_patients_status_wait));
			tvStatus.setTextColor(getContext().getResources().getColor(
					R.color.base_color_ff8c28));
			Drawable drawable = getContext().getResources().getDrawable(
					R.drawable.ptt_item_flyknife_field_clinical_reception_order_patients_status_wait);
			tvStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
					null, null);
		}
		else
		{
			tvStatus.setText(getContext().getString(
					R.string.flyknife_field_clinical_reception_order_patients_status_over));
			tvStatus.setTextColor(getContext().getResources().getColor(
					R.color.base_color_999999));
			Drawable drawable = getContext().getResources().getDrawable(
					R.drawable.ptt_item_flyknife_field_clinical_reception_order_patients_status_over);
			tvStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
					null, null);
		}
	}

	private void setDiseaseInfo(
			FieldClinacalReceptionPatientDetailEntity.Content content)
	{
		// The interact-record flag controls the communicate-history row. For example, "1" makes it
		// clickable with black text, while "0", "" or null leave it unclickable with hint-coloured
		// text, so onClick never receives it.
		if (content.diseaseRecordInfo.hasInteractRecord != null
				&& !content.diseaseRecordInfo.hasInteractRecord.isEmpty()
				&& content.diseaseRecordInfo.hasInteractRecord
						.equals(HAS_INTERACT_RECORD))
		{
			rlCommunicateHistory.setClickable(true);
			tvHistory.setTextColor(getResources().getColor(
					R.color.black_000000));
		}
		else
		{
			rlCommunicateHistory.setClickable(false);
			tvHistory.setTextColor(getResources().getColor(R.color.hint_color));
		}
		// Same rule for the patient-history flag and the rlBlZl row.
		if (content.diseaseRecordInfo.hasPatientHistoryData != null
				&& !content.diseaseRecordInfo.hasPatientHistoryData.isEmpty()
				&& content.diseaseRecordInfo.hasPatientHistoryData
						.equals(HAS_HISTORY))
		{
			rlBlZl.setClickable(true);
			tvPatientUpload.setTextColor(getResources().getColor(
					R.color.black_000000));
		}
		else
		{
			rlBlZl.setClickable(false);
			tvPatientUpload.setTextColor(getResources().getColor(
					R.color.hint_color));
		}
		// Looks the patient up in the local database by patientId, and Long.parseLong throws if
		// patientId is not a number. The result arrives in MyGetPatientRequest.onCallBack, which
		// decides whether rlCjBl is usable.
		HelperFactory
				.getInstance()
				.getDbHelper()
				.exe(new MyGetPatientRequest(Long.parseLong(patientId)));
	}

	private void setOrderInfo(
			FieldClinacalReceptionPatientDetailEntity.OrderInfo info)
	{
		tvDisease.setText(info.diseaseName);
		betProblem.setText(info.diseaseDescription);
		// Refills the shared list in place. The photo title and strip are only ever made visible
		// here, so with no attachments they keep whatever visibility the layout gives them.
		mAttachmentInfos.clear();
		mAttachmentInfos.addAll(info.attachmentInfo);
		if (!mAttachmentInfos.isEmpty())
		{
			hltPhotosTitle.setVisibility(View.VISIBLE);
			hltPhotos.setVisibility(View.VISIBLE);
			mPhotoAdapter.notifyDataSetChanged();
		}
	}

	private void setReservationInfo(
			FieldClinacalReceptionPatientDetailEntity.ReservationInfo info)
	{
		tvAddress.setText(info.treatAddress);
		// isBlank treats null, empty and whitespace-only times alike and shows the placeholder
		// string instead.
		if (StringUtils.isBlank(info.faceTreatTime))
		{
			tvTime.setText(getString(R.string.flyknife_field_clinical_reception_patient_facetime_empter));
		}
		else
		{
			tvTime.setText(info.faceTreatTime);
		}
	}

	/**
	 * Shows the error state and a long toast with the server message.
	 */
	public void requestError(int errorCode, String msg)
	{
		setFragmentStatus(FRAGMENT_STATUS_ERROR);
		ToastUtil.longShow(msg);
	}

	/**
	 * Reached through the debouncing listeners set in the view injector. A row made unclickable in
	 * setDiseaseInfo or onCallBack does not deliver clicks here.
	 */
	@OnClick({ R.id.rlCommunicateHistory, R.id.rlBlZl, R.id.rlCjBl })
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.rlCommunicateHistory:
			goToCaseDetail();
			break;
		case R.id.rlBlZl:
			goToPatientsCase();
			break;
		case R.id.rlCjBl:
			goToPatientDetail();
			break;
		}
	}

	/**
	 * Each navigation method re-checks connectivity and shows a no-internet toast instead of
	 * opening the next screen.
	 */
	private void goToPatientsCase()
	{
		if (!NetWorkUtil.isNetworkConnected())
		{
			ToastUtil.longShowWithImage(
					getResources().getString(R.string.common_no_internet),
					R.drawable.common_attention);
		}
		else
		{
			Intent intent = new Intent();
			intent.putExtra("patientId", patientId);
			intent.setClass(getActivity(), PatientsListCaseActivity.class);
			startActivity(intent);
		}
	}

	private void goToCaseDetail()
	{
		if (!NetWorkUtil.isNetworkConnected())
		{
			ToastUtil.longShowWithImage(
					getResources().getString(R.string.common_no_internet),
					R.drawable.common_attention);
		}
		else
		{
			// Opens the flow screen with "flow" and patientId; the remaining arguments are passed
			// empty.
			FlowDetailActivity.startActivity(getActivity(), "flow", "",
					patientId, "", "");
		}
	}

	private void goToPatientDetail()
	{
		if (!NetWorkUtil.isNetworkConnected())
		{
			ToastUtil.longShowWithImage(
					getResources().getString(R.string.common_no_internet),
					R.drawable.common_attention);
		}
		else
		{
			// Needs the patient from the database lookup. An isDiscuss of 1 opens the online case
			// detail by sid, and any other value opens the local course detail by the local id.
			if (mPatient != null)
			{
				if (mPatient.getIsDiscuss() == 1)
				{
					OnlinePatientCaseDetailActivity
							.startPatientRecordsDetailActivity(getActivity(),
									mPatient.getSid());
				}
				else
				{
					LocalPatientCourseDetailActivity.startActivity(
							getActivity(), mPatient.getId());
				}
			}
		}
	}

	/**
	 * An inner (non-static) class, so onCallBack can store mPatient and update rlCjBl on the
	 * enclosing fragment.
	 */
	public class MyGetPatientRequest extends GetPatientBySIdRquest
	{

		public MyGetPatientRequest(long sId)
		{
			super(sId);
		}

		@Override
		public void onCallBack(Patient patient)
		{
			// A found patient enables rlCjBl and turns tvScBl black; no match leaves the row
			// unclickable in hint colour.
			if (patient != null)
			{
				mPatient = patient;
				rlCjBl.setClickable(true);
				tvScBl.setTextColor(getResources().getColor(
						R.color.black_000000));
			}
			else
			{
				rlCjBl.setClickable(false);
				tvScBl.setTextColor(getResources().getColor(R.color.hint_color));
			}
		}
	}
}
