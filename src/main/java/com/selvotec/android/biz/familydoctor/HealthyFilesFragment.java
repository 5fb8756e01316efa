/*
 * Shows a patient's health file: one line of basic patient info, then seven labelled sections such
 * as obstetrical history, allergies and work conditions. init binds the views, keeps the host
 * activity and queues a MyApi request for the patientId found in the activity's intent, and
 * onRefresh queues the same request again. On success MyApi hands the response content to setData.
 * setData titles the activity with the patient name, fills each section body with setView and each
 * heading with setTitle, then marks the fragment successful. On failure the fragment only switches
 * to its error state.
 */
package com.selvotec.android.biz.familydoctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.familydoctor.entity.HealthyFilesEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

public class HealthyFilesFragment extends AbsBaseFragment {

    @InjectView(R.id.healthy_files_patients_info)
    TextView mTvInfo;//患者信息

    @InjectView(R.id.healthy_files_marry)
    TextView mTvMarry;//婚育史

    @InjectView(R.id.healthy_files_operation)
    TextView mTvOperation;//手术外伤史

    @InjectView(R.id.healthy_files_family_disease)
    TextView mTvFamilyDisease;//家族史

    @InjectView(R.id.healthy_files_medicine_allergy)
    TextView mTvMedicineAllergy;//药物过敏

    @InjectView(R.id.healthy_files_food_allergy)
    TextView mTvFoodAllergy;//食物过敏

    @InjectView(R.id.healthy_files_habit)
    TextView mTvHabit;//个人习惯

    @InjectView(R.id.healthy_files_environment)
    TextView mTvEnvironment;//职业环境

    /**
     * Heading for the family history section; setData fills it from the server's label name, like
     * the other heading fields below.
     */
    @InjectView(R.id.healthy_files_family_disease_tip)
    TextView getmTvFamilyDiseaseTip;

    /**
     * Set in init by casting getActivity(), so this fragment must be hosted by
     * HealthyFilesActivity; setData relies on it to set the title.
     */
    private HealthyFilesActivity mActivity;

    @InjectView(R.id.tv_hunyushi)
    TextView tvHunYu;
    @InjectView(R.id.tv_shoushu)
    TextView tvShouShu;
    @InjectView(R.id.tv_yaowuguomin)
    TextView tvYaoWuGuoMin;
    @InjectView(R.id.tv_food)
    TextView tvFood;
    @InjectView(R.id.healthy_files_habit_tip)
    TextView tvHabitTip;
    @InjectView(R.id.tv_zhiyehuanjing)
    TextView tvZhiYeHuanJing;


    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        // Views are injected before the request is queued, because the response callback writes
        // into these fields.
        ButterKnife.inject(this, view);
        mActivity = (HealthyFilesActivity) getActivity();
        // The patient id is read from the host activity's intent extra "patientId" each time a
        // request is built.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new MyApi(this, getActivity().getIntent().getStringExtra("patientId")));
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.biz_fragment_hotline_list_empty;
    }

    /**
     * Reads patientInfo, lableList and every one of the seven sections without null checks, so a
     * response missing any of them throws a NullPointerException before the success state is set.
     */
    private void setData(HealthyFilesEntity.ContentEntity entity) {
        final HealthyFilesEntity.ContentEntity.PatientInfoEntity patientInfoEntity = entity.patientInfo;
        final HealthyFilesEntity.ContentEntity.LableListEntity lableList = entity.lableList;
        mActivity.setTitleText(patientInfoEntity.name);
        // Both branches build name, sex and age separated by two spaces; for example, name "A",
        // sex "F" and age "45" give "A  F  45".
        if (TextUtils.isEmpty(patientInfoEntity.age))
            mTvInfo.setText(patientInfoEntity.name + "  " + patientInfoEntity.sex + "  " + patientInfoEntity.age);
        else
            mTvInfo.setText(patientInfoEntity.name + "  " + patientInfoEntity.sex + "  " + patientInfoEntity.age);
        // Each section body is its tags followed by its free-text content, joined by setView.
        setView(mTvMarry, lableList.obstetricalHistory.tags, lableList.obstetricalHistory.content);
        setView(mTvOperation, lableList.operationAndTrauma.tags, lableList.operationAndTrauma.content);
        setView(mTvFamilyDisease, lableList.familyMedicalHistory.tags, lableList.familyMedicalHistory.content);
        setView(mTvMedicineAllergy, lableList.drugAllergy.tags, lableList.drugAllergy.content);
        setView(mTvFoodAllergy, lableList.contactAllergy.tags, lableList.contactAllergy.content);
        setView(mTvHabit, lableList.personalHabit.tags, lableList.personalHabit.content);
        setView(mTvEnvironment, lableList.workCondition.tags, lableList.workCondition.content);

        // Headings come from each section's lableName in the response, not from fixed layout text.
        setTitle(tvHunYu, lableList.obstetricalHistory.lableName);
        setTitle(tvShouShu, lableList.operationAndTrauma.lableName);
        setTitle(getmTvFamilyDiseaseTip, lableList.familyMedicalHistory.lableName);
        setTitle(tvYaoWuGuoMin, lableList.drugAllergy.lableName);
        setTitle(tvFood, lableList.contactAllergy.lableName);
        setTitle(tvZhiYeHuanJing, lableList.workCondition.lableName);
        setTitle(tvHabitTip, lableList.personalHabit.lableName);

        // The success state is set only after every view has been filled, so a partial fill that
        // throws never shows as loaded.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    /**
     * Adds ", " only when both parts are non-empty; tags "a" with content "b" give "a, b", while
     * tags "" with content "b" give just "b".
     */
    private void setView(TextView textView, String content1, String content2) {
        if (TextUtils.isEmpty(content1) || TextUtils.isEmpty(content2))
            textView.setText(content1 + content2);
        else
            textView.setText(content1 + ", " + content2);
    }

    /**
     * The heading view is checked for null before use; the text itself is passed through as
     * received.
     */
    private void setTitle(TextView tvTitleTip, String tittleTip) {
        if (tvTitleTip != null)
            tvTitleTip.setText(tittleTip);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Runs after the base refresh and queues a fresh request with the same patientId and
        // spaceId parameters as init.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new MyApi(this, getActivity().getIntent().getStringExtra("patientId")));
    }

    @Override
    protected int getContentLayout() {
        return R.layout.biz_fragment_healthy_files;
    }

    /**
     * A request tied to this fragment: the constructor sets the parameters, getClazz and getApi
     * name the response type and endpoint, and the callbacks route the outcome back to the outer
     * fragment.
     */
    class MyApi extends AbsAPIRequestNew<HealthyFilesFragment, HealthyFilesEntity> {

        public MyApi(HealthyFilesFragment reference, String userId) {
            super(reference);
            // The constructor argument is sent as "patientId", and the current user's spaceId is
            // converted to a string and sent as "spaceId".
            putParams("patientId", userId);
            putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));
        }

        @Override
        public Class<HealthyFilesEntity> getClazz() {
            return HealthyFilesEntity.class;
        }

        @Override
        public String getApi() {
            return "doctorfamilydoctor_getPatientDosInfo4Doctor";
        }

        @Override
        public void onSuccess(HealthyFilesFragment healthyFilesFragment, HealthyFilesEntity healthyFilesEntity) {
            HealthyFilesFragment.this.setData(healthyFilesEntity.content);
        }

        @Override
        public void onError(HealthyFilesFragment healthyFilesFragment, int errorCode, String errorMessage) {
            // The error code and message are not shown; the fragment just switches to its error
            // state.
            HealthyFilesFragment.this.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }
}
