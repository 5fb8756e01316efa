/*
 * Shows one online patient case as a paged list under a header, and lets the viewer open case
 * material, invite the patient or change the patient's groups. onResume and onRefresh clear the
 * rows and request page 1 through GetPatientCaseInfoAPI. Its success handler stores ownership and
 * paging flags, fills the header and group label, and appends rows or puts in one placeholder row.
 * Filling the header stores the case sid and starts PatientStatusApi and the local-patient lookup,
 * whose results gate the case-material button and the invite option. Picked groups come back
 * through onActivityResult, which posts them and refreshes once the server answers. The host
 * activity must be OnlinePatientCaseDetailActivity, since several methods cast to it.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsHealthDiaryAcvtivity;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsListCaseActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.PatientFollowUpPlanActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.GetIsExactlyLocalPatient;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.GetServerPatientAndLocalPatient;
import com.umeng.analytics.MobclickAgent;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The request callbacks nested below write the fields of this fragment directly through the
 * reference they receive, so those fields are state shared between the fragment and its network
 * and database results.
 */
public class OnlinePatientCaseDetailListFragment extends AbsPreBasePullListFragment {

    private RelativeLayout prePatientHheader;
    private TextView mPatientName;
    private TextView preRemarkRecord;
    private TextView mdignose;
    private ImageView mIsImportant;
    private ImageView mIsTalking;
    private TextView mDiscussCnt;
    private ImageView mIsShowPen;
    private RelativeLayout mLookPatientCases;
    /**
     * pid comes from the launching intent and keys the case requests; talkSid is taken from the
     * case header's sid in updateUI and stays null until the first successful load.
     */
    private String pid, talkSid;
    /**
     * Pages are requested five at a time; pageIndex holds the last page the server confirmed, as a
     * decimal string that onNextPage parses.
     */
    private String pageIndex = "1", pageSize = "5";
    /**
     * Set by the local-patient check in GetIsOnlyLocalCase and read through getIsShowInviteButton.
     */
    private boolean isShowInvitePatient = false;
    private String patientName;

    /**
     * Aliases the list returned by getData once onResume or onRefresh has run; the empty-result
     * branch of the case request clears and refills this same object, so it must have been
     * assigned first.
     */
    private ArrayList<OnlinePatientCaseDetailEntity.ContentEntity.PatientCaseDetailListEntity> pcList;
    private String patientCourseDefault;
    private OnlinePatientStatusEntity mPatientDetailStatusEntity;
    /**
     * Filled from the status response's patientId and passed as the patient id to the follow-up,
     * diary and case-material screens; null until that response arrives.
     */
    public String getCaseId;
    private boolean isSendMessaege;
    private String patientPhone;
    private boolean isOwner;
    private boolean isHaveFlow;
    private boolean isHaveAttachment;
    private boolean isHaveHealthDiary;
    private boolean isHaveFollowUp;
    /** 病例资料是否可点击 */
    private boolean isClickToPatientCase;
    /** 是否完整的请求完接口 */
    private boolean isRequestCompleted;

    private RelativeLayout rlPatientGroup;
    private TextView tvPatientGroup;
    private ArrayList<String> groupIds = new ArrayList<String>();
    private String changeGroupPatientId;
    private String patientType;
    private ArrayList<String> groupIdsServerList;
    private ArrayList<String> groupNamesServerList;
    /**
     * True from the moment a group selection is sent until its request answers, which keeps
     * onResume from reloading in between.
     */
    private boolean isChangeGroup;
    WaitingDialog waitingDialog;
    /**
     * Starts false and is changed only from the paging info of a case response.
     */
    private boolean isHasNextPage;

    @Override
    protected void onNextPage() {
        // This requests the page after pageIndex without changing it. The success handler then
        // sets pageIndex to the server's pageId, or to the requested page when the paging info is
        // blank.
        loadData((Integer.parseInt(pageIndex) + 1) + "");
    }

    @Override
    protected void onFresh() {

    }

    @Override
    protected int getMode() {
        // Mode 4 until a response shows a further page, then 2; the success handler calls
        // refreshMode after changing isHasNextPage.
        return isHasNextPage == false ? 4 : 2;
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.pre_patient_case_is_nothing;
    }

