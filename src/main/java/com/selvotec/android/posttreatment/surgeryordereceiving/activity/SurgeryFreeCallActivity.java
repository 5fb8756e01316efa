/*
 * Screen that shows a doctor and a patient for a phone follow-up and asks the server to set up a
 * call between them. init reads the patient id from the intent, hides the change-number buttons
 * and queues an info request whose reply fills in the doctor image, reminder, both phone numbers
 * and the patient name. The call button checks that each side has a number, from the server or set
 * locally, then sends a call request and marks a call as in progress. mIsCalling blocks repeat
 * requests until the call request fails, which re-enables the button.
 */
package com.selvotec.android.posttreatment.surgeryordereceiving.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.surgeryordereceiving.api.SuigeryRequestFreeCallApi;
import com.selvotec.android.posttreatment.surgeryordereceiving.api.SurgeryPaymentFreeCallApi;
import com.selvotec.android.posttreatment.surgeryordereceiving.api.SurgeryPaymentFreeCallApi.PaymentFreeCallResponse;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

import java.util.ArrayList;
import java.util.List;

public class SurgeryFreeCallActivity extends AbsPreBaseActivity {
	/**
	 * Key written by startActivity and read in init; both must use this constant.
	 */
	private static final String EXTRA_PATIENT_ID = "patient_id";
	/**
	 * Stays null if the launching intent lacks the extra; it is passed to both requests as given.
	 */
	private String mPatientId = null;

	@InjectView(R.id.tv_change_doctor_number)
	TextView mChangeDoctorNumber;
	@InjectView(R.id.tv_change_patient_number)
	TextView mChangePatientNumber;

	@InjectView(R.id.tv_doctor_tel_number)
	TextView mDoctorNumberTextView;
	/**
	 * Locally chosen doctor number; when non-null it is sent in place of "0" in the call request.
	 */
	private String mDoctorNumber = null;

	@InjectView(R.id.tv_patient_tel_number)
	TextView mPatientNumberTextView;
	private String mPatientNumber = null;

	/**
	 * Copied from the info reply, possibly empty; the click handler only tests these for emptiness
	 * and never sends them.
	 */
	private String mDoctorNumberFromServer = null;
	private String mPatientNumberFromServer = null;

	@InjectView(R.id.riv_doctor_icon)
	RoundImageView mDoctorHeader;

	@InjectView(R.id.tv_patient_name)
	TextView mPatientName;

	@InjectView(R.id.reminder)
	TextView mReminderTextView;

	@InjectView(R.id.iv_call_paitent_btn)
	ImageView mCallButton;

	/**
	 * Set when a call request is sent and cleared only by its error callback, so after a
	 * successful request the button stays inactive for the life of the screen.
	 */
	private boolean mIsCalling = false;

	//--------------------------------------

	@Override
	protected int getLayoutID() {
		return R.layout.biz_sf_activity_free_call;
	}

