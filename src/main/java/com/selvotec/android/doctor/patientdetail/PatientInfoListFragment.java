/*
 * Shows one patient's details and course notes inside PatientDetailActivity, always casting the
 * host activity to that type. Loading starts in init, which calls initData: the patient id is read
 * from the activity's intent, and MyGetPatientRequest runs on the database helper. Its callback
 * stores the patient, the ref record, the groups, the notes and the local sid. It then computes
 * the share, delete and invite flags and the enterType mode before filling the title, header and
 * list. initAPI then sends PatientStatusApi, whose reply drives initButtom and setMore to
 * configure the bottom area and the action bar. Deleting the whole record or a single note, and
 * changing attention, each go through a dialog and a database request whose callback reloads the
 * data, sets a result or finishes the activity.
 */
package com.selvotec.android.doctor.patientdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogHorizontalButton;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.login.LoginActivity;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsHealthDiaryAcvtivity;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsListCaseActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.view.AvoidSynConflictDialog;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.home.ShareContent;
import com.selvotec.android.doctor.home.UpdateCaseCallBack;
import com.selvotec.android.doctor.sqlite.GetPatientRequestNew;
import com.selvotec.android.doctor.sqlite.entity.PatientAndGroupNewEntity;
import com.selvotec.android.doctor.sqlite.entity.PatientCourseContentListEntity;
import com.selvotec.android.doctor.sqlite.update.ChangeAttentionRequest;
import com.selvotec.android.doctor.sqlite.update.DeletePatientCourseItemRequest;
import com.selvotec.android.doctor.sqlite.update.DeletePatientRequest;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.guide.GuideImageView;
import com.selvotec.android.posttreatment.casefolder.patients.DoctorsSelectActivity;
import com.selvotec.android.posttreatment.followup.FollowUpPlanActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientStatusEntity;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * A single setAttention method serves both attention listener interfaces. Most methods read the
 * patient field, so they only work after MyGetPatientRequest.onCallBack has stored a loaded
 * patient.
 */
public class PatientInfoListFragment extends AbsBaseListFragment implements ChangeAttentionView.ChangeAttentionListener, ChangeAttentionNewView.ChangeAttentionListener {
    /**
     * Compared with the activity's enterType to choose the header and bottom-bar mode, and also
     * passed to setHeadView where View visibility constants appear in the other calls.
     */
    public static final int NO_CHANGE = 4081;
    @SuppressWarnings("unused")
    private LoginActivity.LoginSelvotecDialogCallAssistant selvotecDialogCallAssistant;
    /**
     * The patient's own sid, set in initAPI and passed to the action bar by setMore, whichever id
     * the status request used.
     */
    private String sid;
    private Patient patient;
    /**
     * Alternative record from the load result, shown in the header only when the main patient has
     * no basic information.
     */
    private Patient refPatientRecord;
    private List<PatientGroup> patientGroupList;
    /**
     * Rebuilt from the loaded groups in initDataHeader and replaced wholesale by updataGroup.
     */
    private List<Long> patientGroupIds;
    /**
     * Course notes in list order; because the list header takes position 0, list row p shows entry
     * p - 1.
     */
    private List<PatientCourseContentListEntity> patientCourseContextListEntity;
    /**
     * Built with a comma after every group name; initGroup turns the commas into 、 and drops the
     * last one.
     */
    private String patientGroupName = "";
    /**
     * Kept as a string from the intent, but parsed with Long.parseLong before each request, so it
     * must hold a number.
     */
    private String patientId;
    /**
     * Records the id that initAPI chose for the status request.
     */
    private String patientLocalSid;
    /**
     * Sid from the load result; it is used instead of patient.getSid() whenever the patient has
     * isPatientCase 1 and isHasRef set.
     */
    private String locaPatientSid;

    private MyGetPatientRequest getPatientRequest;
    private MyDeletePatientRequest deletePatientRequest;
    /**
     * Non-null while the delete confirmation is open; deletePatient only builds a dialog when this
     * is null, and DeleteDialog resets it.
     */
    private DialogHorizontalButton dialog_delete;
    /**
     * The attention state last requested; MyChangeAttentionRequest.onError inverts it when the
     * change fails.
     */
    private boolean isFocus;
    private MyChangeAttentionRequest changeAttentionRequest;

    private PatientStatusApi patientStatusApi;

