/*
 * Runs the second step of doctor registration: it collects name, hospital, department and
 * professional title, prefilled from the "secodStepData" bundle, and submits them with the
 * username, password, mobile, signKey and captcha extras passed from step one to
 * "doctoruser_doctorAuthApplicationSecond". Control returns in onReceived. On success it logs out
 * the current user, registers the push cid, saves preferences, opens the ID card upload screen and
 * finishes. On error 104 or a back press, the current field values go back to the caller as a
 * RESULT_CANCELED intent so step one can restore them. The apply button stays disabled from submit
 * until the response arrives.
 */
package com.selvotec.android.doctor.activity.register;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.dialog.SelvotecDialogNotifaction;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.PushCid2Server;
import com.selvotec.android.doctor.activity.me.doctorinfo.weidgt.DoctorBaseInfoWheelSelectDialog;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.onlineprescribe.Utils.DialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册第二步，补充信息
 */
@SuppressLint("NewApi")
public class RegistSecondActivity extends ProfileLogicActivity implements RequestCallback {
    /**
     * These four keys are used in three places: reading the incoming bundle, naming the request
     * parameters, and naming the extras returned by goBackStepOne, so renaming one affects all
     * three.
     */
    private static final String NAME = "name";
    private static final String HOSPITAL_NAME = "hospitalName";
    private static final String FACULTY_NAME = "facultyName";
    private static final String GRADE = "grade";

    /**
     * 用户名已被使用错误码
     */
    private static final int ERROR_CODE_USERNAME_EXIST = 104;

    /**
     * 姓名编辑框
     */
    private EditText mEtName;

    /**
     * 输入医院的编辑框
     */
    private EditText mEtHospitalName;

    /**
     * Bound to mEtHospitalName in onFindViews through contractWithEditText.
     */
    private SearchHospitalRecyclerView mShrvRegisterSecondSearch;

    /**
     * 科室编辑框
     */
    private EditText mEtHospitalFacultyName;

    /**
     * 职称编辑框
     */
    private EditText mTvGrade;

    /**
     * Kept in a field so the anonymous button listener can reach and dismiss the dialog it belongs
     * to.
     */
    private Dialog changeUserNameDialog;

    /**
     * 相关提示对话框
     */
    private SelvotecDialogNotifaction dialog;

