/*
 * Asks for the user's login password and, once the server accepts it, opens the protected page
 * chosen by the integer "pwd_state" extra. The login button trims the input and rejects it when
 * empty. Otherwise it queues a request with the user id and password through the shared API helper
 * and disables itself until onActionCallBack or onErrorCallBack re-enables it. On success a global
 * check flag is set and the state picks the target, with state 1 first asking the server for an
 * income page URL. The text link below the field starts the verification-code password reset flow
 * instead.
 */
package com.selvotec.android.doctor.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.consts.CommonConst;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.basic.me.entity.AccountSwitchEntity;
import com.selvotec.android.biz.account.ShowBankCardActivity;
import com.selvotec.android.biz.present.WarmHeartListActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.login.SecondLoginActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientdetail.WebViewActivity;
import com.selvotec.android.posttreatment.insurance.activity.MyInsuranceActivity;
import com.selvotec.libs.http.APIRequest;
import com.selvotec.libs.http.RequestBuilder;
import com.selvotec.libs.http.RequestCallbackV3;
import com.selvotec.libs.router.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录密码输入界面
 */

public class LoginPasswordActivity extends ProfileLogicActivity {

    private EditText et_user_pwd;
    private Button btnLogin, button_clear_pwd;
    /**
     * Target selector read from the "pwd_state" extra; only the values 1 to 6 lead anywhere after
     * a successful check.
     */
    int state;
    private TextView tv_login_qd;