    @Override
    protected void onEmptyLayoutInit(View emptyLayout) {

    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.pre_patient_case_header;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        // The untyped variant supplies no item; rows are built per view type in the overload
        // below.
        return null;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int type) {
        AbsAdapterItem absAdapterItem = null;
        // Types follow patientCaseDetailType: 0 and 1 give course rows, 2 reminders, 3 and 4
        // invite rows built with the owner flag current at creation, and 5 the placeholder shown
        // when a case has no detail rows.
        switch (type) {
            case 0:
                absAdapterItem = new GetPatientCourseAdapter(this, pid, getSid());
                break;
            case 1:
                absAdapterItem = new GetPatientCourseAdapter(this, pid, getSid());
                break;
            case 2:
                absAdapterItem = new GetEventReminderAdapter();
                break;
            case 3:
                absAdapterItem = new GetInviteInfosAdapter(this, isOwner);
                break;
            case 4:
                absAdapterItem = new GetInviteInfosAdapter(this, isOwner);
                break;
            case 5:
                absAdapterItem = new OnlineDefaultExampleAdapter(this);
                break;
            default:
                absAdapterItem = super.getAbsAdapterItem(type);
                break;
        }
        return absAdapterItem;
    }

    @Override
    protected int getAbsViewTypeCount() {
        // Must cover every type returned by getAbsItemViewType, which are 0 through 5.
        return 6;
    }

