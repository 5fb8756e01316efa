/*
 * First step of doctor account registration: it collects mobile, captcha, username and password,
 * asks the server for a captcha, then submits the form. Two request paths run side by side.
 * Captcha and compression-setting calls go through BaseAPIForOld and come back in onEntityCallback
 * or onErrorCallBack, told apart by action name. The registration call uses BaseRequest with its
 * own callback, which passes the returned signKey to RegistSecondActivity. Shared state ties these
 * together: the button enabled flags that each callback restores, isResume gating the login
 * dialog, and secondStepData holding the extras a canceled second step returned.
 */
package com.selvotec.android.doctor.activity.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.dialog.SelvotecDialogNotifaction;
import com.android.comm.entity.PageEntity;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.login.LoginActivity;
import com.selvotec.android.doctor.activity.me.TermsOfServices;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Class RegisterActivity
 * @Description 注册
 */
@SuppressLint("NewApi")
public class RegisterActivity extends ProfileLogicActivity {
    /**
     * Request code for RegistSecondActivity; onActivityResult only acts on results carrying this
     * code.
     */
    private static final int REQUEST_CODE_REG_SUCCESS = 0xff02;
    public static final String USER_NAME = "userName";
    public static final String PASSWORD = "password";
    public static final String MOBILE = "mobile";
    public static final String CAPTCHA = "captcha";
    public static final String SIGN_KEY = "signKey";
    /**
     * Extra key under which the extras from a canceled second step are handed back to it on the
     * next attempt.
     */
    public static final String SECOND_STEP_DATA = "secodStepData";
    private Button btnNextStep, btnAuthCode;
    /**
     * Assigned to the current instance in onFindViews.
     */
    public static RegisterActivity registerActivity;
    /**
     * Progress overlay, created on the first showProgress call and reused after that.
     */
    private LinearLayout mLayoutProgress;
    /**
     * True only between onResume and onPause; showDialog checks it so the login dialog fragment is
     * not shown while paused.
     */
    private boolean isResume = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        // The content layout is only set when the parent's mIsFinishing flag is false.
        if (!mIsFinishing) {
            setChildContentView(R.layout.activity_register);
        }
    }

    @Override
    protected void onFindViews() {
        super.onFindViews();
        registerActivity = this;
        // Fetches image compression limits on every view setup; the result is stored by
        // onEntityCallback under "doctoruser_getCompressionSetting".
        requestCompressionSetting();
        btnNextStep = (Button) findViewById(R.id.btn_next_step);
        btnAuthCode = (Button) findViewById(R.id.btn_authcode);
        findViewById(R.id.tv_selvotec_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Reports the click to MobileDispatcher before opening the terms screen.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/register/RegisterActivity$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                Intent intent = new Intent(RegisterActivity.this,
                        TermsOfServices.class);
                startActivity(intent);
            }
        });


    }

    private void requestCompressionSetting() {
        // Queued through the API helper; the answer is routed back by the getApi() name to
        // onEntityCallback or onErrorCallBack.
        BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "doctoruser_getCompressionSetting";
            }

            @Override
            public Map<String, String> getParams() {
                return null;
            }

        }, new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
    }

    @Override
    protected String onInitTitle() {
        return "注册医生账号";
    }

    /**
     * Dispatches by view id to the next-step and captcha buttons; any other id is ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:
                UmengUtil.umengClick(RegisterActivity.this, "set_account_information");
                register();
                break;
            case R.id.btn_authcode:
                getAuthCode();
                break;
            default:
                break;
        }
    }

    // 获取注册验证码
    private void getAuthCode() {
        String mobile = getTextValue(R.id.et_mobile);
        if (TextUtils.isEmpty(mobile)) {
            showTip(getString(R.string.mobile_not_null));
        } else {
            // The button stays disabled and greyed until a callback resets it: success starts the
            // countdown, failure restores the original label and colour.
            btnAuthCode.setEnabled(false);
            btnAuthCode.setTextColor(getResources().getColor(
                    R.color.color_999999));
            btnAuthCode.setText("正在获取..");
            BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {

                @Override
                public String getApi() {
                    return "doctoruser_sendKeyForRegister";
                }

                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // The mobile is read from the field again when the parameters are built, not
                    // from the value checked above.
                    params.put(MOBILE, getTextValue(R.id.et_mobile));
                    return params;
                }

            }, new APIResponseForOld());
            HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        }
    }

    /**
     * Keys are view ids as strings and values are the messages to show; LinkedHashMap keeps
     * insertion order, so the checks run mobile, code, username, password, repeat password.
     */
    private boolean checkRegister() {

        LinkedHashMap<String, Object> checkedMap = new LinkedHashMap<String, Object>();
        checkedMap.put(String.valueOf(R.id.et_mobile), "请输入手机号码");
        checkedMap.put(String.valueOf(R.id.et_code), getString(R.string.code_not_null));
        checkedMap.put(String.valueOf(R.id.et_username), getString(R.string.username_not_null));
        checkedMap.put(String.valueOf(R.id.et_password), getString(R.string.password_not_null));
        checkedMap.put(String.valueOf(R.id.et_repassword), "请再次输入密码");

        // The "compare" entry packs both password field ids and the mismatch message into one
        // comma-separated string, "passwordId,repasswordId,message".
        checkedMap.put("compare", String.valueOf(R.id.et_password) + "," + String.valueOf(R.id.et_repassword) + "," + getString(R.string.repassword_not_compare));
        return checkContent(checkedMap);

    }

    /**
     * Notification dialog for server messages; onDialogRightClick dismisses it when the clicked
     * button carries the "notifaction" tag.
     */
    SelvotecDialogNotifaction dialog;

    private void showDialogContent(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("button", "我知道了");
        // onDialogRightClick compares the clicked view's tag with this value to tell this dialog
        // from the login dialog.
        bundle.putString("rightTag", "notifaction");
        bundle.putString("content", content);
        dialog = SelvotecDialogNotifaction.newInstance(bundle);
        dialog.show(getSupportFragmentManager(), getString(R.string.app_name));
    }

    // 注册
    private void register() {
        if (checkRegister()) {
            // Disabled to block repeat submissions; the callback re-enables it whatever the
            // outcome.
            btnNextStep.setEnabled(false);
            new BaseRequest.Builder().api("doctoruser_registerFirst")
                    .put(USER_NAME, getTextValue(R.id.et_username))
                    .put(PASSWORD, getTextValue(R.id.et_password))
                    .put(MOBILE, getTextValue(R.id.et_mobile))
                    .put(CAPTCHA,
                            getTextValue(R.id.et_code))
                    .clazz(RegistResponseData.class)
                    .request(new RequestCallback() {
                        @Override
                        public void onReceived(long id, BaseRequest request,
                                               ResponseEntity entity) {
                            // Code 0 means the body was parsed into RegistResponseData (set
                            // through clazz), so the cast holds and its signKey moves on to the
                            // second step.
                            if (entity.errorCode == 0) {
                                RegistResponseData data = (RegistResponseData) entity;
                                intentRegisterSuccess(data.content.signKey);
                            } else {

                                // 829 opens the go-to-login dialog, 800 calls logout(), and any
                                // other code shows the server message, if there is one, in the
                                // notification dialog.
                                if (entity.errorCode == 829) {
                                    showDialog("您的手机号已注册，请直接去登录。");

                                } else if (entity.errorCode == 800) {
                                    logout();
                                } else {
                                    if (entity.msg != null) {
                                        showDialogContent(entity.msg);
                                    }
                                }
                            }
                            // Runs for every response, so the button and progress overlay are
                            // reset after both success and failure.
                            btnNextStep.setEnabled(true);
                            removeProgress();

                        }
                    });
            // The overlay is shown after the request is issued; the callback removes it.
            showProgress(null);
        }

    }

    @Override
    protected void showProgress(String msg) {
        // A null message falls back to the default loading text.
        if (msg == null) {
            msg = "加载中";
        }
        // The overlay is added once, centred in the screen layout; later calls only update its
        // text and visibility.
        if (mLayoutProgress == null) {
            mLayoutProgress = getProgressLayout();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            getScreenLayout().addView(mLayoutProgress, lp);
        }
        TextView tvMsg = (TextView) mLayoutProgress
                .findViewById(R.id.tv_screen_loading);
        tvMsg.setText(msg);
        mLayoutProgress.findViewById(R.id.layout_progress).setVisibility(
                View.VISIBLE);
    }

    /**
     * Filled from the registration response through the clazz setting; only content.signKey is
     * read.
     */
    private class RegistResponseData extends ResponseEntity {
        private Content content;
    }

    private class Content {
        private String signKey;
    }


    @Override
    public void onEntityListCallback(String actionName, int what, String msg,
                                     List<Map<String, Object>> entityList, PageEntity pageEntity) {
        super.onEntityListCallback(actionName, what, msg, entityList, pageEntity);
        // Re-enables the next-step button for any list callback.
        btnNextStep.setEnabled(true);
    }

    @Override
    @SuppressWarnings("static-access")
    public void onEntityCallback(String actionName, int what, String msg,
                                 Map<String, Object> entity) {
        super.onEntityCallback(actionName, what, msg, entity);
        // Runs for every action, the captcha and compression-setting calls included.
        removeProgress();
        btnNextStep.setEnabled(true);
        // On captcha success the server's "sendMsg" text is shown and the 60-second resend
        // countdown starts.
        if ("doctoruser_sendKeyForRegister".equals(actionName)) {
            showOkTip(entity.get("sendMsg").toString());
            setShowTimer();
        }

        // Settings are stored only when what is 0; each of the six image limits is saved to
        // ShareData under its own response key.
        if ("doctoruser_getCompressionSetting".equals(actionName) && what == 0) {
            ShareData.savePHONEDATE(this, "headImgMaxSize",
                    getMapValueByKey(entity, "headImgMaxSize"));
            ShareData.savePHONEDATE(this, "headImgMaxWidth",
                    getMapValueByKey(entity, "headImgMaxWidth"));
            ShareData.savePHONEDATE(this, "headImgMaxHeight",
                    getMapValueByKey(entity, "headImgMaxHeight"));
            ShareData.savePHONEDATE(this, "caseImgMaxSize",
                    getMapValueByKey(entity, "caseImgMaxSize"));
            ShareData.savePHONEDATE(this, "caseImgMaxWidth",
                    getMapValueByKey(entity, "caseImgMaxWidth"));
            ShareData.savePHONEDATE(this, "caseImgMaxHeight",
                    getMapValueByKey(entity, "caseImgMaxHeight"));

        }

    }

    private void intentRegisterSuccess(String signKey) {
        Intent intent = new Intent(this, RegistSecondActivity.class);
        intent.putExtra(USER_NAME, getTextValue(R.id.et_username));
        intent.putExtra(PASSWORD, getTextValue(R.id.et_password));
        intent.putExtra(MOBILE, getTextValue(R.id.et_mobile));
        intent.putExtra(SIGN_KEY, signKey);
        intent.putExtra(CAPTCHA,
                getTextValue(R.id.et_code));
        // Holds the intent returned by an earlier canceled second step; its extras are passed on
        // so that step gets its earlier data back.
        if (secondStepData != null) {
            intent.putExtra(SECOND_STEP_DATA, secondStepData.getExtras());
        }
        // The result comes back to onActivityResult with REQUEST_CODE_REG_SUCCESS.
        startActivityForResult(intent, REQUEST_CODE_REG_SUCCESS);

    }

    @Override
    public void onErrorCallBack(String action, int what, String erromsg) {
        // Resets both buttons and the captcha label whatever action failed.
        removeProgress();
        btnNextStep.setEnabled(true);
        btnAuthCode.setEnabled(true);
        showReloadLayout();

        btnAuthCode.setTextColor(getResources().getColor(
                R.color.color_48aeff));
        btnAuthCode.setText("获取验证码");
        String msg = erromsg;
        int erroCode = what;
        // A 829 from the captcha request opens the login dialog. Otherwise any non-zero code with
        // a message shows it, and 800 also logs out. For example, what=800 with msg "x" shows "x",
        // then calls logout().
        if (action.equals("doctoruser_sendKeyForRegister") && what == 829) {
            showDialog("您的手机号已注册，请直接去登录。");
        } else {

            if (erroCode != 0) {
                if (msg != null) {
                    showDialogContent(msg);
                }
            }
            if (erroCode == 800) {
                logout();
            }
        }
    }

    SelvotecDialog selvotecDialog;

    private void showDialog(String string) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "温馨提示");
        bundle.putString("left", getString(R.string.cancel));
        bundle.putString("right", "去登录");
        bundle.putString("content", string);
        // When paused, no dialog is shown and selvotecDialog keeps its earlier value.
        if (isResume) {
            selvotecDialog = SelvotecDialog.newInstance(bundle);
            selvotecDialog.show(getSupportFragmentManager(),
                    getString(R.string.app_name));
        }
    }

    public void onDialogLeftClick(View view) {
        // selvotecDialog is only set when showDialog ran while resumed.
        selvotecDialog.dismiss();
        // Declining the login prompt clears the mobile field so another number can be entered.
        setTextValue(R.id.et_mobile, "");
    }

    public void onDialogRightClick(View view) {
        // The "notifaction" tag marks the notification dialog's button. Any other right button
        // belongs to the login dialog, which opens LoginActivity and closes this screen.
        if (view.getTag() != null && view.getTag().toString().equals("notifaction")) {
            dialog.dismiss();
        } else {
            selvotecDialog.dismiss();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private Intent secondStepData;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the second step closes this screen with RESULT_OK as well.
        // RESULT_CANCELED keeps the returned intent for the next attempt.
        if (requestCode == REQUEST_CODE_REG_SUCCESS) {
            if (RESULT_OK == resultCode) {
                setResult(RESULT_OK);
                this.finish();
            } else if (resultCode == RESULT_CANCELED)
            {
                secondStepData = data;
            }
        }
    }

    public void setShowTimer() {
        // Counts 60 seconds with a tick each second, and integer division drives the label:
        // millisUntilFinished 45300 gives 45300/1000 = 45, shown as "45秒".
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnAuthCode.setTextColor(getResources().getColor(
                        R.color.color_999999));
                btnAuthCode.setEnabled(false);
                btnAuthCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the colour is restored and the button is enabled again
                // with the re-fetch label.
                btnAuthCode.setTextColor(getResources().getColor(
                        R.color.color_48aeff));
                btnAuthCode.setEnabled(true);
                btnAuthCode.setText("重新获取");
            }
        }.start();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Dialogs may be shown from here on.
        isResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Suppresses the login dialog until the next onResume.
        isResume = false;
    }
    @Override
    public void onBackClick(View v) {
        // The title back button and the hardware back key both go through goBack.
        goBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Returning true consumes the back key so goBack alone decides whether to leave.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // If all five fields are empty after trimming, the screen closes at once. Otherwise a
        // dialog asks the user to confirm discarding the input.
        if (getTextValue(R.id.et_mobile).trim().length() <= 0
                && getTextValue(R.id.et_code).trim().length() <= 0
                && getTextValue(R.id.et_username).trim().length() <= 0
                && getTextValue(R.id.et_password).trim().length() <= 0
                && getTextValue(R.id.et_repassword).trim().length() <= 0) {
            finish();
        } else {
            final GeneralDialog dialog = new GeneralDialog(this).builder();
            dialog.setMsg("返回将清空填写内容并退出注册");
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/activity/register/RegisterActivity$6", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // Cancel only closes the dialog and keeps the entered values.
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("返回", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/activity/register/RegisterActivity$7", "onClick",
                            "onClick(Landroid/view/View;)V");
                    dialog.dismiss();
                    // Confirming closes the dialog and finishes the activity, dropping the input.
                    finish();

                }
            });
            dialog.show();
        }
    }

}
