/*
 * Shows one local patient's case record as a paged list under a header with name, diagnosis,
 * attention flag and groups, and drives the actions around it. init reads the patient id from the
 * host intent, and doRequest runs two database requests: one loads the case entries into details,
 * which initData feeds to the adapter five at a time while onNextPage adds the rest; the other
 * fills the group line. Once a patient with a server sid is known, PatientStatusApi fetches online
 * status into getCaseId, isHaveFlow and isRequestCompleted, which the navigation, share and invite
 * methods read. Nested request classes hold the fragment and call back into it, and edits, deletes
 * and syncs lead back to onRefresh or updateNewPatientInfo.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.consts.Config;
import com.android.comm.dialog.CommonShareDialog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsHealthDiaryAcvtivity;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsListCaseActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SyncCallBack;
import com.selvotec.android.doctor.async.view.AvoidSynConflictDialog;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.groups.groups.GroupsEvent;
import com.selvotec.android.doctor.home.SharePatientCase;
import com.selvotec.android.doctor.patientdetail.PatientDetailNoticeDialog;
import com.selvotec.android.doctor.patients.EditCaseEvent;
import com.selvotec.android.doctor.sqlite.GetPatientRequestNew;
import com.selvotec.android.doctor.sqlite.entity.PatientAndGroupNewEntity;
import com.selvotec.android.doctor.sqlite.update.ChangePatientGroupRequest;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.PatientFollowUpPlanActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientStatusEntity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.SendMessageInvitePatientEntity;
import com.selvotec.android.prehospital.managepatients.SelectGroupListActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientCourseSuggestion;
import selvotec.sqlite.doctor.PatientDao;
import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.Schedule;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 说明：病例详情界面列表
 */
public class LocalPatientCourseDetailListFragment extends AbsPreBasePullListFragment implements View.OnClickListener {

    /**
     * Number of case entries added to the list per page; initData shows the first page and
     * onNextPage appends one more page each time.
     */
    public static final int PAGE_SIZE = 5;
    private static final int MAX_COUNT = 5;
    /**
     * View type codes returned by getAbsItemViewType and turned into row items by
     * getAbsAdapterItem; each code maps one class of entry in the data list.
     */
    private static final int TYPE_SUGGEST = 1;
    private static final int TYPE_SCHEDULE = 2;
    private static final int TYPE_PATIENT_COURSE = 3;
    private static final int TYPE_DEFAULT_EXAMPLE = 4;
    /**
     * Sort order passed to MyPatientCaseDetailRequest on every doRequest.
     */
    public boolean sortAsc = false;
    private TextView diagnoseText;
    private TextView nameText;
    private ImageView isImportant;
    private SimpleDialog confirmDialog;
    private TextView preRemarkRecord;
    private ImageView mIsTalking;
    private TextView mDiscussCnt;
    /**
     * Ids of the groups the patient belongs to. initGroupData and onEvent fill it, it is handed to
     * SelectGroupListActivity, and MyChangePatientGroupRequest saves it.
     */
    private List<Long> mGroupIds = new ArrayList<Long>();
    private TextView tvPatientGroup;
    /**
     * Set in updateNewPatientInfo. It is true only for a patient with isPatientCase 1 and a blank
     * share user id, and deletePatient refuses otherwise.
     */
    private boolean isDeleteble;
    /**
     * Also set in updateNewPatientInfo. It gates enjoyPatientCase and is passed inverted as the
     * isShare extra.
     */
    private boolean isShowShare;

    private ListView listView;
    /**
     * Guards doRequest against overlapping loads. MyPatientCaseDetailRequest clears it in both its
     * callback and its error path.
     */
    private boolean isDoingRequest;
    private RelativeLayout patientInfoTitle;
    /**
     * Holds the most recent page slice. As a subList it is a view backed by details, not a copy.
     */
    private List<Object> tempData;
    /**
     * Once true, getMode reports the no-more-data mode. It is set when the last page is added and
     * cleared by resetDataIndex.
     */
    private boolean noDataLeft = false;

    /**
     * Set by GetIsOnlyLocalCase and exposed through getIsShowInviteButton.
     */
    private boolean isShowInvitePatient = false;
    /**
     * False while a PatientStatusApi call is pending; goToSeeUploadedCourse refuses to navigate
     * until it is true again.
     */
    private boolean isRequestCompleted = true;
    /**
     * True when the status reply's isHaveSpaceFlow is "1"; without it, goToSeeUploadedCourse shows
     * a toast instead of navigating.
     */
    private boolean isHaveFlow;
    /**
     * Patient id taken from the status reply, used for the diary and follow-up screens and passed
     * on as an extra.
     */
    private String getCaseId;
    /**
     * Whether the last initData found no entries and showed the placeholder row instead.
     */
    private boolean isEmptyPage;

    @Override
    protected int getHeaderLayout() {
        return R.layout.pre_patient_case_header;
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.pre_patient_case_is_nothing;
    }

    @Override
    protected void onFresh() {
    }