    @Override
    protected int getAbsItemViewType(int position) {
        // Each row's type comes from its patientCaseDetailType string, so "3" maps to view type 3;
        // a non-numeric value throws NumberFormatException.
        String patientCaseType = ((OnlinePatientCaseDetailEntity.ContentEntity.PatientCaseDetailListEntity) getData().get(position)).patientCaseDetailType;
        return Integer.parseInt(patientCaseType);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    public boolean getIsOwner() {
        return isOwner;
    }

    public boolean getIsShowInviteButton() {

        return isShowInvitePatient;
    }

    public boolean getIsHaveFlow() {
        return isHaveFlow;
    }

    public String getCaseId() {

        return getCaseId;
    }

    public boolean getIsHaveAttachment() {

        return isHaveAttachment;
    }

    public boolean getIsHaveHealthDiary() {
        return isHaveHealthDiary;
    }

    public boolean getIsHaveFollowUp() {
        return isHaveFollowUp;
    }

    public boolean getIsSendMessage() {
        return isSendMessaege;
    }

    public String getPatientCourseDefault() {
        return patientCourseDefault;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getSid() {
        return talkSid;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public OnlinePatientStatusEntity getPatientDetailStatusEntity() {
        return mPatientDetailStatusEntity;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {

        super.init(savedInstanceState, contentView);

        // A launch URI's pid query parameter wins over the pid extra; with neither an intent URI
        // nor the extra, pid stays null.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                pid = uri.getQueryParameter("pid");
            } else {
                pid = intent.getStringExtra("pid");
            }
        }
        mPatientName = (TextView) contentView.findViewById(R.id.pre_patient_name);
        mdignose = (TextView) contentView.findViewById(R.id.pre_records_des);
        mIsImportant = (ImageView) contentView.findViewById(R.id.pre_patient_records_is_important);
        mIsTalking = (ImageView) contentView.findViewById(R.id.pre_is_talking);
        prePatientHheader = (RelativeLayout) contentView.findViewById(R.id.pre_patient_header);
        mDiscussCnt = (TextView) contentView.findViewById(R.id.pre_patient_discuss_count);
        mIsShowPen = (ImageView) contentView.findViewById(R.id.iv_show_pen);
        mLookPatientCases = (RelativeLayout) contentView.findViewById(R.id.pre_look_patient_cases);
        preRemarkRecord = (TextView) contentView.findViewById(R.id.pre_remark_record);
        preRemarkRecord.setText(R.string.pre_patient_case_record_online);
        prePatientHheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Hands the clicked view to the monitoring agent before the click's own work runs.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroupnew/onlinepatientcase/OnlinePatientCaseDetailListFragment$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Analytics events go out only in release builds, and the event name records
                // whether the viewer owns the case.
                if (Config.RELEASE) {
                    if (getActivity() != null) {
                        if (isOwner) {
                            MobclickAgent.onEvent(getActivity(), "CaseDetails_CaseHead");
                        } else {
                            MobclickAgent.onEvent(getActivity(), "CaseDetailsInvited_CaseHead");
                        }
                    }
                }
                // The header is only visible after updateUI has stored talkSid, so the sid passed
                // here comes from the loaded case.
                PatientInfosActivity.startPatientInfosActivity(getActivity(), getSid(), isOwner);
            }
        });
        mLookPatientCases.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroupnew/onlinepatientcase/OnlinePatientCaseDetailListFragment$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                if (Config.RELEASE) {
                    if (getActivity() != null) {
                        if (isOwner) {
                            MobclickAgent.onEvent(getActivity(), "CaseDetails_PatientUploaded");//正式发布时
                        } else {
                            MobclickAgent.onEvent(getActivity(), "CaseDetailsInvited_PatientUploaded");//正式发布时

                        }
                    }
                }
                // uploadCase decides from the status request's outcome whether the material screen
                // may open.
                uploadCase();
            }
        });
        // Stays hidden until a case response reaches updateUI, so header clicks cannot run before
        // the case data is known.
        prePatientHheader.setVisibility(View.GONE);
        setListDividerHeight(0);
        ((ListView) contentView).setSelector(getResources().getDrawable(R.color.pre_color_00000000));
        ((ListView) contentView).setBackgroundColor(getResources().getColor(R.color.pre_color_F0F0F0));
        tvPatientGroup = (TextView) contentView.findViewById(R.id.tv_patient_group);
        rlPatientGroup = (RelativeLayout) contentView.findViewById(R.id.rl_patient_group);
        tvPatientGroup = (TextView) contentView.findViewById(R.id.tv_patient_group);
        rlPatientGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroupnew/onlinepatientcase/OnlinePatientCaseDetailListFragment$3",
                        "onClick", "onClick(Landroid/view/View;)V");
                // groupIds is passed as the current selection; the chosen groups come back through
                // onActivityResult.
                SelectInGroupsActivity.startSelectInGroupsActivity(OnlinePatientCaseDetailListFragment.this, groupIds);
            }
        });


        // Built once here and reused by every group update in onActivityResult.
        waitingDialog = WaitingDialog.getDialog(getActivity()).setCotnentText("更新分组中");
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Android calls onActivityResult before onResume when the group picker returns; with a
        // group change in flight the reload is skipped, and the request callbacks call onRefresh
        // when it finishes.
        if (!isChangeGroup) {
            // The adapter's own list is cleared and set back so stale rows vanish before page 1 is
            // requested.
            pcList = (ArrayList<OnlinePatientCaseDetailEntity.ContentEntity.PatientCaseDetailListEntity>) getData();
            pcList.clear();
            setData(pcList);
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            pageIndex = "1";
            loadData(pageIndex);
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Like onResume, this resets pageIndex, so the cleared list reloads from the first page.
        pcList = (ArrayList<OnlinePatientCaseDetailEntity.ContentEntity.PatientCaseDetailListEntity>) getData();
        pcList.clear();
        setData(pcList);
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        pageIndex = "1";
        loadData(pageIndex);
    }

    protected void loadMoreOptions() {

        // Sends pid as patientId; its success enables the case-material button via
        // setIsRequestCompleted.
        PatientStatusApi patientStatusAPI = new PatientStatusApi(this, pid);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(patientStatusAPI);
        // Parses talkSid as a long, so it must run after updateUI has stored the header's sid; a
        // null or non-numeric sid throws NumberFormatException here.
        HelperFactory.getInstance().getDbHelper().exe(new GetIsOnlyLocalCase(Long.valueOf(getSid()), false));
    }


    /**
     * Static, so it reaches the fragment only through the reference passed to its callbacks.
     */
    protected static class GetPatientCaseInfoAPI extends AbsAPIRequestNew<OnlinePatientCaseDetailListFragment, OnlinePatientCaseDetailEntity> {
        private String pid;
        private String pageIndex;

        public GetPatientCaseInfoAPI(OnlinePatientCaseDetailListFragment reference, String pid, String pageIndex, String pageSize) {
            super(reference);
            putParams("pid", pid);
            // The page number travels as pageId, matching the pageId that comes back in pageInfo.
            putParams("pageId", pageIndex);
            putParams("pageSize", pageSize);
            this.pid = pid;
            this.pageIndex = pageIndex;
        }

        @Override
        public Class<OnlinePatientCaseDetailEntity> getClazz() {
            return OnlinePatientCaseDetailEntity.class;
        }

        @Override
        public String getApi() {
            return "patientcasediscussion_getPatientCaseDetail4Discussion";
        }

        @Override
        public void onSuccess(OnlinePatientCaseDetailListFragment onlinePatientCaseDetailListFragment, OnlinePatientCaseDetailEntity onlinePatientCaseDetailEntity) {
            // A null body shows the empty layout and skips every state update below.
            if (onlinePatientCaseDetailEntity == null) {
                onlinePatientCaseDetailListFragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            } else {
                String currentPage = pageIndex;
                // isHasNextPage changes only when both paging fields are present. If they are not,
                // currentPage stays the requested page, and that page is stored in pageIndex below.
                if (StringUtils.isNotBlank(onlinePatientCaseDetailEntity.pageInfo.pageId) && StringUtils.isNotBlank(onlinePatientCaseDetailEntity.pageInfo.pageCount)) {
                    currentPage = onlinePatientCaseDetailEntity.pageInfo.pageId;
                    String totalPage = onlinePatientCaseDetailEntity.pageInfo.pageCount;
                    // With pageId "2" and pageCount "3", 3 > 3 is false, so a next page exists;
                    // with pageId "3", 4 > 3 and paging stops.
                    if (Integer.parseInt(currentPage) + 1 > Integer.parseInt(totalPage)) {
                        onlinePatientCaseDetailListFragment.isHasNextPage = false;
                    } else {
                        onlinePatientCaseDetailListFragment.isHasNextPage = true;
                    }
                    onlinePatientCaseDetailListFragment.refreshMode();
                }
                // Only the exact string "1" counts as true; null or any other value gives false.
                boolean isDoctorOwner = "1".equals(onlinePatientCaseDetailEntity.content.isDoctorOwner) ? true : false;
                boolean isFlowRelation = "1".equals(onlinePatientCaseDetailEntity.content.isFlowRelation) ? true : false;
                boolean isPatientCaseClick = "1".equals(onlinePatientCaseDetailEntity.content.isClick4PatientAttach) ? true : false;
                onlinePatientCaseDetailListFragment.setInviteDoctors(isDoctorOwner);
                // isOwner must be set before updateUI, which reads it for the pen icon and whose
                // loadMoreOptions call leads to GetIsOnlyLocalCase reading it.
                onlinePatientCaseDetailListFragment.isOwner = isDoctorOwner;
                onlinePatientCaseDetailListFragment.isHaveFlow = isFlowRelation;
                onlinePatientCaseDetailListFragment.isClickToPatientCase = isPatientCaseClick;
                onlinePatientCaseDetailListFragment.pageIndex = currentPage;
                onlinePatientCaseDetailListFragment.patientCourseDefault = onlinePatientCaseDetailEntity.content.patientCourseDefault;

                onlinePatientCaseDetailListFragment.updateUI(onlinePatientCaseDetailEntity.content.patientCaseInfo);
                onlinePatientCaseDetailListFragment.updateBottomItems(isDoctorOwner);
                // groupInfo is used without a null check, so the response must carry it for the
                // load to complete.
                onlinePatientCaseDetailListFragment.initGroupData(onlinePatientCaseDetailEntity.content.groupInfo);
                if (onlinePatientCaseDetailEntity.content.patientCaseDetailList != null && onlinePatientCaseDetailEntity.content.patientCaseDetailList.size() > 0) {
                    // Rows are appended, so successive pages accumulate behind the earlier ones.
                    onlinePatientCaseDetailListFragment.addData(onlinePatientCaseDetailEntity.content.patientCaseDetailList);
                    onlinePatientCaseDetailListFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                } else {
                    // The boolean extra "activity_name", default false, decides whether the
                    // add-material prompt may be offered.
                    boolean isFromCaseDiscuss = onlinePatientCaseDetailListFragment.getActivity().getIntent().getBooleanExtra("activity_name", false);
                    if (isFromCaseDiscuss) {
                        // pid is looked up as a server patient id; the callback may then show the
                        // add-material dialog.
                        HelperFactory.getInstance().getDbHelper().exe(new GetWebSitePatientID(Long.valueOf(pid), true, onlinePatientCaseDetailListFragment));
                    }
                    OnlinePatientCaseDetailEntity patientCaseDetailEntity = new OnlinePatientCaseDetailEntity();
                    OnlinePatientCaseDetailEntity.ContentEntity contentEntity = patientCaseDetailEntity.new ContentEntity();
                    OnlinePatientCaseDetailEntity.ContentEntity.PatientCaseDetailListEntity patientCaseDetailListEntity = contentEntity.new PatientCaseDetailListEntity();
                    // Type 5 selects OnlineDefaultExampleAdapter; this single row replaces every
                    // row in pcList, including rows from earlier pages.
                    patientCaseDetailListEntity.patientCaseDetailType = "5";
                    onlinePatientCaseDetailListFragment.pcList.clear();
                    onlinePatientCaseDetailListFragment.pcList.add(patientCaseDetailListEntity);
                    onlinePatientCaseDetailListFragment.setData(onlinePatientCaseDetailListFragment.pcList);
                    onlinePatientCaseDetailListFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                }
            }
            // Reached after both success branches, and onError ends the pull the same way, so the
            // pull indicator finishes in each outcome.
            onlinePatientCaseDetailListFragment.pullDone();
        }

        @Override
        public void onError(OnlinePatientCaseDetailListFragment onlinePatientCaseDetailListFragment, int errorCode, String errorMsg) {
            onlinePatientCaseDetailListFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
            onlinePatientCaseDetailListFragment.defaultErrorHandle(errorCode, errorMsg);
            onlinePatientCaseDetailListFragment.pullDone();
        }
    }

    /**
     * Casts the host to OnlinePatientCaseDetailActivity, so the fragment works only inside that
     * activity.
     */
    public void setInviteDoctors(boolean isInviteDoctors) {
        if (getActivity() != null) {
            ((OnlinePatientCaseDetailActivity) getActivity()).updateInviteDoctor(isInviteDoctors);
        }
    }

    /**
     * Called only from the status request's success; until then uploadCase shows the no-network
     * toast.
     */
    private void setIsRequestCompleted() {
        isRequestCompleted = true;//表示第二个接口已完成调用，病例资料可以点击并发起网络请求
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((OnlinePatientCaseDetailActivity) getActivity()).isRequestCompleted();
        }
    }

    public void loadData(String pageIndex) {
        // Leaves pageIndex as it is; GetPatientCaseInfoAPI.onSuccess stores the page the server
        // confirms.
        GetPatientCaseInfoAPI getPatientCaseInfoAPI = new GetPatientCaseInfoAPI(this, pid, pageIndex, pageSize);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getPatientCaseInfoAPI);
    }

    /**
     * Inner class: it writes through OnlinePatientCaseDetailListFragment.this, which is the same
     * object as the callback argument when built in loadMoreOptions.
     */
    public class PatientStatusApi extends AbsAPIRequestNew<OnlinePatientCaseDetailListFragment, OnlinePatientStatusEntity> {

        public PatientStatusApi(OnlinePatientCaseDetailListFragment reference, String webSiteId) {
            super(reference);
            putParams("patientId", webSiteId);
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
        public void onSuccess(OnlinePatientCaseDetailListFragment patientInfoListFragment, OnlinePatientStatusEntity patientStatus) {
            // The "1" flags below become true; any other value, null included, becomes false.
            OnlinePatientCaseDetailListFragment.this.getCaseId = patientStatus.content.patientId;
            OnlinePatientCaseDetailListFragment.this.isHaveAttachment = "1".equals(patientStatus.content.isHaveAttachment) ? true : false;
            OnlinePatientCaseDetailListFragment.this.isHaveHealthDiary = "1".equals(patientStatus.content.isHaveHealthDiary) ? true : false;
            OnlinePatientCaseDetailListFragment.this.isHaveFollowUp = "1".equals(patientStatus.content.isHaveFollowup) ? true : false;
            OnlinePatientCaseDetailListFragment.this.mPatientDetailStatusEntity = patientStatus;
            patientInfoListFragment.setIsRequestCompleted();
        }

        @Override
        public void onError(OnlinePatientCaseDetailListFragment patientInfoListFragment, int errorCode, String errorMsg) {
            // On failure isRequestCompleted stays false, so the case-material button keeps showing
            // the no-network toast.
            patientInfoListFragment.defaultErrorHandle(errorCode, errorMsg);
        }

    }

    protected void updateUI(OnlinePatientCaseDetailEntity.ContentEntity.PatientCaseInfoEntity patientInfo) {
        // Reveals the header hidden in init.
        prePatientHheader.setVisibility(View.VISIBLE);
        // Blank names fall back to a placeholder name, which getPatientName then returns.
        if (StringUtils.isNotBlank(patientInfo.name)) {
            patientName = patientInfo.name;
        } else {
            patientName = "姓名无";
        }
        mPatientName.setText(patientName);
        if (StringUtils.isNotBlank(patientInfo.diagnose)) {
            mdignose.setText(patientInfo.diagnose);
        } else {
            mdignose.setText("无");
        }

        mIsImportant.setVisibility("1".equals(patientInfo.isAttention) ? View.VISIBLE : View.GONE);


        boolean isDiscuss = "1".equals(patientInfo.isDiscuss) ? true : false;
        mIsTalking.setVisibility(isDiscuss ? View.VISIBLE : View.GONE);
        if (StringUtils.isNotBlank(patientInfo.discussCnt)) {
            // Counts of 1000 or more show as 999+: "1500" gives the 999+ text and "12" gives 12; a
            // blank count leaves the previous text in place.
            if (Integer.parseInt(patientInfo.discussCnt) >= 1000) {
                mDiscussCnt.setText("999+位医生参与讨论");
            } else {
                mDiscussCnt.setText(patientInfo.discussCnt + "位医生参与讨论");
            }
        }
        // Reads isOwner, which the case response set just before calling here.
        mIsShowPen.setVisibility(isOwner == true ? View.VISIBLE : View.GONE);
        isSendMessaege = "1".equals(patientInfo.isInvited) ? true : false;
        // talkSid must be stored before loadMoreOptions, which parses it.
        talkSid = patientInfo.sid;
        patientPhone = patientInfo.phone;
        loadMoreOptions();
    }

    /**
     * Static, so it keeps the fragment in a field for its callback.
     */
    private static class GetWebSitePatientID extends GetServerPatientAndLocalPatient {
        OnlinePatientCaseDetailListFragment fragment;

        public GetWebSitePatientID(long id, boolean isServerPatientId, OnlinePatientCaseDetailListFragment fragment) {
            super(id, isServerPatientId);
            this.fragment = fragment;
        }

        @Override
        public void onCallBack(Boolean value) {
            boolean wpIsShowed = false;
            boolean lpIsShowed = false;
            Patient wp = getWebPatient();
            Patient lp = getLocalPatient();
            if (wp != null) {
                wpIsShowed = HelperFactory.getInstance().getGlobalHelper().getTipsDialogIsshowed(wp.getId() + "");
            }
            if (lp != null) {
                lpIsShowed = HelperFactory.getInstance().getGlobalHelper().getTipsDialogIsshowed(lp.getId() + "");
            }

            // The prompt shows only if neither record has been flagged, and both are flagged
            // before showing, so it appears at most once for those ids; when both lookups return
            // null nothing is stored and the prompt shows on each empty load.
            if (!wpIsShowed && !lpIsShowed) {

                if (wp != null) {
                    HelperFactory.getInstance().getGlobalHelper().putTipsDialogIsshowed(wp.getId() + "", true);
                }
                if (lp != null) {
                    HelperFactory.getInstance().getGlobalHelper().putTipsDialogIsshowed(lp.getId() + "", true);
                }

                fragment.showGo2AddCaseDialog();
            }
        }
    }

    /**
     * Same host cast as setInviteDoctors, and getActivity must not be null here.
     */
    private void updateBottomItems(boolean isOwner) {
        ((OnlinePatientCaseDetailActivity) getActivity()).showOwnerItems(isOwner);
    }

    private void showGo2AddCaseDialog() {
        final SimpleDialog dialog = SimpleDialog.getDialog(getActivity());
        dialog.setCotnentText("添加病历资料，让其他医生了解患者情况").setButton1Text("稍后再说").setButton2Text("马上去完善").setDialogClick(
                new SimpleDialog.IOnSimpleDialogCilck() {
                    @Override
                    public void onButton1Click() {
                        dialog.dismissDialog();
                    }

                    @Override
                    public void onButton2Click() {
                        dialog.dismissDialog();
                        // Passes the default course text and pid to the add-material screen.
                        AddOnlinePatientCourseActivity.startAddPatientActivity(getActivity(), patientCourseDefault, pid);
                    }
                });
        dialog.showDialog();
    }

    /**
     * 去回访页面
     */
    public void startFollowUpActivity() {
        // Uses getCaseId from the status response, which is null before that response arrives.
        PatientFollowUpPlanActivity.startActivity(getActivity(), getCaseId);
    }

    /**
     * 新增健康日记
     */
    public void recordsDiary() {
        Intent intent = new Intent(getActivity(), PatientsHealthDiaryAcvtivity.class);
        intent.putExtra("patientId", getCaseId);
        startActivity(intent);
    }

    /**
     * 病历资料
     */
    public void uploadCase() {
        // Checks run in order: status request finished first, then the server's
        // isClick4PatientAttach flag, and only then does the screen open.
        if (!isRequestCompleted) {
            ToastUtil.longShow(R.string.no_network);
        } else if (!isClickToPatientCase) {
            ToastUtil.longShow(R.string.pre_no_disease_files);
        } else {
            Intent intent = new Intent(getActivity(), PatientsListCaseActivity.class);
            // The header sid goes under patientId while getCaseId fills all the other id keys.
            intent.putExtra("patientId", talkSid);
            intent.putExtra("_Id", getCaseId);
            intent.putExtra("patientCaseId", getCaseId);
            intent.putExtra("isShare", isOwner);
            intent.putExtra("refPatientId", getCaseId);
            intent.putExtra("getCaseId", getCaseId);
            intent.putExtra("isUploadCase", true);
            intent.putExtra("isSaveCase", false);

            startActivity(intent);
        }

    }

    public void invitePatient(String patientPhone) {
        // pid is sent as patientCaseId together with the given mobile number.
        SendMessageApi sendMessageApi = new SendMessageApi(this, pid, patientPhone);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(sendMessageApi);
    }

    public static class SendMessageApi extends AbsAPIRequestNew<OnlinePatientCaseDetailListFragment, SendMessageInvitePatientEntity> {

        public SendMessageApi(OnlinePatientCaseDetailListFragment reference, String patientSid, String mobile) {
            super(reference);
            putParams("patientCaseId", patientSid);
            putParams("mobile", mobile);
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
        public void onSuccess(OnlinePatientCaseDetailListFragment patientInfoFragment, SendMessageInvitePatientEntity sendMessageInvitePatientEntity) {
            // Only isSuccess "1" counts as sent; any other value, like a request error, clears
            // isSendMessaege.
            if ("1".equals(sendMessageInvitePatientEntity.content.isSuccess)) {
                ToastUtil.longShow("邀请成功");
                patientInfoFragment.isSendMessaege = true;
            } else {
                ToastUtil.longShow("邀请失败");
                patientInfoFragment.isSendMessaege = false;
            }
        }

        @Override
        public void onError(OnlinePatientCaseDetailListFragment patientInfoFragment, int errorCode, String errorMsg) {
            ToastUtil.longShow("邀请失败");
            patientInfoFragment.isSendMessaege = false;
        }
    }

    /**********分组相关**********/
    private void initGroupData(OnlinePatientCaseDetailEntity.GroupInfo groupInfo) {
        // groupIds is rebuilt on each case response, so the picker starts from the server's
        // current groups.
        groupIds.clear();
        // "12,15" yields "12" and "15"; an empty id string yields one empty entry, since
        // String.split keeps a lone empty token.
        String[] groupIdStrs = groupInfo.patientGroupId.split(",");
        for (String groupId : groupIdStrs) {
            groupIds.add(groupId);
        }
        tvPatientGroup.setText("所属分组：" + groupInfo.patientGroupName);
        // patientType is later sent as "1" for a patientCase record and "0" otherwise when groups
        // change.
        if ("patientCase".equals(groupInfo.patientType)) {
            patientType = "1";
        } else {
            patientType = "0";
        }
        // This id, not pid, is sent as patientId when groups change.
        changeGroupPatientId = groupInfo.patientId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_CANCELED || resultCode != Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    if (resultCode != Activity.RESULT_CANCELED) {
                        if (resultCode == Activity.RESULT_OK) {
                            groupIds.clear();
                            groupIdsServerList = data.getStringArrayListExtra("groupListReturn");
                            groupNamesServerList = data.getStringArrayListExtra("groupNameListReturn");
                            // ArrayList.toString gives "[A, B]"; cutting the first and last
                            // characters shows "A, B".
                            String groupnameStr = groupNamesServerList.toString();
                            String groupNames = groupnameStr.substring(1, groupnameStr.length() - 1);
                            tvPatientGroup.setText("所属分组：" + groupNames);
                            for (int i = 0; i < groupIdsServerList.size(); i++) {
                                groupIds.add(groupIdsServerList.get(i));
                            }
                            // Set before the request so the onResume that follows this result
                            // skips its reload.
                            isChangeGroup = true;
                            waitingDialog.showDialog();
                            BaseRequest.Builder builder = new BaseRequest.Builder();
                            builder.api("patientclub_addGroupMembers");
                            builder.clazz(ResponseEntity.class);
                            builder.put("patientId", changeGroupPatientId);
                            // A list of 12 and 15 prints as "[12, 15]", loses its spaces to
                            // "[12,15]", then its brackets to "12,15".
                            String groupIdsServerListStr = groupIdsServerList.toString().replaceAll(" ", "");
                            builder.put("groupIds", groupIdsServerListStr.substring(1, groupIdsServerListStr.length() - 1));
                            builder.put("patientType", patientType);
                            builder.request(new RequestCallbackV2<ResponseEntity>() {
                                @Override
                                public void onSuccess(long requestId, BaseRequest request, ResponseEntity patientEntity) {
                                    // Both outcomes close the dialog, clear the flag and reload
                                    // from page 1, so the list reflects the server's grouping
                                    // either way.
                                    waitingDialog.dismissDialog();
                                    isChangeGroup = false;
                                    ToastUtil.longShow("分组成功，需先同步才能在新分组找到该患者");
                                    onRefresh();
                                }

                                @Override
                                public void onFailed(long requestId, BaseRequest request, ResponseEntity respInherit) {
                                    waitingDialog.dismissDialog();
                                    isChangeGroup = false;
                                    onRefresh();
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * Inner class, so getIsOwner and isShowInvitePatient below belong to the enclosing fragment.
     */
    public class GetIsOnlyLocalCase extends GetIsExactlyLocalPatient {

        public GetIsOnlyLocalCase(long id, boolean isLocalId) {
            super(id, isLocalId);
        }

        @Override
        public void onCallBack(Boolean value) {
            int level = HelperFactory.getInstance().getGlobalHelper().getDoctorLevel();
            //是否是主诊
            boolean isOwner = getIsOwner();
            // The invite option needs all three: ownership, a true lookup result and doctor level
            // 2 or higher; an owner at level 1 still has it hidden.
            if (isOwner == true && value == true && level >= 2) {
                isShowInvitePatient = true;
            } else {
                isShowInvitePatient = false;
            }
        }
    }
}
