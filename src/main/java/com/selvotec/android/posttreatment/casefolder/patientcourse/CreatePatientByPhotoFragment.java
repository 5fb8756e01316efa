/*
 * Fragment that creates a patient with a typed or dictated remark and the selected groups, then
 * stores a patient course for that patient. The host activity supplies the initial group; later
 * picks from the group list screen arrive as GroupsEvent and replace the selected ids and label.
 * saveCase starts a chain of database requests: create the patient, load it back by the returned
 * id, build the course entity from child-fragment data, and store it. On success a dialog shows
 * and, after 1.5 s, an update event is posted and the activity finishes; on a failed course save
 * isWorking is cleared and a toast shown.
 */
package com.selvotec.android.posttreatment.casefolder.patientcourse;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.FlyTekUtil;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.groups.groups.GroupsEvent;
import com.selvotec.android.doctor.helper.IntentParams;
import com.selvotec.android.doctor.helper.PageType;
import com.selvotec.android.doctor.home.UpdateCaseCallBack;
import com.selvotec.android.doctor.patients.CreateCaseHelper;
import com.selvotec.android.doctor.recording.FragmentShowData;
import com.selvotec.android.doctor.sqlite.GetPatientRequest;
import com.selvotec.android.doctor.sqlite.create.CreatePatientCourseRequest;
import com.selvotec.android.doctor.sqlite.create.CreatePatientRequest;
import com.selvotec.android.doctor.sqlite.entity.CreatePatientCourseEntity;
import com.selvotec.android.doctor.sqlite.entity.CreatePatientEntity;
import com.selvotec.android.doctor.sqlite.entity.PatientAndGroupEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.WaitingDialog;
import com.selvotec.android.posttreatment.casefolder.views.CreatePatientByPhotoSuccessDialog;
import com.selvotec.android.prehospital.managepatients.SelectGroupListActivity;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientGroup;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CreatePatientByPhotoFragment extends AbsBaseFragment {
    /**
     * Set in onAttach only when the host activity implements the interface; a failed cast is only
     * logged and leaves this null.
     */
    private ICreatePatientFragment mICreatePatientFragment;
    @InjectView(R.id.tv_belong_group)
    TextView mTvSelectGroup;
    private long mGroupId;
    public String mGroupName;
    public List<PatientGroup> mGroups;
    /**
     * Current group selection: seeded by initData, handed to the group picker, refilled in place
     * by onEvent and passed as the new patient's group ids.
     */
    public List<Long> mGroupsIds = new ArrayList<Long>();
    public List<String> mGroupsNames;
    private Patient mPatient;
    private long mPatientId;
    /**
     * One course entity kept for the whole screen; addPatientCourse fills it and
     * addPatientCourseToLocal sends it.
     */
    private CreatePatientCourseEntity mEntityAdd;
    public boolean isContentNull = true;
    @InjectView(R.id.et_add_patientcourse_mark)
    public EditText mMarkContent;
    private CreateCaseHelper mCreateCaseHelper = new CreateCaseHelper();
    /**
     * Blocks re-entry into addPatientCourse; only the failure paths reset it, so after a success
     * it stays true until the screen closes.
     */
    public boolean isWorking = false;
    public boolean isFirstIn = true;
    private WaitingDialog mDialogWaiting;
    private static final int DEFAULT_PATIENTID = 1;

    /**
     * Lets the host activity name a preselected group; a group id of 0 or less means none.
     */
    public interface ICreatePatientFragment {
        long getGroupId();

        String getGroupName();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mICreatePatientFragment = (ICreatePatientFragment) activity;
        } catch (Exception e) {
            UtilLog.e("CreatePatientFragment attached activity not imply ICreatePatientFragment");
        }
    }


    @Override
    protected void init(Bundle savedInstanceState, View contentView) {

        // Views must be injected before initData, because initView writes to mMarkContent and
        // mTvSelectGroup.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        ButterKnife.inject(this, contentView);
        openEventBus();
        initData();
    }


    private void initView() {
        mMarkContent.setVerticalScrollBarEnabled(true);
        mMarkContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A null or empty group name shows a fixed default label instead.
        mTvSelectGroup.setText(StringUtils.isEmpty(mGroupName) ? "未分组" : mGroupName);
    }

    private void initData() {
        mEntityAdd = new CreatePatientCourseEntity();
        mGroups = new ArrayList<PatientGroup>();
        mGroupsIds = new ArrayList<Long>();
        mGroupsNames = new ArrayList<String>();

        mGroupsIds.clear();
        // Only a positive id is preselected, while the name is taken as given.
        if (mICreatePatientFragment.getGroupId() > 0)
            mGroupsIds.add(mICreatePatientFragment.getGroupId());
        mGroupName = mICreatePatientFragment.getGroupName();

        initView();

    }

    @OnClick({R.id.iv_add_patientcourse_record, R.id.ptt_rl_group})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_patientcourse_record:
                showTalkDialog();
                break;
            case R.id.ptt_rl_group:
                UtilLog.e("跳转   mGroupsIds = " + mGroupsIds.toString() + ";mGroupsIds.size = " + mGroupsIds.size());
                // The live mGroupsIds list is passed so the picker starts from the current
                // selection.
                SelectGroupListActivity.startActivity(getActivity(), 40965,
                        PageType.CREATE_NEW_CASE, 1L, mGroupsIds);
                break;
            default:
                break;
        }
    }


    @Override
    public void setFragmentType(int fragmentType) {
    }

    /**
     * Event-bus handler for the picker's result; clearing and refilling keeps the same list object
     * that other code holds.
     */
    public void onEvent(GroupsEvent callBack) {
        UtilLog.e("onEvent: select groups callBack ;ct==" + System.currentTimeMillis());
        mGroupsIds.clear();
        mGroupsIds.addAll(callBack.getGroupsId());
        mGroupName = callBack.getGroupsName();
        // the names arrive as a bracketed, comma-separated list
        if (mGroupName != null && mGroupName.length() > 0) {
            mGroupName = mGroupName.replace(",", "、");
            // Example: "[A,B]" becomes "[A、B]" after the replace, then "A、B" once the first and
            // last characters are cut off.
            mGroupName = mGroupName.substring(1, mGroupName.length() - 1);
        }
        mTvSelectGroup.setText(StringUtils.isEmpty(mGroupName) ? "未分组" : mGroupName);
    }


    private void showTalkDialog() {
        FlyTekUtil.showDialog(getActivity(), mMarkContent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_create_patient_by_photo;
    }

    /**
     * 保存病历
     */
    public void saveCase() {
        // isFastDoubleClick filters rapid repeat taps; a filtered tap does nothing at all.
        if (!mCreateCaseHelper.isFastDoubleClick()) {

            isContentNull = false;
            final String mark = mMarkContent.getText().toString();
            UmengUtil.umengClick(getActivity(), "dossiersavephotonewpatient_click");
            // The live list is passed on and assigned directly to the entity's g_id, so both refer
            // to the same list.
            createPatient(mark, mGroupsIds);
        }
    }

    private void createPatient(String mark, List<Long> groupIds) {
        // The waiting dialog stays up across the create and lookup requests and is dismissed when
        // the course save reports back.
        showWDialog();

        CreatePatientEntity entity = new CreatePatientEntity();
        entity.g_id = groupIds;
        entity.patient = new Patient();
        entity.patient.setPatientCaseRemark(mark);

        // First step of the chain; its callback starts the patient lookup, whose callback then
        // builds and saves the course.
        HelperFactory.getInstance().getDbHelper()
                .exe(new MyCreatePatientRequest(entity));
    }

    class MyCreatePatientRequest extends CreatePatientRequest {
        public MyCreatePatientRequest(CreatePatientEntity createPatientEntity) {
            super(createPatientEntity);
        }

        @Override
        public void onCallBack(Long aLong) {
            // The new patient's id is kept for the course entity built in addPatientCourse.
            mPatientId = aLong;
            HelperFactory.getInstance().getDbHelper().exe(
                    new MyGetPatientRequest(mPatientId));
        }

        @Override
        public void onError(DbError error) {
            ToastUtil.longShow(R.string.toast_create_patient_tips4);
            UtilLog.e("MyGetPatientRequest.error: " + error.msg + ";ct==" + System
                    .currentTimeMillis());
            // Shows and logs the failure before the base class handles the error.
            super.onError(error);
        }
    }

    class MyGetPatientRequest extends GetPatientRequest {

        public MyGetPatientRequest(long pid) {
            super(pid);
        }

        @Override
        public void onCallBack(PatientAndGroupEntity patientAndGroupEntity) {
            UtilLog.d("onCallBack: ct" + System.currentTimeMillis());

            // Kept so the delayed success handler can attach this patient to the update event.
            mPatient = patientAndGroupEntity.patient;
            addPatientCourse();
        }


        @Override
        public void onError(DbError error) {
            UtilLog.e("error: " + error.msg + ";ct==" + System.currentTimeMillis());
            super.onError(error);
        }
    }


    public void addPatientCourse() {
        // Returns at once while a course save is in progress, so a second call cannot add a
        // duplicate course.
        if (isWorking) {
            UtilLog.i("adding patientCourse....don't more click");
            return;
        }
        isWorking = true;
        try {
            mEntityAdd.p_id = mPatientId;
        } catch (NumberFormatException e) {
            UtilLog.e("patientId格式化异常---->"
                    + e.toString());
            return;
        }
        // A new list on each call keeps entries from an earlier attempt out; if FragmentShowData
        // returns null the list stays empty.
        mEntityAdd.baseEntities = new ArrayList<>();
        if (FragmentShowData.getListData(getChildFragmentManager()) != null) {

            mEntityAdd.baseEntities.addAll(FragmentShowData
                    .getListData(getChildFragmentManager()));
        }
        // The course category is always the first entry of the global course-type list.
        mEntityAdd.category = HelperFactory.getInstance().getGlobalHelper()
                .getPatientCourseTypeDescByList().get(0);
        addPatientCourseToLocal();
    }

    public void addPatientCourseToLocal() {
        HelperFactory
                .getInstance()
                .getDbHelper()
                .exe(new CreatePatientCourseRequest(mEntityAdd) {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCallBack(Boolean aBoolean) {
                        // The waiting dialog closes before either branch runs.
                        dismissWDialog();
                        if (aBoolean) {
                            showSuccessDialog();
                        } else {
                            // On a false result saving is allowed again so the user can retry.
                            isWorking = false;
                            ToastUtil.longShow("添加病历失败！");
                        }
                    }

                    @Override
                    public void onError(DbError error) {
                        // Same recovery as a false result: close the dialog, allow a retry, show
                        // the failure toast.
                        super.onError(error);
                        UtilLog.e("添加病历Error---->" + error.msg.toString());
                        dismissWDialog();
                        isWorking = false;
                        ToastUtil.longShow("添加病历失败！");
                    }
                });
    }

    private void showSuccessDialog() {
        final CreatePatientByPhotoSuccessDialog dialog = new CreatePatientByPhotoSuccessDialog();
        dialog.show();
        // Closes the screen 1.5 s after showing success. If the fragment is detached by then,
        // only the dialog and the success event are handled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                dialog.dismiss();
                final Activity activity = getActivity();
                // The result code and finish only apply while an activity is still attached; the
                // event is posted either way.
                if (activity != null) activity.setResult(IntentParams.RESPONSE_REFRESH_CREATE_CASE);
                HelperFactory.getInstance().eventPost(
                        new UpdateCaseCallBack().isSuccess(UpdateCaseCallBack.UPDATE_CASE_SUCCESS).setPatient(mPatient));
                if (activity != null) activity.finish();
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        }, 1500);
    }

    private void showWDialog() {
        // Created once and reused on later saves.
        if (mDialogWaiting == null) {
            mDialogWaiting = new WaitingDialog();
        }
        mDialogWaiting.show(getActivity());
    }

    private void dismissWDialog() {
        // Does nothing if no waiting dialog was ever created.
        if (mDialogWaiting != null) {
            mDialogWaiting.dismiss();
        }
    }

}
