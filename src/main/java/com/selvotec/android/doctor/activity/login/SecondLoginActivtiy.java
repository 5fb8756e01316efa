/*
 * Runs the second step of the login, forgotten-password and reset-password flows. A serialized
 * Entity passed in the intent supplies the screen texts, an optional fixed phone number, and the
 * names of the API that sends a verification code and the API that checks it. Button taps queue
 * old-style requests whose replies return through onEntityCallback or onEntityListCallback, which
 * branch on the action name. A checked code either opens password reset or is treated as a login,
 * which dealSuccess routes by userRole. Certified users then get doctor info fetched and a default
 * group created before the home screen opens, and userID and userName carry the chosen account
 * between these steps.
 */
package com.selvotec.android.doctor.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.Eutils;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.PushCid2Server;
import com.selvotec.android.doctor.activity.me.ResetPWDActivity;
import com.selvotec.android.doctor.activity.register.DoctorApplyActivity;
import com.selvotec.android.doctor.activity.register.DoctorApplyExamineActivity;
import com.selvotec.android.doctor.activity.register.DoctorCertificationFailed;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.consts.Consts;
import com.selvotec.android.doctor.entity.DoctorInfo;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.sqlite.create.CreateDefaultGroupRequest;
import com.selvotec.android.doctor.util.SignUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 用于登录、忘记登录密码、重置登录密码的第二步
 */
public class SecondLoginActivtiy extends ProfileLogicActivity {


    /**
     * Stays null until the contact-us view is tapped in onClick; onCall also dereferences it to
     * dismiss the dialog.
     */
    private SelvotecDialogCallAssistant selvotecDialogCallAssistant;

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
    TextView btn_login_finish;

    /**
     * Account chosen for the password flow, taken from a one-item user list, a single-entity
     * reply, or the pick returned from UserListActivity; dealSuccess may later replace userName
     * with the name inside userInfo.
     */
    private String userID;

    private String userName;

    /**
     * Login reply kept for onGetDoctorInfoSuccess, which reads ungroupId, userRole and
     * isChangeDevice from it; it is set only in the certified branch of dealSuccess, right after
     * callDoctorInfo is queued.
     */
    private Map<String, Object> entity = new HashMap<>();