    /**
     * These three flags are recomputed on every load in MyGetPatientRequest.onCallBack and then
     * passed to setMore.
     */
    public boolean isShowShare = false;
    public boolean isShowDelete = false;
    public boolean isShowInvite = false;
    /**
     * Empty-state text inside the list header, made visible in initDataHeader when there are no
     * notes.
     */
    private TextView tv_no_content;

    @Override
    protected int getHeaderLayout() {
        return R.layout.a_group_patientinfo_head;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.a_list_no_divider_gray;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        // Each adapter item captures the activity's enterType at the moment it is created.
        return new PatientInfoListTypeNewAdapteritem(((PatientDetailActivity) getActivity()).enterType);
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int position) {
        // Every position gets the same kind of item, so rows differ only by their data.
        return new PatientInfoListTypeNewAdapteritem(((PatientDetailActivity) getActivity()).enterType);
    }

    @Override
    protected void onInitHeader(View headerView) {
        tv_no_content = (TextView) headerView.findViewById(R.id.tv_no_content);
    }

    /**
     * 第一次进入患者详情时显示分享患者的引导图，显示后不再显示
     */
    private void showGuidePage() {
        GuideImageView guideImageView = new GuideImageView();
        guideImageView.initDialog(getActivity(), new int[]{R.drawable.ptt_share_patient_guide});
        guideImageView.showGuide();
        HelperFactory.getInstance().getGlobalHelper().putIsShowSharePatientGuide(false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The guide is only considered while this fragment is visible to the user, and then only
        // if the stored flag still allows it.
        if (getUserVisibleHint()) {
            if (HelperFactory.getInstance().getGlobalHelper().isShowSharePatientGuide()) {
                showGuidePage();
            }
        }
        // Data loading starts before the touch listener is attached; the listener does not depend
        // on the loaded data.
        initData();
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The view and the event are handed to MobileDispatcher on every touch, before the
                // fragment's own handling.
                List<Object> list = new ArrayList<>();
                list.add(view);
                list.add(event);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/patientdetail/PatientInfoListFragment$1", "onTouch",
                        "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                // Remembers the Y position where the finger went down, so the release can measure
                // the drag.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startPosition = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A vertical drag of more than 10 pixels hides the case header. For example,
                    // down at 200 and up at 215 gives 15 and hides it, while up at 205 does not.
                    // startPosition is reset only when the header is hidden.
                    if (Math.abs(event.getY() - startPosition) > 10) {
                        startPosition = 0;
                        ((PatientDetailActivity) getActivity()).hideCaseHeader();
                    }
                }
                // Returning false leaves the event unconsumed, so the list still scrolls and
                // handles clicks normally.
                return false;
            }
        });
    }

    @Override
    public void setFragmentType(int type) {

    }

    public float startPosition = 0;
    /**
     * Static, so every instance shares it. It holds the patientId from the latest PatientStatusApi
     * reply and stays null until a reply arrives; uploadCase forwards it.
     */
    public static String getCaseId;

    /**
     * Re-reads the id from the intent on every call, so an id written there by initData(Long) is
     * used by the next load. The result arrives in MyGetPatientRequest's callbacks.
     */
    public void initData() {
        patientId = getActivity().getIntent().getStringExtra(PatientDetailActivity.PATIENTID);
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        initLocalAPI();
        HelperFactory.getInstance().getDbHelper().exe(getPatientRequest);
    }

    /**
     * Called after a successful delete with the id the delete returned. A non-null id becomes the
     * current patient and the activity reloads everything; null sets the success result and closes
     * the activity.
     */
    public void initData(Long refPatientId) {
        if (refPatientId != null) {
            patientId = String.valueOf(refPatientId);
            getActivity().getIntent().putExtra(PatientDetailActivity.PATIENTID, patientId);
            ((PatientDetailActivity) getActivity()).updataAll();
        } else {
            getActivity().setResult(((PatientDetailActivity) getActivity()).successCode);
            getActivity().finish();
        }
    }


    @SuppressWarnings("NullableProblems")
    private void initLocalAPI() {
        // Long.parseLong throws NumberFormatException if the intent carried no id or a non-numeric
        // one.
        long pid = Long.parseLong(patientId);
        getPatientRequest = new MyGetPatientRequest(pid);
        // The delete request takes an int, so the parsed id is cast down before being passed.
        deletePatientRequest = new MyDeletePatientRequest((int) pid) {
        };
    }

    private boolean hasBaseInfomation() {
        // True as soon as any one of these nine fields is non-empty; StringUtils.isEmpty treats
        // both null and "" as empty.
        return !StringUtils.isEmpty(patient.getName()) || !StringUtils.isEmpty(patient.getSex()) || !StringUtils.isEmpty(patient.getAge())
                || !StringUtils.isEmpty(patient.getProvince()) || !StringUtils.isEmpty(patient.getPhone())
                || !StringUtils.isEmpty(patient.getAddress()) || !StringUtils.isEmpty(patient.getMedicalCard())
                || !StringUtils.isEmpty(patient.getPatientIdCard()) || !StringUtils.isEmpty(patient.getDiagnose());
    }

    /**
     * The main patient wins if it has any basic information. Otherwise the ref record is used if
     * one was loaded, and the main patient is the final fallback. For example, a patient with all
     * nine fields empty plus a ref record shows the ref record.
     */
    private Patient decideUserWichtPatient() {
        if (hasBaseInfomation())
            return patient;
        return refPatientRecord == null ? patient : refPatientRecord;
    }

    public void initDataHeader() {
        // Groups are rebuilt only when a group list was loaded; otherwise the previous name and
        // ids stay.
        if (patientGroupList != null) {
            patientGroupIds = new ArrayList<>();
            patientGroupName = "";
            for (PatientGroup entity : patientGroupList) {
                patientGroupIds.add(entity.getId());
                // Groups "A" and "B" give "A,B,", which initGroup turns into "A、B".
                patientGroupName = (patientGroupName + entity.getName() + ",");
            }
            initGroup();
        }
        // All header fields below come from this one chosen record, not necessarily from the
        // patient field.
        Patient showInformationPatient = decideUserWichtPatient();
        ((PatientDetailActivity) getActivity()).setPatient(showInformationPatient);
        // An empty or null name shows a placeholder text instead.
        if (StringUtils.isNotEmpty(showInformationPatient.getName())) {
            ((PatientDetailActivity) getActivity()).initName(showInformationPatient.getName());
        } else {
            ((PatientDetailActivity) getActivity()).initName("姓名无");
        }
        ((PatientDetailActivity) getActivity()).initAttention(showInformationPatient.getIsAttention() == 1);
        // The age and sex row is shown if either value is present; when both are missing it is
        // hidden and given empty strings.
        if (StringUtils.isNotEmpty(showInformationPatient.getSex()) || StringUtils.isNotEmpty(showInformationPatient.getAge())) {
            ((PatientDetailActivity) getActivity()).initAgeAndSex(true, showInformationPatient.getAge(), showInformationPatient.getSex());
        } else {
            ((PatientDetailActivity) getActivity()).initAgeAndSex(false, "", "");
        }
        ((PatientDetailActivity) getActivity()).setHeadViewDataByCondition(0, showInformationPatient.getPatientIdCard());
        ((PatientDetailActivity) getActivity()).setHeadViewDataByCondition(5, showInformationPatient.getPatientCaseRemark());
        ((PatientDetailActivity) getActivity()).setHeadViewDataByCondition(1, showInformationPatient.getMedicalCard());
        ((PatientDetailActivity) getActivity()).setHeadViewDataByCondition(2, showInformationPatient.getDiagnose());
        String address;
        // The address is province and city joined by a space, for example "P C", or the city alone
        // when the province is empty.
        if (StringUtils.isNotEmpty(showInformationPatient.getProvince())) {
            address = showInformationPatient.getProvince() + " " + showInformationPatient.getCity();
        } else {
            address = showInformationPatient.getCity();
        }
        ((PatientDetailActivity) getActivity()).setHeadViewDataByCondition(3, address);
        ((PatientDetailActivity) getActivity()).setHeadViewDataByCondition(4, showInformationPatient.getPhone());
        // The empty-state text follows the notes list; a null list counts as empty.
        if (patientCourseContextListEntity == null || patientCourseContextListEntity.size() == 0) {
            tv_no_content.setVisibility(View.VISIBLE);
        } else {
            tv_no_content.setVisibility(View.GONE);
        }
        ((PatientDetailActivity) getActivity()).setIsCanModifyCase((showInformationPatient.getIsPatientCase() == 1));
        // Three header modes are chosen by enterType: NO_CHANGE, 4082, and any other value.
        if (((PatientDetailActivity) getActivity()).enterType == NO_CHANGE) {
            UtilLog.d("-----------------", "ENJOY_TO_ME");
            ((PatientDetailActivity) getActivity()).setHeadView(View.VISIBLE, View.GONE, View.INVISIBLE);
        } else if (((PatientDetailActivity) getActivity()).enterType == 4082) {
            UtilLog.d("-----------------", "ENJOY_TO_OTHER");
            ((PatientDetailActivity) getActivity()).setHeadView(View.VISIBLE, NO_CHANGE, NO_CHANGE);
        } else {
            UtilLog.d("-----------------", "normal");
            ((PatientDetailActivity) getActivity()).setHeadView(NO_CHANGE, NO_CHANGE, NO_CHANGE);
        }
        ((PatientDetailActivity) getActivity()).setHeadViewHeight();
        ((PatientDetailActivity) getActivity()).setHeadViewHeight();
    }

    public void initListData() {
        // Dates are shown as year-month-day only.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        ArrayList<PatientInfoListType> list = new ArrayList<PatientInfoListType>();
        // Needs the notes list loaded and non-null; it is only called from the load callback after
        // the list is assigned.
        for (PatientCourseContentListEntity entity : patientCourseContextListEntity) {
            PatientInfoListTypeDataNew temp = new PatientInfoListTypeDataNew();
            temp.type = entity.categoryName;
            temp.text_content = entity.textContent;
            // occurDate is in seconds; multiplying by 1000L converts it to milliseconds in long
            // arithmetic. For example, 86400 seconds becomes 86400000 ms.
            temp.time = sdf.format(new Date(entity.occurDate * 1000L));
            temp.text = entity.text;
            temp.list = entity.baseEntityList;
            temp.create_doctor_id = entity.createDoctorId;
            // Each row copies enterType and locaPatientSid as they are when this runs, so a later
            // change to either does not reach existing rows.
            temp.enterType = ((PatientDetailActivity) getActivity()).enterType;
            temp.create_doctor_name = entity.createDoctorName;
            temp.share_user_id = entity.shareUserId;
            temp.share_user_name = entity.shareUserName;
            temp.refPatientSid = locaPatientSid;
            list.add(temp);
        }
        UtilLog.i("initListData======listTypes======================" + list.toString());
        setData(list);
        // Replaces the adapter data and scrolls back to the top after every load.
        listView.setSelection(0);
    }


    public void deletePatient() {
        // Only one confirmation can exist at a time; repeated calls while it is open do nothing.
        if (dialog_delete == null) {
            // The question differs for a patient with a ref. Either way, confirming runs
            // deletePatientRequest through DeleteDialog.
            if (patient.isHasRef) {
                dialog_delete = Dialog.getDialogHorizontalButton().setButtonOne("取消").setButtonTwo("确定").setTitle("")
                        .setContent("确定要删除您给患者添加的整个病历吗？");
            } else {
                dialog_delete = Dialog.getDialogHorizontalButton().setButtonOne("取消").setButtonTwo("确定").setTitle("")
                        .setContent("确定要删除整个病历吗？");
            }
            dialog_delete.setDOnClick(new DeleteDialog()).showD();
        }
    }

    @Override
    public void setAttention(boolean isFocus) {
        // Any playing audio is stopped first. The requested state is kept in isFocus so that
        // onError can invert it.
        stopVoice();
        this.isFocus = isFocus;
        long pid = Long.parseLong(patientId);
        changeAttentionRequest = new MyChangeAttentionRequest(pid, isFocus);
        HelperFactory.getInstance().getDbHelper().exe(changeAttentionRequest);
    }

    public void initAPI() {
        String newId;
        // The same rule picks the id in initAPI, uploadCase, recordsDiary, startFollowUpActivity
        // and initButtom: locaPatientSid for a patient case with a ref, else the patient's own
        // sid.
        if (patient.getIsPatientCase() == 1 && patient.isHasRef)
            newId = locaPatientSid;
        else
            newId = patient.getSid();
        patientLocalSid = newId;
        sid = patient.getSid();
        patientStatusApi = new PatientStatusApi(this, newId);
        // Without an id no server call is made. The bars are then configured straight away with
        // attachment, diary and follow-up off and space flow false.
        if (StringUtils.isNotEmpty(newId)) {
            HelperFactory.getInstance().getAPIHelper().putNewAPI(patientStatusApi);
        } else {
            setMore(false, false, false, isShowInvite, isShowShare);
            initButtom(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        super.onItemClick(parent, view, position, id);

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        UtilLog.i("= =onItemLongClick" + position);
        // Position 0 is the header. Positions 1 to size map to notes 0 to size - 1; for example,
        // with 3 notes a long press on position 2 targets note index 1. Other positions fall
        // through to the base class.
        if (position != 0 && position <= patientCourseContextListEntity.size()) {
            PatientCourseContentListEntity entity = patientCourseContextListEntity.get(position - 1);
            long createDoctorId = entity.createDoctorId;
            String shareUserId = patient.getShareUserId();
            // Combined with the inner check, deletion is offered only when the note's
            // createDoctorId is 0 or equals the current user's id.
            if (shareUserId == null || shareUserId.length() <= 0 || createDoctorId == 0
                    || createDoctorId == User.getInstance().getUserId()) {
                if (createDoctorId == 0 || (createDoctorId != 0 && createDoctorId == User.getInstance().getUserId())) {
                    deletePatientCourseItemRequest = new MyDeletePatientCourseItemRequest(entity.id);
                    dialog_delete_item = Dialog.getDialogHorizontalButton().setButtonOne("取消").setButtonTwo("确定").setTitle("")
                            .setContent("确定要删除这条备注么？");
                    dialog_delete_item.setDOnClick(new DeleteItemDialog()).showD();
                }
            }
            // Returns true for every note row, so the long press is consumed even when no dialog
            // appears.
            return true;
        }
        return super.onItemLongClick(parent, view, position, id);
    }

    public void uploadCase(boolean isShare) {
        Intent intent = new Intent(getActivity(), PatientsListCaseActivity.class);
        String newId;
        if (patient.getIsPatientCase() == 1 && patient.isHasRef)
            newId = locaPatientSid;
        else
            newId = patient.getSid();
        // patientId and refPatientId both carry the chosen id, while patientCaseId always carries
        // the patient's own sid.
        intent.putExtra("patientId", newId);
        intent.putExtra("_Id", patient.getId());
        intent.putExtra("patientCaseId", patient.getSid());
        intent.putExtra("isShare", isShare);
        intent.putExtra("refPatientId", newId);
        // Static value from the last status reply; it is null if no reply has arrived yet.
        intent.putExtra("getCaseId", getCaseId);
        intent.putExtra("isUploadCase", true);
        startActivity(intent);
    }

    public void recordsDiary() {
        Intent intent = new Intent(getActivity(), PatientsHealthDiaryAcvtivity.class);
        String newId;
        if (patient.getIsPatientCase() == 1 && patient.isHasRef)
            newId = locaPatientSid;
        else
            newId = patient.getSid();
        intent.putExtra("patientId", newId);
        startActivity(intent);
    }

    public void startFollowUpActivity() {
        String sid;
        if (patient.getIsPatientCase() == 1 && patient.isHasRef)
            sid = locaPatientSid;
        else
            sid = patient.getSid();
        FollowUpPlanActivity.startFollowUpPlanActivity(getActivity(), sid);

    }

    public void enjoyPatientCase() {
        // The current isShowShare value is passed along with the patient.
        ShareContent.shareToAppointPlatform(this, getActivity(), patient, isShowShare);
    }

    public void inviteDoctor() {
        // Passes the inverse of isShowShare to the doctor selection screen.
        DoctorsSelectActivity.startDoctorSelectActivity(getActivity(), patient, !isShowShare);
    }

    private void initGroup() {
        // Turns "A,B," into "A、B、" and, when the loaded group list is non-empty, drops the final
        // character to give "A、B". An empty list leaves the name as it is.
        patientGroupName = patientGroupName.replace(",", "、");
        if (patientGroupList.size() != 0)
            patientGroupName = patientGroupName.substring(0, patientGroupName.length() - 1);
        ((PatientDetailActivity) getActivity()).initGroup(patientGroupName);
    }

    /**
     * The supplied name also passes through initGroup, so its last character is dropped whenever
     * the loaded group list is non-empty.
     */
    public void updataGroup(String patientGroupName, List<Long> patientGroupIds) {
        this.patientGroupName = patientGroupName;
        this.patientGroupIds = patientGroupIds;
        initGroup();
    }

    public void initButtom(boolean isHaveSpaceFlow) {
        boolean isPatientCase = patient.getIsPatientCase() == 1;
        boolean isSendMessaege = patient.getIsInvited() == 1;
        boolean isRelationship = patient.isHasRef;
        boolean isUpload = patient.isHasUpload;
        // isfrist stays true only when there are no course notes.
        boolean isfrist = true;
        if (patientCourseContextListEntity != null && patientCourseContextListEntity.size() > 0) {
            isfrist = false;
        }
        String patientSid;
        if (patient.getIsPatientCase() == 1 && patient.isHasRef)
            patientSid = locaPatientSid;
        else
            patientSid = patient.getSid();

        String phone = patient.getPhone();
        if (getActivity() != null) {
            UtilLog.i("= = isPatientCase:" + isPatientCase + " isSendMessaege:" + isSendMessaege + " isRelationship:" + isRelationship + " isUpload:" + isUpload + "isfrist:" + isfrist);
            // The NO_CHANGE mode only gets the short bottom setup; every other mode receives all
            // of the flags, the chosen sid and the phone.
            switch (((PatientDetailActivity) getActivity()).enterType) {
                case NO_CHANGE:
                    ((PatientDetailActivity) getActivity()).setDataFragmentBottom(isPatientCase);
                    break;
                default:
                    ((PatientDetailActivity) getActivity()).setDataFragment(isPatientCase, isHaveSpaceFlow, isSendMessaege, isRelationship, isUpload, patientSid, phone, isfrist);
                    break;
            }
            // Resets attachment, diary and follow-up to off. PatientStatusApi.onSuccess calls
            // setMore again afterwards, so the server's values replace these.
            setMore(false, false, false, isShowInvite, isShowShare);
        }
    }

    private void stopVoice() {
        if (AudioPlayUtil.getInstance().isPlaying()) {
            AudioPlayUtil.getInstance().stopPlay();
        }
    }

    private void initTitle() {
        ((PatientDetailActivity) getActivity()).setTitle(patient.getName());
    }

    private MyDeletePatientCourseItemRequest deletePatientCourseItemRequest;
    private DialogHorizontalButton dialog_delete_item;

    /**
     * Back key or cancel clears dialog_delete_item without deleting; confirm runs the prepared
     * note delete before dismissing.
     */
    public class DeleteItemDialog implements IDialog {

        @Override
        public boolean onKeyBack() {
            dialog_delete_item = null;
            return false;
        }

        @Override
        public void onClickButton(View view) {
            switch (view.getId()) {
                case R.id.tv_dialog_horizontal_left:
                    dialog_delete_item.dismiss();
                    dialog_delete_item = null;
                    break;
                case R.id.tv_dialog_horizontal_right:
                    // Uses the request built in onItemLongClick for the note that was pressed.
                    HelperFactory.getInstance().getDbHelper().exe(deletePatientCourseItemRequest);
                    dialog_delete_item.dismiss();
                    dialog_delete_item = null;
                    break;
            }
        }
    }

    public class MyDeletePatientCourseItemRequest extends DeletePatientCourseItemRequest {

        public MyDeletePatientCourseItemRequest(long id) {
            super(id);
        }

        @Override
        public void onCallBack(Boolean aBoolean) {
            UtilLog.i("= =Delete is Success");
            // A successful note delete reloads the whole patient through initData, which also
            // refreshes the header and the list.
            initData();
        }

        @Override
        public void onError(DbError error) {
            UtilLog.i("= =Error MyDeletePatientCourseItemRequest" + error.msg);
            if (getActivity() != null) {
                // The conflict dialog helper returns a boolean; the generic failure toast is shown
                // only when it returns false.
                if (!AvoidSynConflictDialog.showAvoidSynConflictDialog(error))
                    ToastUtil.longShow("删除备注失败");
            }
        }
    }

    @Override
    protected void onRefresh() {
        // A pull-to-refresh also asks the activity to reload all of its parts.
        super.onRefresh();
        ((PatientDetailActivity) getActivity()).updataAll();
    }

    public void setMore(boolean isHaveAttachment, boolean isHaveHealthDiary, boolean isHaveFollowUp, boolean isShowInvite, boolean isShowShare) {
        // Does nothing once the fragment is detached or the activity is finishing, since status
        // replies can arrive late.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // In NO_CHANGE mode the health diary entry is always hidden, whatever the server said.
        if (((PatientDetailActivity) getActivity()).enterType == NO_CHANGE)
            isHaveHealthDiary = false;
        ((PatientDetailActivity) getActivity()).updataPatientDetailActivityActionBar(isShowDelete, isHaveAttachment, isHaveHealthDiary, isHaveFollowUp, isShowInvite, isShowShare, sid);
    }

    /**
     * Mirrors DeleteItemDialog, but for deleting the whole patient record.
     */
    public class DeleteDialog implements IDialog {

        @Override
        public boolean onKeyBack() {
            dialog_delete = null;
            return false;
        }

        @Override
        public void onClickButton(View view) {
            switch (view.getId()) {
                case R.id.tv_dialog_horizontal_left:
                    dialog_delete.dismiss();
                    dialog_delete = null;
                    break;
                case R.id.tv_dialog_horizontal_right:
                    HelperFactory.getInstance().getDbHelper().exe(deletePatientRequest);
                    dialog_delete.dismiss();
                    dialog_delete = null;
                    break;
                default:
                    break;
            }
        }

    }

    public class MyDeletePatientRequest extends DeletePatientRequest {

        public MyDeletePatientRequest(int pid) {
            super(pid);
        }

        @Override
        public void onCallBack(Long aLong) {

            // Posts an update event on the shared event bus so that other screens can react to the
            // deletion.
            HelperFactory.getInstance().eventPost(new UpdateCaseCallBack().isSuccess(65282));
            ToastUtil.longShow("删除成功");
            // The success result is set before deciding whether to stay. A patient with a ref
            // switches to the returned id through initData(Long), which finishes on null; any
            // other patient closes the activity.
            getActivity().setResult(((PatientDetailActivity) getActivity()).successCode);
            if (patient.isHasRef) {
                initData(aLong);
            } else {
                getActivity().finish();
            }

        }

        @Override
        public void onError(DbError error) {
            if (getActivity() != null) {
                UtilLog.e("= = Error MyDeletePatientRequest" + error.msg);
                if (!AvoidSynConflictDialog.showAvoidSynConflictDialog(error))
                    ToastUtil.longShow("删除失败");
            }
        }
    }

    public class MyChangeAttentionRequest extends ChangeAttentionRequest {

        public MyChangeAttentionRequest(long pid, boolean isAttention) {
            super(pid, isAttention);
        }

        @SuppressWarnings("NullableProblems")
        @Override
        public void onCallBack(Patient patient) {
            // The parameter shadows the field; the message follows the attention state in the
            // returned patient. The result is set so the caller sees the change.
            if (getActivity() != null) {
                if (patient.getIsAttention() == 1) {
                    ToastUtil.longShow("您已重点关注此患者");
                } else {
                    ToastUtil.longShow("您已取消关注此患者");
                }
                getActivity().setResult(((PatientDetailActivity) getActivity()).successCode);
            }
        }

        @Override
        public void onError(DbError error) {
            if (!AvoidSynConflictDialog.showAvoidSynConflictDialog(error)) {
                // Inverts isFocus, undoing the requested state, before choosing which failure
                // message to show.
                isFocus = !isFocus;
                if (!isFocus || getActivity() == null) {
                    ToastUtil.longShow("您取消关注此患者失败");
                } else {
                    ToastUtil.longShow("您重点此患者失败");
                }
            }
        }

    }

    public class MyGetPatientRequest extends GetPatientRequestNew {

        public MyGetPatientRequest(long pid) {
            super(pid);
        }

        @Override
        public void onCallBack(PatientAndGroupNewEntity patientAndGroupEntity) {
            UtilLog.i("patien==patientAndGroupEntity============================" + patientAndGroupEntity.toString());
            // A reply that arrives after the fragment detached is ignored entirely.
            if (getActivity() != null) {
                patient = patientAndGroupEntity.patient;
                refPatientRecord = patientAndGroupEntity.refPatientRecord;
                patientGroupList = patientAndGroupEntity.patientGroupList;
                patientCourseContextListEntity = patientAndGroupEntity.patientCourseItemEntities;
                locaPatientSid = patientAndGroupEntity.sid;
                UtilLog.i("patient SID============================" + locaPatientSid);

                // Share needs a patient case that was uploaded and has no share user; delete needs
                // a patient case; invite needs a patient case that was uploaded.
                isShowShare = patient.getIsPatientCase() == 1 && patient.isHasUpload && StringUtils.isEmpty(patient.getShareUserId());
                isShowDelete = (patient.getIsPatientCase() == 1);
                isShowInvite = (patient.getIsPatientCase() == 1) && patient.isHasUpload;
                // Compares shareUserId with the current user's id as strings. For example, user 42
                // and shareUserId "42" set enterType to 4082, while any other non-blank value sets
                // NO_CHANGE. Both cases hide share.
                if(StringUtils.isNotBlank(PatientInfoListFragment.this.patient.getShareUserId())
                        &&PatientInfoListFragment.this.patient.getShareUserId().equals(""+User.getInstance().getUserId())){
                    isShowShare = false;
                    ((PatientDetailActivity) getActivity()).enterType = 4082;
                }else if(StringUtils.isNotBlank(PatientInfoListFragment.this.patient.getShareUserId())
                        && !PatientInfoListFragment.this.patient.getShareUserId().equals("" + User.getInstance().getUserId())) {
                    isShowShare = false;
                    ((PatientDetailActivity) getActivity()).enterType = NO_CHANGE;
                }
                // Invite is hidden when someone else's id is in shareUserId.
                if(StringUtils.isNotBlank(PatientInfoListFragment.this.patient.getShareUserId())
                        &&!PatientInfoListFragment.this.patient.getShareUserId().equals(""+User.getInstance().getUserId())){
                    isShowInvite = false;
                }
                // Delete stays visible only for an unshared patient whose enterType is still 0.
                if (StringUtils.isNotBlank(patient.getShareUserId())
                        || ((PatientDetailActivity) getActivity()).enterType != 0) {
                    isShowDelete = false;
                }

                // The order matters: initAPI needs locaPatientSid, initDataHeader reads the
                // enterType set just above, and initListData copies enterType into each row.
                initTitle();
                initAPI();
                initDataHeader();
                initListData();
                // The success state is shown 500 ms later through a Handler on the current
                // thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MobileDispatcher.CloudwiseThreadStart();
                        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                    }
                }, 500);
            }
        }

        @Override
        public void onError(DbError error) {
            UtilLog.i("= = Error MyGetPatientRequest" + error.msg);
            if (getActivity() != null) {
                ToastUtil.longShow("获取数据失败");
                // A failed load puts the fragment in its error state and tells the activity as
                // well.
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
                ((PatientDetailActivity) getActivity()).setError();
            }
        }
    }

    public ArrayList<String> getPatientGroup() {
        ArrayList<String> arrayList = new ArrayList<String>();
        // Returns ids from the loaded group list, not the ids given to updataGroup; the list must
        // already be loaded.
        for (PatientGroup group : patientGroupList) {
            arrayList.add(String.valueOf(group.getId()));
        }
        return arrayList;
    }

    /**
     * Static, so it keeps no implicit link to the fragment; the base class passes the fragment
     * back as reference in each callback.
     */
    public static class PatientStatusApi extends AbsAPIRequestNew<PatientInfoListFragment, OnlinePatientStatusEntity> {
        public PatientStatusApi(PatientInfoListFragment reference, String newId) {
            super(reference);
            putParams("patientId", newId);
        }

        @Override
        public Class<OnlinePatientStatusEntity> getClazz() {
            return OnlinePatientStatusEntity.class;
        }

        @Override
        public String getApi() {
            // The request name sent with patientId; the reply is parsed into
            // OnlinePatientStatusEntity by getClazz.
            return "flowref_getPatientDetailStatus";
        }

        @Override
        public void onSuccess(PatientInfoListFragment reference, OnlinePatientStatusEntity result) {
            if (reference != null && reference.getActivity() != null) {
                if (!reference.getActivity().isFinishing()) {
                    UtilLog.i("= = isHaveAttachment" + result.content.isHaveAttachment + " isHaveHealthDiary" + result.content.isHaveHealthDiary + " isHaveSpaceFlow" + result.content.isHaveSpaceFlow);
                    getCaseId = result.content.patientId;
                    // Only the exact string "1" counts as true; null or any other value is false.
                    boolean isAttachment = "1".equals(result.content.isHaveAttachment);
                    boolean isHealthDiary = "1".equals(result.content.isHaveHealthDiary);
                    boolean isFollowup = "1".equals(result.content.isHaveFollowup);
                    // Only "0" means no space flow; any other value, including null, passes true.
                    if ("0".equals(result.content.isHaveSpaceFlow)) {
                        reference.initButtom(false);
                    } else {
                        reference.initButtom(true);
                    }
                    // Must come after initButtom, whose own setMore call turns these extras off.
                    reference.setMore(isAttachment, isHealthDiary, isFollowup, reference.isShowInvite, reference.isShowShare);
                }
            }
        }

        @Override
        public void onError(PatientInfoListFragment reference, int code, String errorMsg) {
            if (reference != null && reference.getActivity() != null) {
                if (!reference.getActivity().isFinishing()) {
                    reference.defaultErrorHandle(code, errorMsg);
                    // After the default error handling, the bottom area is built as if space flow
                    // exists, and its setMore call leaves the extras off.
                    reference.initButtom(true);

                }
            }
        }
    }
}
