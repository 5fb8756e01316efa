/*
 * Creates or edits a local patient course record made of a category, an occurrence date, typed
 * text and the entity list held by a child FragmentShowData view. init reads the host intent: a
 * patientCourseId other than -1 selects update mode, which loads the stored PatientCourse through
 * the database helper and fills the views in initData; otherwise the defaults come from intent
 * extras. addOrUpdatePatientCourse, called from outside, merges the child list with the typed text
 * into a PatientCourseEntity and runs MyAddPatientCourseRequest, whose callback sets the activity
 * result and finishes it. occurDate is held in milliseconds and is shared by the date picker, the
 * display and the save. mDialog is shown before each database request and dismissed in that
 * request's callbacks.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.FlyTekUtil;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.view.AvoidSynConflictDialog;
import com.selvotec.android.doctor.recording.FragmentShowData;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.drgroupnew.schedule.DateTimeDialogActivity;

import selvotec.sqlite.doctor.PatientCourse;
import selvotec.sqlite.doctor.PatientCourseDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地病例
 * 添加或者修改本地病历
 */
public class AddOrUpdateLocalPatientCourseFragment extends AbsPreBaseFragment {

    /**
     * Set once in init; it decides whether the save carries an id and what result the activity
     * returns.
     */
    private boolean   isUpdate;
    @InjectView(R.id.pre_drgroup_patient_course_category_text) TextView  preDrgroupPatientCourseCategoryText;
    @InjectView(R.id.pre_drgroup_patient_course_category_tips) ImageView preDrgroupPatientCourseCategoryTips;
    @InjectView(R.id.pre_drgroup_patient_course_time_text) TextView  preDrgroupPatientCourseTimeText;
    @InjectView(R.id.pre_drgroup_patient_course_time_tips) ImageView preDrgroupPatientCourseTimeTips;
    @InjectView(R.id.pre_drgroup_patient_course_remind) ImageView preDrgroupPatientCourseRemind;
    @InjectView(R.id.pre_drgroup_patient_course_remind_text) TextView  getPreDrgroupPatientCourseRemindText;
    @InjectView(R.id.pre_drgroup_patient_course_voice) ImageView preDrgroupPatientCourseVoice;
    @InjectView(R.id.pre_drgroup_patient_course_input_content) EditText  preDrgroupPatientCourseInputContent;
    /**
     * In update mode this starts as a stub holding only the id, and initData replaces it with the
     * loaded record.
     */
    private PatientCourse  mPatientCourse;
    /**
     * Public so the nested request classes can dismiss it from their callbacks.
     */
    public  WaitingDialog  mDialog;
    private String         categoryName;
    /**
     * Milliseconds since the epoch, taken from the intent (default 0), from the picker, or from
     * stored seconds times 1000.
     */
    private long           occurDate;


    @OnClick({R.id.pre_drgroup_patient_course_category_text, R.id.pre_drgroup_patient_course_category_tips})
    public void onCategoryClick(View v) {
        // Request code 18; the current label is passed so the chooser can show it as the present
        // choice, and setCategory takes the returned Intent.
        SelectCategoryActivity.startActivityForResult(getActivity(), 18, preDrgroupPatientCourseCategoryText.getText().toString());
    }

    @OnClick({R.id.pre_drgroup_patient_course_time_text, R.id.pre_drgroup_patient_course_time_tips})
    public void onSelectTimeClick(View v) {
        // The current occurDate is passed as the picker's starting value under request code 19,
        // and setTime reads the returned Intent.
        DateTimeDialogActivity.startActivityForResult(getActivity(), occurDate, 19, true, false);
    }

    @OnClick({R.id.pre_drgroup_patient_course_remind, R.id.pre_drgroup_patient_course_remind_text})
    public void onAtFunctionClicked() {
        Tips2CreateConversationActivity.startActivity(getActivity());
    }

    @OnClick(R.id.pre_drgroup_patient_course_voice)
    public void onVoiceClick(View v) {
        // Hands the content field to FlyTekUtil.showDialog together with the activity.
        FlyTekUtil.showDialog(getActivity(), preDrgroupPatientCourseInputContent);
    }


    @Override
    protected int getContentLayout() {
        return R.layout.pre_drgroup_add_local_patient_course_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Binding must come first, because every later line in init touches bound views.
        ButterKnife.inject(this, contentView);
        FragmentShowData.isUpdateDb(getChildFragmentManager(), false);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        mDialog = WaitingDialog.getDialog(getActivity());
        // -1 is the sentinel for a missing extra; any other value, 0 included, puts the screen in
        // update mode.
        long patientCourseId = getActivity().getIntent().getLongExtra("patientCourseId", -1L);
        isUpdate = patientCourseId != -1;
        if (isUpdate) {
            mPatientCourse = new PatientCourse();
            mPatientCourse.setId(patientCourseId);
            // The load is asynchronous, so the category, date and text views stay empty until
            // initData runs.
            doGetPatientCourseRequest(); //获取patientCourse table中的patientCourse
        } else {
            categoryName = getActivity().getIntent().getStringExtra("defaultCategoryName");
            preDrgroupPatientCourseCategoryText.setText(categoryName);
            // If the extra is missing, occurDate is 0 and the label shows the epoch day.
            occurDate = getActivity().getIntent().getLongExtra("occurDate", 0);
            String timedatas = LocalPatientCaseUtil.convertLong2String(occurDate, "yyyy.MM.dd");
            preDrgroupPatientCourseTimeText.setText(timedatas);
        }
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }


