/*
 * Drives the identity check: a user requests a verification code for the phone number passed in by
 * the host activity, types it in, and submits it for checking. init binds the views, fills the
 * title and phone number, wires the input watcher and prepares the assistant confirmation dialog.
 * onClick routes each button to getCode, checkCode or showHelp. Requests are queued through the
 * shared API helper and answered in listener callbacks. A successful code request starts a
 * 60-second resend countdown, and a successful check opens SubmitTaxpayerActivity and closes the
 * host. The help path can send an advice request whose success shows the prepared dialog.
 */
package com.selvotec.android.biz.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogFragmentAccess;
import com.selvotec.android.base.components.dialog.SelvotecDialogCallAssistant;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.basic.yizhen.api.HttpListener;
import com.selvotec.android.biz.account.api.CheckVerifyCodeAPI;
import com.selvotec.android.biz.account.api.GetVerifyCodeAPI;
import com.selvotec.android.biz.account.entity.VerifyCodeResponse;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

/**
 * 获取验证码Fragment
 */
public class VerifyCodeFragment extends AbsBaseFragment {
    @InjectView(R.id.tv_title)
    TextView title;
    @InjectView(R.id.et_verifyCode_input)
    EditText verifyCodeInput;
    @InjectView(R.id.btn_next_verifyCode)
    Button nextButton;
    @InjectView(R.id.btn_verifyCode)
    Button verifyCodeButton;
    @InjectView(R.id.tv_verifyCode_phone)
    TextView phoneNum;
    /**
     * Non-null while the contact dialog is open; showHelp uses it as a guard, and the dialog's
     * handlers set it back to null.
     */
    private AssistentContact mDialogContact;
    private SelvotecDialogCallAssistant mDialogCall;
    /**
     * Built in init but not shown there; SendAdviceAPI.onSuccess shows it and
     * DialogContactAssistant closes it.
     */
    private DialogFragmentAccess mDialogCallAssistant;
    private Intent intent;

    @Override
    protected int getContentLayout() {
        return R.layout.biz_verifycode_fragment;
    }

