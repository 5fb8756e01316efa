/*
 * Lists patients from the local database, chosen by entry type: a group's patients (through one of
 * two group queries) or condition search results (through one of two search queries). loadData
 * picks the request by mEntryType, and each inner request subclass stores its result in mPatients,
 * informs the data listener and calls initParams to show the list or the empty state. In
 * send-message and share modes every loaded patient starts selected, and taps toggle selection
 * while mLastSelectedPatientsNum and mIsAllSelected follow. In the group list a long press offers
 * removal from the group, then reloads; two API requests fetch a demo case URL and ask for a data
 * export.
 */
package com.selvotec.android.posttreatment.casefolder;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogHorizontalButton;
import com.selvotec.android.base.components.dialog.DialogWaiting;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.groups.OnDataCallBackListener;
import com.selvotec.android.doctor.helper.PageType;
import com.selvotec.android.doctor.home.UpdateCaseCallBack;
import com.selvotec.android.doctor.patientdetail.WebViewActivity;
import com.selvotec.android.doctor.patients.DemoCase;
import com.selvotec.android.doctor.patients.PatientsListAdapterItem;
import com.selvotec.android.doctor.sqlite.FindPatientsByGroupIdRequest;
import com.selvotec.android.doctor.sqlite.FindSIdPatientsByGroupIdRequest;
import com.selvotec.android.doctor.sqlite.SearchPatientsByConditionRequest;
import com.selvotec.android.doctor.sqlite.SearchPatientsSidByConditionRequest;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;
import com.selvotec.android.doctor.sqlite.update.DeletePatientFromGroup;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class GroupsListTableFragment extends AbsBaseListFragment {

    /**
     * Bound only by ButterKnife.inject in onEmptyLayoutInit, and only for ALL_GROUP_PATIENT_LIST,
     * so in other modes it stays null.
     */
    @InjectView(R.id.no_patient_tv)
    TextView mTvPatientNone;         // 空白页添加病志提示的文本

    /**
     * Set by setEntryType, but getEmptyLayout overwrites it from the intent's "entry_type" extra
     * (DEFAULT_ERROR when absent); it picks the query in loadData, the click behaviour and the
     * empty layout.
     */
    private int mEntryType;                 // 请求处理类型
    private long mGroupId;                  // 分组的groupId
    private String mGroupSId;               // 云端该分组的groupSId

    // 缓存在内存中,用于显示
    private List<Patient> mPatients;
    /**
     * Compared in onItemLongClick with equals, so it must be set before a long press in group-list
     * mode.
     */
    private String mGroupName;

    /**
     * One list instance made in the constructor and refilled in place by collectSidPatients, so a
     * reference taken from getFilteredSidPatients stays current after each reload.
     */
    private List<Patient> mFilteredSidPatients;     // 已过滤的病历,只关联网站病历的

    /**
     * Number of patients with isSelected set: reset to the list size when a selection-mode load
     * returns, moved by one per toggle in updatePromptMsg, and overridable through setSelectedNum.
     */
    private int mLastSelectedPatientsNum;
    /**
     * Starts true; any deselect clears it, and only a select that brings the count up to
     * mPatients.size() sets it again.
     */
    private boolean mIsAllSelected = true;

    /**
     * Told of each selection change, with the toggled patient, or with null after a load has
     * selected every patient at once.
     */
    private OnPatientItemClickListener mOnPatientItemClickListener;

    private OnDataCallBackListener mOnDataCallBackListener; // 数据回调
    private String mConditionTips;                          // 查询条件提示
    /**
     * Created on first use and reused, with its buttons and listener set again on each show.
     */
    private DialogHorizontalButton mRemovePatientDialog;
    /**
     * Created lazily by showWDialog and reused for the removal and export waits.
     */
    private DialogWaiting mDialogWaiting;

    public GroupsListTableFragment() {
        mFilteredSidPatients = new ArrayList<>();
    }


    public void setOnDataCallBackListener(OnDataCallBackListener onLocalDataCallBackListener) {
        mOnDataCallBackListener = onLocalDataCallBackListener;
    }

    @OnClick(R.id.no_patient_tv)
    public void onClick(View view) {
        // The click is recorded by NBSEventTrace before dispatch; only the no-patient hint is
        // handled, and it starts the demo case lookup.
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.no_patient_tv:
                // 获取示范病历模板url
                getDemoCaseUrl();
                break;
            default:
                break;
        }
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        // The item is built with mEntryType, and its checkbox callback goes through
        // updatePromptMsg, the same path a row tap takes in selection modes, so both keep the
        // counter in step.
        PatientsListAdapterItem itemView = new PatientsListAdapterItem(mEntryType);
        itemView.setOnCheckBoxClickListener(new PatientsListAdapterItem.OnCheckBoxClickListener() {
            @Override
            public void onClick(Patient patient) {
                // 在 GroupsListTableFragment 中勾选操作,在这个地方更新提示信息;
                updatePromptMsg(patient);
            }
        });
        return itemView;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        UtilLog.d("init: ct==" + System.currentTimeMillis());
        // Loading starts as soon as the base class initialises the fragment.
        loadData();
    }

    private void initParams() {
        // Needs mPatients set, since it reads its size; an empty list gives the empty status,
        // otherwise the list goes to the adapter, is refreshed and the success status is shown.
        if (mPatients.size() == 0) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);   // 空状态
        } else {
            setData(mPatients);
            updata();
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);   // 正常显示
        }
    }

    public void loadData() {
        UtilLog.d("loadData: mEntryType==" + mEntryType);
        // Loading status is set before the query so the screen shows it until a callback changes
        // it; entry types not listed start no query.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);   // 加载中
        switch (mEntryType) {
            case PageType.ALL_GROUP_PATIENT_LIST:
                findPatients();
                break;
            case PageType.PATIENTS_LIST_SEND_MSG:
            case PageType.PATIENTS_LIST_SHARE_ARTICLE:
                findSIdPatients();
                break;
            case PageType.CONDITION_SEARCH_PATIENTS_LIST:
                searchByCondition();
                break;
            case PageType.PATIENTS_LIST_CONDITION_SEND_MSG:
            case PageType.PATIENTS_LIST_CONDITION_SHARE_ARTICLE:
                findConditionSIdPatients();
                break;
            default:
                break;
        }
    }

    private void findConditionSIdPatients() {
        // The "entity" extra comes from the host activity's intent; a missing one becomes a
        // default SearchByConditionEntity, whereas searchByCondition passes it on as read.
        SearchByConditionEntity entity = (SearchByConditionEntity) getActivity().getIntent().getExtras().get("entity");
        if (entity == null) {
            entity = new SearchByConditionEntity();
        }
        UtilLog.d("findConditionSIdPatients：ct==" + System.currentTimeMillis());
        MySearchPatientsSidByConditionRequest request = new MySearchPatientsSidByConditionRequest(entity);
        // The result arrives asynchronously in MySearchPatientsSidByConditionRequest.onCallBack.
        HelperFactory.getInstance().getDbHelper().exe(request);
    }

    /**
     * 显示网站病历
     */
    public void showSIdPatients() {
        // Used with a list given through setPatients rather than queried. With no list it shows a
        // toast and closes the host activity; otherwise it runs the same steps as the
        // selection-mode callbacks: the listener gets the list, all are selected, the count
        // becomes the size and the item listener gets null.
        if (mPatients == null) {
            ToastUtil.shortShow("网站患者为空");
            getActivity().finish();
        } else {
            if (mOnDataCallBackListener != null) {
                mOnDataCallBackListener.onDataCallBack(mPatients);
            }
            // 本地默认勾选上
            for (Patient patient : mPatients) {
                patient.isSelected = true;
            }
            mLastSelectedPatientsNum = mPatients.size();
            if (mOnPatientItemClickListener != null) {
                mOnPatientItemClickListener.onItemClick(null);
            }
            initParams();
        }
    }

    private void findPatients() {
        UtilLog.d("findPatients: groupId == " + mGroupId);
        MyFindPatientsByGroupIdRequest request = new MyFindPatientsByGroupIdRequest(mGroupId);
        HelperFactory.getInstance().getDbHelper().exe(request);
    }

    private void collectSidPatients(List<Patient> patients) {
        // Cleared first so repeated loads do not pile up entries; StringUtils.isBlank treats null
        // and whitespace-only sids as blank, so of sids "a", null and " " only the patient with
        // "a" is kept.
        mFilteredSidPatients.clear();
        if (patients != null && patients.size() > 0) {
            for (Patient p: patients) {
                // sid不为空的分组患者
                if (!StringUtils.isBlank(p.getSid())) {
                    mFilteredSidPatients.add(p);
                }
            }
        }
    }

    private void findSIdPatients() {
        // Declared as the base type, but the subclass override handles the result.
        FindSIdPatientsByGroupIdRequest request = new MyFindSIdPatientsByGroupIdRequest(mGroupId);
        HelperFactory.getInstance().getDbHelper().exe(request);
    }

    private void searchByCondition() {
        Intent intent = getActivity().getIntent();
        // Kept for getConditionTips; the entity extra is handed to the request as read, even when
        // absent.
        mConditionTips = intent.getStringExtra("conditionTips");
        SearchByConditionEntity entity = (SearchByConditionEntity) intent.getExtras().get("entity");
        UtilLog.d("searchByCondition: mConditionTips==" + mConditionTips + ";ct==" + System.currentTimeMillis());
        MySearchPatientsByConditionRequest request = new MySearchPatientsByConditionRequest(entity);
        HelperFactory.getInstance().getDbHelper().exe(request);
    }

    private void getDemoCaseUrl() {
        // With no network only a toast is shown and no request is queued.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.shortShow(getResources().getString(R.string.no_network));
        } else {
            // putNewAPI queues the request; GetDemoCaseUrl.onSuccess then opens the URL in
            // WebViewActivity.
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetDemoCaseUrl(this));
        }
    }

    // 得到示范病历的url后加载WebView展示数据
    private void gotoDemoCaseUrl(String url) {
        WebViewActivity.startWebViewActivity(getActivity(), WebViewActivity.DEMO_CASE, url);
    }

    public void setEntryType(int entryType) {
        mEntryType = entryType;
    }

    public void setGroupId(long groupId) {
        mGroupId = groupId;
    }

    public void setGroupSId(String groupSId) {
        mGroupSId = groupSId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes mPatients directly.
        Patient patient = mPatients.get(position);
        switch (mEntryType) {
            case PageType.ALL_GROUP_PATIENT_LIST:
            case PageType.CONDITION_SEARCH_PATIENTS_LIST:
                // An isDiscuss of 1 opens the online case by sid; any other value opens the local
                // course by local id.
                if (patient.getIsDiscuss() == 1) {
                    OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(getActivity(), patient.getSid());
                } else {
                    LocalPatientCourseDetailActivity.startActivity(getActivity(), patient.getId());
                }
                break;
            case PageType.PATIENTS_LIST_SEND_MSG:
            case PageType.PATIENTS_LIST_SHARE_ARTICLE:
            case PageType.PATIENTS_LIST_CONDITION_SEND_MSG:
            case PageType.PATIENTS_LIST_CONDITION_SHARE_ARTICLE:
                // In the four selection modes a row tap toggles selection instead of opening a
                // detail screen.
                updatePromptMsg(patient);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        UtilLog.v("onItemLongClick:" + position);
        if (mEntryType == PageType.ALL_GROUP_PATIENT_LIST) {
            // In the group whose name equals this literal, returning true consumes the long press
            // without offering removal.
            if (mGroupName.equals("未分组")) {
                UtilLog.d("onItemLongClick: deafault_group not response longClick event");
                return true;
            }
            // The check compares position against the size, so get() only sees indexes inside
            // the list.
            if (position < getPatientData().size()) {
                Patient p = getPatientData().get(position);
                UtilLog.d("onItemLongClick: name==" + p.getName() + ";pId==" + p.getId() + ";pSId==" + p.getSid());
                showRemovePatientDialog(p.getId());
                return true;
            }
        }
        // Returning false leaves the press unhandled for other modes and for positions past the
        // data.
        return false;
    }

    private void showRemovePatientDialog(final Long pId) {
        if (mRemovePatientDialog == null) {
            mRemovePatientDialog = Dialog.getDialogHorizontalButton();
        }
        // The listener is set anew each time so it captures the current pId; the left button only
        // dismisses, the right one dismisses and removes, and back dismisses and returns true to
        // consume the key.
        mRemovePatientDialog.setButtonOne(getResources().getString(R.string.dialog_cancel))
                .setButtonTwo(getResources().getString(R.string.dialog_ok))
                .setTitle("")
                .setContent(getResources().getString(R.string.dialog_patients_remove_content))
                .setDOnClick(new IDialog() {
                    @Override
                    public void onClickButton(View view) {
                        switch (view.getId()) {
                            case R.id.tv_dialog_horizontal_left:
                                mRemovePatientDialog.dismiss();
                                break;
                            case R.id.tv_dialog_horizontal_right:
                                mRemovePatientDialog.dismiss();
                                removePatientFromGroup(pId);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public boolean onKeyBack() {
                        mRemovePatientDialog.dismiss();
                        return true;
                    }
                })
                .showD();
    }

    private void removePatientFromGroup(Long pId) {
        showWDialog();
        // The ungrouped id from the global helper goes with the patient and group ids; the waiting
        // dialog shown first is closed in both MyDeletePatientFromGroup callbacks.
        String groupSid = HelperFactory.getInstance().getGlobalHelper().getUnGroupId();
        UtilLog.d("removePatientFromGroup: pId==" + pId + ";gId==" + mGroupId + ";groupSId==" + groupSid);
        HelperFactory.getInstance().getDbHelper().exe(new MyDeletePatientFromGroup(pId, mGroupId, groupSid));
    }

    /**
     * 单个勾选/取消勾选,并更新选中数量和全选状态
     */
    private void updatePromptMsg(Patient patient) {
        // Toggles one patient: with 5 patients all selected (count 5, all true), a deselect gives
        // 4 and false, and selecting again gives 5, equal to the size, so true.
        if (patient.isSelected) {
            patient.isSelected = false;
            mLastSelectedPatientsNum--;
            mIsAllSelected = false;
        } else {
            patient.isSelected = true;
            mLastSelectedPatientsNum++;
            if (mLastSelectedPatientsNum == mPatients.size()) {
                mIsAllSelected = true;
            }
        }
        if (mOnPatientItemClickListener != null) {
            mOnPatientItemClickListener.onItemClick(patient);
        }
        // The refresh makes the row's checkbox show the new flag.
        updata();
    }

    public List<Patient> getPatientData() {
        return getData();
    }

    public String getConditionTips() {
        return mConditionTips;
    }

    /**
     * Public wrapper that lets the host refresh the list after changing selection from outside.
     */
    public void update() {
        updata();
    }

    public int getSelectedNum() {
        return mLastSelectedPatientsNum;
    }

    public void setSelectedNum(int selectedNum) {
        mLastSelectedPatientsNum = selectedNum;
    }

    public List<Patient> getFilteredSidPatients() {
        return mFilteredSidPatients;
    }

    public void setPatients(List<Patient> patients) {
        mPatients = patients;
    }

    public void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    public List<Patient> getPatients() {
        return mPatients;
    }

    public boolean isAllSelected() {
        return mIsAllSelected;
    }


    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected void onEmptyLayoutInit(View view) {
        // A null view skips the binding, but the base class still receives the call.
        if (view != null) {
            if (mEntryType == PageType.ALL_GROUP_PATIENT_LIST) {
                ButterKnife.inject(this, view);
                // 空状态页加病历提示语
                mTvPatientNone.setText(Html.fromHtml("从“未分组”中找患者；或添加新患者，<br>点击右上方的“新增病历”。<font color='#51a3ff'><u>示范病历</u></font>"));
            }
        }
        super.onEmptyLayoutInit(view);
    }

    @Override
    protected int getEmptyLayout() {
        // Reads the entry type from the intent here, so the empty layout follows the intent even
        // if setEntryType gave another value.
        mEntryType = getActivity().getIntent().getIntExtra("entry_type", PageType.DEFAULT_ERROR);
        int layout;
        switch (mEntryType) {
            case PageType.ALL_GROUP_PATIENT_LIST:
                layout = R.layout.a_group_all_group_patients_list_none;
                break;
            case PageType.KEY_WORD_SEARCH_PATIENTS_LIST:
            case PageType.CONDITION_SEARCH_PATIENTS_LIST:
                // Both search modes share one empty layout; other types use the base default.
                layout = R.layout.a_group_patients_search_none;
                break;
            default:
                layout = super.getEmptyLayout();
                break;
        }
        return layout;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    public void setOnPatientItemClickListener(OnPatientItemClickListener listener) {
        mOnPatientItemClickListener = listener;
    }

    public void exportData(String email) {
        // The waiting dialog stays up until ExportDataAPI calls back on success or on error.
        showWDialog();
        ExportDataAPI api = new ExportDataAPI(this, email);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    private void showWDialog() {
        if (mDialogWaiting == null) {
            mDialogWaiting = Dialog.getDialogWaiting();
        }
        // Text is read through the host activity, so the fragment must be attached when this runs.
        mDialogWaiting.setContent(getActivity().getResources().getString(R.string.dialog_mode1)).showD();
    }

    private void dismissWDialog() {
        // Does nothing when the waiting dialog was never created.
        if (mDialogWaiting != null) {
            mDialogWaiting.dismiss();
        }
    }

    public static class GetDemoCaseUrl extends AbsAPIRequestNew<GroupsListTableFragment, DemoCase> {

        public GetDemoCaseUrl(GroupsListTableFragment reference) {
            super(reference);
        }

        @Override
        public Class<DemoCase> getClazz() {
            return DemoCase.class;
        }

        @Override
        public String getApi() {
            return "patientcase_getPatientCaseTemplate";
        }

        @Override
        public void onSuccess(GroupsListTableFragment patientsListFragment, DemoCase demoCase) {
            UtilLog.d("onSuccess: ct==" + System.currentTimeMillis());
            // Only opens the page when the response, its content and its url are all non-null;
            // otherwise it only logs and the user sees nothing.
            if (demoCase != null && demoCase.content != null && demoCase.content.url != null) {
                patientsListFragment.gotoDemoCaseUrl(demoCase.content.url);
            } else {
                UtilLog.e("onSuccess: url is error");
            }
        }

        @Override
        public void onError(GroupsListTableFragment patientsListFragment, int errorCode, String msg) {
            UtilLog.e("onError: errorCode==" + errorCode + ";msg==" + msg + ";ct==" + System.currentTimeMillis());
            // Errors go to the base class's defaultErrorHandle.
            patientsListFragment.defaultErrorHandle(errorCode, msg);
        }
    }

    public static class ExportDataAPI extends AbsAPIRequestNew<GroupsListTableFragment, ResponseData> {

        public ExportDataAPI(GroupsListTableFragment reference, String email) {
            super(reference);
            // The address is sent as the "email" request parameter.
            putParams("email", email);
        }

        @Override
        public Class<ResponseData> getClazz() {
            return ResponseData.class;
        }

        @Override
        public String getApi() {
            return "patientclub_postExportRequest";
        }

        @Override
        public void onSuccess(GroupsListTableFragment patientsListFragment, ResponseData responseData) {
            UtilLog.d("onSuccess: ct==" + System.currentTimeMillis());
            patientsListFragment.dismissWDialog();
            // An errorCode of 0 shows the success toast; any other code shows the failure toast,
            // as onError does.
            if (responseData.errorCode == 0) {
                ToastUtil.longShow(R.string.toast_export_data_tips3);
            } else {
                ToastUtil.longShow(R.string.toast_export_data_tips4);
            }
        }

        @Override
        public void onError(GroupsListTableFragment patientsListFragment, int errorCode, String msg) {
            UtilLog.e("onError: errorCode==" + errorCode + ";msg==" + msg + ";ct==" + System.currentTimeMillis());
            patientsListFragment.dismissWDialog();
            ToastUtil.longShow(R.string.toast_export_data_tips4);
        }
    }

    class MySearchPatientsByConditionRequest extends SearchPatientsByConditionRequest {

        public MySearchPatientsByConditionRequest(SearchByConditionEntity sbce) {
            super(sbce);
        }

        @Override
        public void onCallBack(List<Patient> patients) {
            UtilLog.d("onCallBack: ct==" + System.currentTimeMillis());
            // The listener gets the raw list first; then it is stored, its non-blank-sid subset is
            // rebuilt and it is shown, with selection flags untouched.
            if (mOnDataCallBackListener != null) {
                mOnDataCallBackListener.onDataCallBack(patients);
            }
            mPatients = patients;
            collectSidPatients(patients);
            initParams();
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            UtilLog.e("onError: error == " + error.msg + ";ct==" + System.currentTimeMillis());
            // After base handling the fragment shows its error status instead of loading.
            setFragmentStatus(FRAGMENT_STATUS_ERROR);   // 错误状态
        }
    }

    class MyFindSIdPatientsByGroupIdRequest extends FindSIdPatientsByGroupIdRequest {

        public MyFindSIdPatientsByGroupIdRequest(long id) {
            super(id);
        }

        @Override
        public void onCallBack(List<Patient> patients) {
            UtilLog.d("onCallBack: ct==" + System.currentTimeMillis());
            if (mOnDataCallBackListener != null) {
                mOnDataCallBackListener.onDataCallBack(patients);
            }
            mPatients = patients;
            // sid已过滤
            // 默认状态都是勾选
            for (Patient p: mPatients) {
                // A fresh load starts with every patient selected and the count equal to the list
                // size, and the null call tells the item listener to reread the totals.
                p.isSelected = true;
            }
            mLastSelectedPatientsNum = mPatients.size();
            if (mOnPatientItemClickListener != null) {
                mOnPatientItemClickListener.onItemClick(null);
            }
            initParams();
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            UtilLog.e("onError: error == " + error.msg + ";ct==" + System.currentTimeMillis());
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    class MyFindPatientsByGroupIdRequest extends FindPatientsByGroupIdRequest {

        public MyFindPatientsByGroupIdRequest(long id) {
            super(id);
        }

        @Override
        public void onCallBack(List<Patient> patients) {
            UtilLog.d("onCallBack: ct==" + System.currentTimeMillis());
            UtilLog.i("------------------分组列表" + patients);
            if (mOnDataCallBackListener != null) {
                mOnDataCallBackListener.onDataCallBack(patients);
            }
            // The group list also rebuilds the non-blank-sid subset before storing and showing the
            // result.
            collectSidPatients(patients);
            mPatients = patients;
            initParams();
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            UtilLog.e("onError: error == " + error.msg + ";ct==" + System.currentTimeMillis());
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    class MyDeletePatientFromGroup extends DeletePatientFromGroup {

        public MyDeletePatientFromGroup(long p_id, long g_id, String unGroup_id) {
            super(p_id, g_id, unGroup_id);
        }

        @Override
        public void onCallBack(Boolean aBoolean) {
            UtilLog.d("onCallBack: delete patient from group succeed ; currentTime==" + System.currentTimeMillis());
            dismissWDialog();
            ToastUtil.shortShow(R.string.toast_patietns_list_remove_success);
            // The reload reruns the query chosen by mEntryType, and the posted UpdateCaseCallBack
            // lets other subscribers react to the change.
            loadData();
            HelperFactory.getInstance().eventPost(new UpdateCaseCallBack().isSuccess(UpdateCaseCallBack.UPDATE_CASE_SUCCESS));
        }

        @Override
        public void onError(DbError error) {
            // On failure only the dialog closes and a toast shows; the list is left as it was.
            dismissWDialog();
            ToastUtil.shortShow(R.string.toast_patietns_list_remove_error);
            UtilLog.d("error：" + error.msg + ";ct==" + System.currentTimeMillis());
        }
    }

    class MySearchPatientsSidByConditionRequest extends SearchPatientsSidByConditionRequest {

        public MySearchPatientsSidByConditionRequest(SearchByConditionEntity sbce) {
            super(sbce);
        }

        @Override
        public void onCallBack(List<Patient> patients) {
            UtilLog.d("onCallBack: ct==" + System.currentTimeMillis());
            // Closes a waiting dialog if one was created, then marks every result selected as in
            // the group selection query.
            dismissWDialog();
            mPatients = patients;
            // 默认状态都是勾选
            for (Patient p: mPatients) {
                p.isSelected = true;
            }
            mLastSelectedPatientsNum = mPatients.size();
            if (mOnPatientItemClickListener != null) {
                mOnPatientItemClickListener.onItemClick(null);
            }
            initParams();
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            UtilLog.e("onError: error == " + error.msg + ";ct==" + System.currentTimeMillis());
            dismissWDialog();
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * Receives the toggled patient, or null after a load or showSIdPatients has selected every
     * patient.
     */
    public interface OnPatientItemClickListener {
        void onItemClick(Patient patient);
    }
}