    /**
     * 职称选择对话框
     */
    private DoctorBaseInfoWheelSelectDialog mGradeDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set only when the parent class has not flagged the activity as finishing.
        if (!mIsFinishing) {
            setChildContentView(R.layout.activity_doctor_regist_second);
        }
    }

    @Override
    public void onBackClick(View view) {
        hideInputMethod(view);
        onBackPressed();
    }

    /**
     * Back navigation never simply finishes; it always goes through goBackStepOne so the entered
     * values are handed back.
     */
    @Override
    public void onBackPressed() {
        goBackStepOne();
    }

    @Override
    protected void onFindViews() {
        super.onFindViews();
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtHospitalName = (EditText) findViewById(R.id.et_hospital_name);
        mShrvRegisterSecondSearch = (SearchHospitalRecyclerView) findViewById(R.id.shrv_register_second_search);
        mShrvRegisterSecondSearch.contractWithEditText(mEtHospitalName);
        mEtHospitalFacultyName = (EditText) findViewById(R.id.et_hospital_faculty_name);
        mTvGrade = (EditText) findViewById(R.id.tv_grade);
        // 获取第一步传递下来的数据
        Bundle secondStepData = getIntent().getBundleExtra("secodStepData");
        // The extra is absent when step one passed nothing, and then every field starts empty.
        if (secondStepData != null) {
            mEtName.setText(secondStepData.getString(NAME));
            mEtHospitalName.setText(secondStepData.getString(HOSPITAL_NAME));
            mEtHospitalFacultyName.setText(secondStepData.getString(FACULTY_NAME));
            mTvGrade.setText(secondStepData.getString(GRADE));
        }

    }

    @Override
    protected String onInitTitle() {
        return "注册医生账号";
    }

    /**
     * Dispatches by view id; any other id falls through and does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                UmengUtil.umengClick(this, "submission_basic_information");
                submitApply();
                break;
            case R.id.ll_grade:
                showGradeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 获取字符串数组资源，每项为包含"title"的Map，与checkedTitle相同的项标记"checked"
     */
    private ArrayList<Map<String, Object>> getArray(int arrayResId,
                                                    String checkedTitle) {
        // Example: an array of "A","B" with checkedTitle "B" yields [{title=A},{title=B,
        // checked=checked}]. A null checkedTitle marks nothing, because equals(null) is false.
        ArrayList<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
        List<String> listObj = Arrays.asList(getResources()
                .getStringArray(arrayResId));
        for (String string : listObj) {
            Map<String, Object> entity = new HashMap<String, Object>();
            entity.put("title", string);
            if (string.equals(checkedTitle)) {
                entity.put("checked", "checked");
            }
            listMap.add(entity);
        }
        return listMap;
    }

    /**
     * 检测验证
     */
    private boolean checkApply() {
        // A LinkedHashMap keeps insertion order, so checkContent receives the fields in form
        // order. Each key is a view id turned into a string, mapped to the prompt for that field.
        LinkedHashMap<String, Object> checkedMap = new LinkedHashMap<String, Object>();
        // 此处根据布局文件填写注册信息
        checkedMap.put(R.id.et_name + "", "请输入您的真实姓名");
        checkedMap.put(R.id.et_hospital_name + "", "请输入您所在的医院全称");
        checkedMap.put(R.id.et_hospital_faculty_name + "", "请输入您所在的科室名称");
        checkedMap.put(R.id.tv_grade + "", "请选择您的职称");
        boolean contentValid = checkContent(checkedMap);
        String grade = getTextValue(R.id.tv_grade);
        // Valid only when checkContent passes and the grade text is also non-empty, so an empty
        // grade fails even if checkContent accepted it.
        return contentValid && !grade.equals("");
    }

    private void submitApply() {
        if (!checkApply()) {
            return;
        }
        // 防止用户重复点击发出多次请求
        findViewById(R.id.btn_apply).setEnabled(false);
        // Only the four profile fields come from the form; the account credentials and captcha are
        // read again from the intent extras supplied by step one.
        new BaseRequest.Builder()
                .api("doctoruser_doctorAuthApplicationSecond")
                .put(NAME, getTextValue(R.id.et_name))
                .put(HOSPITAL_NAME, getTextValue(R.id.et_hospital_name))
                .put(FACULTY_NAME, getTextValue(R.id.et_hospital_faculty_name))
                .put(GRADE, getTextValue(R.id.tv_grade))
                .put("userName", getIntent().getStringExtra("userName"))
                .put("password", getIntent().getStringExtra("password"))
                .put("mobile", getIntent().getStringExtra("mobile"))
                .put("signKey", getIntent().getStringExtra("signKey"))
                .put("captcha", getIntent().getStringExtra("captcha"))
                .clazz(RegistSuccessResponse.class)
                .request(this);
        // The progress indicator shown here is removed in onReceived on both the success and the
        // error path.
        showProgress();
    }

    /**
     * The builder's clazz call names this type, which is why onReceived can cast a successful
     * response to it and read content.
     */
    private static class RegistSuccessResponse extends ResponseEntity {
        private Content content;
    }

    /**
     * Holds the registration result returned by the server. Of these fields, this activity reads
     * only userId.
     */
    private static class Content {
        private String userId;
        private String userRole;
        private String userInfo;
        private String userMobile;
        private String certificateToken;
        private String isChangeDevice;
        private String ungroupId;
        private String successfuly;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserRole() {
            return userRole;
        }

        public void setUserRole(String userRole) {
            this.userRole = userRole;
        }

        public String getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(String userInfo) {
            this.userInfo = userInfo;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public String getCertificateToken() {
            return certificateToken;
        }

        public void setCertificateToken(String certificateToken) {
            this.certificateToken = certificateToken;
        }

        public String getIsChangeDevice() {
            return isChangeDevice;
        }

        public void setIsChangeDevice(String isChangeDevice) {
            this.isChangeDevice = isChangeDevice;
        }

        public String getUngroupId() {
            return ungroupId;
        }

        public void setUngroupId(String ungroupId) {
            this.ungroupId = ungroupId;
        }

        public String getSuccessfuly() {
            return successfuly;
        }

        public void setSuccessfuly(String successfuly) {
            this.successfuly = successfuly;
        }
    }

    /**
     * 保存用户数据到SharedPreferences
     */
    private void saveUserData(Content userData, String userName, String password) {
        // Sets a per-user flag under "applyDoc" plus the userId and stores the username. commit
        // writes synchronously before the next screen starts.
        SharedPreferences configPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor configEditor = configPreferences.edit();
        configEditor.putBoolean("applyDoc" + userData.userId, true);
        configEditor.putString("userName", userName);
        configEditor.commit();
        // The username is also stored through ShareData, along with the head image URL taken from
        // the User singleton at this moment.
        ShareData.savePHONEDATE(getBaseContext(), "SHARE_FILE_USER_NAME", userName);
        ShareData.savePHONEDATE(this, "SHARE_FILE_USER_IMG",
                com.selvotec.android.doctor.entity.User.getInstance().getHeadImageUrl()
        );
    }

    public void onDialogRightClick(View v) {
        // The tag "notifaction" is set on the dialog's right button through the "rightTag"
        // argument in showDialogContent; clicks on buttons with any other tag are ignored.
        if (v.getTag() != null && v.getTag().toString().equals("notifaction")) {
            dialog.dismiss();
        }
    }

    /**
     * Shows the server message in a one-button notification dialog and stores it in dialog so
     * onDialogRightClick can dismiss it.
     */
    private void showDialogContent(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("button", "我知道了");
        bundle.putString("rightTag", "notifaction");
        bundle.putString("content", content);
        dialog = SelvotecDialogNotifaction.newInstance(bundle);
        dialog.show(getSupportFragmentManager(), getString(R.string.app_name));

    }

    @Override
    public void onReceived(long requestId, BaseRequest request,
                           ResponseEntity response) {
        // errorCode 0 means the server accepted the registration.
        if (response.errorCode == 0) {
            // 清除当前登录用户数据
            User.getInstance().logout();

            RegistSuccessResponse registSuccessResponse = (RegistSuccessResponse) response;
            // The cid is registered against the newly created userId, not against the logged-out
            // user.
            PushCid2Server.pushCid2Server(RegistSecondActivity.this, registSuccessResponse.content.userId);
            saveUserData(registSuccessResponse.content,
                    getIntent().getStringExtra("userName"), getIntent()
                            .getStringExtra("password"));
            // 跳转上传证件
            RegisterUploadIDCardActivity.startActivity(
                    RegistSecondActivity.this,
                    registSuccessResponse.content.userId
            );
            // Finishes without calling setResult, so step one does not get the returned field
            // values that goBackStepOne would send.
            finish();
        } else {
            // Error 104 sends the user back to step one to change the username. Every other error
            // only shows the server message, and the user stays on this step.
            if (response.errorCode == ERROR_CODE_USERNAME_EXIST) {
                showChangeUserNameDialog();
            } else {
                showDialogContent(response.msg);
            }
        }
        // These two calls run after either branch, so the button is re-enabled even after a
        // failure; on success the activity is already finishing.
        removeProgress();
        findViewById(R.id.btn_apply).setEnabled(true);
    }

    private void showChangeUserNameDialog() {
        // The dialog reference is assigned before show, so the listener's null check only guards
        // against a click happening before assignment.
        changeUserNameDialog = DialogUtils.get1BtnDialog(this,
                "\n用户名已被使用，请重新填写用户名\n",
                "重新填写", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (changeUserNameDialog != null) {
                            changeUserNameDialog.dismiss();
                        }
                        goBackStepOne();
                    }
                });
        changeUserNameDialog.show();
    }

    /**
     * The extras use the same keys as the "secodStepData" bundle, so step one can pass them
     * straight back in on the next visit.
     */
    private void goBackStepOne() {
        Intent intent = new Intent();
        intent.putExtra(NAME, getTextValue(R.id.et_name));
        intent.putExtra(HOSPITAL_NAME, getTextValue(R.id.et_hospital_name));
        intent.putExtra(FACULTY_NAME, getTextValue(R.id.et_hospital_faculty_name));
        intent.putExtra(GRADE, getTextValue(R.id.tv_grade));
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * 显示选择职称的对话框
     */
    public void showGradeDialog() {
        List<String> list = new ArrayList<>();
        list.add("主任医师");
        list.add("副主任医师");
        list.add("主治医师");
        list.add("主诊医师");
        list.add("住院医师");
        mGradeDialog = new DoctorBaseInfoWheelSelectDialog();
        Bundle bundle = new Bundle();
        // The default selection is index 2, the third title in the list. Example: a current grade
        // of "住院医师" matches at i = 4, and the wheel opens there. Text that matches no entry leaves
        // the wheel at 2.
        int index = 2;
        if (!TextUtils.isEmpty(mTvGrade.getText())) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(mTvGrade.getText(), list.get(i))) {
                    index = i;
                }
            }
        }
        bundle.putInt(DoctorBaseInfoWheelSelectDialog.SELECTED_INDEX, index);
        // The cast holds because list was created as an ArrayList above.
        bundle.putStringArrayList(DoctorBaseInfoWheelSelectDialog.DATA_ARRAY, (ArrayList<String>) list);
        mGradeDialog.setArguments(bundle);
        mGradeDialog.setGradeSelectListener(new DoctorBaseInfoWheelSelectDialog.GradeSelectListener() {
            @Override
            public void getGradeSelect(String selectString) {
                // The chosen title is written into mTvGrade, which is the field checkApply and
                // submitApply read by its view id.
                mTvGrade.setText(selectString);
            }
        });
        mGradeDialog.show(getSupportFragmentManager(), "");
    }

}