	@Override
	protected void init() {
		ButterKnife.inject(this);
		mPatientId = getIntent().getStringExtra(EXTRA_PATIENT_ID);

		// 隐藏更改按钮
		mChangeDoctorNumber.setVisibility(View.GONE);
		mChangePatientNumber.setVisibility(View.GONE);

		// The reply arrives through mInfoResponse, so a tap before it comes finds both server
		// numbers null and shows the error toast unless local numbers are set.
		SurgeryPaymentFreeCallApi request = SurgeryPaymentFreeCallApi.newRequest(mPatientId, mInfoResponse);
		HelperFactory.getInstance().getAPIHelper()
				.putAPI(request);

		mCallButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				// Reports the click to the monitoring agent, with the listener's class and method
				// signature, before any other handling.
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/posttreatment/surgeryordereceiving/activity/SurgeryFreeCallActivity$3",
						"onClick", "onClick(Landroid/view/View;)V");
				// A side counts as missing only when both its server and its local number are
				// empty; e.g. a server doctor phone of "" with mDoctorNumber null gives the toast
				// and sends nothing.
				if (TextUtils.isEmpty(mDoctorNumberFromServer) && TextUtils.isEmpty(mDoctorNumber)) {
					ToastUtil.longShow("号码异常暂不能拨打，请联系医助");
				} else if (TextUtils.isEmpty(mPatientNumberFromServer) && TextUtils.isEmpty(mPatientNumber)) {
					ToastUtil.longShow("号码异常暂不能拨打，请联系医助");
				} else if (!mIsCalling) {
					UmengUtil.umengClick(getContext(), "FollowupCall_Dial");
					// Shows the disabled image at once; mCallResponse.onError restores the normal
					// one.
					mCallButton.setImageResource(R.drawable.biz_call_patient_btn_unable);
					// "0" is sent whenever no local number is set, even when the server supplied
					// one.
					String doctor = "0";
					if (null != mDoctorNumber) {
						doctor = mDoctorNumber;
					}
					String patient = "0";
					if (null != mPatientNumber) {
						patient = mPatientNumber;
					}
					SuigeryRequestFreeCallApi req = SuigeryRequestFreeCallApi.newRequest(doctor, patient, mPatientId, mCallResponse);
					HelperFactory.getInstance().getAPIHelper()
							.putAPI(req);
					mIsCalling = true;
				}
			}
		});
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return "电话随访";
	}

	/**
	 * Stores patientId under EXTRA_PATIENT_ID for init to read.
	 */
	public static void startActivity(Activity activity, String patientId) {
		Intent intent = new Intent(activity, SurgeryFreeCallActivity.class);
		intent.putExtra(EXTRA_PATIENT_ID, patientId);
		activity.startActivity(intent);
	}

	/**
	 * getClazz makes the reply parse as PaymentFreeCallResponse, which onSuccess then reads
	 * through its content field.
	 */
	private AbsAPIResponse mInfoResponse = new AbsAPIResponse<PaymentFreeCallResponse>() {

		@Override
		public void onSuccess(PaymentFreeCallResponse responseData) {
			HelperFactory.getInstance().getImaghelper()
					.load(responseData.content.doctorImg, mDoctorHeader, R.drawable
							.biz_call_patient_doctor_icon);

			// Passes 64 dp converted to pixels to setRectAdius on the header image.
			mDoctorHeader.setRectAdius(ACommonHelper.dp2px(getContext(), 64));
			mReminderTextView.setText(responseData.content.reminder);
			// An empty or null phone shows a placeholder text, but the raw value is still stored
			// below, so the click check sees that side as empty.
			if (TextUtils.isEmpty(responseData.content.doctorPhone)) {
				mDoctorNumberTextView.setText("未找到号码");
			} else {
				mDoctorNumberTextView.setText(responseData.content.doctorPhone);
			}
			mDoctorNumberFromServer = responseData.content.doctorPhone;

			if (TextUtils.isEmpty(responseData.content.patientPhone)) {
				mPatientNumberTextView.setText("未找到号码");
			} else {
				mPatientNumberTextView.setText(responseData.content.patientPhone);
			}
			mPatientNumberFromServer = responseData.content.patientPhone;

			mPatientName.setText(responseData.content.patientName);
		}

		// Only shows the message; the server numbers stay null, so the call button keeps reporting
		// the number error.
		@Override
		public void onError(int errorCode, String msg) {
			ToastUtil.longShow(msg);
		}

		@Override
		public Class getClazz() {
			return PaymentFreeCallResponse.class;
		}
	};

	/**
	 * Parsed as plain ResponseData; onSuccess only shows a toast and leaves mIsCalling true.
	 */
	private AbsAPIResponse mCallResponse = new AbsAPIResponse() {
		@Override
		public void onSuccess(ResponseEntity responseData) {
			ToastUtil.longShow("系统呼叫中");
		}

		@Override
		public void onError(int errorCode, String msg) {
			// Clearing the flag and restoring the normal image lets the user tap again.
			mIsCalling = false;
			mCallButton.setImageResource(R.drawable.biz_call_patient_btn);
			ToastUtil.longShow(msg);
		}

		@Override
		public Class getClazz() {
			return ResponseData.class;
		}
	};

	/**
	 * Shape of the info reply; onSuccess reads doctorImg, reminder, both phones and patientName
	 * from Content.
	 */
	public static class PaymentFreeCallResponse extends ResponseData {

		public Content content;

		public static class Content {
			public String patientId;
			public String doctorId;
			public String doctorPhone;
			public String doctorImg;
			public String patientPhone;
			public String reminder;
			public String patientName;

		}
	}
}
