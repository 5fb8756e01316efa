/*
 * Collects an identity-card number as taxpayer information for the current doctor. init reads
 * intent extras to pick edit mode or new-entry mode. A text watcher keeps the clear icon and the
 * main button in step with the input. Pressing the button validates the format with
 * isIdFormatRight, then either returns a CardInformationDto to the calling activity or opens
 * AddBankCardActivity. A separate contact-assistant dialog can queue SendAdviceAPI, whose success
 * shows a confirmation dialog, or open AdviceActivity.
 */
package com.selvotec.android.biz.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.DialogAccessNoBlur;
import com.selvotec.android.base.components.dialog.DialogFragmentAccess;
import com.selvotec.android.base.components.dialog.SelvotecDialogCallAssistant;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.biz.account.entity.CardInformationDto;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SynManager;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SubmitTaxpayerFragment extends AbsBaseFragment implements
		TextWatcher, View.OnClickListener {

	@InjectView(R.id.tv_taxpayer)
	TextView tvTaxpayer;

	@InjectView(R.id.et_certificate_number)
	EditText etCertificateNumber;

	@InjectView(R.id.iv_clear_input)
	ImageView ivClearInput;

	@InjectView(R.id.btn_next_step)
	Button btnNextStep;

	/**
	 * Intent extra key for the "type:number" string passed to AddBankCardActivity.
	 */
	public static final String CERTIFICATE_INFO = "certificate";

	/**
	 * Set once in init; decides whether the button saves and returns a result or moves to the next
	 * screen.
	 */
	private boolean isEdit = false;

	private Dialog mDialog;

	private String mCertificateNumber;
	/**
	 * Stays "0" unless edit mode overwrites it with the "certificateType" extra, which becomes
	 * null if that extra is absent.
	 */
	private String mCertificateCode = "0";

	@Override
	protected int getContentLayout() {
		return R.layout.biz_fragment_submit_taxpayer;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		ButterKnife.inject(this, contentView);
		etCertificateNumber.addTextChangedListener(this);
		tvTaxpayer.setText(User.getInstance().getDoctorName());

		Bundle bundle = getActivity().getIntent().getExtras();
		// getBoolean yields false when the key is missing, so an absent extra means new-entry
		// mode.
		isEdit = bundle != null ? bundle.getBoolean("isEdit") : false;

		if (bundle != null && isEdit) {
			mCertificateCode = bundle.getString("certificateType");
			mCertificateNumber = bundle.getString("certificateNumber");
			// Setting the text fires afterTextChanged, which shows the clear icon; the cursor is
			// then moved to the end.
			etCertificateNumber.setText(mCertificateNumber);
			etCertificateNumber.setSelection(etCertificateNumber.length());
			btnNextStep.setEnabled(true);
			btnNextStep.setText(R.string.save);
		} else {
			// In new-entry mode the button stays disabled until refreshBtnState sees non-blank
			// input.
			btnNextStep.setEnabled(false);
			btnNextStep.setText(R.string.next_step);
		}

		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

		// Pressing this dialog's button closes it and may start a sync through startSynAction.
		mDialogChangeDevice = new DialogAccessNoBlur(getActivity(),
				new DialogContactAssistant());

		// Shown by SendAdviceAPI.onSuccess as confirmation; its button closes it through the same
		// handler type.
		mDialogCallAssistant = com.selvotec.android.base.components.dialog.Dialog
				.getDialogAccess()
				.setDialogTag("Dialog_Assistant")
				.setDContent(
						"医生助理已经收到您的信息，将会在工作时间（09:30-21:00）尽快联系您")
				.setButtonOne("我知道了").setDOnClick(new DialogContactAssistant());
	}

	@Override
	@OnClick({ R.id.iv_taxpayer_explain, R.id.btn_next_step,
			R.id.iv_clear_input, R.id.tv_contact_doctor_assistant })
	public void onClick(View v) {
		// Reports each click to the monitoring dispatcher with the view and this method's
		// descriptor before handling it.
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/biz/account/SubmitTaxpayerFragment",
				"onClick", "onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.tv_contact_doctor_assistant:
			contactDoctorAssistant();
			break;
		case R.id.iv_taxpayer_explain:
			String title = getString(R.string.biz_account_taxpayer_explain_title);
			String msg = getString(R.string.biz_account_taxpayer_explain_content);
			String btn = getString(R.string.biz_account_i_know);
			// The fragment is passed as the listener, so the dialog's button click comes back into
			// this method.
			mDialog = DialogUtils.get1BtnDialog(getActivity(), title, msg, btn,
					this);
			mDialog.show();
			break;
		// btn_ok is not bound by the injector, so this case runs only when a view such as the
		// dialog's button has this fragment as its listener.
		case R.id.btn_ok:
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			break;
		case R.id.iv_clear_input:
			etCertificateNumber.setText("");
			etCertificateNumber.requestFocus();
			break;
		case R.id.btn_next_step:
			// The text is not trimmed here, so surrounding spaces change its length and make
			// validation fail.
			String certificateNumber = etCertificateNumber.getText().toString();
			if (!isIdFormatRight(certificateNumber)) {
				String tempCertificateType = "身份证";
				title = getString(R.string.biz_account_certificate_number_wrong,
						tempCertificateType);
				msg = getString(R.string.biz_account_re_input);
				btn = getString(R.string.biz_account_i_know);
				mDialog = DialogUtils.get1BtnDialog(getActivity(), title, msg,
						btn, this);
				mDialog.show();
				return;
			}

			// Edit mode keeps the original certificate code, returns it with the new number as
			// RESULT_OK, and closes the screen.
			if (isEdit) {
				Intent intentCardInformation = new Intent();
				CardInformationDto cardInformationDto = new CardInformationDto();
				cardInformationDto.cardType = mCertificateCode;
				cardInformationDto.cardNumber = certificateNumber;
				intentCardInformation.putExtra("cardInformationDto",
						cardInformationDto);

				getActivity().setResult(Activity.RESULT_OK, intentCardInformation);
				// The analytics event is sent only when Config.RELEASE is true.
				if (Config.RELEASE) {
					MobclickAgent.onEvent(getActivity(), "card_saveinfo");
				}
				getActivity().finish();
				return;
			}

			Intent intent = new Intent(getActivity(), AddBankCardActivity.class);
			// The type part is the literal "0", whatever mCertificateCode holds, so the extra
			// reads "0:" followed by the number.
			intent.putExtra(CERTIFICATE_INFO, "0" + ":" + certificateNumber);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void setFragmentType(int fragmentType) {

	}

	private DialogFragmentAccess mDialogCallAssistant;

	/**
	 * Non-null only while the contact dialog exists; contactDoctorAssistant checks it so a second
	 * tap cannot open another.
	 */
	private AssistentContact mSelvotecDialogContact;

	private SelvotecDialogCallAssistant mDialogCall;

	private DialogAccessNoBlur mDialogChangeDevice;

	/**
	 * One handler class serves both dialogs: each click closes whichever of them is showing, and
	 * closing the change-device dialog also triggers startSynAction.
	 */
	class DialogContactAssistant implements IDialog {

		@Override
		public boolean onKeyBack() {
			return false;
		}

		@Override
		public void onClickButton(View view) {
			if (mDialogChangeDevice.isShowing()) {
				mDialogChangeDevice.closeDialog();
				startSynAction();
			}

			if (mDialogCallAssistant.isShowing()) {
				mDialogCallAssistant.closeDialog();
			}
		}

	}

	private void startSynAction() {
		// 如果是初始状态就继续同步流程
		if (SynManager.getSynVer().equals("0")) {
			HelperFactory.getInstance().getSynHelper()
					.startSyn(17);
		}
	}

	/**
	 * Queues a suggestion request with adviceType "1" and parses the reply as ResponseData. On
	 * success it shows the fragment's confirmation dialog; on any error code it shows a failure
	 * toast.
	 */
	public static class SendAdviceAPI extends
			AbsAPIRequestNew<SubmitTaxpayerFragment, ResponseData> {
		public SendAdviceAPI(SubmitTaxpayerFragment refer) {
			super(refer);
			putParams("adviceType", "1");
		}

		@Override
		public Class<ResponseData> getClazz() {
			return ResponseData.class;
		}

		@Override
		public String getApi() {
			return "doctoruser_sendSuggestion";
		}

		@Override
		public void onSuccess(
				SubmitTaxpayerFragment homeServiceFragment,
				ResponseData doctorInfo) {
			// A null fragment or null response ends the call without showing anything.
			if (homeServiceFragment == null || doctorInfo == null) {
				return;
			}

			homeServiceFragment.mDialogCallAssistant
					.showD(homeServiceFragment.getFragmentManager());

		}

		@Override
		public void onError(SubmitTaxpayerFragment newIndexFragment, int errorCode,
				String msg) {
			ToastUtil.longShow(R.string.send_advice_fail);
		}

	}

	/**
	 * Both buttons of the contact dialog dismiss it and clear the field, so the next call builds a
	 * fresh dialog. The back key does the same and returns true. A callback request goes through
	 * the API helper queue; leaving a message opens AdviceActivity.
	 */
	public void contactDoctorAssistant() {

		if (mSelvotecDialogContact == null) {
			mSelvotecDialogContact = new AssistentContact();
			mSelvotecDialogContact.setDOnClick(new IDialog() {

				@Override
				public boolean onKeyBack() {
					mSelvotecDialogContact.dismiss();
					mSelvotecDialogContact = null;
					return true;
				}

				@Override
				public void onClickButton(View view) {
					switch (view.getId()) {
					case R.id.tv_dialog_contact_doc_assistant_assistantrp:
						SendAdviceAPI api = new SendAdviceAPI(
								SubmitTaxpayerFragment.this);
						HelperFactory.getInstance().getAPIHelper()
								.putNewAPI(api);
						break;
					case R.id.tv_dialog_contact_doc_assistant_leave_wordrp:
						getActivity().startActivity(
								new Intent(getActivity(), AdviceActivity.class));
						break;
					}
					if (mSelvotecDialogContact != null) {
						mSelvotecDialogContact.dismiss();
						mSelvotecDialogContact = null;
					}
				}
			}).show(getFragmentManager(), "");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the field rather than s and trims it, so input made only of spaces counts as empty
		// and hides the clear icon.
		String certificateNumber = etCertificateNumber.getText().toString();
		certificateNumber = certificateNumber == null ? "" : certificateNumber
				.trim();

		if (TextUtils.isEmpty(certificateNumber)) {
			ivClearInput.setVisibility(View.INVISIBLE);
		} else {
			ivClearInput.setVisibility(View.VISIBLE);
		}
		// Re-checks the same trimmed text, so clearing the input disables the button even in edit
		// mode.
		refreshBtnState();
	}

	private void refreshBtnState() {
		String certificateNumber = etCertificateNumber.getText().toString();
		certificateNumber = certificateNumber == null ? "" : certificateNumber
				.trim();

		if (TextUtils.isEmpty(certificateNumber)) {
			btnNextStep.setEnabled(false);
		} else {
			btnNextStep.setEnabled(true);
		}
	}

	/**
	 * 校验身份证号格式（15位或18位）
	 **/
	private boolean isIdFormatRight(String idcardnumber) {

		boolean numberFormat = false;

		// Any other length returns false without a regex; for example "123" has length 3 and fails
		// at once.
		if (idcardnumber.length() == 15 || idcardnumber.length() == 18) {
			Pattern p = null;
			if (idcardnumber.length() == 15) {
				// Fifteen characters: a non-zero first digit, seven digits, a month, a day, then
				// three digits, with no letter allowed.
				p = Pattern
						.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");
			} else if (idcardnumber.length() == 18) {
				// Eighteen characters: a non-zero first digit, five digits, a four-digit year
				// starting 1-9, a month, a day, three digits, then a digit or X/x.
				p = Pattern
						.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X|x)$");
			}
			Matcher m = p.matcher(idcardnumber);
			if (m.matches()) {
				numberFormat = true;
			}
		}
		return numberFormat;
	}
}