    /**
     * Returns 4 once every entry is shown and 2 while pages remain. The base class reads this
     * through refreshMode, so callers change noDataLeft and then call refreshMode.
     */
    @Override
    protected int getMode() {
        if (noDataLeft) {
            return 4;
        } else {
            return 2;
        }
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return null;
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    /**
     * Appends the next slice of details. With 12 entries, page 2 checks 12 <= 10, which is false,
     * and adds indexes 5 to 9. Page 3 checks 12 <= 15, which is true, adds indexes 10 and 11, and
     * sets noDataLeft so no further page is offered.
     */
    @Override
    protected void onNextPage() {
        currentPage++;
        if (details.size() <= currentPage * PAGE_SIZE) {
            tempData = details.subList((currentPage - 1) * PAGE_SIZE, details.size());
            noDataLeft = true;
            refreshMode();
            addData(tempData);
        } else {
            tempData = details.subList((currentPage - 1) * PAGE_SIZE, currentPage * PAGE_SIZE);
            addData(tempData);
        }
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        pullDone();
    }

    /**
     * Order matters here. Views must be bound before initPatientInfo and doRequest, because the
     * request callbacks write into those views, and doRequest needs mPatient to already carry the
     * id from the intent.
     */
    @Override
    protected void init(Bundle savedInstanceState, View view) {
        super.init(savedInstanceState, view);
        setListDividerHeight(0);
        listView = (ListView) view;
        listView.setSelector(getResources().getDrawable(R.color.pre_color_00000000));
        listView.setBackgroundColor(getResources().getColor(R.color.pre_color_F0F0F0));
        // Registers for events so that onEvent receives the GroupsEvent result from the group
        // picker.
        openEventBus();
        initViews(view);
        initPatientInfo();
        doRequest();
    }

    /**
     * Takes the id from the host intent's patientId extra, or -1 when it is absent. The id goes
     * onto a placeholder Patient so doRequest has an id before the real record loads.
     */
    private void initPatientInfo() {
        Intent intent = getActivity().getIntent();
        long patientId = intent.getLongExtra("patientId", -1);
        if (mPatient == null) {
            mPatient = new Patient();
        }
        mPatient.setId(patientId);
    }


    /**
     * Builds the row item for each view type code; any other code goes to the base class.
     */
    @Override
    protected AbsAdapterItem getAbsAdapterItem(int type) {
        AbsAdapterItem item;
        switch (type) {
            case TYPE_SUGGEST:
                item = new SuggestAdapterItem(this);
                break;
            case TYPE_SCHEDULE:
                item = new ScheduleAdapterItem(this);
                break;
            case TYPE_PATIENT_COURSE:
                item = new PatientCourseAdapterItem(this);
                break;
            case TYPE_DEFAULT_EXAMPLE:
                item = new DefaultExampleItem(this);
                break;
            default:
                item = super.getAbsAdapterItem(type);
                break;
        }
        return item;
    }

    /**
     * Classifies each entry by its runtime class. A String entry is the placeholder added by
     * initDefaultPage.
     */
    @Override
    protected int getAbsItemViewType(int position) {
        List<Object> data = getData();
        if (data.get(position) instanceof PatientCourseSuggestionWrapper) {
            return TYPE_SUGGEST;
        }
        if (data.get(position) instanceof Schedule) {
            return TYPE_SCHEDULE;
        }
        if (data.get(position) instanceof PatientCourseWrapper) {
            return TYPE_PATIENT_COURSE;
        }
        if (data.get(position) instanceof String) {
            return TYPE_DEFAULT_EXAMPLE;
        }
        return super.getAbsItemViewType(position);
    }

    /**
     * Android adapters need every view type to lie between 0 and this count minus one, so 5 admits
     * the codes 0 to 4.
     */
    @Override
    protected int getAbsViewTypeCount() {
        return 5;
    }

    /**
     * Runs apart from the view-based init and gives tempData an empty list before any page is
     * loaded.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        tempData = new ArrayList<Object>(0);
    }

    public List<Object> details;
    private Patient mPatient;
    private int currentPage = 1;
    private OnlinePatientStatusEntity mPatientDetailStatusEntity;

    /**
     * Called from MyPatientCaseDetailRequest. A null patient hides the header and shows the empty
     * status without touching the list. Otherwise the header is filled, the status and invite
     * checks are started, and the list is rebuilt from aDetails.
     */
    private void initData(Patient patient, List<Object> aDetails) {
        if (getActivity() == null) return;
        if (patient != null) {
            this.mPatient = patient;
            // Shares the loaded id with the host activity, which reads pid.
            if (getActivity() != null)
                ((LocalPatientCourseDetailActivity) getActivity()).pid = mPatient.getId();
            patientInfoTitle.setVisibility(View.VISIBLE);
            String name = patient.getName();
            if (name == null || name.trim().length() == 0) {
                name = "姓名无";
            }
            nameText.setText(name);

            String diagnose = patient.getDiagnose();
            if (diagnose == null || diagnose.trim().length() == 0) {
                diagnose = "无";
            }
            diagnoseText.setText(diagnose);

            if (patient.getIsAttention() == 1) {
                isImportant.setVisibility(View.VISIBLE);
            } else {
                isImportant.setVisibility(View.GONE);
            }

            // Re-reads the patient to refresh the sync and upload status. It then starts the
            // online status check and the local-case check.
            onPatientInfoChanged(mPatient.getId());
            loadMoreOptions();
        } else {
            patientInfoTitle.setVisibility(View.GONE);
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            return;
        }
        if (details == null) {
            details = new ArrayList<>();
        }
        // The adapter keeps the old list object, now emptied, while details is pointed at the new
        // result. Later addData calls fill the adapter list from slices of details.
        details.clear();
        setData(details);
        details = aDetails;

        if(details == null || details.size() == 0) {
            initDefaultPage();
            isEmptyPage = true;
        } else {
            isEmptyPage = false;
            // This is the first page: with currentPage at 1 it covers indexes 0 to 4. Five or
            // fewer entries are added at once and paging stops.
            if (details.size() > PAGE_SIZE) {
                tempData = details.subList((currentPage - 1) * PAGE_SIZE, PAGE_SIZE);
                addData(tempData);
            } else {
                addData(details);
                noDataLeft = true;
                refreshMode();
            }

            // Scrolls back to the top after a reload.
            listView.setSelection(0);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
    }

    public boolean getIsEmptyPage() {
        return isEmptyPage;
    }

    /**
     * Needs a non-blank server sid, and sends nothing without one. With a sid, it fetches the
     * online status and checks whether the case exists only locally, which sets
     * isShowInvitePatient.
     */
    protected void loadMoreOptions() {
        if (mPatient == null ||
                mPatient.getSid() == null || mPatient.getSid().trim().length() == 0) {
            return;
        }

        HelperFactory.getInstance().getAPIHelper().putNewAPI(new PatientStatusApi(this, mPatient.getSid()));
        GetIsOnlyLocalCase request = new GetIsOnlyLocalCase(getPatient().getId(), true);
        HelperFactory.getInstance().getDbHelper().exe(request);
    }

    /**
     * Clears the list and paging state before reloading, so a reload does not append to rows
     * already shown.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        resetDataIndex();
        doRequest();
    }

    /**
     * When no load has finished yet, details is null and only the adapter data is replaced.
     * Otherwise details is emptied and reattached, the page goes back to 1, and paging is enabled
     * again.
     */
    private void resetDataIndex() {
        if (details == null) {
            if (getData() != null) {
                setData(new ArrayList<Object>());
            }
        } else {
            details.clear();
            setData(details);
            currentPage = 1;
            noDataLeft = false;
            refreshMode();
        }
    }

    /**
     * Shows a single placeholder row in place of an empty case list. The list is set as the
     * adapter data directly, and paging is switched off because there is nothing more to load.
     */
    public void initDefaultPage() {

        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

        if (details == null) {
            details = new ArrayList<>(0);
        }
        // A String entry, which getAbsItemViewType maps to TYPE_DEFAULT_EXAMPLE.
        details.add("");

        noDataLeft = true;
        setData(details);
        refreshMode();
    }

    private void initViews(View view) {
        preRemarkRecord = (TextView) view.findViewById(R.id.pre_remark_record);
        preRemarkRecord.setText(R.string.pre_patient_case_record_local);
        nameText = (TextView) view.findViewById(R.id.pre_patient_name);
        diagnoseText = (TextView) view.findViewById(R.id.pre_records_des);
        isImportant = (ImageView) view.findViewById(R.id.pre_patient_records_is_important);
        mIsTalking = (ImageView) view.findViewById(R.id.pre_is_talking);
        mIsTalking.setVisibility(View.GONE);
        mDiscussCnt = (TextView) view.findViewById(R.id.pre_patient_discuss_count);
        mDiscussCnt.setVisibility(View.GONE);
        patientInfoTitle = ((RelativeLayout) view.findViewById(R.id.pre_name));
        patientInfoTitle.setOnClickListener(this);

        tvPatientGroup = (TextView) view.findViewById(R.id.tv_patient_group);

        // The header, its inner content and the patient header view all route to onClick, but only
        // pre_name, pre_line and pre_content have a case there.
        view.findViewById(R.id.pre_name).setOnClickListener(this);
        view.findViewById(R.id.pre_patient_header).setOnClickListener(this);
        view.findViewById(R.id.pre_content).setOnClickListener(this);

        view.findViewById(R.id.pre_look_patient_cases).setOnClickListener(this);
        // Opens the group picker with the current group ids. The choice comes back as a
        // GroupsEvent, which onEvent handles.
        view.findViewById(R.id.rl_patient_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Reports the click to MobileDispatcher before acting on it; onClick below does
                // the same.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroupnew/localpatientcase/LocalPatientCourseDetailListFragment$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                SelectGroupListActivity.startActivity(getActivity(), 40965,
                        65299, 0L, mGroupIds);
            }
        });
    }

    /**
     * Runs two database requests for mPatient's id. The case entries go to initData, and the
     * patient with its groups goes to initGroupData. A second call while the first is still
     * loading is ignored.
     */
    public void doRequest() {
        if (isDoingRequest) {
            return;
        }
        isDoingRequest = true;
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        /*
                创建加载病例时的Request
                该方法可以根据病患的__ID获取病历信息
         */
        MyPatientCaseDetailRequest request = new MyPatientCaseDetailRequest(this, sortAsc, mPatient.getId());
        /*
          执行请求
         */
        HelperFactory.getInstance().getDbHelper().exe(request);

        HelperFactory.getInstance().getDbHelper().exe(new MyGetPatientRequest(this, mPatient.getId()));
    }

    /**
     * Called after the patient is saved. An id of -1 keeps the current id; any other id replaces
     * it before the reload.
     */
    public void onAddSuccess(long id) {
        if (id != -1) {
            mPatient.setId(id);
        }
        onRefresh();
    }

    /**
     * Returns when mPatient is missing or its id is 0. Otherwise the id argument is looked up and
     * the result goes to updateNewPatientInfo.
     */
    public void onPatientInfoChanged(long id) {
        if (this.mPatient == null || this.mPatient.getId() == 0) {
            return;
        }

        // 更新病患同步或者上传状态显示
        HelperFactory.getInstance().getDbHelper().exe(new MyGetPatientInfoRequest(this, id));
    }

    /**
     * Fills the header from the stored patient and works out what the patient allows. For example,
     * isPatientCase 1 with a blank share user id gives isDeleteble and isShowShare true, while the
     * same with a share user id set gives both false.
     */
    public void updateNewPatientInfo(Patient patient) {
        if (patient == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ((LocalPatientCourseDetailActivity) getActivity()).showFooterLayout();
        mPatient = patient;
        ((LocalPatientCourseDetailActivity) getActivity()).pid = mPatient.getId();
        isDeleteble = patient.getIsPatientCase() == 1;
        isShowShare = patient.getIsPatientCase() == 1 && StringUtils.isEmpty(patient.getShareUserId());

        if (StringUtils.isNotBlank(patient.getShareUserId())) {
            isDeleteble = false;
        }

        isImportant.setVisibility(patient.getIsAttention() == 1 ? View.VISIBLE : View.GONE);
        String name = patient.getName();
        if (name == null || name.trim().length() == 0) {
            name = "姓名无";
        }
        nameText.setText(name);

        String diagnose = patient.getDiagnose();
        diagnoseText.setText(diagnose == null || diagnose.trim().length() == 0 ? "无" : patient.getDiagnose());

        // For isPatientCase 0, the patient's own sid is queried directly, or nothing is sent while
        // it is blank. Other patients look up their server record first, which ends in
        // updateAddButtonInfo.
        boolean isServer = mPatient.getIsPatientCase() == 0;
        if (isServer) {
            String sid = mPatient.getSid();
            if (sid == null || sid.trim().length() == 0) {
                // sync status not uploaded
                return;
            }


            HelperFactory.getInstance().getAPIHelper().putNewAPI(new PatientStatusApi(this, mPatient.getSid()));
        } else {
            HelperFactory.getInstance().getDbHelper().exe(new MyGetWebPatientIdRequest(this, mPatient.getId(), false));
        }
    }

    /**
     * Starts the online status request for the given sid, which clears isRequestCompleted until it
     * answers.
     */
    public void updateAddButtonInfo(String sid) {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new PatientStatusApi(LocalPatientCourseDetailListFragment.this, sid));
    }

    /**
     * Each delete callback reloads the whole list through onRefresh.
     */
    public void onDeleteDefaultExampleSuccess() {
        onRefresh();
    }

    public void onDeleteSuggestSuccess(PatientCourseSuggestion patientCourSuggestion) {
        onRefresh();
    }

    public void onDeletePatientCourseSuccess(PatientCourseWrapper patientCourSuggestion) {
        onRefresh();
    }

    public void onDeleteScheduleSuccess(Schedule schedule) {
        onRefresh();
    }

    /**
     * Header taps open the patient info screen with request code 23, and only when the id is
     * nonzero. The uploaded-cases button looks up the server record and ends in
     * goToSeeUploadedCourse. Analytics events are sent only when Config.RELEASE is set.
     */
    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/drgroupnew/localpatientcase/LocalPatientCourseDetailListFragment",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.pre_name:
            case R.id.pre_line:
            case R.id.pre_content:
                if (Config.RELEASE && getActivity() != null) {
                    MobclickAgent.onEvent(getActivity(), "CaseDetails_CaseHead");
                }
                if (mPatient == null || mPatient.getId() == 0) {
                    return;
                }
                LocalPatientInfoActivity.startPatientInfosActivityForResult(getActivity(), mPatient.getId(), true, 23);
                break;
            case R.id.pre_look_patient_cases:
                if (Config.RELEASE && getActivity() != null) {
                    MobclickAgent.onEvent(getActivity(), "CaseDetails_PatientUploaded");
                }
                MyGetWebPatientIdRequest request = new MyGetWebPatientIdRequest(this, mPatient.getId(), false, 1);
                HelperFactory.getInstance().getDbHelper().exe(request);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the server-side patient for a local id and routes the result by type. Type 1 opens
     * the uploaded course list, and any other type refreshes the online status.
     */
    public static class MyGetWebPatientIdRequest extends GetServerPatientByIdOrServerIdRequest {

        private LocalPatientCourseDetailListFragment fragment;
        /**
         * Stays at 0 when the three-argument constructor is used.
         */
        private int type;

        public MyGetWebPatientIdRequest(LocalPatientCourseDetailListFragment fragment, long id, boolean isServerPatientId, int type) {
            super(id, isServerPatientId);
            this.fragment = fragment;
            this.type = type;
        }

        public MyGetWebPatientIdRequest(LocalPatientCourseDetailListFragment fragment, long id, boolean isServerPatientId) {
            super(id, isServerPatientId);
            this.fragment = fragment;
        }

        @Override
        public void onCallBack(Patient patient) {
            if (1 == type) {
                fragment.goToSeeUploadedCourse(patient.getSid());
            } else {
                fragment.updateAddButtonInfo(patient.getSid());
            }

        }

        /**
         * Only type 1 acts on failure. It calls goToSeeUploadedCourse with an empty sid, so that
         * method falls back to mPatient's own sid.
         */
        @Override
        public void onError(DbError error) {
            super.onError(error);
            if (1 == type) {
                fragment.goToSeeUploadedCourse("");
            }
        }
    }

    /**
     * True when there is no patient or the patient has no courses.
     */
    public boolean isFirstContact() {
        return mPatient == null || mPatient.getPatientCourses() == null || mPatient.getPatientCourses().size() == 0;
    }

    /**
     * Only patients marked deletable get the confirmation dialog, and the delete runs only from
     * the confirm button.
     */
    public void deletePatient() {
        if (!isDeleteble) {
            ToastUtil.longShow("暂不支持删除网站患者");
        }else {
            /*
            创建一个删除病例请求，该方法可以根据传入的_id删除本地病例
             */
            MyDeletePatientRequest request = new MyDeletePatientRequest(this, mPatient.getId());
            /*
            弹出确认/取消 框
            点击确认之后便会执行 request 中的方法
             */
            confirmDialog = SimpleDialog.getDialog(getActivity()).setButton1Text("取消").setButton2Text("确认")
                    .setCotnentText("确认删除诊疗备注吗？").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton2Click() {
                            confirmDialog.dismissDialog();
                            HelperFactory.getInstance().getDbHelper().exe(request);
                        }

                        @Override
                        public void onButton1Click() {
                            confirmDialog.dismissDialog();
                        }
                    });
            confirmDialog.showDialog();
        }
    }

    /**
     * Deletes the local patient by id. On success it announces an EditCaseEvent and closes the
     * host activity.
     */
    private static class MyDeletePatientRequest extends DeleteLocalPatientRequest {

        private LocalPatientCourseDetailListFragment fragment;

        public MyDeletePatientRequest(LocalPatientCourseDetailListFragment fragment, long id) {
            super(fragment.getActivity(), id);
            this.fragment = fragment;
        }

        @Override
        public void onCallBack(Boolean aBoolean) {
            if (aBoolean) {
                HelperFactory.getInstance().eventPost(new EditCaseEvent(true));
                fragment.getActivity().finish();
            }
        }

        /**
         * A conflict error is handled when AvoidSynConflictDialog shows its dialog; any other
         * error shows a generic toast.
         */
        @Override
        public void onError(DbError error) {
            super.onError(error);

            if (!AvoidSynConflictDialog.showAvoidSynConflictDialog(error)) {
                ToastUtil.longShow("未知错误");
            }
        }
    }


    /**
     * Refuses while a status request is pending or when the status reply found no flow. A blank
     * sid falls back to mPatient's sid, and the activity then opens PatientsListCaseActivity with
     * request code 34.
     */
    public void goToSeeUploadedCourse(String sid) {
        if (!isRequestCompleted) {
            ToastUtil.longShow(R.string.no_network);
            return;
        }
        if (!isHaveFlow) {
            ToastUtil.longShow(R.string.pre_no_disease_files);
            return;
        }

        Intent intent = new Intent(getActivity(), PatientsListCaseActivity.class);
        if (sid == null || sid.trim().length() == 0) {
            // sync status not uploaded
            sid = mPatient.getSid();
        }

        intent.putExtra("patientId", sid);
        intent.putExtra("_Id", mPatient.getId());
        intent.putExtra("patientCaseId", mPatient.getSid());
        // isShare is the inverse of isShowShare.
        intent.putExtra("isShare", !isShowShare);
        intent.putExtra("refPatientId", sid);
        intent.putExtra("getCaseId", getCaseId);
        intent.putExtra("isUploadCase", true);
        getActivity().startActivityForResult(intent, 34);
    }

    /**
     * Both this and startFollowUpActivity use getCaseId, which stays null until a PatientStatusApi
     * reply arrives.
     */
    public void recordsDiary() {
        Intent intent = new Intent(getActivity(), PatientsHealthDiaryAcvtivity.class);
        intent.putExtra("patientId", getCaseId);
        startActivity(intent);
    }

    public void startFollowUpActivity() {
        PatientFollowUpPlanActivity.startActivity(getActivity(), getCaseId);
    }

    public void startFollowUpActivityWithSid(String sid) {
        PatientFollowUpPlanActivity.startActivity(getActivity(), sid);
    }

    /**
     * Sharing needs isShowShare and a server sid. Without the sid, the user is asked to sync
     * first. With it, the server is asked for share content and, if it returns some, a share
     * dialog opens.
     */
    public void enjoyPatientCase() {
        if (isShowShare) {
            if (mPatient.getSid() == null || mPatient.getSid().trim().length() == 0) {
                showSyncDialog();
            } else {
                new BaseRequest.Builder().api("patientcase_shareMyPatientCase")
                        .clazz(SharePatientCase.class)
                        .put("userId", "" + User.getInstance().getUserId())
                        .put("patientCaseId", mPatient.getSid())
                        .callback(new RequestCallbackV2<SharePatientCase>() {
                            @Override
                            public void onSuccess(long what, BaseRequest request, SharePatientCase entity) {
                                // A reply without content means the server holds no copy of the
                                // case.
                                if (entity.content == null) {
                                    ToastUtil.longShow("云端没有该病历，需同步后进行分享！");
                                    return;
                                }
                                CommonShareDialog shareDialog = new CommonShareDialog(getActivity());
                                shareDialog.setTitle("来自" + User.getInstance().getDoctorName() + "医生工作站的分享")
                                        .setText(entity.content.shareContent)
                                        .setUrl(entity.content.shareUrl)
                                        .setShareMedia(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                                                SHARE_MEDIA.SINA, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                                        .open(getFragmentManager().beginTransaction());
                            }

                            @Override
                            public void onFailed(long what, BaseRequest request, SharePatientCase entity) {

                            }
                        })
                        .request();
            }
        } else {
            ToastUtil.longShow("该患者暂无病历，无法分享");
        }

    }

    /**
     * The right button starts a full sync and dismisses the dialog. The left button and the back
     * key both just dismiss it, and back returns true to consume the key.
     */
    public void showSyncDialog() {
        final PatientDetailNoticeDialog syncConfirmDialog = new PatientDetailNoticeDialog();
        syncConfirmDialog.show(new IDialog() {
            @Override
            public void onClickButton(View view) {
                switch (view.getId()) {
                    case R.id.tv_right:
                        HelperFactory.getInstance().getSynHelper().startSyn(new SyncCallBack() {
                            @Override
                            public void onCheck() {
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onEnd(int status) {
                                // Status 5 leaves things as they are and status 8 shows a
                                // connection toast. Any other status re-reads the patient so the
                                // new sid is picked up.
                                if (status == 5) {
                                    // do nothing
                                } else if (status == 8) {
                                    ToastUtil.longShow("您的互联网好像没有连接，请连接之后再试");
                                } else {
                                    getPatientSid();
                                }
                            }
                        });
                        syncConfirmDialog.dismiss();
                        break;
                    case R.id.tv_left:
                        syncConfirmDialog.dismiss();
                        break;
                }
            }

            @Override
            public boolean onKeyBack() {
                syncConfirmDialog.dismiss();
                return true;
            }
        }, "需要先同步才能分享", "现在同步", "取消", "", "");
    }


    public boolean getIsShowInviteButton() {
        return isShowInvitePatient;
    }



    /**
     * Re-reads the patient from the local database after a sync.
     */
    public void getPatientSid() {
// 同步完成后更新病患信息
        UpdatePatientInfoAfterSync request = new UpdatePatientInfoAfterSync(LocalPatientCourseDetailListFragment.this, mPatient.getId());
        HelperFactory.getInstance().getDbHelper().exe(request);
    }

    /**
     * Loads the patient by local id inside a transaction, and a missing row posts an error. The
     * callback refreshes the header and flags, then loadMoreOptions fetches the online status now
     * that a sid may exist.
     */
    public static class UpdatePatientInfoAfterSync extends com.selvotec.android.base.modules.db.BaseRequest<Patient> {

        private long id;
        private LocalPatientCourseDetailListFragment fragment;

        public UpdatePatientInfoAfterSync(LocalPatientCourseDetailListFragment fragment, long id) {
            this.id = id;
            this.fragment = fragment;
        }

        @Override
        public void run() {
            try {
                getDaoSession().getDatabase().beginTransaction();
                Patient entity = getDaoSession().getPatientDao().queryBuilder()
                        .where(PatientDao.Properties.Id.eq(id)).unique();
                if (entity == null) {
                    postError("未找到患者");
                } else {
                    post(entity);
                }
                getDaoSession().getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                getDaoSession().getDatabase().endTransaction();
            }
        }

        @Override
        public void onCallBack(Patient entity) {
            fragment.updateNewPatientInfo(entity);
            fragment.loadMoreOptions();
        }
    }


    public boolean getIsHaveFlow() {
        return isHaveFlow;
    }

    public OnlinePatientStatusEntity getPatientDetailStatusEntity() {
        return mPatientDetailStatusEntity;
    }

    public Patient getPatient() {
        return mPatient;
    }


    /**
     * Non-static, so its callback can write isShowInvitePatient and call the fragment's owner
     * check.
     */
    public class GetIsOnlyLocalCase extends GetIsExactlyLocalPatient {
        public GetIsOnlyLocalCase(long patientId, boolean isLocalId) {
            super(patientId, isLocalId);
        }

        @Override
        public void onCallBack(Boolean isLocalcase) {
            int level = HelperFactory.getInstance().getGlobalHelper().getDoctorLevel();
            boolean isOwner = LocalPatientCourseDetailListFragment.this.getIsOwner();
            // The invite is offered only when the user owns the case, the case exists only
            // locally, and the doctor level is at least 2.
            if (isOwner && isLocalcase && level >= 2) {
                isShowInvitePatient = true;
            } else {
                isShowInvitePatient = false;
            }
        }
    }

    /**
     * Marks the patient invited in the database, then copies the invite flag and update time into
     * the fragment's patient so that mPatient matches the stored row.
     */
    public static class MyUpdatePatientInviteStatusRequest extends com.selvotec.android.base.modules.db.BaseRequest<Patient>{

        private LocalPatientCourseDetailListFragment fragment;
        private long patientId;

        public MyUpdatePatientInviteStatusRequest(LocalPatientCourseDetailListFragment fragment, long patientId) {

            this.fragment = fragment;
            this.patientId = patientId;
        }

        @Override
        public void onCallBack(Patient patient) {
            fragment.mPatient.setIsInvited(patient.getIsInvited());
            fragment.mPatient.setUtime(patient.getUtime());
        }

        @Override
        public void run() {
            Patient entity = getDaoSession().getPatientDao().queryBuilder()
                    .where(PatientDao.Properties.Id.eq(patientId)).unique();
            if (entity == null) {
                postError("未找到此患者");
                return;
            }
            entity.setIsInvited(1);
            // Update time in seconds.
            entity.setUtime(System.currentTimeMillis() / 1000);
            entity.getPatientCourses();

            getDaoSession().getPatientDao().update(entity);
            post(entity);
        }
    }

    /**
     * Sends the patient's phone and case sid to the server to invite them, and on success marks
     * the patient invited locally.
     */
    public static class SendMessageApi extends AbsAPIRequestNew<LocalPatientCourseDetailListFragment, SendMessageInvitePatientEntity> {

        public SendMessageApi(LocalPatientCourseDetailListFragment reference, String sid, String phone) {
            super(reference);
            putParams("patientCaseId", sid);
            putParams("mobile", phone);
        }

        @Override
        public Class<SendMessageInvitePatientEntity> getClazz() {
            return SendMessageInvitePatientEntity.class;
        }

        @Override
        public String getApi() {
            return "patientclub_modifyPhoneAndSendSMS4PatientCase";
        }

        @Override
        public void onSuccess(LocalPatientCourseDetailListFragment patientInfoFragment, SendMessageInvitePatientEntity onlinePatientInfoEntity) {
            // Only the string "1" counts as success; any other value, including null, is reported
            // as failure.
            if ("1".equals(onlinePatientInfoEntity.content.isSuccess)) {
                ToastUtil.longShow("邀请成功");
                HelperFactory.getInstance().getDbHelper().exe(new MyUpdatePatientInviteStatusRequest(patientInfoFragment, patientInfoFragment.mPatient.getId()));
            } else {
                ToastUtil.longShow("邀请失败");
                return;
            }
        }

        @Override
        public void onError(LocalPatientCourseDetailListFragment patientInfoFragment, int i, String s) {
            ToastUtil.longShow("邀请失败，" + s);
        }
    }

    /**
     * True when the case has no share user id, or when the share user id equals the current user's
     * id as a string. False when there is no patient.
     */
    public boolean getIsOwner() {
        return mPatient != null && (!StringUtils.isNotBlank(mPatient.getShareUserId())
                || mPatient.getShareUserId().equals(User.getInstance().getUserId() + ""));
    }

    public void invitePatient(String sid) {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new SendMessageApi(LocalPatientCourseDetailListFragment.this, sid, mPatient.getPhone()));
    }

    /**
     * Status request for a server sid. Constructing it clears isRequestCompleted, and both success
     * and error set it back through setIsRequestCompleted.
     */
    public static class PatientStatusApi extends AbsAPIRequestNew<LocalPatientCourseDetailListFragment, OnlinePatientStatusEntity> {

        private LocalPatientCourseDetailListFragment fragment;

        public PatientStatusApi(LocalPatientCourseDetailListFragment reference, String sid) {
            super(reference);
            fragment = reference;
            fragment.isRequestCompleted = false;
            putParams("patientId", sid);
        }

        @Override
        public Class<OnlinePatientStatusEntity> getClazz() {
            return OnlinePatientStatusEntity.class;
        }

        @Override
        public String getApi() {
            return "flowref_getPatientDetailStatus";
        }

        @Override
        public void onSuccess(LocalPatientCourseDetailListFragment patientInfoListFragment, OnlinePatientStatusEntity onlinePatientInfoEntity) {
            // Stores the case id, the flow flag and the whole reply for the getters and navigation
            // methods.
            fragment.getCaseId = onlinePatientInfoEntity.content.patientId;
            patientInfoListFragment.isHaveFlow = "1".equals(onlinePatientInfoEntity.content.isHaveSpaceFlow);
            patientInfoListFragment.mPatientDetailStatusEntity = onlinePatientInfoEntity;
            patientInfoListFragment.setIsRequestCompleted();
        }

        @Override
        public void onError(LocalPatientCourseDetailListFragment patientInfoListFragment, int i, String s) {
            patientInfoListFragment.setIsRequestCompleted();
        }
    }

    /**
     * Tells the host activity, if it is still alive, that the status request has finished.
     */
    private void setIsRequestCompleted() {
        isRequestCompleted = true;
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((LocalPatientCourseDetailActivity) getActivity()).isRequestCompleted();
        }
    }

    /**
     * Loads the case entries for a patient id in the given sort order. Both outcomes clear
     * isDoingRequest so that doRequest can run again.
     */
    public static class MyPatientCaseDetailRequest extends PatientCaseDetailRequest {
        private LocalPatientCourseDetailListFragment mFragment;

        public MyPatientCaseDetailRequest(LocalPatientCourseDetailListFragment fragment, boolean sort, long id) {
            super(fragment.getActivity(), sort, id);
            mFragment = fragment;
        }

        @Override
        public void onCallBack(List<Object> details) {
            // getPatient here is the request's own loaded patient, not the fragment's.
            mFragment.initData(getPatient(), details);
            mFragment.isDoingRequest = false;
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            mFragment.isDoingRequest = false;
            mFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
            ToastUtil.longShow("加载失败");
        }
    }

    /**
     * Rebuilds mGroupIds and the group label. Names are joined by List.toString with the brackets
     * cut off, so ["A","B"] gives "A, B", and an empty list gives "[]" and then an empty label.
     */
    private void initGroupData(PatientAndGroupNewEntity patientAndGroupNewEntity) {
        List<PatientGroup> patientGroupsList = patientAndGroupNewEntity.patientGroupList;
        List<String> llgroupName = new ArrayList<>();
        mGroupIds.clear();
        if (patientGroupsList != null && patientGroupsList.size() > 0) {
            for (int ii = 0; ii < patientGroupsList.size(); ii++) {
                mGroupIds.add(patientGroupsList.get(ii).getId());
                llgroupName.add(patientGroupsList.get(ii).getName());
            }
        }
        String groupnameStr = llgroupName.toString();
        String groupNames = groupnameStr.substring(1, groupnameStr.length() - 1);
        tvPatientGroup.setText("所属分组：" + groupNames);
    }

    /**
     * Loads the patient together with its groups. Success marks the fragment loaded and fills the
     * group line.
     */
    public static class MyGetPatientRequest extends GetPatientRequestNew {
        private LocalPatientCourseDetailListFragment fragment;
        public MyGetPatientRequest(LocalPatientCourseDetailListFragment fragment, long id) {
            super(id);
            this.fragment = fragment;
        }

        @Override
        public void onCallBack(PatientAndGroupNewEntity patientAndGroupNewEntity) {
            fragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            fragment.initGroupData(patientAndGroupNewEntity);
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            fragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * Looks up the patient by id and passes it to updateNewPatientInfo; errors are left to the
     * base class.
     */
    public static class MyGetPatientInfoRequest extends GetPatientByIdOrServerIdRequest{

        private LocalPatientCourseDetailListFragment fragment;
        private long patientId;

        public MyGetPatientInfoRequest(LocalPatientCourseDetailListFragment fragment, long id) {
            super(id, true);
            this.fragment = fragment;
            patientId = id;
        }

        @Override
        public void onCallBack(Patient patient) {
            fragment.updateNewPatientInfo(patient);
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
        }
    }

    /**
     * 更改病患分组请求
     */
    public static class MyChangePatientGroupRequest extends ChangePatientGroupRequest {
        //执行病患更改分组
        public MyChangePatientGroupRequest(long p_id, List<Long> new_g_id) {
            super(p_id, new_g_id);
        }

        /**
         * Success only shows a toast; the patient appears in the new group after a sync.
         */
        @Override
        public void onCallBack(Boolean aBoolean) {
            ToastUtil.longShow("分组成功，需先同步才能在新分组找到该患者");
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
        }
    }


    /**
     * Receives the group picker's choice. It replaces mGroupIds, shows the names with the first
     * and last character trimmed, and saves the new groups for the patient.
     */
    public void onEvent(GroupsEvent callBack) {
        mGroupIds.clear();
        mGroupIds.addAll(callBack.getGroupsId());
        String mGroupName = callBack.getGroupsName();
        if (mGroupName != null && mGroupName.length() > 0) {
            // The trim fits a wrapped form such as "[A, B]", which becomes "A, B". A null name
            // skips the trim and is concatenated as the text "null".
            mGroupName = mGroupName.substring(1, mGroupName.length() - 1);
        }
        tvPatientGroup.setText("所属分组：" + mGroupName);
        HelperFactory.getInstance().getDbHelper().exe(new MyChangePatientGroupRequest(mPatient.getId(), mGroupIds));
    }
}
