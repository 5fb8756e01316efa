/*
 * Lets a doctor confirm their bound mobile number with an SMS code before going on to the online
 * prescription certificate step. init shows the number masked, or disables sending when no number
 * is bound. Tapping the code button sends a request and starts a 60-second countdown, whose end
 * time sits in a static field so a recreated fragment resumes it in onStart. Next checks for a
 * six-digit code and posts it, and succCallBack opens CommitRecordActivity on success. The contact
 * link opens a chooser that can leave a message, dial the assistant, or send an advice request
 * whose success shows a notice dialog built in init.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.consts.Config;
import com.android.comm.utils.PhoneUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogFragmentAccess;
import com.selvotec.android.base.components.dialog.SelvotecDialogCallAssistant;
import com.selvotec.android.base.components.dialog.SelvotecDialogContact;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.api.CheckCode4FirstApi;
import com.selvotec.android.onlineprescribe.api.SendVerifyCode4RecipeApi;
import com.selvotec.android.onlineprescribe.entity.SetMasterPasswordEntity;
import com.umeng.analytics.MobclickAgent;

import org.apache.commons.lang.StringUtils;

public class SettingOnlineCertificateFragment extends AbsBaseFragment {

    /**
     * 重发计数延时
     */
    private static final int COUNT_DOMN_DELAY = 1000;
    /**
     * 重发时间秒计数大小
     */
    private static final int COUNT_DOMN_TIME = 60 * 1000;
    /**
     * Passed as the argument of the send-code request.
     */
    private static final String SUCCESS = "1";

    @InjectView(R.id.tv_phone_tip)
    TextView tvPhoneTip;
    @InjectView(R.id.tv_phone)
    TextView tvPhone;
    @InjectView(R.id.tv_verifyCode)
    TextView tvVerifyCode;
    @InjectView(R.id.et_verifyCode)
    EditText etVerifyCode;
    @InjectView(R.id.contact_assistant)
    TextView mTvContactAssistant;
    @InjectView(R.id.tv_next)
    TextView tv_next;

    private String source;
    public String verifyCode;
    private Intent intent;
    /**
     * Wall-clock time in ms at which the resend countdown ends, or 0 when none is running; being
     * static, it outlives this fragment instance for the life of the process.
     */
    private static long countDownEndTime = 0;

    private DialogFragmentAccess mDialogCallAssistant;
    private SelvotecDialogContact mDialogContact;
    private SelvotecDialogCallAssistant mDialogCall;

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    protected int getContentLayout() {
        return R.layout.recipe_f_onlinecertificate;
    }

    @Override
    public void onStart() {
        super.onStart();
        checkDownTimer();
    }

    /**
     * Resumes an unfinished countdown. If the end is 45000 ms away, millisInFuture is 45000, which
     * is above the 1000 ms tick, so the code field becomes focusable again and a 45-second timer
     * restarts. With 1000 ms or less left, nothing restarts.
     */
    private void checkDownTimer() {
        if (countDownEndTime != 0) {
            long curTime = System.currentTimeMillis();
            long millisInFuture = countDownEndTime - curTime;
            if (millisInFuture > COUNT_DOMN_DELAY) {
                setVerifyCodeEnable();
                setShowTimer(millisInFuture);
            }
        }
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        // Builds the assistant notice dialog; it must exist before any SendAdviceAPI success,
        // because that callback shows it.
        setPhoneTip();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

        source = getActivity().getIntent().getStringExtra("source");
        //工号和手机的状态;
        doctorNoPhoneStatus();
        // The code field stays unfocusable until a code is requested or a countdown resumes, so
        // typing is blocked before a send.
        etVerifyCode.setFocusable(false);
        etVerifyCode.setFocusableInTouchMode(false);
    }

    @OnClick({
            R.id.tv_next, R.id.contact_assistant, R.id.tv_verifyCode
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // checkValue also stores the trimmed code in verifyCode, which this request then
                // carries.
                if (checkValue()) {
                    CheckCode4FirstApi setMasterPasswordApi = new CheckCode4FirstApi(this, verifyCode);
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(setMasterPasswordApi);
                }
                break;
            case R.id.contact_assistant:
                // Analytics events are reported only when Config.RELEASE is true.
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(getActivity(), "certificatesetting_closed_assistant_click");
                }
                showHelp();
                break;
            case R.id.tv_verifyCode:
                // Nothing happens when offline or when no number is bound; otherwise the request
                // goes out and the 60000 ms countdown starts at once, without waiting for the
                // response.
                if (NetWorkUtil.checkNetWork() && StringUtils.isNotBlank(User.getInstance().getUserMobile())) {
                    SendVerifyCode4RecipeApi sendVerifyCode4RecipeApi = new SendVerifyCode4RecipeApi(this, SUCCESS);
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(sendVerifyCode4RecipeApi);
                    setVerifyCodeEnable();
                    setShowTimer(COUNT_DOMN_TIME);
                }
                break;
        }
    }

    private void setVerifyCodeEnable() {
        etVerifyCode.setFocusable(true);
        etVerifyCode.setFocusableInTouchMode(true);
    }

    //提示语的信息
    private void doctorNoPhoneStatus() {
        // With no bound mobile, the code button is greyed out and disabled and a bind-first
        // message is shown; otherwise the tip line is hidden and the masked number goes into the
        // instruction text on tvPhone.
        String tip = "";
        if (StringUtils.isBlank(User.getInstance().getUserMobile())) {
            tvVerifyCode.setBackgroundResource(R.drawable.selector_outpatient_grey_btn);
            tvVerifyCode.setEnabled(false);
            tvPhoneTip.setVisibility(View.VISIBLE);
            tvPhoneTip.setText("您还未绑定手机号码，请联系医助进行绑定。");
        } else {
            tip = "为确保是您本人操作,需要验证手机号，验证码将以短信发送至" + getRatingPhone();
            tvPhoneTip.setVisibility(View.GONE);
            tvPhone.setText(tip);
        }
    }

    /**
     * 给号吗加*
     */
    private String getRatingPhone() {
        // Numbers longer than 10 characters keep the first 3 and the characters at indices 7 to
        // 10, so "12345678901" becomes "123***8901" and anything past the eleventh character is
        // dropped; shorter numbers come back unmasked.
        String phone = "";
        if (User.getInstance().getUserMobile().length() > 10) {
            phone = User.getInstance().getUserMobile().substring(0, 3) + "***" + User.getInstance().getUserMobile().substring(7, 11);
        } else {
            phone = User.getInstance().getUserMobile();
        }
        return phone;
    }

    /**
     * Records the new end time before starting the timer, so checkDownTimer can resume it later.
     * Each tick greys out and disables the button and shows the whole seconds left, so a tick at
     * 59000 ms shows 59. Finishing restores the blue, enabled button and clears the stored end
     * time.
     */
    public void setShowTimer(long millisInFuture) {
        long curTime = System.currentTimeMillis();
        countDownEndTime = curTime + millisInFuture;
        new CountDownTimer(millisInFuture, COUNT_DOMN_DELAY) {
            public void onTick(long all_second) {
                tvVerifyCode.setBackgroundResource(R.drawable.selector_outpatient_grey_btn);
                tvVerifyCode.setEnabled(false);
                tvVerifyCode.setText(all_second / 1000 + "秒后重发");
            }

            public void onFinish() {
                tvVerifyCode.setBackgroundResource(R.drawable.selector_outpatient_blu_btn);
                tvVerifyCode.setEnabled(true);
                tvVerifyCode.setText("获取验证码");
                resetCountDownTime();
            }
        }.start();
    }

    private void resetCountDownTime() {
        countDownEndTime = 0;
    }

    public boolean checkValue() {
        // Trimming lets "  123456 " pass as "123456"; any length other than six shows a toast and
        // blocks the request.
        verifyCode = etVerifyCode.getEditableText().toString().trim();
        if (verifyCode.length() != 6) {
            ToastUtil.longShowCommon("请输入6位验证码");
            return false;
        }

        return true;
    }

    public void setPhoneTip() {
        // Builds the one-button "Dialog_Assistant" notice and keeps it in mDialogCallAssistant,
        // where SendAdviceAPI shows it and DialogContactAssistant closes it.
        User.getInstance().getUserMobile();
        mDialogCallAssistant = Dialog.getDialogAccess()
                .setDialogTag("Dialog_Assistant")
                .setDContent("医生助理已经收到您的信息，将会在工作时间（09:30-21:00）尽快联系您")
                .setButtonOne("我知道了")
                .setDOnClick(new DialogContactAssistant());
    }

    public void succCallBack(SetMasterPasswordEntity setMasterPasswordEntity) {
        // Only a non-null content with isSuccess "1" moves on; any other result leaves the user on
        // this page without a message.
        if (setMasterPasswordEntity.content != null && "1".equals(setMasterPasswordEntity.content.isSuccess)) {
            CommitRecordActivity.startCommitRecordActivity(getActivity());
        }
    }

    /**
     * Re-enables the code button once the send request answers; while a countdown runs, the next
     * tick disables it again.
     */
    public void succCallBack4Send() {
        tvVerifyCode.setEnabled(true);
    }

    public void failCallBack4Send(int errorCode, String msg) {
        tvVerifyCode.setEnabled(true);
    }

    /**
     * Button handler for the assistant notice: it closes the notice if open, and onKeyBack returns
     * false, unlike the chooser handlers, which return true after dismissing.
     */
    class DialogContactAssistant implements IDialog {
        @Override
        public void onClickButton(View view) {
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
     * Posts an advice request to "doctoruser_sendSuggestion" with adviceType and isFromRecipe both
     * set to "1"; success shows the fragment's notice dialog and an error shows a failure toast.
     */
    public static class SendAdviceAPI extends AbsAPIRequestNew<SettingOnlineCertificateFragment, ResponseData> {

        public SendAdviceAPI(SettingOnlineCertificateFragment reference) {
            super(reference);
            putParams("adviceType", "1");
            putParams("isFromRecipe", "1");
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
        public void onSuccess(SettingOnlineCertificateFragment homeServiceFragment, ResponseData doctorInfo) {
            // Skips the dialog when either the fragment reference or the response is null.
            if (homeServiceFragment == null || doctorInfo == null) {
                return;
            }
            homeServiceFragment.mDialogCallAssistant.showNewD();
        }

        @Override
        public void onError(SettingOnlineCertificateFragment newIndexFragment, int errorCode, String msg) {
            ToastUtil.longShow(R.string.send_advice_fail);
        }
    }

    /**
     * Creates the contact chooser only when none is open, so repeated taps don't stack copies. Any
     * button, even one outside the switch, dismisses it and clears the field, so the next tap
     * builds a fresh chooser.
     */
    public void showHelp() {
        if (mDialogContact == null) {
            mDialogContact = new SelvotecDialogContact();
            mDialogContact.setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View view) {
                    switch (view.getId()) {
                        case R.id.tv_dialog_contact_doc_assistant_leave_word:
                            //医生助理留言
                            getActivity().startActivity(new Intent(getActivity(), AdviceActivity.class));
                            break;
                        case R.id.tv_dialog_contact_doc_assistant_call:
                            //医生助理电话
                            showCallAssistant();
                            break;
                        case R.id.tv_dialog_contact_doc_assistant_assistant:
                            // The request holds this fragment and shows its notice dialog on
                            // success.
                            SendAdviceAPI api = new SendAdviceAPI(SettingOnlineCertificateFragment.this);
                            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
                            break;
                    }
                    if (mDialogContact != null) {
                        mDialogContact.dismiss();
                        mDialogContact = null;
                    }
                }

                // Back dismisses and clears the chooser, then returns true.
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
     * Follows the same lifecycle as showHelp: one dialog at a time, cleared on any button or on
     * back; only the call button dials.
     */
    public void showCallAssistant() {
        if (mDialogCall == null) {
            mDialogCall = new SelvotecDialogCallAssistant();
            mDialogCall.setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View view) {
                    switch (view.getId()) {
                        case R.id.tv_dialog_doc_assistant_call:
                            assistantCall();
                            break;
                    }
                    mDialogCall.dismiss();
                    mDialogCall = null;
                }

                @Override
                public boolean onKeyBack() {
                    mDialogCall.dismiss();
                    mDialogCall = null;
                    return true;
                }
            }).show(getFragmentManager(), "");
        }
    }

    public void assistantCall() {
        // The number comes from the shared HdfBaseInfo singleton.
        String telNum = HdfBaseInfo.getInstance().getHdfPhone();
        PhoneUtil.callPhone(getActivity(), telNum);
    }

}
