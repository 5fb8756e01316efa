/*
 * Runs a two-step phone verification screen: an Entity passed in the launching Intent names the
 * send-code and verify-code APIs, the text resources and an optional fixed phone number. Requests
 * go through the shared API helper, and results come back through the inherited callbacks. For
 * password reset, the mobile number is first looked up, one account is picked directly or through
 * UserListActivity, then a code is sent, verified, and ResetPWDActivity opens. Any other entity
 * response goes to dealSuccess, which routes on review status and stores credentials only for
 * fully reviewed accounts. userID and userName carry the chosen account between these asynchronous
 * steps, and a one-minute CountDownTimer locks the code button after each send.
 */
package com.selvotec.android.doctor.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.PhoneUtil;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.mobile.g2.JSONObjectInjector;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.sharedpreferences.SharedPreferencesManager;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.PushCid2Server;
import com.selvotec.android.doctor.activity.me.ResetPWDActivity;
import com.selvotec.android.doctor.activity.register.DoctorApplyExamineActivity;
import com.selvotec.android.doctor.activity.register.DoctorCertificationFailedV1Activity;
import com.selvotec.android.doctor.activity.register.RegisterUploadIDCardActivity;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.consts.Consts;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.sqlite.create.CreateDefaultGroupRequest;
import com.selvotec.android.doctor.util.SignUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class SecondLoginActivity extends ProfileLogicActivity {

    /**
     * These views are bound by ButterKnife.inject in onCreate and stay null until then, so nothing
     * that touches them may run earlier.
     */
    @InjectView(R.id.layout_secondlogin_first_comment)
    LinearLayout commentLayout;

    @InjectView(R.id.tv_secondlogin_first_comment)
    TextView tv_first_comment;

    @InjectView(R.id.edit_login_input_phonenum)
    EditText edit_phonenum;

    @InjectView(R.id.edit_login_input_authcode)
    EditText edit_authcode;

    @InjectView(R.id.btn_login_get_authcode)
    Button btn_get_authcode;

    @InjectView(R.id.tv_login_second_comment)
    TextView tv_second_comment;

    @InjectView(R.id.btn_login_finish)
    TextView btn_login_finish; // 完成

    /**
     * onActivityResult uses these to tell a user picked from the duplicate-name list apart from a
     * screen whose OK result should close this one; both act only on RESULT_OK.
     */
    private final static int REQUEST_CODE_LOGIN_SEL_USER = 0xFF06;// 选择重名
    private final static int REQUEST_CODE_LOGIN_SEL_ZHMM = 0xFF07;// 选择账号
    /**
     * Holds the last successful login response so that onGetDoctorInfoSuccess and its database
     * callback can read ungroupId, userRole and isChangeDevice after dealSuccess returns.
     */
    private Map<String, Object> entity = new HashMap<String, Object>();
    /**
     * Screen configuration read in initData; init, onInitTitle and every request branch
     * dereference it without a check, so the "entity" extra must be present.
     */
    private Entity mSecondLoginEntity;

    /**
     * Kept in a field so onCancel and onCall can dismiss the dialog that onClick showed.
     */
    private SelvotecDialogCallAssistant selvotecDialogCallAssistant;

    /**
     * 60 000 ms in 1 000 ms ticks; onTick shows whole seconds left, e.g. 45 300 ms remaining
     * displays 45.
     */
    private final long COUNTDOWN_TIME = 1000 * 60;
    private final long COUNTDOWN_INTERVAL = 1000;
    /**
     * Set by the duplicate-name lookup, from a single match or UserListActivity, and sent in
     * password-reset requests; dealSuccess may overwrite userName from the login data.
     */
    private String userID;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs only when the inherited mIsFinishing flag is false; initData comes first so
        // the Entity exists before init reads it, and inject must follow setChildContentView so
        // the bound views exist.
        if (!mIsFinishing) {
            initData();
            setChildContentView(R.layout.activity_forgettpwd);

            ButterKnife.inject(this);
            init();
        }
    }

    private void initData() {
        mSecondLoginEntity = (Entity) getIntent().getSerializableExtra("entity");
    }

    private void init() {
        // The int fields are string resource ids; a tip id of 0 means no header tip, so the whole
        // comment layout is hidden instead of showing text.
        if (mSecondLoginEntity.getmTip() == 0) {
            // 不加载提示
            commentLayout.setVisibility(View.GONE);
        } else {
            tv_first_comment.setText(mSecondLoginEntity.getmTip());
        }
        tv_second_comment.setText(mSecondLoginEntity.getmPhoneTip());
        btn_login_finish.setText(mSecondLoginEntity.getmBtn());
        // With a caller-supplied number, the field is filled, greyed and locked, and a code is
        // requested at once without a tap; with an empty number the user types one and presses the
        // button.
        if (!TextUtils.isEmpty(mSecondLoginEntity.getmPhoneNum())) {
            edit_phonenum.setText(mSecondLoginEntity.getmPhoneNum());
            edit_phonenum.setBackgroundColor(getResources().getColor(R.color.color_text_gray_e4e4e4)); // 灰色
            edit_phonenum.setEnabled(false);
            getAuthCode();
        }
    }

    @Override
    protected String onInitTitle() {
        // mTitle is a string resource id, resolved to text here.
        return getString(mSecondLoginEntity.getmTitle());
    }

    @OnClick(R.id.btn_login_get_authcode)
    public void onClickAuthcodeBtn() {
        // For the forgot-password send API the user lookup runs first; its callbacks set userID
        // and userName and only then call getAuthCode, so the code request carries the chosen
        // account.
        if ("doctoruser_getValidKey4PWD".equals(mSecondLoginEntity.getmRequestValidCodeAPI())) {
            // 如果适忘记密码，需要先查询重名
            getUserList();
        } else {
            getAuthCode();
        }
    }

    @OnClick(R.id.btn_login_finish)
    public void onClickFinishBtn() {
        validkey();
    }

    /**
     * Shows the call-assistant dialog for btn_contact_us; other view ids are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_contact_us:
                selvotecDialogCallAssistant = new SelvotecDialogCallAssistant();
                selvotecDialogCallAssistant.show(getSupportFragmentManager(), "");
                break;
            default:
                break;
        }
    }

    private void validkey() {
        // An empty or null code stops here with a tip, before any request or progress indicator
        // starts.
        if (getTextValue(R.id.edit_login_input_authcode) == null
                || getTextValue(R.id.edit_login_input_authcode).length() < 1) {
            showTip("验证码不能为空");
            return;
        }
        // The request object reads the input fields through getParams; the reply arrives in
        // onEntityCallback or onErrorCallBack, both of which remove the progress shown next.
        BaseAPIForOld api = new BaseAPIForOld(this, new ValidkeyRequest(),
                new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        showProgress();
    }

    private void getUserList() {
        if (getTextValue(R.id.edit_login_input_phonenum) == null
                || getTextValue(R.id.edit_login_input_phonenum).length() < 1) {
            showTip("手机号不能为空");
            return;
        }
        BaseAPIForOld api = new BaseAPIForOld(this, new UserListRequest(),
                new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        showProgress();
    }

    // 获取验证码
    private void getAuthCode() {
        // TextUtils.isEmpty covers both null and "", so a missing number never reaches the send
        // API.
        if (TextUtils.isEmpty(getTextValue(R.id.edit_login_input_phonenum))) {
            showTip(getString(R.string.mobile_not_null));
            return;
        }
        BaseAPIForOld api = new BaseAPIForOld(this, new AuthCodeRequest(), new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        showProgress();
    }

    //取消拨打电话
    public void onCancel(View view) {
        switch (view.getId()) {
            case R.id.tv_call_cancel:
                selvotecDialogCallAssistant.dismiss();
                break;
            default:
                break;
        }
    }

    //拨打电话
    public void onCall(View view) {
        // Dials the support number held in HdfBaseInfo, the same number the dialog displays, then
        // closes the dialog.
        String telNum = HdfBaseInfo.getInstance().getHdfPhone();
        PhoneUtil.callPhone(this, telNum);
        selvotecDialogCallAssistant.dismiss();
    }

    // 发送验证码
    private class AuthCodeRequest extends AbsAPIRequest {
        /**
         * The send API comes from the Entity, so one request class serves every flow;
         * onEntityCallback compares the reply's actionName against this same value.
         */
        @Override
        public String getApi() {
            return mSecondLoginEntity.getmRequestValidCodeAPI();
        }

        @Override
        public Map<String, String> getParams() {
            // Three API names are known: the reset API sends mobile and userName unsigned, the
            // by-user-id API sends the map SignUtil.getSign builds from the Entity's action
            // params, and the by-mobile API signs a map holding mobile; any other name sends an
            // empty map.
            Map<String, String> params = new HashMap<String, String>();
            // 忘记密码是必须先选择重名用户获取ID发送验证码
            if ("doctoruser_getValidKey4PWD".equals(mSecondLoginEntity.getmRequestValidCodeAPI())) {
                params.put("mobile", getTextValue(R.id.edit_login_input_phonenum));
                params.put("userName", userName);
            } else if ("doctoruser_sendverifycodebyuserid".equals(mSecondLoginEntity.getmRequestValidCodeAPI())) {
                params.putAll(SignUtil.getSign(mSecondLoginEntity.getmActionParams()));
            } else if ("doctoruser_sendverifycodebymobile".equals(mSecondLoginEntity.getmRequestValidCodeAPI())) {
                params.put("mobile", getTextValue(R.id.edit_login_input_phonenum));
                params = SignUtil.getSign(params);
            }
            return params;
        }
    }

    // 忘记密码重名验证
    private class UserListRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            // This fixed name is what both onEntityListCallback and onEntityCallback match to
            // recognise the lookup reply.
            return "doctoruser_getUsers4PWD";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", getTextValue(R.id.edit_login_input_phonenum));
            return params;
        }

    }

    // 发送验证码后验证输入的验证码是否正确
    private class ValidkeyRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            // The verify API also comes from the Entity; only the reset API name is matched in
            // onEntityCallback, so every other verify reply falls through to dealSuccess.
            return mSecondLoginEntity.getmVerifyValidCodeAPI();
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            // Reset verification sends applyId as userID, mobile and msg unsigned; every other
            // verify API sends verifyCode plus either the Entity's action params or mobile, adds
            // deviceType, then replaces the map with the signed one from SignUtil.getSign.
            if ("doctoruser_validKey4RePassword".equals(mSecondLoginEntity.getmVerifyValidCodeAPI())) {
                params.put("applyId", userID);
                params.put("mobile", getTextValue(R.id.edit_login_input_phonenum));
                params.put("msg", getTextValue(R.id.edit_login_input_authcode));
            } else {
                params.put("verifyCode", getTextValue(R.id.edit_login_input_authcode));
                if("doctoruser_verifycodebyuserid".equals(mSecondLoginEntity.getmVerifyValidCodeAPI())){
                    params.putAll(mSecondLoginEntity.getmActionParams());
                } else {
                    params.put("mobile", getTextValue(R.id.edit_login_input_phonenum));
                }
                params.put("deviceType", Consts.DEVICE_OS);
                params = SignUtil.getSign(params);
            }
            return params;
        }

    }

    @Override
    public void onErrorCallBack(String actionName, int errorCode, String msg) {
        // After any failed request the finish button is re-enabled and the progress indicator
        // removed, so the user can retry.
        super.onErrorCallBack(actionName, errorCode, msg);
        btn_login_finish.setEnabled(true);
        removeProgress();
    }

    /**
     * 忘记密码查询重名
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onEntityListCallback(String actionName, int errorCode, String errMsg,
                                     List<Map<String, Object>> entitys, PageEntity page) {
        super.onEntityListCallback(actionName, errorCode, errMsg, entitys, page);
        removeProgress();
        // An empty list only removes progress. Several matches open UserListActivity, whose choice
        // returns through onActivityResult as USERID and USERNAME; exactly one match uses its id
        // and name directly and sends the code.
        if (entitys.size() > 0) {
            if (actionName.equals("doctoruser_getUsers4PWD")) {
                if (entitys.size() > 1) {
                    /**
                     * 忘记密码查询重名
                     */
                    Intent intent = new Intent();
                    // Passed as a Serializable extra, so the list's concrete type must be
                    // serializable.
                    intent.putExtra("userList", (Serializable) entitys);
                    intent.setClass(this, UserListActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_LOGIN_SEL_USER);
                } else if (entitys.size() == 1) {
                    // 单条
                    Map<String, Object> object = entitys.get(0);
                    userID = getMapValueByKey(object, "id");
                    userName = getMapValueByKey(object, "name");
                    getAuthCode();
                }
            }
        }
    }

    /**
     * 获取验证码
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onEntityCallback(String actionName, int errorCode, String errMsg,
                                 Map<String, Object> entity) {
        super.onEntityCallback(actionName, errorCode, errMsg, entity);
        removeProgress();
        // The send API is checked first, so a successful send starts the countdown. Reset
        // verification opens ResetPWDActivity with userName also as loginName and the typed code;
        // its OK result closes this screen. A lookup that returns one entity acts like a
        // single-item list, and anything else is treated as login data.
        if (actionName.equals(mSecondLoginEntity.getmRequestValidCodeAPI())) {
            showTip("验证码已发送到手机",3500);
            mTimer.start();
        } else if (actionName.equals("doctoruser_validKey4RePassword")) {
            /**
             * 验证码验证成功后直接跳转至ResetPWDActivity
             */
            Intent intent = new Intent(this, ResetPWDActivity.class);
            intent.putExtra("userID", userID);
            intent.putExtra("userName", userName);
            intent.putExtra("loginName", userName);
            intent.putExtra("verifyCode", getTextValue(edit_authcode));
            startActivityForResult(intent, REQUEST_CODE_LOGIN_SEL_ZHMM);
        } else if (actionName.equals("doctoruser_getUsers4PWD")) {
            userID = getMapValueByKey(entity, "id");
            userName = getMapValueByKey(entity, "name");
            getAuthCode();
        } else {
            dealSuccess(entity);
        }
    }

    @SuppressWarnings("unchecked")
    private void dealSuccess(Map<String, Object> entity) {
        // 修改头像
        try {
            // Reads userName from the userInfo JSON; a JSONException leaves the earlier value in
            // place.
            if (entity.get("userInfo") != null) {
                userName = JSONObjectInjector.JSONObjectInjector(entity.get("userInfo").toString(),
                        "com/selvotec/android/doctor/activity/login/SecondLoginActivity", "dealSuccess")
                        .getString("userName");
            }
        } catch (JSONException e) {
        }
        // When the cached user name matches this account, the cached avatar URL is cleared.
        if (ShareData.getPHONEDATE(this, "SHARE_FILE_USER_NAME").equals(
                userName)) {
            ShareData.savePHONEDATE(this, "SHARE_FILE_USER_IMG", "");
        }
        // 登录成功后保存手机号
        if (entity.get("userInfo") != null) {
            // The mobile is stored on User only when non-empty; any exception here is ignored, so
            // login continues without it.
            try {
                String phone = JSONObjectInjector.JSONObjectInjector(entity.get("userInfo").toString(),
                        "com/selvotec/android/doctor/activity/login/SecondLoginActivity", "dealSuccess")
                        .getString("userMobile");
                if (!TextUtils.isEmpty(phone)) {
                    User.getInstance().setUserMobile(phone);
                }
            } catch (Exception e) {
            }

        }
        // Routing by predoctorStatus: "1" and "6" show the review notice, "2" and "3" open the
        // certification-failed screen, "4" opens ID-card upload, "5" shows login_dialog_hint; any
        // other value, including none, takes the full login path below.
        if (TextUtils.equals(getMapValueByKey(entity, "predoctorStatus"), "1")) { // 正在审核中
            btn_login_finish.setEnabled(true);
            showCheckingDialog("您的资料正在审核中，我们将在1-2个工作日内完成审核，请您耐心等待。 ");
        } else if (TextUtils.equals(getMapValueByKey(entity, "predoctorStatus"), "2") || TextUtils.equals(getMapValueByKey(entity, "predoctorStatus"), "3")) {
            // 审核失败
            btn_login_finish.setEnabled(true);
            DoctorCertificationFailedV1Activity.startActivity(this, getMapValueByKey(entity, "userId"));
            // Statuses "2", "3" and "4" also register the push client id for the returned userId.
            PushCid2Server.pushCid2Server(this, getMapValueByKey(entity, "userId"));
        } else if (TextUtils.equals(getMapValueByKey(entity, "predoctorStatus"), "4")) { // 未提交证件照片
            btn_login_finish.setEnabled(true);
            RegisterUploadIDCardActivity.startActivity(this, getMapValueByKey(entity, "userId"));
            //手机每次登陆服务器时,调用该方法,传入推送的clientId
            PushCid2Server.pushCid2Server(this, getMapValueByKey(entity, "userId"));
        } else if (TextUtils.equals(getMapValueByKey(entity, "predoctorStatus"), "5")) { // 未提交执业点信息
            btn_login_finish.setEnabled(true);
            showCheckingDialog(getResources().getString(R.string.login_dialog_hint));
        } else if (TextUtils.equals(getMapValueByKey(entity, "predoctorStatus"), "6")) { // 执业点信息正在审核中
            btn_login_finish.setEnabled(true);
            showCheckingDialog("您的资料正在审核中，我们将在1-2个工作日内完成审核，请您耐心等待。 ");
        } else {
            // The full login needs userInfo; without it nothing happens. User.logout runs before
            // the new userInfo and certificate token go to the global helper, and the id check
            // further down reads User after these writes.
            if (entity.get("userInfo") != null) {
                User.getInstance().logout();
                HelperFactory.getInstance().getGlobalHelper().putUserInfo(entity.get("userInfo").toString());
                HelperFactory.getInstance().getGlobalHelper().putCertificateToken(entity.get("certificateToken").toString());
                // userRole is written with commit, which writes synchronously; the certificate
                // token is also saved in its own preferences file with apply, which writes in the
                // background.
                SharedPreferences.Editor sp = getSharedPreferences("User", Context.MODE_PRIVATE).edit();
                sp.putString("userRole", entity.get("userRole").toString());
                sp.commit();
                    SharedPreferences useValues = SharedPreferencesManager.get(this, "user_certificate_token");
                    useValues.edit().putString("certificateToken", entity.get("certificateToken").toString()).apply();
                // A non-positive user id stops the login here with the finish button re-enabled,
                // before anything is cached or any screen opens.
                if (User.getInstance().getUserId() <= 0) {
                    btn_login_finish.setEnabled(true);
                    return;
                }
                UtilLog.e("userinfo", User.getInstance().toString());
                ShareData.savePHONEDATE(this, "SHARE_FILE_USER_IMG", User
                        .getInstance().getHeadImageUrl());
                ShareData.savePHONEDATE(this, "SHARE_FILE_USER_NAME", userName);
                // Saved for onGetDoctorInfoSuccess and its callback, which read the response from
                // this field.
                this.entity = entity;
                onGetDoctorInfoSuccess();
            }
        }
    }

    private void onGetDoctorInfoSuccess() {
        removeProgress();
        btn_login_finish.setEnabled(true);
        showTip("登录成功");
        // Creates the default group from ungroupId through the database helper; navigation waits
        // for its callback, so it happens only after that request completes.
        HelperFactory.getInstance().getDbHelper()
                .exe(new CreateDefaultGroupRequest(getMapValueByKey(this.entity, "ungroupId")) { // 创建默认分组,手机后台生成
                    @Override
                    public void onCallBack(Long aLong) {
                        // "0".endsWith(x) is true only for "0" or an empty role, so those roles
                        // stay on this screen and every other role continues.
                        if (!"0".endsWith(entity.get("userRole").toString())) {
                            // 根据isChangeDevice来控制展示提示框
                            String isbound = getMapValueByKey(entity, "isChangeDevice");
                            // "1" opens HomeActivity with isShowDialog "000" without finishing
                            // this activity; "0" goes through goIndex, which does finish it; any
                            // other value opens nothing.
                            if (isbound.equals("1")) { // 显示
                                Intent in = new Intent();
                                in.setClass(SecondLoginActivity.this, HomeActivity.class);
                                in.putExtra("isShowDialog", "000");
                                startActivity(in);
                            } else if (isbound.equals("0")) { // 不显示
                                goIndex(); // 进入首页
                            }
                        }
                    }
                });
    }

    private void goIndex() {
        // finish follows startActivity so that Back from the home screen does not return to this
        // screen.
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    private void goDoctorApplySuccess() {
        Intent intent = new Intent();
        intent.setClass(this, DoctorApplyExamineActivity.class);
        // Uses the same request code as the reset screen, so an OK result from this screen also
        // finishes this one.
        startActivityForResult(intent, REQUEST_CODE_LOGIN_SEL_ZHMM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked user arrives in the result extras; data is read without a null check, so an OK
        // result must carry them. The code is then sent for that account.
        if (requestCode == REQUEST_CODE_LOGIN_SEL_USER
                && resultCode == Activity.RESULT_OK) {
            // 忘记密码
            userID = data.getExtras().getString("USERID");
            userName = data.getExtras().getString("USERNAME");
            getAuthCode();
        }
        if (requestCode == REQUEST_CODE_LOGIN_SEL_ZHMM
                && resultCode == Activity.RESULT_OK) {
            // 忘记密码完成
            finish();
        }
    }

    /**
     * Callers must fill the Entity's API names and, where used, phone number and action params
     * before calling; it travels as a Serializable extra under "entity".
     */
    public static void startSecondLoginActivtiy(Context context, Entity entity) {
        Intent intent = new Intent(context, SecondLoginActivity.class);
        intent.putExtra("entity", entity);
        context.startActivity(intent);
    }

    /**
     * Carries the screen setup across the Intent: four string resource ids for the texts, an
     * optional phone number, and the API names with their parameter maps.
     */
    public static class Entity implements Serializable {

        private int mTitle;                                         // title
        private int mPhoneTip;                                      // 手机号提示语
        private int mBtn;                                           // 登录按钮提示语
        private int mTip;                                           // 头部提示语
        private String mPhoneNum;                                   // 填写的手机号
        private String mRequestValidCodeAPI;                        // 请求验证码api
        private HashMap<String, String> mActionParams;              // 请求验证码api对应参数
        private String mVerifyValidCodeAPI;                         // 验证验证码api
        private HashMap<String, String> mActionBtnParams;           // 验证验证码api对应参数

        /**
         * Only the resource ids are set here; API names, phone number and params come from
         * setters, and an unset API name matches no branch in the requests.
         */
        public Entity(int title, int phoneTip, int btn, int tip) {
            mTitle = title;
            mPhoneTip = phoneTip;
            mBtn = btn;
            mTip = tip;
        }

        public int getmTitle() {
            return mTitle;
        }

        public void setmTitle(int mTitle) {
            this.mTitle = mTitle;
        }

        public int getmPhoneTip() {
            return mPhoneTip;
        }

        public void setmPhoneTip(int mPhoneTip) {
            this.mPhoneTip = mPhoneTip;
        }

        public int getmBtn() {
            return mBtn;
        }

        public void setmBtn(int mBtn) {
            this.mBtn = mBtn;
        }

        public int getmTip() {
            return mTip;
        }

        public void setmTip(int mTip) {
            this.mTip = mTip;
        }

        public String getmPhoneNum() {
            return mPhoneNum;
        }

        public void setmPhoneNum(String mPhoneNum) {
            this.mPhoneNum = mPhoneNum;
        }

        public String getmRequestValidCodeAPI() {
            return mRequestValidCodeAPI;
        }

        public void setmRequestValidCodeAPI(String mRequestValidCodeAPI) {
            this.mRequestValidCodeAPI = mRequestValidCodeAPI;
        }

        /**
         * The same map is used by both the by-user-id send request and the by-user-id verify
         * request.
         */
        public HashMap<String, String> getmActionParams() {
            return mActionParams;
        }

        public void setmActionParams(HashMap<String, String> mActionParams) {
            this.mActionParams = mActionParams;
        }

        public String getmVerifyValidCodeAPI() {
            return mVerifyValidCodeAPI;
        }

        public void setmVerifyValidCodeAPI(String mVerifyValidCodeAPI) {
            this.mVerifyValidCodeAPI = mVerifyValidCodeAPI;
        }

        public HashMap<String, String> getmActionBtnParams() {
            return mActionBtnParams;
        }

        public void setmActionBtnParams(HashMap<String, String> mActionBtnParams) {
            this.mActionBtnParams = mActionBtnParams;
        }
    }

    public static class SelvotecDialogCallAssistant extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Builds a plain Dialog from a custom layout and writes the support number under a
            // fixed heading into its tip view.
            Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
            View dialogView = getActivity().getLayoutInflater().inflate(R.layout.activity_index_dialog_doc_assisant, null);
            String telNum = HdfBaseInfo.getInstance().getHdfPhone();
            TextView tv_callshowtip = (TextView) dialogView.findViewById(R.id.tv_call_showtip);
            tv_callshowtip.setText("客服电话\n" + telNum);


            dialog.setContentView(dialogView);
            return dialog;
        }

        @Override
        public void onStart() {
            super.onStart();
            // Stretches the dialog window to full screen width and content height; getDialog can
            // be null, hence the check.
            if (null != getDialog()) {
                android.view.WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
                params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
                getDialog().getWindow().setAttributes(params);
            }
        }
    }

    /**
     * Created with the activity but touches the button only in its callbacks, which run after a
     * successful send and so after inject. onTick disables and greys the button and shows the
     * seconds left; onFinish restores the blue style, enables it and shows the retry text.
     */
    private CountDownTimer mTimer = new CountDownTimer(COUNTDOWN_TIME, COUNTDOWN_INTERVAL) {

        @Override
        public void onTick(long millisUntilFinished) {
            btn_get_authcode.setBackgroundResource(R.drawable.selector_outpatient_grey_btn);
            btn_get_authcode.setEnabled(false);
            String tipStr = "重新获取（" + millisUntilFinished / 1000 + "秒）";
            btn_get_authcode.setText(tipStr);
        }

        @Override
        public void onFinish() {
            btn_get_authcode.setBackgroundResource(R.drawable.selector_outpatient_blu_btn);
            btn_get_authcode.setEnabled(true);
            btn_get_authcode.setText("重新获取");
        }
    };

    private void showCheckingDialog(String msg) {
        // The message is set as HTML. The positive button's listener only hands the clicked view
        // to MobileDispatcher.monitorListener under a fixed class and method label.
        GeneralDialog dialog = new GeneralDialog(SecondLoginActivity.this).builder();
        dialog.setTitle("温馨提示");
        dialog.setHtmlMsg(msg);
        dialog.setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<Object>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/login/SecondLoginActivity$3",
                        "onClick", "onClick(Landroid/view/View;)V");
            }
        });
        dialog.show();
    }
}
