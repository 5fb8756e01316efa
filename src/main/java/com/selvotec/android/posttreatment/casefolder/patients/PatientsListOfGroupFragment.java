/*
 * Shows a swipeable patient list for a group or a search result, and in some entry types lets the
 * user select patients. loadData picks a database request from mEntryType. Each request's callback
 * fills mDataSet and calls initParams, which sets the empty or success status and redraws the
 * list; a failure sets the error status. Two header views sit above the data rows, so list
 * positions are shifted by two before mDataSet is indexed. Selection is kept in each Patient's
 * isSelected flag plus the counter mLastSelectedPatientsNum, and changes are reported to an
 * OnPatientItemClickListener.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.consts.Config;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogHorizontalButton;
import com.selvotec.android.base.components.dialog.DialogWaiting;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.view.AvoidSynConflictDialog;
import com.selvotec.android.doctor.groups.OnDataCallBackListener;
import com.selvotec.android.doctor.helper.PageType;
import com.selvotec.android.doctor.home.UpdateCaseCallBack;
import com.selvotec.android.doctor.patientdetail.WebViewActivity;
import com.selvotec.android.doctor.patients.DemoCase;
import com.selvotec.android.doctor.sqlite.FindPatientsByGroupIdRequest;
import com.selvotec.android.doctor.sqlite.FindSIdPatientsByGroupIdRequest;
import com.selvotec.android.doctor.sqlite.SearchPatientsByConditionRequest;
import com.selvotec.android.doctor.sqlite.SearchPatientsSidByConditionRequest;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;
import com.selvotec.android.doctor.sqlite.update.DeletePatientFromGroup;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view.ExpandTabView;
import com.selvotec.android.posttreatment.casefolder.patients.swipelistview.AbsBaseSwipeListFragment;
import com.selvotec.android.posttreatment.casefolder.patients.swipelistview.BaseSwipeListViewListener;
import com.selvotec.android.posttreatment.sqliterequest.AttentionPatientRequest;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PatientsListOfGroupFragment extends
        AbsBaseSwipeListFragment implements
        AdapterView.OnItemClickListener {
    /**
     * Holds the loaded patients, their row types and the sort type; every adapter callback below
     * reads from it.
     */
    private PatientsDataSet mDataSet = new PatientsDataSet();
    private String mGroupName = "";
    /**
     * Chooses the load query, the click behaviour, the empty layout and the swipe mode.
     * setEntryType sets it, and getEmptyLayout overwrites it from the activity intent's
     * "entry_type" extra.
     */
    private int mEntryType;
    private int mGroupType;//1 表示关注小组
    /**
     * Group whose patients are loaded, removed from and counted for the title.
     */
    private long mGroupId;
    private String mGroupSId;
    private SearchByConditionEntity mEntity;
    /**
     * True when every loaded patient is selected. Any deselect clears it, and updatePromptMsg sets
     * it again only when the count reaches the list size.
     */
    private boolean mIsAllSelected = true;
    /**
     * Set like mIsAllSelected, but cleared only when the selected count drops to 0, so it stays
     * true after one patient is deselected from a full selection.
     */
    private boolean mIsMemberManagementAllSelected = false;

    /**
     * Number of patients with isSelected true, kept by hand: the send and share loads set it to
     * the list size, updatePromptMsg moves it by one per toggle, and setSelectedNum overwrites it.
     */
    private int mLastSelectedPatientsNum;
    private OnDataCallBackListener mOnDataCallBackListener;
    private PatientsListOfGroupFragment.OnPatientItemClickListener mOnPatientItemClickListener;
    /**
     * Told whether the list has scrolled past its first row; set through setListTopIsVListener.
     */
    PatientsListOfGroupFragment.ListTopIsVListener mListTopIsVListener;

    /**
     * Created on first use and reused for every removal confirmation.
     */
    private DialogHorizontalButton mRemovePatientDialog;
    private DialogWaiting mDialogWaiting;

    @InjectView(R.id.no_patient_tv)
    TextView mTvPatientNone;

    public void setOnDataCallBackListener(OnDataCallBackListener onLocalDataCallBackListener) {

        mOnDataCallBackListener = onLocalDataCallBackListener;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        // Patient row item; its checkbox click goes through updatePromptMsg, so the counter and
        // the flags stay in step with the tapped patient.
        PatientsListOfGroupAdapterItem item = new PatientsListOfGroupAdapterItem(mEntryType, listView);
        item.setOnCheckBoxClickListener(new PatientsListOfGroupAdapterItem.OnCheckBoxClickListener() {
            @Override
            public void onClick(Patient patient) {
                updatePromptMsg(patient);
            }
        });
        return item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Object> list = new ArrayList<Object>();
        list.add(parent);
        list.add(view);
        list.add(position);
        list.add(id);
        // Reports the click arguments to MobileDispatcher before the click is handled.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/casefolder/patients/PatientsListOfGroupFragment", "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
        // Positions 0 and 1 are the two header views added in init(Bundle, View), so 2 is
        // subtracted to get the mDataSet index; tapping list position 5 opens mDataSet item 3.
        if (position >= 2) {
            position -= 2;
            UtilLog.d("::Z::setSwipeListViewListener::onItemClick", position + "");
            // Only type-0 rows, the patient rows, react; rows of any other type ignore the click.
            if (mDataSet.getItemType(position) == 0) {
                startPatientDetailActivity(position);
                listView.closeOpenedItems();
                // super receives the already shifted data index, not the raw list position.
                super.onItemClick(parent, view, position,
                        id);
            }
        }
    }

    @Override
    protected Object getAbsItem(int position) {
        return mDataSet.getItem(position);
    }

    @Override
    protected int getAbsCount() {
        return mDataSet.getCount();
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int type) {
        // Type 0 builds the selectable patient row; every other type reported by mDataSet gets a
        // PatientsListOfGroupAdapterItemName.
        return type == 0 ? getAbsAdapterItem() : new PatientsListOfGroupAdapterItemName();
    }

    @Override
    protected int getAbsItemViewType(int position) {
        return mDataSet.getItemType(position);
    }

    @Override
    protected int getAbsViewTypeCount() {
        return mDataSet.getItemTypeCount();
    }


    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // The content view is the list itself; both headers are added here, before super.init
        // runs.
        ListView listView = (ListView) contentView;
        listView.setDividerHeight(0);
        View top1 = View.inflate(getActivity(), R.layout.ptt_activity_patients_search,null);
        listView.addHeaderView(top1);
        // Opens keyword search scoped to mGroupId: group type 1 uses the attention-group search
        // page type, every other group type the plain patient-list search.
        top1.findViewById(R.id.ll_header_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<Object>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/casefolder/patients/PatientsListOfGroupFragment$2", "onClick", "onClick(Landroid/view/View;)V");
                // The analytics event is sent only in release builds.
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(getContext(), "MyPatients_Search");
                }
                if (mGroupType == 1) {
                    PatientsKeySearchActivity.startActivity(getActivity(), PageType.PATIENT_LIST_KEY_SEARCH_ATTENTION_GROUP, mGroupId);
                } else {
                    PatientsKeySearchActivity.startActivity(getActivity(), PageType.KEY_WORD_SEARCH_PATIENTS_LIST, mGroupId);
                }
            }
        });

        View top2 = View.inflate(getActivity(), R.layout.pre_patientslist_of_group_top,
                null);
        listView.addHeaderView(top2);
        ExpandTabView expandtab_view = (ExpandTabView) top2.findViewById(R.id.expandtab_view);
        FragmentActivity activity = getActivity();
        // The filter tab view is handed over only when the host is a PatientsListOfGroupActivity;
        // under any other host it just stays in the header.
        if (activity instanceof PatientsListOfGroupActivity) {
            ((PatientsListOfGroupActivity) activity).setTopView(expandtab_view);
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mListTopIsVListener != null) {
                    mListTopIsVListener.onChanged(firstVisibleItem > 0);
                }
            }
        });
        super.init(savedInstanceState, contentView);
    }

    @Override
    protected List getData() {
        return mDataSet.getData();
    }

    public void setListTopIsVListener(ListTopIsVListener mListTopIsVListener) {

        this.mListTopIsVListener = mListTopIsVListener;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registration lets onEvent(String) receive String posts from the default EventBus.
        EventBus.getDefault().register(this);
        UtilLog.d("init: ct==" + System.currentTimeMillis());
        // loadData starts before the swipe listener is attached; swipe is turned off (mode 0) in
        // the cases canSwipModeNone accepts.
        loadData();
        if (canSwipModeNone()) {
            listView.setSwipeMode(0);
        }
        listView.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onFirstListItem() {
                UtilLog.d("::Z::setSwipeListViewListener::onFirstListItem", "");
                super.onFirstListItem();
            }

            @Override
            public void onLastListItem() {
                UtilLog.d("::Z::setSwipeListViewListener::onLastListItem", "");
                super.onLastListItem();
            }

            @Override
            public void onListChanged() {
                UtilLog.d("::Z::setSwipeListViewListener::onListChanged", "");
                super.onListChanged();
            }

            @Override
            public void onClickBackView(int position) {
                // A tap on a swiped row's back view removes that patient, using the same header
                // offset of 2.
                super.onClickBackView(position);
                if (position >= 2) {
                    removePatient(position - 2);
                    listView.closeOpenedItems();
                }
            }

            @Override
            public void onClickFrontView(int position) {
                // A front-view tap first closes any open row, then opens details or toggles
                // selection for the row's data index.
                listView.closeOpenedItems();
                UtilLog.d("onClickFrontView: ===========");
                super.onClickFrontView(position);
                if (position >= 2) {
                    startPatientDetailActivity(position - 2);
                }
            }
        });
    }

    /**
     * In the group list and in condition search, opens the online case by sid when isDiscuss is 1
     * and the local course by id otherwise. In the messaging, sharing and member-group modes it
     * toggles selection instead. Other entry types do nothing.
     */
    private void startPatientDetailActivity(int position){
        Patient patient = mDataSet.getItem(position);
        switch (mEntryType) {
            case PageType.ALL_GROUP_PATIENT_LIST:
                if (patient.getIsDiscuss() == 1) {
                    OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(getActivity(), patient.getSid());
                    return;
                }
                LocalPatientCourseDetailActivity.startActivity(getActivity(), patient.getId().longValue());
                break;
            case PageType.PATIENTS_LIST_SEND_MSG:
            case PageType.PATIENTS_LIST_SHARE_ARTICLE:
            case PageType.PATIENTS_LIST_CONDITION_SEND_MSG:
            case PageType.PATIENTS_LIST_CONDITION_SHARE_ARTICLE:
            case PageType.PATIENTS_LIST_MEMBER_GROUP:
                updatePromptMsg(patient);
                break;
            case PageType.CONDITION_SEARCH_PATIENTS_LIST:
                if (patient.getIsDiscuss() == 1) {
                    OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(getActivity(), patient.getSid());
                    return;
                }
                LocalPatientCourseDetailActivity.startActivity(getActivity(), patient.getId().longValue());
                return;

        }
    }
    /**
     * Runs after each successful load. An empty list reports "top visible" to the listener and
     * shows the empty status; otherwise the list is redrawn and the success status shown.
     */
    private void initParams() {
        if (mDataSet.getData().size() == 0) {
            if (mListTopIsVListener != null) {
                mListTopIsVListener.onChanged(true);
            }
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        } else {
            // Member-group mode shows every patient unselected after a load, whatever flags the
            // loaded objects carry.
            if (mEntryType == PageType.PATIENTS_LIST_MEMBER_GROUP) {
                for (int i = 0; i < mDataSet.getData().size(); i++) {
                    mDataSet.getData().get(i).isSelected = false;
                }
            }
            updata();
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
    }

    /**
     * Sets the loading status and closes open swipe rows, then starts one asynchronous database
     * request chosen by mEntryType. The request callbacks, not this method, end the loading state.
     * Entry types not listed start nothing and keep the loading status.
     */
    public void loadData() {
	
        UtilLog.d("loadData: mEntryType==" + mEntryType);
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        listView.closeOpenedItems();
        switch (mEntryType) {
            case PageType.ALL_GROUP_PATIENT_LIST:
                // Group type 1 loads through AttentionPatientRequest, which takes no group id;
                // every other group type loads by mGroupId.
                if (mGroupType == 1) {
                    findAttentionPatients();
                } else {
                    findPatients();
                }
                break;
            case PageType.PATIENTS_LIST_SEND_MSG:
            case PageType.PATIENTS_LIST_SHARE_ARTICLE:
                findSIdPatients();
                break;
            case PageType.CONDITION_SEARCH_PATIENTS_LIST:
                searchByCondition();
                break;
            case PageType.PATIENTS_LIST_MEMBER_GROUP:
                searchByConditionEntity(mEntity);
                break;
            case PageType.PATIENTS_LIST_CONDITION_SEND_MSG:
            case PageType.PATIENTS_LIST_CONDITION_SHARE_ARTICLE: {
                findConditionSIdPatients();
            }
            break;
            default:
                break;
        }
    }

    private void findConditionSIdPatients() {
        // The condition comes from the activity intent's "entity" extra, not from mEntity; a
        // missing extra falls back to a new SearchByConditionEntity.
        SearchByConditionEntity entity = (SearchByConditionEntity) getActivity().getIntent().getExtras().get("entity");
        if (entity == null) {
            entity = new SearchByConditionEntity();
        }
		
        UtilLog.d("findConditionSIdPatients：ct==" + System.currentTimeMillis());
        HelperFactory.getInstance().getDbHelper().exe(new MySearchPatientsSidByConditionRequest(entity));
    }

    /**
     * Repeats the send and share flow on data already loaded: it notifies the data listener, marks
     * every patient selected, sets the counter to the list size, passes null to the item listener
     * and calls initParams. If mDataSet returns null, it shows a toast and finishes the activity.
     */
    public void showSIdPatients(){
        if(mDataSet.getData() == null){
            ToastUtil.longShow("网站患者为空");
            getActivity().finish();
		}else {
            if (mOnDataCallBackListener != null)
                mOnDataCallBackListener.onDataCallBack(mDataSet.getData());
            for (Patient patient : mDataSet.getData()) {
                patient.isSelected = true;
            }
            mLastSelectedPatientsNum = mDataSet.getData().size();
            if (mOnPatientItemClickListener != null) {
                mOnPatientItemClickListener.onItemClick(null);
            }
            initParams();
        }
    }

    class MySearchPatientsSidByConditionRequest extends SearchPatientsSidByConditionRequest {
        public MySearchPatientsSidByConditionRequest(SearchByConditionEntity entity) {
            super(entity);
        }

        /**
         * Marks every returned patient selected and sets the counter to their number, so 7 results
         * start as 7 selected; the item listener then gets null rather than a single patient.
         */
        @Override
        public void onCallBack(List<Patient> patients) {
		
            UtilLog.d("onCallBack: ct==" + System.currentTimeMillis());
            dismissWDialog();
            mDataSet.setData(patients);
            for (Patient patient : mDataSet.getData()) {
                patient.isSelected = true;
            }
            mLastSelectedPatientsNum = mDataSet.getData().size();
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
            // A failed query leaves the list as it was and shows the error status.
            setFragmentStatus(FRAGMENT_STATUS_ERROR);

        }
    }

    private void findPatients() {
        UtilLog
                .d("findPatients: groupId == " + mGroupId);
        HelperFactory.getInstance().getDbHelper().exe(new MyFindPatientsByGroupIdRequest(mGroupId));

    }

    private void findAttentionPatients() {
        HelperFactory.getInstance().getDbHelper().exe(new MyAttentionPatientRequest());
    }

    private void findSIdPatients() {
        HelperFactory.getInstance().getDbHelper().exe(new MyFindSIdPatientsByGroupIdRequest(mGroupId));

    }

    private void searchByCondition() {
        searchByConditionEntity(mEntity);
    }

    private void searchByConditionEntity(SearchByConditionEntity mEntity) {
        // Serves both condition search and member-group entry. mEntity is whatever
        // setConditionTips or setConditionEtity last stored, and null if neither was called.
        HelperFactory.getInstance().getDbHelper().exe(new MySearchPatientsByConditionRequest(mEntity, mGroupType));
    }

    private void getDemoCaseUrl() {
        // Without a network connection, a toast is shown and no request is queued.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(getResources().getString(R.string.no_network));
            return;
        }
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetDemoCaseUrl(this));
    }

    /**
     * Requests the demo case template; the fragment comes back into onSuccess and onError as the
     * first argument.
     */
    public static class GetDemoCaseUrl extends AbsAPIRequestNew<PatientsListOfGroupFragment, DemoCase> {
        public GetDemoCaseUrl(PatientsListOfGroupFragment reference) {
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
        public void onSuccess(PatientsListOfGroupFragment patientsListFragment, DemoCase demoCase) {
		
            UtilLog.d("onSuccess: ct==" + System.currentTimeMillis());
            // If any link in demoCase.content.url is null, the response is logged and nothing is
            // opened.
            if (demoCase == null || demoCase.content == null || demoCase.content.url == null) {
                UtilLog.e("onSuccess: url is error");
                return;
            }
            patientsListFragment.gotoDemoCaseUrl(demoCase.content.url);
        }

        @Override
        public void onError(PatientsListOfGroupFragment patientsListFragment, int errorCode, String msg) {
		
            UtilLog.e("onError: errorCode==" + errorCode + ";msg==" + msg + ";ct==" + System.currentTimeMillis());
            // Errors are handed to the fragment's defaultErrorHandle.
            patientsListFragment.defaultErrorHandle(errorCode, msg);
        }
    }

    private void gotoDemoCaseUrl(String url) {

        WebViewActivity.startWebViewActivity(getActivity(), WebViewActivity.DEMO_CASE, url);
    }

    public void setEntryType(int mEntryType) {
        this.mEntryType = mEntryType;
    }

    public void setGroupType(int groupType) {
        mGroupType = groupType;
    }

    public void setGroupId(long groupId) {
        mGroupId = groupId;
    }


    public void setGroupSId(String gSId) {
        this.mGroupSId = gSId;
    }


    /**
     * Loads the group's patients for the send and share modes; unlike the plain group query, every
     * result starts selected.
     */
    class MyFindSIdPatientsByGroupIdRequest extends FindSIdPatientsByGroupIdRequest {
        public MyFindSIdPatientsByGroupIdRequest(long l) {
            super(l);
        }

        @Override
        public void onCallBack(List<Patient> patients) {
		
            UtilLog.d("onCallBack: ct==" + System.currentTimeMillis());
            // The data listener receives the raw list before it is stored; the selection counter
            // is then set to the full size.
            if (PatientsListOfGroupFragment.this.mOnDataCallBackListener != null)
                PatientsListOfGroupFragment.this.mOnDataCallBackListener.onDataCallBack(patients);
            mDataSet.setData(patients);
            for (Patient patient : mDataSet.getData()) {
                patient.isSelected = true;
            }
            mLastSelectedPatientsNum = mDataSet.getData().size();
            if (mOnPatientItemClickListener != null) {
                mOnPatientItemClickListener.onItemClick(null);
            }
            initParams();
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            UtilLog
                    .e("onError: error == " + error.msg + ";ct==" + System.currentTimeMillis());
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * Stores the group's patients without touching selection flags, then lets initParams choose
     * the empty or success status.
     */
    class MyFindPatientsByGroupIdRequest extends FindPatientsByGroupIdRequest {
        public MyFindPatientsByGroupIdRequest(long groupId) {
            super(groupId);
        }

        @Override
        public void onCallBack(List<Patient> patients) {
		
            UtilLog.d("onCallBack: ct==" + System.currentTimeMillis());
            UtilLog.i("------------------小组列表" + patients);
            if (PatientsListOfGroupFragment.this.mOnDataCallBackListener != null)
                PatientsListOfGroupFragment.this.mOnDataCallBackListener.onDataCallBack(patients);
            mDataSet.setData(patients);
            initParams();
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            UtilLog
                    .e("onError: error == " + error.msg + ";ct==" + System.currentTimeMillis());
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * Same flow as the group query, but for group type 1; it stores results as they arrive and
     * leaves selection flags alone.
     */
    class MyAttentionPatientRequest extends AttentionPatientRequest {
        public MyAttentionPatientRequest() {
            super();
        }

        @Override
        public void onCallBack(List<Patient> patients) {
		
            UtilLog.d("onCallBack: ct==" + System.currentTimeMillis());
            UtilLog.i("------------------小组列表" + patients);
            if (PatientsListOfGroupFragment.this.mOnDataCallBackListener != null)
                PatientsListOfGroupFragment.this.mOnDataCallBackListener.onDataCallBack(patients);
            mDataSet.setData(patients);
            initParams();
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            UtilLog
                    .e("onError: error == " + error.msg + ";ct==" + System.currentTimeMillis());
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * Stores results in post() rather than in onCallBack, so onCallBack only notifies the data
     * listener and calls initParams, which reads the data already stored.
     */
    class MySearchPatientsByConditionRequest extends SearchPatientsByConditionRequest {
        public MySearchPatientsByConditionRequest(SearchByConditionEntity sbce, int mGroupType) {
            super(sbce, mGroupType);
        }

        @Override
        protected void post(List<Patient> patients) {
            PatientsListOfGroupFragment.this.mDataSet.setData(patients);
            super.post(patients);
        }

        @Override
        public void onCallBack(List<Patient> patients) {
		
            UtilLog.d("onCallBack: ct==" + System.currentTimeMillis());
            if (PatientsListOfGroupFragment.this.mOnDataCallBackListener != null)
                PatientsListOfGroupFragment.this.mOnDataCallBackListener.onDataCallBack(patients);
            initParams();
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
            UtilLog
                    .e("onError: error == " + error.msg + ";ct==" + System.currentTimeMillis());
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * Configures the reused dialog each time with cancel and ok labels, an empty title and the
     * removal text. Only the right button removes the patient; the left button and Back just close
     * the dialog.
     */
    private void showRemovePatientDialog(final Long pId) {
        if (mRemovePatientDialog == null) {
            mRemovePatientDialog = Dialog.getDialogHorizontalButton();
        }
        mRemovePatientDialog.setButtonOne(getResources().getString(R.string.dialog_cancel))
                .setButtonTwo(
						        getResources().getString(R.string.dialog_ok)).setTitle("").setContent(getResources().getString(R.string.dialog_patients_remove_content)).setDOnClick(new IDialog() {
					@Override
					public void onClickButton(View v) {
						switch (v.getId()) {
							case R.id.tv_dialog_horizontal_left:
								mRemovePatientDialog.dismiss();
								break;
							case R.id.tv_dialog_horizontal_right:
								mRemovePatientDialog.dismiss();
								removePatientFromGroup(pId);
								break;
						}
					}

					@Override
					public boolean onKeyBack() {
						mRemovePatientDialog.dismiss();
						// Returning true marks the Back key as handled by the dialog.
						return true;
					}
				}
        ).showD();
    }

    private void removePatientFromGroup(Long pId) {
        // The waiting dialog stays up until MyDeletePatientFromGroup reports success or error.
        showWDialog();
		
		UtilLog.d("removePatientFromGroup: pId==" + pId + ";gId==" + mGroupId);
        HelperFactory.getInstance().getDbHelper().exe(new MyDeletePatientFromGroup(pId, mGroupId));
    }

    class MyDeletePatientFromGroup extends DeletePatientFromGroup {
        public MyDeletePatientFromGroup(long p_id, long g_id) {
            super(p_id, g_id);
        }

        @Override
        public void onCallBack(Boolean aBoolean) {
		
            UtilLog.d("onCallBack: delete patient from group succeed" + " ; currentTime==" + System.currentTimeMillis());
            dismissWDialog();
            ToastUtil.longShow(R.string.toast_patietns_list_remove_success);
            loadData();
            HelperFactory.getInstance().eventPost(new UpdateCaseCallBack().isSuccess(UpdateCaseCallBack.UPDATE_CASE_SUCCESS));
        }

        @Override
        public void onError(DbError error) {
            dismissWDialog();
            // AvoidSynConflictDialog gets the error first; the generic failure toast appears only
            // when it returns false.
            if (!AvoidSynConflictDialog.showAvoidSynConflictDialog(error)) {
                ToastUtil.longShow(R.string.toast_patietns_list_remove_error);
			
                UtilLog.d("error：" + error.msg + ";ct==" + System.currentTimeMillis());
            }
        }
    }

    /**
     * Toggles one patient and keeps the counter and flags in step. With 5 patients all selected, a
     * tap gives count 4 and mIsAllSelected false, while the member flag stays true; a second tap
     * brings the count back to 5, equal to the size, and sets both flags true.
     */
    private void updatePromptMsg(Patient patient) {
        if (patient.isSelected) {
            patient.isSelected = false;
            mLastSelectedPatientsNum--;
            mIsAllSelected = false;
            if (mLastSelectedPatientsNum == 0) {
                mIsMemberManagementAllSelected = false;
            }
        } else {
            patient.isSelected = true;
            mLastSelectedPatientsNum++;
            if (mLastSelectedPatientsNum == mDataSet.getData().size()) {
                mIsAllSelected = true;
                mIsMemberManagementAllSelected = true;
            }
        }
        if (mOnPatientItemClickListener != null) {
            mOnPatientItemClickListener.onItemClick(patient);
        }
        // Redraws the list so the row's checkbox shows the new flag.
        updata();
    }


    public List<Patient> getPatientData() {
        return getData();
    }

    public void setPatients(List<Patient> patients) {
    }

    public void setConditionTips(SearchByConditionEntity entity) {
        this.mEntity = entity;
    }

    /**
     * Public entry for callers outside the fragment to redraw the adapter.
     */
    public void update() {
        updata();
    }

    public int getSelectedNum() {
        return mLastSelectedPatientsNum;
    }

    /**
     * Overwrites the counter directly. Callers must keep it equal to the number of isSelected
     * patients, because updatePromptMsg compares it with the list size.
     */
    public void setSelectedNum(int selectedNum) {
        mLastSelectedPatientsNum = selectedNum;
    }


    /**
     * Returns a new list of the patients whose sid is neither null nor blank, in data order; null
     * or empty data gives an empty list.
     */
    public List<Patient> getFilteredSidPatients() {
        List<Patient> patientsWithSid = new ArrayList<Patient>();
        if (mDataSet.getData() != null && mDataSet.getData().size() > 0) {
            for (Patient p : mDataSet.getData()) {
                if (!StringUtils.isBlank(p.getSid())) {
                    patientsWithSid.add(p);
                }
            }
        }
        return patientsWithSid;
    }

    public void setGroupName(String mGroupName) {
        this.mGroupName = mGroupName;
    }


    public void setConditionEtity(SearchByConditionEntity mEntity) {
        this.mEntity = mEntity;
    }

    public List<Patient> getPatients() {
        return mDataSet.getData();
    }

    public boolean isAllSelected() {
        return mIsAllSelected;
    }

    public boolean isMemberManagementAllSelected() {
        return mIsMemberManagementAllSelected;
    }

    /**
     * Returns 0; this fragment adds its two header views itself in init(Bundle, View).
     */
    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected void onEmptyLayoutInit(View rootView) {
        // Only the plain group list (group type not 1) fills in the empty view's text.
        // ButterKnife.inject looks up no_patient_tv as a required view, so rootView must contain
        // it.
        if(rootView != null && mEntryType == PageType.ALL_GROUP_PATIENT_LIST && mGroupType != 1){
            ButterKnife.inject(this,rootView);
            // Html.fromHtml turns the <br> into a line break in the TextView.
            mTvPatientNone.setText(Html.fromHtml("从“未分组”中移动患者到本组；<br>点击右上方的“+”添加新患者。"));
        }
        super.onEmptyLayoutInit(rootView);
    }

    @Override
    protected int getEmptyLayout() {
        // Entry type and group type are read again from the host activity's intent, with defaults
        // PageType.DEFAULT_ERROR and 0; this replaces values set through setEntryType and
        // setGroupType.
        mEntryType = getActivity().getIntent().getIntExtra("entry_type", PageType.DEFAULT_ERROR);
        mGroupType = getActivity().getIntent().getIntExtra("group_type", 0);
        switch (mEntryType) {
            case PageType.ALL_GROUP_PATIENT_LIST:
                // The group list picks one empty layout for group type 1 and another for every
                // other type. Keyword and condition searches share one layout, and all other entry
                // types use the base class choice.
                return mGroupType == 1 ? R.layout.ptt_a_group_attentionl_group_patients_list_none : R.layout.a_group_all_group_patients_list_none;
            case PageType.KEY_WORD_SEARCH_PATIENTS_LIST:
            case PageType.CONDITION_SEARCH_PATIENTS_LIST:
                return R.layout.a_group_patients_search_none;
        }
        return super.getEmptyLayout();
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }
    @Override
    public void setFragmentType(int type) {

    }

    /**
     * Receives the toggled patient, or null after a send or share load has marked everyone
     * selected.
     */
    public interface OnPatientItemClickListener {
        void onItemClick(Patient patient);
    }

    /**
     * Receives true when the list's first row is off screen or a load returns no patients, and
     * false otherwise while scrolling.
     */
    public interface ListTopIsVListener {
        void onChanged(boolean b);
    }

    public void setOnPatientItemClickListener(PatientsListOfGroupFragment.OnPatientItemClickListener listener) {
        this.mOnPatientItemClickListener = listener;
    }

    /**
     * Shows the waiting dialog and queues the export; ExportDataAPI dismisses the dialog on
     * success and on error.
     */
    public void exportData(String toEmail) {
        showWDialog();
        ExportDataAPI api = new ExportDataAPI(this, toEmail);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    public static class ExportDataAPI extends AbsAPIRequestNew<PatientsListOfGroupFragment, ResponseData> {
        public ExportDataAPI(PatientsListOfGroupFragment reference,String toEmail) {
            super(reference);
            putParams("email",toEmail);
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
        public void onSuccess(PatientsListOfGroupFragment patientsListFragment, ResponseData responseData) {
		
            UtilLog.d("onSuccess: ct==" + System.currentTimeMillis());
            patientsListFragment.dismissWDialog();
            // errorCode 0 in the response shows the success toast; any other code, like a
            // transport error, shows the failure toast.
            if (responseData.errorCode == 0) {
                ToastUtil.longShow(R.string.toast_export_data_tips3);
            } else {
                ToastUtil.longShow(R.string.toast_export_data_tips4);
            }
        }

        @Override
        public void onError(PatientsListOfGroupFragment patientsListFragment, int errorCode, String msg) {
		
            UtilLog.e("onError: errorCode==" + errorCode + ";msg==" + msg + ";ct==" + System.currentTimeMillis());
            patientsListFragment.dismissWDialog();
            ToastUtil.longShow(R.string.toast_export_data_tips4);
        }
    }

    private void showWDialog() {
        if (mDialogWaiting == null) {
            mDialogWaiting = Dialog.getDialogWaiting();
        }
        mDialogWaiting.setContent(getActivity().getResources().getString(R.string.dialog_mode1)).showD();
    }

    private void dismissWDialog() {
        // Does nothing when no waiting dialog was ever created.
        if (mDialogWaiting != null) {
            mDialogWaiting.dismiss();
        }
    }

    public void setListSortType(int type) {
        mDataSet.setSortType(type);
    }

    private void removePatient(int position) {
        // Swipe removal applies only to the group list. For the group whose name equals "未分组", the
        // method only logs.
        if (mEntryType == PageType.ALL_GROUP_PATIENT_LIST) {
            if (mGroupName.equals("未分组")) {
			
                UtilLog.d("removePatient: " + "deafault_group and GROUP_TYPE_ATTENTION not response  event");
                return;
            }

            // The guard compares position against the size, so get() only sees indexes inside
            // the list.
            if (position < getPatientData().size()) {
                Patient p = getPatientData().get(position);
			
                UtilLog.d("removePatient: name==" + p.getName() +
                        ";pId==" + p.getId() + ";pSId==" + p.getSid());
                // Deletion waits for the user to confirm in the dialog.
                showRemovePatientDialog(p.getId());
            }
        }
    }

    /**
     * Handles String posts from EventBus; only "movedone" reloads the list. Condition search also
     * recounts the group so the title can show the group size.
     */
    public void onEvent(String movedone) {
        UtilLog.e("= =onEvent stop");
        if (movedone.equals("movedone")) {
            loadData();
            if (mEntryType == PageType.CONDITION_SEARCH_PATIENTS_LIST) {
                HelperFactory.getInstance().getDbHelper().exe(new MyFindPatientNumByGroupIdRequest(mGroupId));
            }
        }
    }
    /**
     * Runs the group query only for its size: the action bar title becomes mGroupName followed by
     * the count in parentheses, so group "A" with 3 patients shows "A(3)". The host is cast to
     * PatientsListOfGroupActivity.
     */
    class MyFindPatientNumByGroupIdRequest extends FindPatientsByGroupIdRequest{
        public MyFindPatientNumByGroupIdRequest(long groupId) {
            super(groupId);
        }

        @Override
        public void onCallBack(List<Patient> patients) {
            ((PatientsListOfGroupActivity) getActivity()).setActionBarTitle(mGroupName + "(" + patients.size() + ")");
        }

        @Override
        public void onError(DbError error) {
            super.onError(error);
		
            UtilLog
                    .e("onError: error == " + error.msg + ";ct==" + System.currentTimeMillis());
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }
    /**
     * True for member-group entry, for group type 1, or for the group name literal compared here;
     * init(Bundle) then sets swipe mode 0.
     */
    private boolean canSwipModeNone() {
        //有些界面不支持侧滑
        return this.mEntryType == PageType.PATIENTS_LIST_MEMBER_GROUP
                || mGroupType == 1
                || mGroupName.equals("未分组");
    }
}
