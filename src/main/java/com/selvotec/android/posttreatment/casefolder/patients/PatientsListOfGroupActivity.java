/*
 * Shows the patients of one group, the attention list or a condition search, with a patient-list
 * fragment doing the loading while this activity owns the title, action-bar buttons and search
 * bar. handleIntent copies the launch extras into fields and the fragment, whose data callback
 * retitles the bar with the patient count. Two ExpandTabView instances carry the same address,
 * sort and filter tabs: the injected top one, shown when the fragment reports its list-top state,
 * and one passed in through setTopView. Each selection mirrors its text onto the other bar, then
 * refresh builds a SearchByConditionEntity and reloads; EventBus events and activity results also
 * reload.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SynStateEvent;
import com.selvotec.android.doctor.groups.OnDataCallBackListener;
import com.selvotec.android.doctor.helper.IntentParams;
import com.selvotec.android.doctor.helper.PageType;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.home.UpdateCaseCallBack;
import com.selvotec.android.doctor.patients.EditCaseEvent;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;
import com.selvotec.android.doctor.util.TextHelper;
import com.selvotec.android.posttreatment.casefolder.guide.GuideImageView;
import com.selvotec.android.posttreatment.casefolder.patientcourse.CreateCaseGuideActivity;
import com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view.ExpandTabView;
import com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view.ViewAddress;
import com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view.ViewBaseAction;
import com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view.ViewFilter;
import com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view.ViewRource;
import com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view.ViewSex;
import com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view.ViewSort;
import com.selvotec.android.prehospital.drgroupnew.managegroup.SettingGroupActivity;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PatientsListOfGroupActivity extends AbsDoctorActivity
{

    /**
     * Intent extra key for the group type; read back in handleIntent and onResume, defaulting to
     * GROUP_TYPE_OTHER when absent.
     */
    public static final String EXTRA_GROUP_TYPE = "group_type";
    private static final String SORT_STRING_TIME = "添加日期";
    private static final String SORT_STRING_NAME = "姓名首字母";
    public static final String BOUND_SYMBOL = "•";
    public static final String MALE = "男";
    public static final String FEMALE = "女";
    /**
     * Request code compared in onActivityResult; a RESULT_OK reply re-evaluates the settings icon
     * from the database.
     */
    private static final int REQUEST_CODE_GROUP_SETTINGS = 101;

    @InjectView(R.id.expandtab_view)
    ExpandTabView expandTabView_top;
    @InjectView(R.id.rl_create_patient)
    RelativeLayout expandtab_view_top_layout;//包裹搜索筛选的layout;
    /**
     * Set when an UpdateCaseCallBack arrives; onRestart reloads once and clears it, so several
     * updates while the screen is hidden cause a single reload.
     */
    private boolean isReference = false;

    private PatientsListOfGroupFragment mFragment;
    private int mEntryType;
    /**
     * Local database id of the group; only read from the intent for the all-group and
     * condition-search entry types, otherwise it stays 0.
     */
    private long mGroupId;
    /**
     * Server-side id; replaced by the sid of the local row in onHandleGroupSettingIcon, where null
     * hides the settings icon.
     */
    private String mGroupSId;

    // 0 表示普通分组，1表示重点关注，2表示未分组
    private int mGroupType = 0;
    public static final int GROUP_TYPE_OTHER = 0;
    public static final int GROUP_TYPE_ATTENTION = 1;
    public static final int GROUP_TYPE_UNDEFINED = 2;
    /** 普通分组, the name the group lists pass as groupType */
    public static final int OTHER_GROUP = GROUP_TYPE_OTHER;

    private String mGroupName;
    /**
     * Filter state; the "全部" and "全部地区" defaults mean no restriction and startSearch turns them
     * into empty strings.
     */
    private String mSourceStr = "全部";
    private String mSexStr = "全部";

    private String mProvince = "全部地区";
    private String mCity = "全部地区";

    /**
     * Sort label sent as entity.sort; overwritten with the text the sort tab shows after each
     * selection.
     */
    private String mSort = "姓名首字母";
    private SearchByConditionEntity entity;
    // 由 setTopView 传入
    ExpandTabView expandTabView_scroll;

    /**
     * Assigned only when getActionBarRightValue builds the all-group action bar and null
     * otherwise, which is what the sync handler checks before touching it.
     */
    private View mGroupSettingsIcon = null;

    @Override
    protected int getLayoutID()
    {
        return R.layout.ptt_activity_patients_list_of_group;
    }

    @Override
    protected void init()
    {
        // Injection must come first because initSearchConditionView and the visibility call use
        // the injected views; handleIntent must precede setListener because it assigns mFragment.
        ButterKnife.inject(this);
        openEventBus();

        handleIntent();
        setListener();
        initSearchConditionView(expandTabView_top);
        // The top bar starts hidden, so the setTopView instance is the active one until the
        // fragment's listener reports otherwise.
        expandtab_view_top_layout.setVisibility(View.GONE);
    }

    private void handleIntent()
    {
        Intent intent = getIntent();
        // The fragment is declared in the layout, so this lookup works only after the content view
        // from getLayoutID is in place.
        mFragment = (PatientsListOfGroupFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_patients_list);
        mFragment.setListTopIsVListener(new PatientsListOfGroupFragment.ListTopIsVListener() {
            // Last visibility applied; starts false to match the GONE set in init, so only real
            // changes touch the layout.
            boolean isShow;

            @Override
            public void onChanged(boolean isV) {
                if (isShow != isV) {
                    expandtab_view_top_layout.setVisibility(isV ? View.VISIBLE
                            : View.GONE);
                    isShow = isV;
                }
            }
        });
        mEntryType = intent.getIntExtra("entry_type", PageType.DEFAULT_ERROR);
        mGroupType = intent.getIntExtra(PatientsListOfGroupActivity.EXTRA_GROUP_TYPE, GROUP_TYPE_OTHER);
        mFragment.setEntryType(mEntryType);
        mFragment.setGroupType(mGroupType);

        mGroupName = intent.getStringExtra("group_name");

        // Only these entry types carry a group id and server id; for the attention launcher those
        // extras are absent and the fields keep their defaults.
        if (mEntryType == PageType.ALL_GROUP_PATIENT_LIST ||
                mEntryType == PageType.CONDITION_SEARCH_PATIENTS_LIST)
        {
            mGroupId = intent.getLongExtra("groupId", 0);
            mGroupSId = intent.getStringExtra("serverId");
            mFragment.setGroupId(mGroupId);
            mFragment.setGroupSId(mGroupSId);
        }
        mFragment.setGroupName(mGroupName);
    }

    private void setListener()
    {
        mFragment.setOnDataCallBackListener(new OnDataCallBackListener<List<Patient>>()
        {
            @Override
            public void onDataCallBack(List<Patient> list)
            {
                // Runs each time the fragment delivers a loaded list, so the title count follows
                // every reload.
                PatientsListOfGroupActivity.this.initParams(list);
            }
        });
    }

    private void initParams(List<Patient> mPatients)
    {
        // Example: group "A" with 3 patients gives the title "A(3)". Once refresh switches
        // mEntryType to the condition-search type, this branch no longer applies.
        if(mEntryType == PageType.ALL_GROUP_PATIENT_LIST)
        {
            int size = mPatients.size();
            setActionBarTitle(mGroupName + "(" + mPatients.size() + ")");
        }
        // Checked second, so for the attention group its title wins when both conditions hold.
        if (mGroupType == GROUP_TYPE_ATTENTION)
        {
            setActionBarTitle("重点关注的患者" + "(" + mPatients.size() + ")");
        }
    }

    @Override
    protected boolean isOpenActionBar()
    {
        return true; // 开启ActionBar
    }

    @Override
    protected String getActionBarTitle()
    {
        // Reads the entry type from the intent instead of the field, so the result does not depend
        // on whether handleIntent has run yet.
        mEntryType = getIntent().getIntExtra("entry_type", PageType.DEFAULT_ERROR); // 指定入口
        String title;
        switch (mEntryType)
        {
            case PageType.ALL_GROUP_PATIENT_LIST:
                // Placeholder title; initParams replaces it with the counted title once data
                // arrives.
                title = TextHelper.getString(R.string.patients_list_title_default);
                break;

            default:
                title = super.getActionBarTitle();
                break;
        }
        return title;
    }

    @Override
    protected Object getActionBarRightValue()
    {
        // Re-runs handleIntent so mGroupId, mGroupName and mGroupType are filled from the intent
        // before the attention check and the button handlers below read them.
        handleIntent();
        Object result;
        mEntryType = getIntent().getIntExtra("entry_type", PageType.DEFAULT_ERROR); // 指定入口
        if (isAttentionGroup())
        {
            // The attention list gets the default right-hand value, so neither the add button nor
            // the settings icon appears.
            result = super.getActionBarRightValue(); // 重点关注不显示

        } else if (mEntryType == PageType.ALL_GROUP_PATIENT_LIST)
        {
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.ptt_view_actionbarright_patientlistofgroup, null);
            result = view;
            // 添加患者
            view.findViewById(R.id.title_right_add).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Reports the click, with this listener's class and method descriptor, to
                    // MobileDispatcher before handling it.
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/casefolder/patients/PatientsListOfGroupActivity$3",
                            "onClick", "onClick(Landroid/view/View;)V");
                    UmengUtil.umengClick(getContext(),"dossiernewpatient_click");
                    UtilLog.d("======onActionBarRight", "title_right_add");
                    PatientGroup mPatientGroup = new PatientGroup();
                    mPatientGroup.setId(mGroupId);
                    mPatientGroup.setName(mGroupName);
                    // Posted sticky so the group id and name stay available to subscribers that
                    // register after the create-case screen starts.
                    EventBus.getDefault().postSticky(mPatientGroup);
                    CreateCaseGuideActivity.startCreateCaseGuideActivity(
                            HelperFactory.getInstance().getTopActivity(),
                            mGroupId,
                            mGroupName
                    );
                }
            });

            mGroupSettingsIcon = view.findViewById(R.id.title_right_more);
            // Relies on mGroupSettingsIcon, assigned on the previous line.
            onHandleGroupSettingIcon(mGroupId);
        } else
        {
            result = super.getActionBarRightValue();
        }
        return result;
    }

    @Override
    protected void setActionBarTitle(String title)
    {
        super.setActionBarTitle(title);
    }

    private void onHandleGroupSettingIcon(long groupId)
    {
        // Looks up the local PatientGroup row by id; when unique() finds none, the icon is left
        // untouched.
        QueryBuilder<PatientGroup> patientGroupQueryBuilder = HelperFactory.getInstance().getDbHelper()
                .getDaoSession().getPatientGroupDao()
                .queryBuilder();
        PatientGroup group = patientGroupQueryBuilder.where(PatientGroupDao.Properties.Id.eq
                (groupId)).unique();
        if (group != null)
        {
            mGroupSId = group.getSid();
            // A row without a server id hides the icon; otherwise a click opens group settings
            // with that sid.
            if (mGroupSId == null)
            {
                mGroupSettingsIcon.setVisibility(View.GONE);
            } else
            {
                mGroupSettingsIcon.setVisibility(View.VISIBLE);
                mGroupSettingsIcon.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/posttreatment/casefolder/patients/PatientsListOfGroupActivity$4",
                                "onClick", "onClick(Landroid/view/View;)V");
                        SettingGroupActivity.startActivity(PatientsListOfGroupActivity.this,
                                String.valueOf(mGroupSId));
                    }
                });
            }
        }
    }

    @Override
    protected void onActionBarRight(View view)
    {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        UtilLog.d("onActivityResult: reqCode:" + requestCode + ",resCode:" + resultCode + ",data" + data);
        // 创建病历的回调（需要刷新）
        if (resultCode == IntentParams.RESPONSE_REFRESH_PATIENT_DETAIL_CODE ||
                resultCode == IntentParams.RESPONSE_REFRESH_CREATE_CASE ||
                resultCode == IntentParams.RESPONSE_REFRESH_PATIENTS_CODE)
        {
            mFragment.loadData();
            setResult(IntentParams.RESPONSE_REFRESH_PATIENTS_CODE);
        } else if (requestCode == REQUEST_CODE_GROUP_SETTINGS && resultCode == RESULT_OK)
        {
            onHandleGroupSettingIcon(mGroupId);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * EventBus subscriber: after a successful sync it reloads the list and, if the settings icon
     * exists, re-reads the group's sid so the icon matches the stored row.
     */
    public void onEvent(SynStateEvent callBack)
    {
        if (callBack != null && mFragment != null && callBack.isSuccess())
        {
            mFragment.loadData();
            if (mGroupSettingsIcon != null)
            {
                onHandleGroupSettingIcon(mGroupId);
            }
        }
    }

    /**
     * Only raises the flag; the reload is deferred to onRestart.
     */
    public void onEvent(UpdateCaseCallBack event)
    {
        if (event != null)
        {
            isReference = true;
        }
    }

    /**
     * Unlike UpdateCaseCallBack this reloads at once, but only when the event sets mIsRefresh.
     */
    public void onEvent(EditCaseEvent callBack)
    {
        if (mFragment != null && callBack.mIsRefresh)
        {
            UtilLog.d("onEvent: EditCase , patient list need to refresh ");
            mFragment.loadData();
        }
    }

    /**
     * 启动Activity
     *
     * @param act
     */
    public static void startPatientsListOfGroupActivity(Activity act, int requestCode, int type,
                                                        long groupId, String groupName, String groupSId, int groupType)
    {
        // These extras are the keys that handleIntent and getActionBarTitle read back; requestCode
        // comes back in the caller's onActivityResult.
        Intent intent = new Intent(act, PatientsListOfGroupActivity.class);
        UtilLog.i("startPatientsListOfGroupActivity: groupId==" + groupId + ";groupSId==" + groupSId + ";groupName==" + groupName + ";currentTime==" + System.currentTimeMillis());
        intent.putExtra("entry_type", type);
        intent.putExtra("groupId", groupId);
        intent.putExtra("group_name", groupName);
        intent.putExtra("serverId", groupSId);
        intent.putExtra(EXTRA_GROUP_TYPE, groupType);

        act.startActivityForResult(intent, requestCode);
    }

    public static void startPatientListOfAttentionActivity(Activity act, int requestCode,
                                                           int type, int groupType)
    {
        // Passes no group id, name or server id, so handleIntent leaves those at 0 or null unless
        // type is one of the group entry types.
        Intent intent = new Intent(act, PatientsListOfGroupActivity.class);
        intent.putExtra("entry_type", type);
        intent.putExtra(EXTRA_GROUP_TYPE, groupType);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * 判断触摸点是否在输入框以外，以决定是否隐藏软键盘
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent event)
    {
        // True only when the focused view is an EditText and the touch lies outside its window
        // box; edges count as outside because the bounds are strict. Example: left 100, width 200,
        // x 350 gives true; a non-EditText focus gives false.
        if (v != null && (v instanceof EditText))
        {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            if (event.getX() > left && event.getY() > top
                    && event.getX() < left + v.getWidth()
                    && event.getY() < top + v.getHeight())
            {
                return false;
            } else
            {
                return true;
            }

        }
        return false;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // 筛选条件点到除输入框以外的区域时软键盘收起
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // The keyboard is hidden on finger-down only, and only if it is currently shown.
            View v = getCurrentFocus();
            if (isShouldHideSoftInput(v, event) && KeyBoardManager.isActive(this))
            {
                KeyBoardManager.hide(this);
            }
        }
        /**
         * 筛选条件选择面板隐藏
         */
        boolean isFirstLayout = expandtab_view_top_layout.getVisibility() == View.GONE;
        // Picks the active bar as the selection listeners do: top layout GONE means the setTopView
        // instance. An open popup that consumes the touch stops normal dispatch.
        ExpandTabView expandTabView =   isFirstLayout ? expandTabView_scroll : expandTabView_top;
        if (expandTabView.isPopupWindowVisible() && expandTabView.onTouch(event))
            return true;
        return super.dispatchTouchEvent(event);
    }

    private boolean isAttentionGroup()
    {
        return mGroupType == GROUP_TYPE_ATTENTION;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The sync guide appears once, because showGuidePage clears the global flag; a group-type
        // extra of 1, the attention type, suppresses it.
        if (HelperFactory.getInstance().getGlobalHelper().isShowSyncGuide() && getIntent().getIntExtra(
                EXTRA_GROUP_TYPE, 0) != 1)
        {
            showGuidePage();
        }

    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Consumes the flag from UpdateCaseCallBack so the reload happens once per return to this
        // screen.
        if (isReference)
        {
            mFragment.loadData();
            isReference = false;
        }
    }

    /** 初始化搜索条件视图 */
    private void initSearchConditionView(ExpandTabView expandTabView) {

        ViewSex viewSex = new ViewSex(this);
        ViewAddress viewAddress = new ViewAddress(this);
        ViewRource viewSource = new ViewRource(this);
        ViewFilter viewFilter = new ViewFilter(this);
        ViewSort viewSort = new ViewSort(this);

        // 把ExpandTabView和View放到集合中
        initSearchConditionExpandTabView(expandTabView, viewAddress, viewSort, viewFilter);

        // Listeners go on this set's views; both sets share the same handlers, which choose the
        // active bar at selection time.
        initSearchConditionListener(viewAddress, viewSort, viewFilter);
    }

    private void initSearchConditionExpandTabView(ExpandTabView expandTabView, View viewAddress, View viewSort,
                                                  View viewFilter) {

        // Tab order fixes the indices used elsewhere: 0 address, 1 sort, 2 filter. Labels must
        // line up with the views added below.
        ArrayList<String> mTextArray = new ArrayList<String>();
        ArrayList<View> mViewArray = new ArrayList<View>();
        mTextArray.clear();
        mTextArray.add("全部地区");
        mTextArray.add(SORT_STRING_TIME);
        mTextArray.add("筛选");
        mViewArray.clear();
        mViewArray.add(viewAddress);
        mViewArray.add(viewSort);
        mViewArray.add(viewFilter);
        // 初始化控件

        expandTabView.setValue(null, mTextArray, mViewArray, true);
    }

    /**
     * Filter tab: marks both bars as filtered, closes the current popup, recolours the other bar's
     * tab and copies sex and source into its ViewFilter at index.
     */
    private void onViewChanged(ExpandTabView expandTabView, int index, boolean isFilter, String mSexStr, String mSourceStr) {
        expandTabView.setFilter(isFilter);
        expandTabView.onPressBack();
        ExpandTabView anotherExpandTabView = expandTabView == expandTabView_scroll ? expandTabView_top
                : expandTabView_scroll;
        anotherExpandTabView.setFilter(isFilter);
        anotherExpandTabView.changeFilterColor(isFilter);

        ViewFilter viewFilter = (ViewFilter) anotherExpandTabView.getViews().get(index);
        viewFilter.setShowText(mSexStr, mSourceStr);
    }

    /**
     * Single-text tabs: sets the title on both bars and copies the text into the other bar's view
     * at index, which must implement ViewBaseAction.
     */
    private void onViewChanged(ExpandTabView expandTabView, int index, String text) {
        expandTabView.onPressBack();
        expandTabView_scroll.setTitle(text, index);
        expandTabView_top.setTitle(text, index);
        ArrayList<View> views = (expandTabView == expandTabView_scroll ? expandTabView_top : expandTabView_scroll).getViews();
        ViewBaseAction viewBaseAction = (ViewBaseAction) views.get(index);
        viewBaseAction.setShowText(text);
    }

    /**
     * Address tab: like the text variant, but the view at index must be a ViewAddress and subText
     * is not forwarded; getKey syncs the parent level instead.
     */
    private void onViewChanged(ExpandTabView expandTabView, int index, String text, String subText) {
        expandTabView.onPressBack();
        expandTabView_scroll.setTitle(text, index);
        expandTabView_top.setTitle(text, index);
        ArrayList<View> views = (expandTabView == expandTabView_scroll ? expandTabView_top : expandTabView_scroll).getViews();
        ViewAddress viewAddress = (ViewAddress) views.get(index);
        viewAddress.setShowText(text);
    }

    private void initSearchConditionListener(ViewAddress viewAddress, ViewSort viewSort, ViewFilter viewFilter) {
        /** 排序选择 */
        viewSort.setOnSelectListener(new ViewSort.OnSelectListener() {

            @Override
            public void getValue(String distance, int sortType, String showText) {
                // Chooses the visible bar; index 1 is the sort tab. The sort type reaches the
                // fragment before refresh reloads.
                ExpandTabView expandTabView = expandtab_view_top_layout.getVisibility() == View.GONE ? expandTabView_scroll : expandTabView_top;
                onViewChanged(expandTabView, 1, showText);
                expandTabView.onDismiss();
                mSort = showText;
                mFragment.setListSortType(sortType);
                refresh();
            }
        });
        /** 地址选择 */
        viewAddress.setOnSelectListener(new ViewAddress.OnSelectListener() {

            @Override
            public void getValue(int showType, String showText, String subText) {

                ExpandTabView expandTabView = expandtab_view_top_layout.getVisibility() == View.GONE ? expandTabView_scroll : expandTabView_top;
                onViewChanged(expandTabView, 0, showText, subText);
                expandTabView.onDismiss();
                // showText is stored as city and subText as province; startSearch blanks either
                // one still equal to "全部地区".
                mCity = showText;
                mProvince = subText;
                refresh();
            }

            @Override
            public void getKey(int showType, String showText, String subText) {
                // 同步到当前未显示的那个 ExpandTabView
                ExpandTabView expandTabView = expandtab_view_top_layout.getVisibility() == View.GONE ? expandTabView_top : expandTabView_scroll;
                ViewAddress viewAddress = (ViewAddress) expandTabView.getViews()
                        .get(0);
                viewAddress.setParentText(showType, subText);
            }
        });
        /** 筛选(查询*性性别) */
        viewFilter.setOnSelectListener(new ViewFilter.OnSelectListener() {
            @Override
            public void getValue(String sex, String source) {
                ExpandTabView expandTabView = expandtab_view_top_layout.getVisibility() == View.GONE ? expandTabView_scroll : expandTabView_top;
                mSexStr = sex;
                mSourceStr = source;
                // The filter counts as active unless both sex and source are "全部"; for example sex
                // "男" with source "全部" gives true.
                boolean isFilter = mSexStr.equals("全部") && mSourceStr.equals("全部") ? false : true;
                onViewChanged(expandTabView, 2, isFilter, sex, source);
                expandTabView.onDismiss();
                refresh();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open condition popup and is consumed; only without one does the
        // screen handle it normally.
        ExpandTabView expandTabView = expandtab_view_top_layout.getVisibility() == View.GONE ? expandTabView_scroll : expandTabView_top;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 隐藏窗口，如果正在显示的话
            if (expandTabView.dismissOnKeybackClick()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void startSearch() {

        entity = new SearchByConditionEntity();
        // Only the two sex values pass through; anything else, including "全部" or blank, becomes
        // empty, and this is written back into mSexStr as well.
        if (StringUtils.isNotBlank(mSexStr) && (mSexStr.equals("男") || mSexStr.equals("女"))) {
            if (mSexStr.equals("男")) {
                mSexStr = "男";
            } else {
                mSexStr = "女";
            }
        } else {
            mSexStr = "";
        }
        entity.sex = mSexStr;

        if (mSourceStr.equals("全部")) {
            entity.source = "";
        } else {
            entity.source = mSourceStr;
        }

        if (mProvince.equals("全部地区")) {
            entity.province = "";
        } else {
            entity.province = mProvince;
        }

        if (mCity.equals("全部地区")) {
            entity.city = "";
        } else {
            entity.city = mCity;
        }
        entity.sort = mSort;
        // The search is scoped to the current group id, 0 when none was passed.
        entity.g_id = mGroupId;
        mFragment.setConditionTips(entity);
    }

    /**
     * Order matters: startSearch hands the entity to the fragment before loadData. The switch to
     * the condition-search entry type persists, so later data callbacks no longer retitle with the
     * group name.
     */
    private void refresh() {
        startSearch();
        mFragment.setEntryType(PageType.CONDITION_SEARCH_PATIENTS_LIST);
        mFragment.setGroupType(mGroupType);
        mFragment.loadData();
        mEntryType = PageType.CONDITION_SEARCH_PATIENTS_LIST;
    }

    /**
     * Registers the second bar used while the top layout is hidden, giving it its own condition
     * views and listeners.
     */
    public void setTopView(ExpandTabView mExpandTabView) {
        expandTabView_scroll = mExpandTabView;
        initSearchConditionView(mExpandTabView);
    }
    private void showGuidePage()
    {
        // Shows a single guide image, then clears the global flag checked in onResume.
        GuideImageView guideImageView = new GuideImageView();
        guideImageView.initDialog(this, new int[]{ R.drawable.ptt_sync_notice });
        guideImageView.showGuide();
        HelperFactory.getInstance().getGlobalHelper().putIsShowSyncGuide(false);
    }
}
