/*
 * Lets the user set a new password, using the user id, name, login name and verification code
 * passed in as intent extras. onInitialize copies those extras into fields and onFindViews shows
 * the name. A click on the confirm button runs checkPWD, which validates the two password fields
 * and queues the reset request. The server reply arrives in onEntityCallback, which saves the
 * login name, calls reLogin and closes the screen with RESULT_OK.
 */
package com.selvotec.android.doctor.activity.me;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicActivity;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.login.LoginActivity;
import com.selvotec.android.doctor.activity.login.MyUserLogListener;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.HashMap;
import java.util.Map;

public class ResetPWDActivity extends ProfileLogicActivity {

    String userID, userName, loginName, verifyCode;
    TextView tv_resetpwd_show;

    @Override
    protected void onCreate(android.os.Bundle arg0) {
        super.onCreate(arg0);
        if (!mIsFinishing) {
            setChildContentView(R.layout.activity_resetpwd);
        }

    }

    @Override
    protected String onInitTitle() {
        return "找回用户名和密码";
    }

    @Override
    protected void onFindViews() {
        super.onFindViews();
        tv_resetpwd_show = (TextView) findViewById(R.id.tv_resetpwd_show);
        // Shows whatever userName holds when this runs; the field is filled only in onInitialize,
        // from the userName extra.
        tv_resetpwd_show.setText("您正在给" + userName + "重置密码");
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        userID = getIntent().getStringExtra("userID");
        userName = getIntent().getStringExtra("userName");
        loginName = getIntent().getStringExtra("loginName");
        verifyCode = getIntent().getStringExtra("verifyCode");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset_qd:// 确定
                checkPWD();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: new password non-empty, repeat non-empty, new password accepted by
     * LoginActivity.isRightUserPwd, then both equal; the first failure shows its tip and returns
     * without sending anything.
     */
    private void checkPWD() {
        if (getTextValue(R.id.tv_reset_newpwd) == null
                || getTextValue(R.id.tv_reset_newpwd).length() < 1) {
            showTip("请输入新密码");
            return;
        }
        if (getTextValue(R.id.tv_reset_repwd) == null
                || getTextValue(R.id.tv_reset_repwd).length() < 1) {
            showTip("请再次输入新密码");
            return;
        }

        if (!LoginActivity.isRightUserPwd(getTextValue(R.id.tv_reset_newpwd))) {
            showTip("密码格式不正确");
            return;
        }

        if (!getTextValue(R.id.tv_reset_newpwd).equals(
                getTextValue(R.id.tv_reset_repwd))) {
            showTip("两次输入的密码不一致");
            return;
        }
        BaseAPIForOld api = new BaseAPIForOld(
                ResetPWDActivity.this, new APIRequest(),
                new APIResponseForOld());
        // The request is only queued here; its result comes back asynchronously through
        // onEntityCallback, which removes the progress shown below.
        HelperFactory.getInstance().getAPIHelper()
                .putOldAPI(api);
        showProgress();
    }

    @Override
    public void onEntityCallback(
            String action,
            int rc,
            String rs,
            Map<String, Object> map) {
        super.onEntityCallback(action, rc, rs, map);
        removeProgress();
        // Only the reset action finishes the screen; rc and rs are passed to the superclass but
        // not checked here.
        if (action.equals("doctoruser_resetPassWord")) {
            showTip("密码重置成功");
            // The login name is stored under this key before reLogin is called on a new listener.
            ShareData.savePHONEDATE(this, "SHARE_FILE_USER_NAME", loginName);
            MyUserLogListener ul = new MyUserLogListener();
            ul.reLogin();
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private class APIRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "doctoruser_resetPassWord";
        }

        @Override
        public Map<String, String> getParams() {
            // Values are read from the password views when the helper builds the request, not when
            // checkPWD ran; applyId carries userID.
            Map<String, String> params = new HashMap<String, String>();
            params.put("applyId", userID);
            params.put("password", getTextValue(R.id.tv_reset_newpwd));
            params.put("rePassword", getTextValue(R.id.tv_reset_repwd));
            params.put("verifyCode", verifyCode);
            return params;
        }
    }

}