    /**
     * Shows the clear button only while the password field holds text: typing "a" makes it visible
     * and deleting it hides it again, with INVISIBLE keeping its layout space.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (et_user_pwd.getText().toString() != null && !et_user_pwd.getText().toString().equals("")) {
                button_clear_pwd.setVisibility(View.VISIBLE);
            } else {
                button_clear_pwd.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);

        // Content is set only when the base class has not already marked this activity as
        // finishing.
        if (!mIsFinishing)
            setChildContentView(R.layout.activity_loginpassword);
    }

    @Override
    protected void onFindViews() {
        super.onFindViews();
        et_user_pwd = (EditText) findViewById(R.id.et_user_pwd);
        btnLogin = (Button) findViewById(R.id.btn_login_qd);
        button_clear_pwd = (Button) findViewById(R.id.button_clear_pwd);
        // The launching intent must carry extras, and Bundle.getInt gives 0 when "pwd_state" is
        // absent, which matches no target case.
        state = getIntent().getExtras().getInt("pwd_state");
        tv_login_qd = (TextView) findViewById(R.id.tv_login_qd);
        et_user_pwd.addTextChangedListener(mTextWatcher);
        // The keyboard is forced open so the user can type the password straight away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);//显示键盘
        et_user_pwd.findFocus();
        btnLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Each click is reported to the monitoring dispatcher before the real handling
                // runs.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/me/LoginPasswordActivity$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                checklogin();
            }
        });
        tv_login_qd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/me/LoginPasswordActivity$3",
                        "onClick", "onClick(Landroid/view/View;)V");
                // The reset screen gets its title, tip and button strings plus the two API names
                // used to request and verify the code.
                SecondLoginActivity.Entity secondLoginEntity = new SecondLoginActivity.Entity(
                        R.string.secondlogin_title1,
                        R.string.secondlogin_phonetip1, R.string.secondlogin_btn1, 0);
                secondLoginEntity.setmRequestValidCodeAPI("doctoruser_getValidKey4PWD");
                secondLoginEntity.setmVerifyValidCodeAPI("doctoruser_validKey4RePassword");
                SecondLoginActivity.startSecondLoginActivtiy(LoginPasswordActivity.this, secondLoginEntity);
            }
        });
    }


    /**
     * When the clear button is the source, the field is emptied and the text watcher then hides
     * that button.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_clear_pwd:
                et_user_pwd.setText("");
                break;
        }
    }

    @Override
    protected String onInitTitle() {
        return "输入登录密码";
    }

    private void checklogin() {
        // Trimming makes a password of only spaces count as empty: "  " shows the not-null tip and
        // leaves the button enabled, while "abc " sends "abc" and disables the button.
        String pwd = et_user_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            showTip(getString(R.string.password_not_null));
            btnLogin.setEnabled(true);
        } else {
            doCheck(pwd);
            btnLogin.setEnabled(false);
        }
    }

    private void doCheck(String pwd) {
        // The request built from DoCheckRequest goes into the shared API helper queue; the
        // progress indicator stays until onActionCallBack removes it.
        BaseAPIForOld api = new BaseAPIForOld(this, new DoCheckRequest(pwd),
                new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        showProgress();
    }

    @Override
    public void onErrorCallBack(String actionName, int StateCode, String message) {
        super.onErrorCallBack(actionName, StateCode, message);
        // Re-enabling the button after an error lets the user retry the check.
        btnLogin.setEnabled(true);
    }

    @Override
    public void onActionCallBack(String actionName, int selfStateCode,
            final String selfMessage) {
        // Every action result clears progress and re-enables the button, but only the
        // password-check action is handled further.
        super.onActionCallBack(actionName, selfStateCode, selfMessage);
        removeProgress();
        btnLogin.setEnabled(true);
        if ("doctoruser_validLogin4Acount".equals(actionName)) {
            if (selfStateCode == 0) {
                // Global flag recording that the password was checked, set before any navigation
                // happens.
                CommonConst.STATE_APPLICATION_USER_CHECK_PWD = true;
                Intent intent = null;
                // Cases 2, 4 and 6 set intent for the shared start-and-finish below; cases 3 and 5
                // start their own page and finish; any other value leaves the user here.
                switch (state) {
                    case 1:// 账户余额
                        // Returns so the shared block is skipped, because the jump is decided when
                        // the switch request answers.
                        checkForAccountJump();
                        return;
                    case 2:// 提现
                        intent = new Intent(LoginPasswordActivity.this,
                                CashAccountActivity.class);
                        break;
                    case 3:// 话费补贴账户
                        WebViewActivity.startWebViewActivity(LoginPasswordActivity.this, WebViewActivity.SUBSIDYACCOUNT, getIntent().getStringExtra("url"));
                        finish();
                        break;
                    case 4:// 银行卡
                        intent = new Intent(LoginPasswordActivity.this, ShowBankCardActivity.class);
                        break;
                    case 5:// 暖心列表
                        WarmHeartListActivity.startActivity(this);
                        finish();
                        break;
                    case 6:
                        //商业保险
                        intent = new Intent(LoginPasswordActivity.this, MyInsuranceActivity.class);
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                    finish();
                }
            } else {
                // A non-zero state code shows the server's message and keeps this screen open for
                // another try.
                showTip(selfMessage);

            }
        }
    }

    /**
     * Asks the income-switch API where the balance page lives. A non-blank doctorIncomeUrl is
     * opened through Router, while anything else, including a failed request, falls back to
     * AccountActivity. Both paths then finish this screen.
     */
    private void checkForAccountJump() {
        RequestBuilder builder = new RequestBuilder();
        builder.api("doctoruser_openDoctorIncomeSwitch");
        builder.request(new RequestCallbackV3<AccountSwitchEntity>() {
            @Override
            @NonNull
            public Class<AccountSwitchEntity> getClazz() {
                return AccountSwitchEntity.class;
            }

            @Override
            public boolean onSuccess(@NonNull APIRequest request, @NonNull AccountSwitchEntity entity) {
                if (null != entity && null != entity.content && !TextUtils.isEmpty(entity.content.doctorIncomeUrl)) {
                    Router.go(LoginPasswordActivity.this, 0, entity.content.doctorIncomeUrl);
                } else {
                    AccountActivity.startActivity(LoginPasswordActivity.this);
                }
                LoginPasswordActivity.this.finish();
                return false;
            }

            @Override
            public boolean onFailed(@NonNull APIRequest request, int errorCode, @Nullable String message) {
                AccountActivity.startActivity(LoginPasswordActivity.this);
                LoginPasswordActivity.this.finish();
                return false;
            }
        });
    }

    /**
     * Carries the trimmed password to the "doctoruser_validLogin4Acount" API, whose name
     * onActionCallBack matches to recognise the reply.
     */
    private class DoCheckRequest extends AbsAPIRequest {

        private String pwd;

        public DoCheckRequest(String pwd) {
            this.pwd = pwd;
        }

        @Override
        public String getApi() {
            return "doctoruser_validLogin4Acount";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            // The user id is appended to an empty string so it can be stored as a string
            // parameter.
            params.put("userId", User.getInstance().getUserId() + "");
            params.put("password", pwd);
            return params;
        }

    }

}
