/*
 * Hosts CaseDetailFragment, which lists one group's cases, and returns the chosen case to the
 * caller. startCaseDetailActivity puts the group id, name, server id and current patient id into
 * the intent. init reads the name for the title and the patient id, while the fragment reads the
 * group and patient ids itself. The right action-bar button returns the fragment's patient under
 * "patient" with RESULT_OK, and the left button cancels.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 【需求】
 * 1.现实需要对比的病案并进行勾选
 * 2.对比病案只可以勾选一个
 */
public class CaseDetailActivity extends AbsPreBaseActivity {

    private CaseDetailFragment mFragment;

    private String diseaseName;
    //病案编号
    public Long patientId;
    //病种名称
    public static final String DISEASE_GROUP_NAME = "疾病分组名";

    /**
     * @param activity
     */
    public static void startStartCaseDetailActivity(Activity activity, String diseaseName) {
        Intent intent = new Intent(activity, CaseDetailActivity.class);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_case_detail_group;
    }

    @Override
    protected void init() {
        // These extras are written by startCaseDetailActivity; a missing patientId reads as 0L.
        diseaseName = getIntent().getStringExtra("group_name");
        patientId = getIntent().getLongExtra("patientId", 0L);

        /**
         * 设置标题
         */
        setActionBarTitle(diseaseName);


    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return diseaseName;
    }

    @Override
    protected void onActionBarLeft(View view) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActionBarRight(View view) {
        // Finds the fragment declared in the layout when the button is clicked, so it must be
        // present under pre_fragment_case_detail.
        mFragment = (CaseDetailFragment) getSupportFragmentManager().findFragmentById(R.id.pre_fragment_case_detail);
        // Finishes only while the fragment reports a marked case; otherwise a toast asks the user
        // to pick a record and the screen stays open.
        if (mFragment.isSelectedCase) {
            Intent intent = new Intent();
            intent.putExtra("patient", mFragment.patient);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.longShow("请选择病历");
        }
    }

    @Override
    protected Object getActionBarRightValue() {
        // Supplies a custom inflated view for the right action-bar slot.
        return View.inflate(getContext(), R.layout.pre_acitonbar_right, null);
    }

    /**
     * 跳转针对请求分组中的病例
     *
     * @param act
     * @param requestCode
     * @param groupId
     */
    public static void startCaseDetailActivity(Activity act, int requestCode, long groupId, String groupName, String groupSId, Long patientId) {
        // Started for a result, so the caller gets the chosen patient in onActivityResult under
        // the given requestCode.
        Intent intent = new Intent(act, CaseDetailActivity.class);
        UtilLog.i("startPatientsListOfGroupActivity: groupId==" + groupId + ";groupSId==" + groupSId + ";groupName==" + groupName);
        intent.putExtra("groupId", groupId);
        intent.putExtra("group_name", groupName);
        intent.putExtra("serverId", groupSId);
        intent.putExtra("patientId", patientId);
        act.startActivityForResult(intent, requestCode);
    }
}