    public void setCaseContent(String caseContent) {
        // Null or whitespace-only text leaves the field untouched; otherwise the caret is moved to
        // the end of the new text.
        if (caseContent != null && caseContent.trim().length() != 0) {
            preDrgroupPatientCourseInputContent.setText(caseContent);
            preDrgroupPatientCourseInputContent.setSelection(caseContent.length());
        }
    }

    //获取输入框里面的内容
    public String getCaseContent() {
        return preDrgroupPatientCourseInputContent.getText().toString();
    }

    //count the photo entities
    public int getPhotoListSize() {
        // getData returns null when the child list is null, which is counted as zero. Only
        // PhotoEntity items are counted, so [input, photo, photo] gives 2.
        List<BaseEntity> list = (List<BaseEntity>) getData();
        int size = 0;
        if (list == null) {
            return size;
        }
        for (BaseEntity bs : list) {
            if (bs instanceof PhotoEntity) {
                size++;
            }
        }
        return size;
    }

    public void setCategory(Intent data) {
        if (data != null) {
            categoryName = data.getStringExtra("categoryName");
            preDrgroupPatientCourseCategoryText.setText(categoryName);
        }
    }

    public void setTime(Intent data) {
        if (data != null) {
            // A missing extra yields -1. Any time after now is clamped to the current time with a
            // toast, so picking tomorrow stores the present moment.
            occurDate = data.getLongExtra("milli_second", -1);
            if (occurDate > System.currentTimeMillis()) {
                occurDate = System.currentTimeMillis();
                ToastUtil.longShow(getString(R.string.pre_drgroup_patient_course_occurdate_tips));
            }
            String timedatas = LocalPatientCaseUtil.convertLong2String(occurDate, "yyyy.MM.dd");
            preDrgroupPatientCourseTimeText.setText(timedatas);
        }
    }


    public void addOrUpdatePatientCourse() {
        // -1 when the host intent carries no patientId.
        long patientId = getActivity().getIntent().getLongExtra("patientId",-1);
        PatientCourseEntity patientCourse = new PatientCourseEntity();
        List<BaseEntity> baseEntities = getAllData();
        List<BaseEntity> deletedEntities = getAllDeletedData();
        // The typed text is already part of baseEntities, so text alone is enough to save; with no
        // text and no list items, only the empty-content toast is shown.
        if (baseEntities.size() != 0) {
            UmengUtil.umengClick(getActivity(), "dossiersavernewremark_click");
            // The category is taken from the displayed label, not from the categoryName field.
            String courseType = preDrgroupPatientCourseCategoryText.getText().toString();
            patientCourse.baseEntities = baseEntities;
            patientCourse.deletedEntities = deletedEntities;
            patientCourse.localPatientId = patientId;
            if (isUpdate) {
                // Only updates set the id; a new record leaves it unset.
                patientCourse.id = mPatientCourse.getId();
            }
            patientCourse.occurDate = occurDate;
            patientCourse.category = courseType;
            mDialog.setCotnentText(getString(R.string.pre_drgroup_patient_course_adding)).showDialog();
            MyAddPatientCourseRequest request = new MyAddPatientCourseRequest(patientCourse, this, isUpdate);
            // The request keeps this fragment and its activity, and its callback closes the screen
            // when the save succeeds.
            HelperFactory.getInstance().getDbHelper().exe(request);
        } else {
            ToastUtil.longShow(getString(R.string.pre_drgroup_patient_course_empty_content_tips));
        }
    }


    /* 获取被删除的数据 */
    private List<BaseEntity> getAllDeletedData() {
        List<BaseEntity> preHospitalList = FragmentShowData.getDeleteList(getChildFragmentManager());
        // Returns null when the child list is null and a copy otherwise, so deletedEntities can be
        // null on save.
        List<BaseEntity> base = preHospitalList == null ? null : new ArrayList<>();
        if (base != null) {
            base.addAll(preHospitalList);
        }
        return base;
    }

    public boolean isNeedToShowExitDialog() {
        return true;
    }

    /* 获取数据 */
    public ArrayList<BaseEntity> getData() {
        List<BaseEntity> preHospitalList = FragmentShowData.getListData(getChildFragmentManager());
        // Null rather than an empty list when the child has no list, so callers must check, as
        // getPhotoListSize does.
        ArrayList<BaseEntity> base = preHospitalList == null ? null : new ArrayList<>();
        if (base != null) {
            base.addAll(preHospitalList);
        }
        return base;
    }

