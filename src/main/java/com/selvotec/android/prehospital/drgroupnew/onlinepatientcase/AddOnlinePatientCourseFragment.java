/*
 * Adds or edits one course entry of an online patient case: a category, an occurrence date, free
 * text, media attachments held by a child fragment, and doctors to remind. init fills the form
 * from the host activity's intent, and the pickers' results come back through setCategory, setTime
 * and onActivityResult. connect validates the form and shows a waiting dialog. It then either
 * uploads the attachments through myUpdataRes, whose completion calls sendApi, or goes straight to
 * MyApi. MyApi picks the add or update endpoint from the intent and finishes the host activity on
 * success; both failure paths offer a retry that reruns connect.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.FlyTekUtil;
import com.google.gson.Gson;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.FragmentShowData;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.DicomEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.base.components.flowlayout.TextFlowLayout;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCaseUtil;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.SelectCategoryActivity;
import com.selvotec.android.prehospital.drgroupnew.schedule.DateTimeDialogActivity;
import com.selvotec.android.prehospital.drgroupnew.suggestion.AtDataEntity;
import com.selvotec.android.prehospital.drgroupnew.suggestion.AtListActivity;
import com.selvotec.android.prehospital.drgroupnew.suggestion.PatientCaseBaseEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddOnlinePatientCourseFragment extends AbsPreBaseFragment {

    @InjectView(R.id.pre_drgroup_patient_course_category_text)
    TextView preDrgroupPatientCourseCategoryEditText;
    @InjectView(R.id.pre_drgroup_patient_course_category_tips)
    ImageView preDrgroupPatientCourseCategoryTips;
    @InjectView(R.id.pre_drgroup_patient_course_time_text)
    TextView preDrgroupPatientCourseTimeText;
    @InjectView(R.id.pre_drgroup_patient_course_time_tips)
    ImageView preDrgroupPatientCourseTimeTips;
    @InjectView(R.id.pre_drgroup_patient_course_remind)
    ImageView preDrgroupPatientCourseRemind;
    @InjectView(R.id.pre_drgroup_patient_course_voice)
    ImageView preDrgroupPatientCourseVoice;
    @InjectView(R.id.pre_drgroup_patient_course_input_content)
    EditText preDrgroupPatientCourseInputContent;
    @InjectView(R.id.pre_fragment_addpat_atlist)
    RelativeLayout preFragmentAddpatAtlist;
    @InjectView(R.id.fragment_suggent_at_flow)
    TextFlowLayout fragmentSuggentAtFlow;
    @InjectView(R.id.pre_fragment_addpat_atlist_hinttext)
    TextView preFragmentAddpatAtlistHinttext;
    private String category;
    /**
     * Doctors chosen for reminding. init leaves it non-null. Each entry's doctorName is shown as
     * an @ tag, and its doctorOwnerId is what MyApi sends.
     */
    ArrayList<AtDataEntity.ContentEntity.DoctorListEntity> atList;
    /**
     * Occurrence time in milliseconds. The server receives it divided by 1000, that is, in
     * seconds.
     */
    long timemills;
    /**
     * Created on the first connect and reused after that. The upload and API callbacks dismiss it.
     */
    WaitingDialog wait;

    /**
     * True when the intent's courseType extra is non-blank. It only chooses the word in MyApi's
     * failure message.
     */
    private boolean isAdd;


    /**
     * The fragment type is ignored.
     */
    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result that has data replaces atList with its atList extra and redraws the tags,
        // whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                atList = (ArrayList<AtDataEntity.ContentEntity.DoctorListEntity>) data.getSerializableExtra("atList");
                initAtList();
            }
        }
    }

    private void initAtList() {
        if (atList.size() > 0) {
            preFragmentAddpatAtlistHinttext.setVisibility(View.GONE);
            ArrayList<String> strings = new ArrayList<>();
            for (AtDataEntity.ContentEntity.DoctorListEntity entity : atList) {
                strings.add("@" + entity.doctorName);
            }

            fragmentSuggentAtFlow.removeAllViews();
            fragmentSuggentAtFlow.setDate(R.layout.pre_item_atlist_flow, strings);
        } else {
            preFragmentAddpatAtlistHinttext.setVisibility(View.VISIBLE);
            fragmentSuggentAtFlow.removeAllViews();
        }
    }

    @OnClick(R.id.pre_fragment_addpat_atlist)
    public void onatlist(View v) {
        // Passes the current selection so the picker starts from it. The patient case ID is read
        // from the host activity's intent.
        AtListActivity.startAtListActivityForFragment(this, getActivity().getIntent().getStringExtra("patientCaseId"), atList);

    }

    @OnClick({R.id.pre_drgroup_patient_course_category_text, R.id.pre_drgroup_patient_course_category_tips})
    public void onCategoryClick(View v) {
        // Started from the host activity with request code 18, passing the category currently
        // shown.
        SelectCategoryActivity.startActivityForResult(getActivity(), 18, preDrgroupPatientCourseCategoryEditText.getText().toString());
    }

    @OnClick({R.id.pre_drgroup_patient_course_time_text, R.id.pre_drgroup_patient_course_time_tips})
    public void onSelectTimeClick(View v) {
        // Request code 19. The picker always opens at the present moment, not at the date already
        // in timemills.
        DateTimeDialogActivity.startActivityForResult(getActivity(), System.currentTimeMillis(), 19, true, false);
    }

    @OnClick(R.id.pre_drgroup_patient_course_voice)
    public void onVoiceClick(View v) {
        // Speech input writes into the content field.
        FlyTekUtil.showDialog(getActivity(), preDrgroupPatientCourseInputContent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_drgroup_add_online_patient_course_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Views must be injected before any intent values are written into them below.
        ButterKnife.inject(this, contentView);
        Intent intent = getActivity().getIntent();
        atList = (ArrayList<AtDataEntity.ContentEntity.DoctorListEntity>) intent.getSerializableExtra("atList");
        // A missing extra becomes an empty list and an empty flow layout, so later loops over
        // atList, such as MyApi's, have a list to iterate.
        if (atList == null) {
            atList = new ArrayList<>();
            fragmentSuggentAtFlow.setDate(R.layout.pre_item_atlist_flow, Collections.emptyList());
        } else {
            initAtList();
        }

        // The category comes from patientCourseDefault, or else the fixed default label. A
        // non-null courseType extra, applied below, overrides both.
        String patientCourseDefault = intent.getStringExtra("patientCourseDefault");
        if (patientCourseDefault != null) {
            preDrgroupPatientCourseCategoryEditText.setText(patientCourseDefault);
        } else {
            preDrgroupPatientCourseCategoryEditText.setText("其他");
        }

        String caseContent = intent.getStringExtra("caseContent");
        setCaseContent(caseContent);
        String courseType = intent.getStringExtra("courseType");
        if (courseType != null) {
            preDrgroupPatientCourseCategoryEditText.setText(courseType);
        }
        // courseTime arrives in seconds, so 1,500,000,000 becomes 1,500,000,000,000 ms. Zero, a
        // negative value or a missing extra (read as -1) falls back to the current time.
        long courseTime = intent.getLongExtra("courseTime", -1);
        if (courseTime > 0) {
            timemills = courseTime * 1000;
        } else {
            timemills = System.currentTimeMillis();
        }
        // Only the day is shown, as yyyy.MM.dd, while timemills keeps the full time.
        String timedatas = LocalPatientCaseUtil.convertLong2String(timemills, "yyyy.MM.dd");
        preDrgroupPatientCourseTimeText.setText(timedatas);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

        // Reads the same courseType extra as above, but only a non-blank value counts as an add.
        String courseTypeExtra = getActivity().getIntent().getStringExtra("courseType");
        if (courseTypeExtra != null && courseTypeExtra.trim().length() != 0) {
            isAdd = true;
        } else {
            isAdd = false;
        }

    }


    public void setCaseContent(String caseContent) {
        if (caseContent != null) {
            preDrgroupPatientCourseInputContent.setText(caseContent);
            // Moves the cursor to the end of the preset text. A null argument leaves the field as
            // it is.
            preDrgroupPatientCourseInputContent.setSelection(caseContent.length());
        }


    }

    public String getCaseContent() {
        return preDrgroupPatientCourseInputContent.getText().toString();
    }

    /**
     * Counts only PhotoEntity items among the child fragment's attachments. Voice and DICOM items
     * are not counted.
     */
    public int getPhotoListSize() {
        int i = 0;
        List<BaseEntity> list = getData();
        for (BaseEntity entity : list) {
            if (entity instanceof PhotoEntity) {
                i++;
            }
        }
        return i;
    }

    /**
     * Reads categoryName from a picker result. A null intent leaves the category unchanged.
     */
    public void setCategory(Intent category) {
        if (category != null) {
            String categoryName = category.getStringExtra("categoryName");
            preDrgroupPatientCourseCategoryEditText.setText(categoryName);
        }

    }

    /**
     * Reads milli_second. A time later than now is clamped to now with a toast, so a timestamp for
     * tomorrow becomes the current time, and the shown date is updated to match.
     */
    public void setTime(Intent time) {
        if (time != null) {
            timemills = time.getLongExtra("milli_second", -1);
            if (timemills > System.currentTimeMillis()) {
                timemills = System.currentTimeMillis();
                ToastUtil.longShow("发生时间不允许晚于当前时间");
            }
            String timedatas = LocalPatientCaseUtil.convertLong2String(timemills, "yyyy.MM.dd");
            preDrgroupPatientCourseTimeText.setText(timedatas);
        }
    }

    /**
     * The attachments live in the child fragment manager's content, not in this fragment.
     */
    public ArrayList<BaseEntity> getData() {
        return (ArrayList<BaseEntity>) FragmentShowData.getListData(getChildFragmentManager());
    }

    public void connect() {
        // A null network type is treated as offline, and nothing is sent.
        if (HelperFactory.getInstance().getAppInfoHelper().getNetType() == null) {
            ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
        } else {
            String categoryText = preDrgroupPatientCourseCategoryEditText.getText().toString().trim();
            String contentText = preDrgroupPatientCourseInputContent.getText().toString().trim();
            List<BaseEntity> listData = FragmentShowData.getListData(getChildFragmentManager());

            // Sending needs text or at least one attachment. Whitespace-only text counts as empty
            // because of the trim above.
            if ((contentText == null || contentText.equals("")) && (listData == null || listData.size() <= 0)) {
                ToastUtil.longShow("请输入备注内容");
                return;
            }

            // The analytics event fires only after validation passes.
            UmengUtil.umengClick(getActivity(), "dossiersavernewremark_click");

            if (contentText == null) {
                contentText = "";
            }
            if (categoryText == null) {
                categoryText = "";
            }
            if (wait == null) {
                wait = WaitingDialog.getDialog(getActivity()).setCotnentText("添加中");
            }
            wait.showDialog();
            // With attachments, the upload must finish first so that each entity carries a server
            // ID for MyApi. Without attachments, the request goes out at once with a null case
            // list.
            if (listData != null && listData.size() > 0) {
                UploadResManager upRes = new UploadResManager();
                upRes.upload(new myUpdataRes(this, listData));
            } else {
                HelperFactory.getInstance().getAPIHelper().putNewAPI(
                        new MyApi(this, categoryText, timemills / 1000, atList, null, contentText));
            }

        }

    }

    /**
     * Rereads category and text from the views when the upload completes, so any edits made during
     * the upload are what gets sent, together with the uploaded list from the callback.
     */
    private void sendApi(List<BaseEntity> list) {
        String categoryText = preDrgroupPatientCourseCategoryEditText.getText().toString().trim();
        String contentText = preDrgroupPatientCourseInputContent.getText().toString().trim();
        HelperFactory.getInstance().getAPIHelper().putNewAPI(
                new MyApi(this, categoryText, timemills / 1000, atList, list, contentText));
    }

    /**
     * Hands the attachment list to UploadResManager and turns its callbacks into the next step:
     * completion sends the course, and an error offers a retry.
     */
    static class myUpdataRes implements UploadResManager.UploadResRequest {
        AddOnlinePatientCourseFragment sendSuggestFragment;
        List<BaseEntity> listData;
        SimpleDialog simpleDialog;

        public myUpdataRes(AddOnlinePatientCourseFragment sendSuggestFragment, List<BaseEntity> listData) {
            this.sendSuggestFragment = sendSuggestFragment;
            this.listData = listData;
        }

        @Override
        public List<BaseEntity> getResList() {
            return listData;
        }

        @Override
        public void onProgress(long total, long current) {

        }

        @Override
        public void onResponse(int status, List<BaseEntity> list, int position, boolean isComplete) {
            // Intermediate responses are ignored. Only the completing one forwards its list to
            // sendApi.
            if (isComplete) {
                sendSuggestFragment.sendApi(list);
            }

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(int errorCode, String msg) {
            sendSuggestFragment.wait.dismissDialog();
            // The retry dialog is built on the first error and reused for later errors of this
            // upload. It is not cancelable, so the user must pick a button. Retry reruns connect,
            // which validates again and starts a fresh upload of every attachment.
            if (simpleDialog == null) {
                simpleDialog = SimpleDialog.getDialog(sendSuggestFragment.getActivity()).setCotnentText("上传资源失败 是否重试").setButton1Text("取消").setButton2Text("重试").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                    @Override
                    public void onButton1Click() {
                        sendSuggestFragment.wait.dismissDialog();
                        simpleDialog.dismissDialog();

                    }

                    @Override
                    public void onButton2Click() {
                        simpleDialog.dismissDialog();

                        sendSuggestFragment.connect();
                    }
                });
            }
            simpleDialog.showDialog();
            simpleDialog.isCancelable(false);


        }
    }

    /**
     * Every request parameter is set in the constructor, and ApiMethod is fixed there for getApi
     * to return.
     */
    static class MyApi extends AbsAPIRequestNew<AddOnlinePatientCourseFragment, ResponseData> {

        String ApiMethod;

        public MyApi(AddOnlinePatientCourseFragment reference, String courseType, long courseTime, ArrayList<AtDataEntity.ContentEntity.DoctorListEntity> atList, List<BaseEntity> caseList, String caseContent) {
            super(reference);
            putParams("pid", reference.getActivity().getIntent().getStringExtra("patientCaseId"));
            String patientCourseId = reference.getActivity().getIntent().getStringExtra("patientCourseId");
            // A patientCourseId extra means an existing course is edited: its ID is sent and the
            // update endpoint is used. Otherwise the add endpoint is used.
            if (patientCourseId != null) {
                putParams("patientCourseId", patientCourseId);
                ApiMethod = "patientcasediscussion_updatePatientCourse";
            } else {
                ApiMethod = "patientcasediscussion_addPatientCourse4PatientCase";
            }
            putParams("courseType", courseType);
            // courseTime is already in seconds and is sent as decimal text.
            putParams("occurDate", "" + courseTime);

            Gson gson = new Gson();
            ArrayList<String> strings = new ArrayList<>();
            // atList must be non-null here. It is sent as a JSON array of owner IDs, so two
            // doctors give a two-element array and an empty list gives [].
            for (AtDataEntity.ContentEntity.DoctorListEntity entity : atList) {
                strings.add(entity.doctorOwnerId);
            }
            putParams("remindDoctorOwnerIds", gson.toJson(strings));

            ArrayList<PatientCaseBaseEntity> patientCaseBaseEntities = new ArrayList<>();
            // A non-empty text goes first in contents, tagged with the caseContentId extra, which
            // may be null.
            if ((caseContent != null && !caseContent.equals(""))) {
                String caseContentId = reference.getActivity().getIntent().getStringExtra("caseContentId");
                patientCaseBaseEntities.add(PatientCaseBaseEntity.newText(caseContent, caseContentId));
            }

            if (caseList != null) {
                // Attachments keep their order and each sends its server_id and sid; audio also
                // sends its time. Entities of any other type are left out.
                for (BaseEntity entity : caseList) {
                    if (entity instanceof PhotoEntity) {
                        patientCaseBaseEntities.add(PatientCaseBaseEntity.newPhoto(entity.server_id, entity.sid));
                    } else if (entity instanceof VoiceEntity) {
                        patientCaseBaseEntities.add(PatientCaseBaseEntity.newAudio(entity.server_id, ((VoiceEntity) entity).time, entity.sid));
                    } else if (entity instanceof DicomEntity) {
                        patientCaseBaseEntities.add(PatientCaseBaseEntity.newDicom(entity.server_id, entity.sid));
                    }

                }
            }

            putParams("contents", gson.toJson(patientCaseBaseEntities));
        }

        @Override
        public Class getClazz() {
            return ResponseData.class;
        }

        @Override
        public String getApi() {
            return ApiMethod;
        }

        @Override
        public void onSuccess(AddOnlinePatientCourseFragment inviteCureFragment, ResponseData responseData) {
            inviteCureFragment.wait.dismissDialog();
            inviteCureFragment.getActivity().setResult(Activity.RESULT_OK);
            inviteCureFragment.getActivity().finish();

        }

        @Override
        public void onError(final AddOnlinePatientCourseFragment inviteCureFragment, int errorCode, String msg) {
            inviteCureFragment.wait.dismissDialog();
            final SimpleDialog simpleDialog = SimpleDialog.getDialog(inviteCureFragment.getActivity()).setCotnentText((inviteCureFragment.isAdd ? "添加" : "修改") + "失败，确定重试").setButton1Text("取消").setButton2Text("重试");
            simpleDialog.showDialog();
            simpleDialog.setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                @Override
                public void onButton1Click() {
                    inviteCureFragment.wait.dismissDialog();
                    simpleDialog.dismissDialog();
                }

                @Override
                public void onButton2Click() {
                    simpleDialog.dismissDialog();

                    inviteCureFragment.connect();

                }
            });

        }
    }
}