    /**
     * Request codes for startActivityForResult; onActivityResult checks only
     * REQUEST_CODE_LOGIN_SEL_USER and REQUEST_CODE_DOCTOR_APPLY.
     */
    private static final int REQUEST_CODE_LOGIN_SEL_USER = 0xFF06;
    private static final int REQUEST_CODE_LOGIN_SEL_ZHMM = 0xFF07;
    /**
     * Flow configuration read from the launching intent; every screen text and every API choice
     * below comes from it.
     */
    private Entity mSecondLoginEntity;
    private static final int REQUEST_CODE_DOCTOR_APPLY = 0xFF07;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must come first because init and the title read mSecondLoginEntity, and
        // ButterKnife.inject must follow setChildContentView so the ids exist in the view tree.
        initData();
        setChildContentView(R.layout.activity_forgettpwd);
        ButterKnife.inject(this);
        init();
    }

    private void initData() {
        //获取外部传递过来的参数
        mSecondLoginEntity = (Entity) getIntent().getSerializableExtra("entity");
    }

    private void init() {
        // A tip resource id of 0 means there is no first tip, so the whole comment row is hidden
        // instead of showing empty text.
        if (mSecondLoginEntity.getmTip() == 0){
            commentLayout.setVisibility(View.GONE);
        }else {
            tv_first_comment.setText(mSecondLoginEntity.getmTip());
        }
        tv_second_comment.setText(mSecondLoginEntity.getmPhoneTip());
        btn_login_finish.setText(mSecondLoginEntity.getmBtn());
        // With a phone number in the entity, the field is filled, greyed and locked, and a code is
        // sent at once without a tap; otherwise the user types the number and taps the code
        // button.
        if (!TextUtils.isEmpty(mSecondLoginEntity.getmPhoneNum())) {
            edit_phonenum.setText(mSecondLoginEntity.getmPhoneNum());
            edit_phonenum.setBackgroundColor(getResources().getColor(R.color.color_text_gray_e4e4e4));
            edit_phonenum.setEnabled(false);
            getAuthCode();
        }
    }

    @Override
    protected String onInitTitle() {
        // mTitle is a string resource id and is resolved here.
        return getString(mSecondLoginEntity.getmTitle());
    }

    @OnClick(R.id.btn_login_get_authcode)
    public void onClickAuthcodeBtn() {
        // For the password send API, the accounts on the phone number are fetched first so that
        // userName is known before the code is sent; any other send API sends the code straight
        // away.
        if ("doctoruser_getValidKey4PWD".equals(mSecondLoginEntity.getmRequestValidCodeAPI())) {
            getUserList();
        } else {
            getAuthCode();
        }
    }

    @OnClick(R.id.btn_login_finish)
    public void onClickFinishBtn() {
        validkey();
    }

    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.btn_contact_us:
                selvotecDialogCallAssistant = new SelvotecDialogCallAssistant();
                selvotecDialogCallAssistant.show(getSupportFragmentManager(),"");
                break;
            default:
                break;
        }
    }

    private void validkey() {
        // Any non-empty code passes this check. The request is queued on the shared API helper and
        // its reply comes back through the activity's callbacks, which remove the progress shown
        // below.
        if (getTextValue(R.id.edit_login_input_authcode) != null && getTextValue(R.id.edit_login_input_authcode).length() >= 1) {
            BaseAPIForOld api = new BaseAPIForOld(this, new ValidkeyRequest(), new APIResponseForOld());
            HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
            showProgress();//正在提交时，请稍候
        } else {
            showTip("验证码不能为空");
        }
    }

    private void getUserList() {
        if (getTextValue(R.id.edit_login_input_phonenum) != null && getTextValue(R.id.edit_login_input_phonenum).length() >= 1) {
            BaseAPIForOld api = new BaseAPIForOld(this, new UserListRequest(), new APIResponseForOld());
            HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
            showProgress();//正在提交时，请稍候
        } else {
            showTip("手机号不能为空");
        }
    }

    private void getAuthCode() {
        // An empty phone number shows the required-number tip and sends nothing; this also guards
        // the automatic call from init and the calls made after a user is chosen.
        if (TextUtils.isEmpty(getTextValue(R.id.edit_login_input_phonenum))) {
            showTip(getString(R.string.mobile_not_null));
        } else {
            BaseAPIForOld api = new BaseAPIForOld(this, new AuthCodeRequest(), new APIResponseForOld());
            HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
            showProgress();//正在提交时，请稍候
        }
    }


    /**
     * Cancel button inside SelvotecDialogCallAssistant. It relies on selvotecDialogCallAssistant having
     * been set by onClick before the dialog was shown.
     */
    public void onCancel(View view){
        switch (view.getId()){
            case R.id.tv_call_cancel:
                selvotecDialogCallAssistant.dismiss();
                break;
            default:
                break;
        }
    }

    public void onCall(View view){
        // Dials the number from HdfBaseInfo with ACTION_CALL only when Eutils.checkResponseIntent
        // accepts the intent, otherwise shows a tip; the dialog is dismissed in both cases.
        String tel = HdfBaseInfo.getInstance().getHdfPhone();
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
        if (Eutils.checkResponseIntent(this, intent)) {
            startActivity(intent);
        } else {
            showTip("您的设备不支持拨打电话。您可以使用身边的电话拨打");
        }
        selvotecDialogCallAssistant.dismiss();
    }

    @Override
    public void onErrorCallBack(String actionName, int errorCode, String msg) {
        super.onErrorCallBack(actionName, errorCode, msg);
        removeProgress();
        // The base class handles the error first, then the progress is always removed so the
        // screen is usable again; a null message shows no tip.
        if (msg != null) {
            showTip(msg, 2000);
        }
    }

    private final long COUNTDOWN_TIME = 60000;
    private final long COUNTDOWN_INTERVAL = 1000;

    /**
     * Counts 60000 ms in 1000 ms ticks and is started only after the send API succeeds. Each tick
     * keeps the code button grey and disabled and shows the whole seconds left, so 45300 ms left
     * shows 45, and onFinish makes the button blue and clickable again.
     */
    private CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            //设置成不可以点击
            btn_get_authcode.setBackgroundResource(R.drawable.selector_outpatient_grey_btn);
            btn_get_authcode.setEnabled(false);
            String tipStr = "重新获取（" + millisUntilFinished/1000 + "秒）";
            btn_get_authcode.setText(tipStr);
        }
        @Override
        public void onFinish() {
            //设置可以点击
            btn_get_authcode.setBackgroundResource(R.drawable.selector_outpatient_blu_btn);
            btn_get_authcode.setEnabled(true);
            btn_get_authcode.setText("重新获取");
        }
    };

    @Override
    public void onEntityListCallback(String actionName, int errorCode, String errMsg, List<Map<String, Object>> entitys, PageEntity page) {
        super.onEntityListCallback(actionName, errorCode, errMsg, entitys, page);
        removeProgress();
        // Only the user-list action is handled, and an empty list only removes the progress. With
        // two or more accounts UserListActivity lets the user pick one and replies through
        // onActivityResult; with exactly one, its id and name are taken directly and the code is
        // requested.
        if (entitys.size() > 0) {
            if (actionName.equals("doctoruser_getUsers4PWD")) {
                if (entitys.size() > 1) {
                    //多个用户列表
                    Intent intent = new Intent();
                    intent.putExtra("userList", (Serializable) entitys);
                    intent.setClass(SecondLoginActivtiy.this, UserListActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_LOGIN_SEL_USER);
                } else if (entitys.size() == 1) {
                    Map<String, Object> object = entitys.get(0);
                    userID = getMapValueByKey(object, "id");
                    userName = getMapValueByKey(object, "name");
                    getAuthCode();
                }
            }
        }
    }

    @Override
    public void onEntityCallback(String actionName, int errorCode, String errMsg, Map<String, Object> entity) {
        super.onEntityCallback(actionName, errorCode, errMsg, entity);
        removeProgress();
        // The configured send API is matched first, so its success always starts the countdown.
        // Because of this order, every action not named below, including the login verify APIs,
        // falls through to dealSuccess.
        if (actionName.equals(mSecondLoginEntity.getmRequestValidCodeAPI())) {
            //获取验证码
            showTip("验证码已发送到手机", 2000);
            mTimer.start();
        } else if (actionName.equals("doctoruser_validKey4RePassword")) {
            //重置密码，校验验证码
            Intent intent = new Intent(SecondLoginActivtiy.this, ResetPWDActivity.class);
            intent.putExtra("userID", userID);
            intent.putExtra("userName", userName);
            intent.putExtra("loginName", userName);
            // The entered code is passed along with the chosen account's id and name; userName
            // fills both userName and loginName.
            intent.putExtra("verifyCode", getTextValue(edit_authcode));
            startActivityForResult(intent, REQUEST_CODE_LOGIN_SEL_ZHMM);
        } else if (actionName.equals("doctoruser_getUsers4PWD")) {
            // A user-list reply that arrives as one entity is handled like a one-item list.
            userID = getMapValueByKey(entity, "id");
            userName = getMapValueByKey(entity, "name");
            getAuthCode();
        } else {
            //其余api的成功回调都按登录成功处理
            dealSuccess(entity);
        }
    }

    /**
     * @Description 处理登录成功返回信息。
     */
    private void dealSuccess(Map<String, Object> entity) {
        //sharedata里保存的用户名与登录的用户名一致时，将IMG字段置为空
        try {
            // userName is replaced by the userName field inside the userInfo JSON; a parse failure
            // is ignored and the earlier value is kept.
            if (entity.get("userInfo") != null) {
                userName = NBSJSONObjectInstrumentation.init(entity.get("userInfo").toString()).getString("userName");
            }
        } catch (JSONException e) {
        }

        // If the name saved at the last login matches this user, the saved image is cleared; the
        // certified branch below saves a fresh one.
        if (ShareData.getPHONEDATE(SecondLoginActivtiy.this, "SHARE_FILE_USER_NAME").equals(userName)) {
            ShareData.savePHONEDATE(SecondLoginActivtiy.this, "SHARE_FILE_USER_IMG", "");
        }

        if (entity.get("userInfo") != null) {
            try {
                String phone = NBSJSONObjectInstrumentation.init(entity.get("userInfo").toString()).getString("userMobile");
                if (!TextUtils.isEmpty(phone)){
                    User.getInstance().setUserMobile(phone);
                }
            }catch (Exception e){

            }

        }

        // userRole picks the route. "2" opens DoctorCertificationFailed with refusetype refuse,
        // "0" opens the doctor application and registers the push id, and any other value is
        // treated as a full login.
        if (getMapValueByKey(entity, "userRole").equals("2")) {
            btn_login_finish.setEnabled(true);
            Intent in = new Intent();
            in.setClass(this, DoctorCertificationFailed.class);
            in.putExtra("refusetype", "refuse");
            in.putExtra("userId", entity.get("userId").toString());
            startActivity(in);
        } else if (getMapValueByKey(entity, "userRole").equals("0")) {
            //0：未认证用户
            btn_login_finish.setEnabled(true);
            goDoctorApply(getMapValueByKey(entity, "userId"), getMapValueByKey(entity, "userMobile"));
            PushCid2Server.pushCid2Server(this, getMapValueByKey(entity, "userId"));
        } else {
            // A full login needs userInfo. The current user is logged out first, then the user
            // info, certificate token and ungroupId are stored, and User.getInstance is read for
            // the new id below.
            if (entity.get("userInfo") != null) {
                User.getInstance().logout();
                HelperFactory.getInstance().getGlobalHelper().putUserInfo(entity.get("userInfo").toString());
                HelperFactory.getInstance().getGlobalHelper().putCertificateToken(entity.get("certificateToken").toString());
                HelperFactory.getInstance().getGlobalHelper().putUnGroupId(getMapValueByKey(entity, "ungroupId"));

                // userRole is also saved in the private User preferences; commit writes
                // synchronously.
                SharedPreferences preferences = getSharedPreferences("User", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("userRole", entity.get("userRole").toString());
                edit.commit();

                // A non-positive user id ends here with the button enabled again. Otherwise the
                // image and name are saved, doctor info is requested, and the reply is kept in
                // entity for the group-creation step.
                if (User.getInstance().getUserId() <= 0) {
                    btn_login_finish.setEnabled(true);
                } else {
                    UtilLog.e("userinfo", User.getInstance().toString());

                    ShareData.savePHONEDATE(SecondLoginActivtiy.this, "SHARE_FILE_USER_IMG", User.getInstance().getHeadImageUrl());
                    ShareData.savePHONEDATE(SecondLoginActivtiy.this, "SHARE_FILE_USER_NAME", userName);
                    //获取医生信息
                    callDoctorInfo();
                    this.entity = entity;
                }
            }
        }
    }

    //获取医生信息
    private LoginFragment loginFragment;


    /**
     * loginFragment is created once and reused as the owner passed to
     * GetDoctorInfoForSecondLoginAPI, whose onSuccess and onError act only when that owner is
     * non-null.
     */
    private void callDoctorInfo() {
        if (loginFragment == null) {
            loginFragment = new LoginFragment();
        }
        GetDoctorInfoForSecondLoginAPI api = new GetDoctorInfoForSecondLoginAPI(loginFragment, "" + User.getInstance().getUserId());
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
        showProgress();//正在提交时，请稍候
    }

    private void onGetDoctorInfoSuccess(DoctorInfo doctorInfo) {
        removeProgress();
        btn_login_finish.setEnabled(true);
        showTip("登录成功");
        // Creates the default group for ungroupId in the database. The callback then routes any
        // role other than "0" by isChangeDevice: "1" opens HomeActivity with isShowDialog "000"
        // and leaves this screen open, "0" calls goIndex, which also finishes it, and any other
        // value stays here.
        HelperFactory.getInstance().getDbHelper().exe(new CreateDefaultGroupRequest(getMapValueByKey(entity, "ungroupId")) {
            @Override
            public void onCallBack(Long aLong) {
                if (!"0".endsWith(entity.get("userRole").toString())) {
                    String isbound = getMapValueByKey(entity, "isChangeDevice");
                    if (isbound.equals("1")) { // 已认证 , 有权限 , 需要绑定
                        Intent in = new Intent();
                        in.setClass(SecondLoginActivtiy.this, HomeActivity.class);
                        in.putExtra("isShowDialog", "000");
                        startActivity(in);
                    } else if (isbound.equals("0")) {
                        goIndex();
                    }
                }

            }
        });
    }

    private void goIndex() {
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        startActivity(intent);
        finish();//关闭当前界面
    }

    /**
     * finish removes this screen right after the application screen starts, so going back from
     * there does not return here.
     */
    private void goDoctorApply(String userId, String userMobile) {
        Intent intent = new Intent();
        intent.putExtra("userId", userId);
        intent.putExtra("userMobile", userMobile);
        intent.setClass(this, DoctorApplyActivity.class);
        startActivityForResult(intent, REQUEST_CODE_DOCTOR_APPLY);
        finish();
    }

    private void goDoctorApplySuccess() {
        Intent intent = new Intent();
        intent.setClass(this, DoctorApplyExamineActivity.class);
        startActivityForResult(intent, REQUEST_CODE_LOGIN_SEL_ZHMM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A user picked in UserListActivity returns in the USERID and USERNAME extras and leads to
        // the code request, the same as the single-user case.
        if (requestCode == REQUEST_CODE_LOGIN_SEL_USER && resultCode == RESULT_OK) {
            userID = data.getExtras().getString("USERID");
            userName = data.getExtras().getString("USERNAME");
            getAuthCode();
        }

        if (requestCode == REQUEST_CODE_DOCTOR_APPLY && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Builds the send-code call from the entity's API name. The password API sends the phone and
     * the chosen userName unsigned, the user-id API signs the entity's action params, the mobile
     * API signs the phone number, and any other name sends an empty map.
     */
    private class AuthCodeRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return mSecondLoginEntity.getmRequestValidCodeAPI();
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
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

    private class UserListRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "doctoruser_getUsers4PWD";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", getTextValue(R.id.edit_login_input_phonenum));
            return params;
        }
    }

    /**
     * The password verify API sends applyId from userID, with the phone and code, unsigned. Every
     * other verify API sends the code plus either the entity's action params (user-id variant) or
     * the phone, adds the device type, and signs the whole map.
     */
    private class ValidkeyRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return mSecondLoginEntity.getmVerifyValidCodeAPI();
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            if ("doctoruser_validKey4RePassword".equals(mSecondLoginEntity.getmVerifyValidCodeAPI())) {
                params.put("applyId", userID);
                params.put("mobile", getTextValue(R.id.edit_login_input_phonenum));
                params.put("msg", getTextValue(R.id.edit_login_input_authcode));
            } else {
                params.put("verifyCode", getTextValue(R.id.edit_login_input_authcode));
                if ("doctoruser_verifycodebyuserid".equals(mSecondLoginEntity.getmVerifyValidCodeAPI())) {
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


    /**
     * 获取医生信息
     */
    public class GetDoctorInfoForSecondLoginAPI extends AbsAPIRequestNew<LoginFragment, DoctorInfo> {

        /**
         * The owner fragment goes to the base request, and the doctor id is sent as userId.
         */
        public GetDoctorInfoForSecondLoginAPI(LoginFragment homeFragment, String doctorId) {
            super(homeFragment);
            putParams("userId", doctorId);
        }

        @Override
        public boolean isNeedReference() {
            return false;
        }

        @Override
        public Class<DoctorInfo> getClazz() {
            return DoctorInfo.class;
        }

        @Override
        public String getApi() {
            return "index_getIndexInfo4Doctor";
        }

        @Override
        public void onSuccess(LoginFragment homeServiceFragment, DoctorInfo doctorInfo) {
            // A null owner, null result or null content ends the reply here. Otherwise the info
            // and its superior-doctor flag are stored before onGetDoctorInfoSuccess continues the
            // login.
            if (homeServiceFragment != null && doctorInfo != null && doctorInfo.content != null) {
                HelperFactory.getInstance().getGlobalHelper().putDoctorInfo(doctorInfo);
                updataPact(doctorInfo);
                onGetDoctorInfoSuccess(doctorInfo);
            }
        }

        private void updataPact (DoctorInfo mDoctorInfo) {
            HelperFactory.getInstance().getGlobalHelper().putPact(mDoctorInfo.content.isSuperiorDoctor);
        }

        @Override
        public void onError(LoginFragment homeServiceFragment, int errorCode, String msg) {
            // On failure the progress is removed, any message is toasted and logged, the button is
            // enabled again, and the activity's onErrorCallBack gets this API's name.
            if (homeServiceFragment != null) {
                removeProgress();
                if (msg != null) {
                    ToastUtil.longShow(msg);
                    UtilLog.e("获取医生信息失败---->" + errorCode + ":" + msg);
                }
                btn_login_finish.setEnabled(true);
                onErrorCallBack(getApi(),errorCode,msg);

            }
        }
    }

    /**
     * @Description 启动SecondLoginActivtiy
     */
    public static void startSecondLoginActivtiy(Context context, Entity secondLoginEntity) {
        // The entity is serialized into the "entity" extra that initData reads back.
        Intent intent = new Intent(context, SecondLoginActivtiy.class);
        intent.putExtra("entity", secondLoginEntity);
        context.startActivity(intent);
    }

    /**
     * @Description Activity启动实体类
     */
    public static class Entity implements Serializable {

        /**
         * String resource ids for the title, phone tip, button text and first tip; an mTip of 0
         * hides the first tip row.
         */
        private int mTitle;
        private int mPhoneTip;
        private int mBtn;
        private int mTip;

        /**
         * A set mPhoneNum locks the phone field and triggers an immediate code request.
         * mRequestValidCodeAPI and mVerifyValidCodeAPI name the send and verify actions, and
         * mActionParams supplies the extra parameters for the user-id variants.
         */
        private String mPhoneNum;
        private String mRequestValidCodeAPI;
        private HashMap<String, String> mActionParams;
        private String mVerifyValidCodeAPI;
        private HashMap<String, String> mActionBtnParams;

        public Entity(int mTitle, int mPhoneTip, int mBtn, int mTip) {
            this.mTitle = mTitle;
            this.mPhoneTip = mPhoneTip;
            this.mBtn = mBtn;
            this.mTip = mTip;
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

    @NBSInstrumented
    public static class SelvotecDialogCallAssistant extends DialogFragment implements TraceFieldInterface{

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Builds a themed dialog from the assistant layout and puts the hotline label with the
            // phone number from HdfBaseInfo into its tip text.
            Dialog dialog = new Dialog(getActivity(),R.style.health_confirm_dialog);
            View view = getActivity().getLayoutInflater().inflate(R.layout.activity_index_dialog_doc_assisant, null);

            String hdfPhone = HdfBaseInfo.getInstance().getHdfPhone();
            TextView textView = (TextView) view.findViewById(R.id.tv_call_showtip);
            textView.setText("客服电话\n"+hdfPhone);

            dialog.setContentView(view);
            return dialog;
        }

        @Override
        public void onStart() {
            // Reports start and stop to the application state monitor. It then widens the dialog
            // window to full width with a wrapped height; the null check covers the case where the
            // fragment has no dialog.
            NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
            super.onStart();
            if (getDialog() != null){
                WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                getDialog().getWindow().setAttributes(params);
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        }
    }
}