    /* 获取所有的数据 */
    private List<BaseEntity> getAllData() {
        // Never null: child entries come first, and the typed text is appended as one InputEntity
        // only when it is not blank.
        List<BaseEntity> base = new ArrayList<>();
        List<BaseEntity> preHospitalList = FragmentShowData.getListData(getChildFragmentManager());
        if (preHospitalList != null) {
            base.addAll(preHospitalList);
        }
        String inputText = preDrgroupPatientCourseInputContent.getText().toString();
        if (inputText != null && inputText.trim().length() != 0) {
            InputEntity inputEntity = new InputEntity();
            inputEntity.content = inputText;
            base.add(inputEntity);
        }
        return base;
    }


    /* 获取病程数据 */
    public void doGetPatientCourseRequest() {
        //从patientCauseId中获取数据
        mDialog.showDialog();
        HelperFactory.getInstance().getDbHelper().exe(new MyGetPatientCourseRequest(this, mPatientCourse.getId()));
    }

    /**
     * 初始化数据
     * @param patientCourse
     */
    public void initData(PatientCourse patientCourse){
        mPatientCourse = patientCourse;
        // The record stores seconds, so it is scaled to milliseconds; for example 1500000000
        // becomes 1500000000000.
        occurDate = patientCourse.getOccurDate() * 1000L;
        preDrgroupPatientCourseCategoryText.setText(patientCourse.getCourseType());
        String timedatas = LocalPatientCaseUtil.convertLong2String(patientCourse.getOccurDate() * 1000L, "yyyy.MM.dd");
        preDrgroupPatientCourseTimeText.setText(timedatas);
        String inputText = null;
        // The text comes from the inputText extra of the host intent, not from the loaded record;
        // if it is absent, setCaseContent leaves the field unchanged.
        if(getActivity() != null && getActivity().getIntent() != null) {
            inputText = getActivity().getIntent().getStringExtra("inputText");
        }
        setCaseContent(inputText);
    }

    public static class MyAddPatientCourseRequest extends AddPatientCourseEntityRequest{

        private WaitingDialog mDialog;
        private AddOrUpdateLocalPatientCourseFragment fragment;
        private Activity      mActivity;
        private boolean       isUpdate;

        public MyAddPatientCourseRequest(PatientCourseEntity patientCourseEntity, AddOrUpdateLocalPatientCourseFragment fragment,boolean isUpdate) {
            super(patientCourseEntity, isUpdate);
            this.mDialog = fragment.mDialog;
            this.fragment = fragment;
            // The activity is captured here, at construction, and the callbacks use it later to
            // set the result and finish.
            this.mActivity = fragment.getActivity();
            this.isUpdate = isUpdate;
        }

        @Override
        public void onCallBack(PatientCourse object) {
            mDialog.dismissDialog();
            // A null result dismisses the dialog but leaves the screen open with no message.
            if (object != null) {
                if(isUpdate){
                    // An update returns RESULT_OK with no data, while an add also returns the
                    // saved course's patientId.
                    mActivity.setResult(Activity.RESULT_OK);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("patientId", object.getPatientId());
                    mActivity.setResult(Activity.RESULT_OK, intent);
                }
                mActivity.finish();
            }
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            mDialog.dismissDialog();
            // On update, the sync-conflict dialog gets the first chance and the toast shows only
            // if that dialog is not shown; an add failure always shows the toast.
            if(!isUpdate || !AvoidSynConflictDialog.showAvoidSynConflictDialog(error)){
                ToastUtil.longShow(fragment.isUpdate ? "修改失败" : mActivity.getString(R.string.pre_drgroup_patient_course_add_failed));
            }
        }
    }

    public static class MyGetPatientCourseRequest extends BaseRequest<PatientCourse> {
        private AddOrUpdateLocalPatientCourseFragment fragment;
        private long patientCourseId;
        private String courseNotFoundText;

        public MyGetPatientCourseRequest(AddOrUpdateLocalPatientCourseFragment fragment,long patientCourseId){
            this.fragment = fragment;
            this.patientCourseId = patientCourseId;
            // The message is resolved here, while the fragment's activity is available, so run and
            // onError need no activity.
            this.courseNotFoundText = fragment.getActivity().getString(R.string.pre_drgroup_patient_course_not_found);
        }

        @Override
        public void onCallBack(PatientCourse patientCourse) {
            this.fragment.mDialog.dismissDialog();
            // initData replaces the id-only stub with the loaded record and fills the views.
            this.fragment.initData(patientCourse);
        }

        @Override
        public void run() {
            try{
                // unique() gives null for no match and throws when more than one row matches; the
                // catch below turns that case into the not-found error as well.
                PatientCourse patientCourse =  getDaoSession().getPatientCourseDao().queryBuilder().where(PatientCourseDao.Properties.Id.eq(patientCourseId)).unique();
                if(patientCourse == null){
                    // A missing row and a failed query both report the same not-found text.
                    postError(courseNotFoundText);
                }else {
                    post(patientCourse);
                }
            }catch (Exception ex){
                postError(courseNotFoundText);
            }
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            // The toast shows the fixed not-found text, not anything taken from the DbError.
            ToastUtil.longShow(courseNotFoundText);
            this.fragment.mDialog.dismissDialog();
        }
    }
}
