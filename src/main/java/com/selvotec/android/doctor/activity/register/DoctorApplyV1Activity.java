/*
 * Collects the doctor's name, hospital, department and grade, and submits them as the
 * doctoruser_doctorAuthApplication request. submitApply validates the fields through checkApply,
 * disables the apply button, queues the request with the API helper and shows progress. The reply
 * arrives in onEntityCallback or onErrorCallBack, and both re-enable the button and clear the
 * progress indicator. A reply carrying userInfo moves on to RegisterUploadIDCardActivity and
 * closes this screen. Back, from either the arrow or the key, closes the screen or logs the doctor
 * out, depending on the isBackHome extra.
 */
package com.selvotec.android.doctor.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.comm.activity.ProfileLogicActivity;
import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.dialog.SelvotecDialogNotifaction;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.doctorinfo.weidgt.DoctorBaseInfoWheelSelectDialog;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DoctorApplyV1Activity extends ProfileLogicActivity {
    /**
     * Checked in onActivityResult, where a matching RESULT_OK ends this screen with RESULT_OK as
     * well.
     */
    private static final int REQUEST_CODE_DOCTOR_APPLY_SUCCESS = 0xff01;

    private DoctorBaseInfoWheelSelectDialog mGradeDialog;
    private EditText mTvGrade;
    private EditText mEtHospitalName;
    private SearchHospitalRecyclerView mSearchHospitalRecyclerView;
    /**
     * Holds the last notification shown by showDialogContent; onDialogRightClick dismisses it.
     */
    private SelvotecDialogNotifaction dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!mIsFinishing) {
            setChildContentView(R.layout.activity_doctor_regist_second);
        }
    }

    @Override
    public void onBackClick(View view) {
        hideInputMethod(view);
        // The extra defaults to false, so a launch through the one-argument startActivity always
        // logs out on back.
        if (getIntent().getBooleanExtra("isBackHome", false)) {
            finish();
        } else {
            logoutfordoctor();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (true is returned) on both paths, so the base key handling never sees
        // it.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (getIntent().getBooleanExtra("isBackHome", false)) {
                    finish();
                } else {
                    logoutfordoctor();
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onFindViews() {
        super.onFindViews();
        mTvGrade = (EditText) findViewById(R.id.tv_grade);
        mEtHospitalName = (EditText) findViewById(R.id.et_hospital_name);
        mSearchHospitalRecyclerView = (SearchHospitalRecyclerView) findViewById(R.id.shrv_register_second_search);
        mSearchHospitalRecyclerView.contractWithEditText(mEtHospitalName);
    }

    @Override
    protected String onInitTitle() {
        return "注册医生账号";
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                submitApply();
                break;
            case R.id.ll_grade:
                showGradeDialog();
                break;

        }
    }

    private void submitApply() {
        if (checkApply()) {
            Button btnApply = (Button) findViewById(R.id.btn_apply);
            // The button is disabled before the request goes out and is enabled again in either
            // callback.
            btnApply.setEnabled(false);
            // When SelvotecApplication.addCommant returns true, the submit stops here, before any
            // request is queued or progress is shown.
            if (SelvotecApplication.addCommant("doctoruser_doctorAuthApplication")) {
                return;
            }
            BaseAPIForOld baseAPIForOld = new BaseAPIForOld(this, new AbsAPIRequest() {
                @Override
                public String getApi() {
                    return "doctoruser_doctorAuthApplication";
                }

                @Override
                public Map<String, String> getParams() {
                    // Field values are read whenever getParams is called, not when submitApply
                    // builds the request; userId comes from the launching intent's extra.
                    Map<String, String> params = new HashMap<>();
                    params.put("userId", getIntent().getStringExtra("userId"));
                    params.put("name", getTextValue(R.id.et_name));
                    params.put("hospitalName", getTextValue(R.id.et_hospital_name));
                    params.put("facultyName", getTextValue(R.id.et_hospital_faculty_name));
                    params.put("grade", getTextValue(R.id.tv_grade));
                    return params;
                }
            }, new APIResponseForOld());

            HelperFactory.getInstance().getAPIHelper().putOldAPI(baseAPIForOld);

            showProgress();
        }
    }

    /**
     * 检查是否填写医生信息
     */
    private boolean checkApply() {
        // Keys are view ids turned into strings, each mapped to the uncompletion message; the
        // LinkedHashMap keeps the insertion order of name, hospital, then department.
        LinkedHashMap<String, Object> checkedMap = new LinkedHashMap<>();
        checkedMap.put(R.id.et_name + "", getString(R.string.uncompletion));
        checkedMap.put(R.id.et_hospital_name + "", getString(R.string.uncompletion));
        checkedMap.put(R.id.et_hospital_faculty_name + "", getString(R.string.uncompletion));
        boolean isSuccess = checkContent(checkedMap);
        String tvGrade = getTextValue(R.id.tv_grade);
        // The grade is checked separately, and an empty grade returns false without any message
        // from this method.
        if (isSuccess && !tvGrade.equals("")) {
            return true;
        }
        return false;
    }

    public void showGradeDialog() {
        ArrayList<String> dataList = new ArrayList<>();
        dataList.add("主任医师");
        dataList.add("副主任医师");
        dataList.add("主治医师");
        dataList.add("主诊医师");
        dataList.add("住院医师");
        // Each tap builds a new dialog and replaces the old reference.
        mGradeDialog = new DoctorBaseInfoWheelSelectDialog();
        Bundle bundle = new Bundle();
        //寻找默认的位置
        int defShowIndex = 2;
        if (!TextUtils.isEmpty(mTvGrade.getText())) {
            // The loop does not break, but the entries are distinct, so at most one index matches.
            for (int i = 0; i < dataList.size(); i++) {
                if (TextUtils.equals(mTvGrade.getText(), dataList.get(i))) {
                    defShowIndex = i;
                }
            }
        }
        bundle.putInt(DoctorBaseInfoWheelSelectDialog.SELECTED_INDEX, defShowIndex);
        bundle.putStringArrayList(DoctorBaseInfoWheelSelectDialog.DATA_ARRAY, dataList);
        mGradeDialog.setArguments(bundle);
        mGradeDialog.setGradeSelectListener(new DoctorBaseInfoWheelSelectDialog.GradeSelectListener() {
            @Override
            public void getGradeSelect(String selectString) {
                // The chosen text goes straight into the grade field, which checkApply and
                // getParams read later.
                mTvGrade.setText(selectString);
            }
        });
        mGradeDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onEntityCallback(String action, int status, String msg, Map<String, Object> entity) {
        super.onEntityCallback(action, status, msg, entity);
        ((Button) findViewById(R.id.btn_apply)).setEnabled(true);
        if (action.equals("doctoruser_doctorAuthApplication")) {
            // Only a reply whose entity has userInfo advances; any other reply leaves the user on
            // the form with the button enabled again.
            if (entity != null && entity.get("userInfo") != null) {
                // 提交信息成功进入下一步
                String userId = getMapValueByKey(entity, "userId");
                RegisterUploadIDCardActivity.startActivity(this, userId);
                finish();
            }
            removeProgress();
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Progress is removed for every request code, including codes not handled below.
        removeProgress();
        switch (requestCode) {
            case REQUEST_CODE_DOCTOR_APPLY_SUCCESS:
                if (resultCode == Activity.RESULT_OK) {
                    // 注册完成
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onErrorCallBack(String action, int status, String msg) {
        removeProgress();
        ((Button) findViewById(R.id.btn_apply)).setEnabled(true);
        // The reload layout always appears; a nonzero status with a message also opens a
        // notification dialog.
        showReloadLayout();
        if (status != 0) {
            if (msg != null)
                showDialogContent(msg);
        }
    }

    public void onDialogRightClick(View v) {
        if (v.getTag() == null) {
            return;
        }
        // Only a view tagged "notifaction", the rightTag passed in showDialogContent, dismisses
        // the dialog.
        if (v.getTag().toString().equals("notifaction")) {
            dialog.dismiss();
        }
    }

    private void showDialogContent(String content) {
        Bundle b = new Bundle();
        b.putString("button", "我知道了");
        b.putString("rightTag", "notifaction");
        b.putString("content", content);
        // Each call replaces the stored dialog, so onDialogRightClick dismisses the newest one.
        dialog = SelvotecDialogNotifaction.newInstance(b);
        dialog.show(getSupportFragmentManager(), getString(R.string.app_name));
    }

    /**
     * isBackHome is left unset, so back from the opened screen logs out.
     */
    public static void startActivity(Activity context, String userId) {
        Intent intent = new Intent();
        intent.setClass(context, DoctorApplyV1Activity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Passing true makes back just close the screen instead of logging out.
     */
    public static void startActivity(Activity context, String userId, boolean isBackHome) {
        Intent intent = new Intent();
        intent.setClass(context, DoctorApplyV1Activity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("isBackHome", isBackHome);
        context.startActivity(intent);
    }
}