    @Override
    public void setFragmentType(int mType) {
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Must run first, because every following line uses injected fields.
        ButterKnife.inject(this, contentView);
        title.setText(R.string.checkIdentity);
        // The number comes from the host activity's "userMobile" extra and is displayed as given.
        String userMobile = getActivity().getIntent().getStringExtra("userMobile");
        phoneNum.setText(userMobile);

        editTextListenter();

        mDialogCallAssistant = Dialog.getDialogAccess()
                .setDialogTag("Dialog_Assistant")
                .setDContent("医生助理已经收到您的信息，将会在工作时间（09:30-21:00）尽快联系您")
                .setButtonOne("我知道了").setDOnClick(new DialogContactAssistant());

        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @OnClick({R.id.btn_verifyCode, R.id.btn_next_verifyCode, R.id.doc_assistent})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verifyCode:
                getCode();
                break;
            case R.id.btn_next_verifyCode:
                // Input that is empty or only whitespace is never sent.
                if (checkVerifyCode()) {
                    checkCode();
                }
                break;
            case R.id.doc_assistent:
                showHelp();
                break;
        }
    }

    private Boolean checkVerifyCode() {
        // Length after trimming, e.g. " 12 " gives 2.
        Integer verifyCodeInputLength = verifyCodeInput.getEditableText().toString().trim().length();

        if (verifyCodeInputLength > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the background changes with the text: the blue selector when the trimmed input is
     * non-empty, grey otherwise. The button stays enabled, so checkVerifyCode in onClick does the
     * real gating.
     */
    private void editTextListenter() {
        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Integer verifyCodeInputLength = verifyCodeInput.getEditableText().toString().trim().length();

                if (verifyCodeInputLength > 0) {
                    nextButton.setBackgroundResource(R.drawable.selector_outpatient_blu_btn);
                } else {
                    nextButton.setBackgroundResource(R.drawable.selector_nochange_grey);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 获取验证码时倒计时
     */
    public void setShowTimer() {
        // Runs for 60000 ms and ticks every 1000 ms. The label uses integer division, so 59400 ms
        // left shows 59.
        CountDownTimer showTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                verifyCodeButton.setBackgroundResource(R.drawable.selector_round_orange_btn);
                // Keeps the button disabled for the whole countdown, so no second code request
                // starts from it.
                verifyCodeButton.setEnabled(false);
                verifyCodeButton.setText(millisUntilFinished / 1000 + "秒后重新发送");
            }

            @Override
            public void onFinish() {
                // Re-enables the button and restores its look once the 60 seconds are over.
                verifyCodeButton.setBackgroundResource(R.drawable.selector_round_blue_btn);
                verifyCodeButton.setEnabled(true);
                verifyCodeButton.setText("重新获取验证码");
            }
        };
        showTimer.start();
    }

    /**
     * 请求验证码
     */
    private void getCode() {
        GetVerifyCodeAPI api = new GetVerifyCodeAPI(this, new HttpListener<VerifyCodeResponse>() {
            @Override
            public void onFail(int errCode, String errorMsg) {
                // Error code 1704 gets the dialog; any other failure shows the server message as a
                // toast.
                if (1704 == errCode) {
                    showExitDialog();
                } else {
                    ToastUtil.longShow(errorMsg);
                }
            }

            @Override
            public void onSuccess(VerifyCodeResponse response) {
                // A response without isSucc leaves the button as it is, and no countdown starts.
                if (response.isSucc()) {
                    setShowTimer();
                }
            }
        });
        // Callbacks arrive after the request completes, which may be after the fragment has lost
        // its activity.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    /**
     * 验证验证码
     */
    private void checkCode() {
        String verifyCode = verifyCodeInput.getEditableText().toString().trim();
        // The trimmed text is what gets checked, matching the test in checkVerifyCode.
        CheckVerifyCodeAPI api = new CheckVerifyCodeAPI(this, verifyCode, new HttpListener<VerifyCodeResponse>() {
            @Override
            public void onFail(int errCode, String errorMsg) {
                ToastUtil.longShow(errorMsg);
            }

            @Override
            public void onSuccess(VerifyCodeResponse response) {
                if (response.isSucc()) {
                    // getActivity is null once the fragment is detached; in that case the
                    // navigation is skipped.
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), SubmitTaxpayerActivity.class);
                        startActivity(intent);
                        // Finishing the host means Back does not return to this screen after the
                        // check succeeds.
                        getActivity().finish();
                    }
                } else {
                    ToastUtil.longShow(R.string.check_fail);
                }
            }
        });
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    /**
     * 验证码获取次数已达上限
     */
    public void showExitDialog() {
        final DialogTimes mDialogExit = new DialogTimes().setDPosition(1).setDPosition(1).setButtonOne("我知道了");
        mDialogExit.setContent("如有疑问，请联系医助").setTitle("验证码获取次数已达上限");
        // Only the button with id tv_dialog_horizontal_leftr closes the dialog. Back dismisses it
        // and returns true to report the key as handled.
        mDialogExit.setDOnClick(new IDialog() {
                                    @Override
                                    public void onClickButton(View v) {
                                        switch (v.getId()) {
                                            case R.id.tv_dialog_horizontal_leftr:
                                                mDialogExit.closeDialog();
                                                break;
                                        }
                                    }

                                    @Override
                                    public boolean onKeyBack() {
                                        mDialogExit.dismiss();
                                        return true;
                                    }
                                }
        ).showD();

    }

    /**
     * 联系助理
     */
    public void showHelp() {
        // A second call while the dialog is held does nothing; both handlers reset the field so
        // the next call builds a new dialog.
        if (mDialogContact == null) {
            mDialogContact = new AssistentContact();
            mDialogContact.setDOnClick(new IDialog() {
                        @Override
                        public void onClickButton(View v) {

                            switch (v.getId()) {
                                case R.id.tv_dialog_contact_doc_assistant_leave_wordrp:
                                    // The leave-a-word option opens AdviceActivity from the host.
                                    getActivity().startActivity(new Intent(getActivity(), AdviceActivity.class));
                                    break;

                                case R.id.tv_dialog_contact_doc_assistant_assistantrp:
                                    // Sends the advice request with this fragment as owner; on
                                    // success SendAdviceAPI shows mDialogCallAssistant.
                                    SendAdviceAPI api = new SendAdviceAPI(VerifyCodeFragment.this);
                                    HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
                                    break;
                            }
                            // Runs after any button click, including ids not listed above, so
                            // every click closes the dialog.
                            if (mDialogContact != null) {
                                mDialogContact.dismiss();
                                mDialogContact = null;
                            }
                        }

                        @Override
                        public boolean onKeyBack() {
                            mDialogContact.dismiss();
                            mDialogContact = null;
                            return true;
                        }
                    }).show(getFragmentManager(), "");
        }
    }


    /**
     * Closes the assistant dialog only when it is showing. onKeyBack returns false, so the back
     * key is not reported as handled.
     */
    class DialogContactAssistant implements IDialog {

        @Override
        public void onClickButton(View v) {
            if (mDialogCallAssistant.isShowing()) {
                mDialogCallAssistant.closeDialog();
            }
        }

        @Override
        public boolean onKeyBack() {
            return false;
        }
    }

    /**
     * Posts the parameter adviceType "1" to the doctoruser_sendSuggestion api. As a static class
     * it reaches the fragment only through the instance passed to its base class.
     */
    public static class SendAdviceAPI extends AbsAPIRequestNew<VerifyCodeFragment, ResponseData> {

        public SendAdviceAPI(VerifyCodeFragment r) {
            super(r);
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
        public void onSuccess(VerifyCodeFragment verifyCodeFragment, ResponseData doctorInfo) {
            // If the fragment or the parsed response is null, nothing is shown.
            if (verifyCodeFragment == null || doctorInfo == null) return;
            verifyCodeFragment.mDialogCallAssistant.showD(verifyCodeFragment.getFragmentManager());
        }

        @Override
        public void onError(VerifyCodeFragment verifyCodeFragment, int errorCode, String msg) {
            // Shows one fixed message whatever errorCode and msg hold.
            ToastUtil.longShow(R.string.send_advice_fail);
        }
    }
}
