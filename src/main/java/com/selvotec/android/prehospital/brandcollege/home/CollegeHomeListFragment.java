/*
 * Drives the college home tab: a pull-to-refresh list whose header holds a banner, entry tiles and
 * create/join actions, and whose rows mix marker strings, school entities and one dynamics list.
 * loadData posts CollegeHomeDateRequest with this fragment, and the public updateUI applies a
 * HomeEntity response. updateUI stores content, refreshes the dots, banner, popup dialog and
 * header colors, and then rebuilds the rows in setListData. getAbsItemViewType maps each row
 * object to one of seven type ids, and getAbsAdapterItem maps each id to a renderer, reusing three
 * group-header items built in init. The confirmation flag from the last response gates most
 * clicks; when it is false they fall back to a status query that reloads the page on callback.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.basic.home.MuiltyDialogManager;
import com.selvotec.android.basic.home.api.GetConfirmStatusApi;
import com.selvotec.android.basic.home.entity.AdAboutInfoEntity;
import com.selvotec.android.basic.widget.BannerView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.onlineprescribe.Utils.DialogUtils;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.brandcollege.adapteritem.CollegeHomeEmptyItem;
import com.selvotec.android.prehospital.brandcollege.adapteritem.CollegeHomeGroupItem;
import com.selvotec.android.prehospital.brandcollege.adapteritem.CreateTrainingItem;
import com.selvotec.android.prehospital.brandcollege.adapteritem.DynamicItem;
import com.selvotec.android.prehospital.brandcollege.adapteritem.IDynamicClickSource;
import com.selvotec.android.prehospital.brandcollege.adapteritem.ShoolAdapterItem;
import com.selvotec.android.prehospital.brandcollege.communication.activity.CourseDetailActivity;
import com.selvotec.android.prehospital.brandcollege.entity.HomeEntity;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.CollegeHomeDateRequest;
import com.selvotec.android.prehospital.brandcollege.personalcenter.ChooseSchoolOfficeActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.MySchoolActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.PersonalCenterActivity;
import com.selvotec.android.prehospital.brandcollege.study.ArticalListActivity;
import com.selvotec.android.prehospital.brandcollege.views.ScrollMonitorListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Passed as the source to DynamicItem and ShoolAdapterItem constructors; setDynamic is the
 * callback through which a row hands back the tapped dynamic.
 */
public class CollegeHomeListFragment extends AbsPreBasePullListFragment implements View.OnClickListener, IDynamicClickSource {

    /**
     * The layout has two title bars, the plain set and the _original set. updateUI toggles both
     * red dots together, and onClick treats both message containers and both right texts alike.
     */
    private ImageView iv_red_dot;
    private RelativeLayout rl_title_message;
    private ImageView iv_red_dot_original;
    private RelativeLayout rl_title_message_original;
    private TextView mAdvertiseCollegeRightTvOriginal;
    /**
     * Row view-type ids returned by getAbsItemViewType; they must stay within 0 to 6 because
     * getAbsViewTypeCount reports 7.
     */
    private final int LIST_TYPE_GROUP_DYNAMIC = 0; // 动态
    private final int LIST_TYPE_MY_SCHOOL = 1; // 我的学院
    private final int LIST_TYPE_DYNAMIC = 2; // 动态
    private final int LIST_TYPE_GROUP_MY_SCHOOL = 3; // 我的培训班分割
    private final int LIST_TYPE_GROUP_BOTTOM_BT = 4; // 底部按钮分割
    private final int LIST_TYPE_EMPTY = 5; // 空页面
    private final int LIST_TYPE_INTERESTING_GROUP = 6; // 培训班分割
    private TextView right_tv;
    private RelativeLayout mCollegeHomeTittle;
    private ScrollMonitorListView listView;
    private TextView mTvJoinSchoolDesc;
    private LinearLayout mLlJoinSchool;
    private TextView mTvJoinSchool;
    private TextView mTvCreateSchoolDesc;
    private TextView mTvCreateSchool;
    private LinearLayout mLlCreateSchool;
    private TextView mTvSchoolAndDoctorCount;
    private RelativeLayout mRlUniversity;
    private RelativeLayout mRlStudy;
    private BannerView mBannerView;
    /**
     * Set by setListData: true when the response has no schools. Read when a ShoolAdapterItem is
     * constructed.
     */
    private boolean mIsRecommend;
    /**
     * Group header items built once in init and reused for every header row of their type;
     * updateUI sets their right-hand text on each response.
     */
    CollegeHomeGroupItem dynamicGroup; //动态
    CollegeHomeGroupItem myJoinGroup;// 我的培训班
    CollegeHomeGroupItem interestingGroup;//感兴趣的培训班
    private Dialog mDialog;
    private ImageView mUniversitySpot;
    private ImageView mStudySpot;
    /**
     * Both flags default to true, so before the first response clicks behave as for a confirmed
     * user who may create. updateUI overwrites them from content.
     */
    private boolean mIsConfirmed = true;
    private boolean mIsCouldCreate = true;
    /**
     * Last response body, replaced on each updateUI; browserUserTypeAnalytics reads its user type
     * from here.
     */
    public HomeEntity.Content content;
    private TextView mTvSchoolSummary;
    private LinearLayout mLlSchoolSummary;

    @Override
    protected int getContentLayout() {
        return R.layout.tz_title_college_home_layout;
    }

    @Override
    protected void onFresh() {
        // onNextPage is empty, so every refresh reloads the full page in one request.
        loadData();
    }

    @Override
    protected void onNextPage() {

    }

    @Override
    protected int getMode() {
        return 1;
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.tz_empty_collegehome_layout;
    }

    public void hidRightView() {
        // Hides only the plain right text; the _original one keeps its visibility.
        right_tv.setVisibility(View.GONE);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadData();
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.college_home_header_layout;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected void onInitHeader(View headerView) {
        // Every header tile routes to this fragment's onClick, which switches on the view id.
        super.onInitHeader(headerView);
        mRlUniversity = (RelativeLayout) headerView.findViewById(R.id.rl_university);
        mRlStudy = (RelativeLayout) headerView.findViewById(R.id.rl_study);
        mLlCreateSchool = (LinearLayout) headerView.findViewById(R.id.ll_create_school);
        mLlJoinSchool = (LinearLayout) headerView.findViewById(R.id.ll_join_school);
        mTvSchoolAndDoctorCount = (TextView) headerView.findViewById(R.id.tv_school_doctor_count);
        mTvCreateSchool = (TextView) headerView.findViewById(R.id.tv_create_school);
        mTvCreateSchoolDesc = (TextView) headerView.findViewById(R.id.tv_create_school_desc);
        mTvJoinSchool = (TextView) headerView.findViewById(R.id.tv_join_school);
        mTvJoinSchoolDesc = (TextView) headerView.findViewById(R.id.tv_join_school_desc);
        mTvSchoolSummary = (TextView) headerView.findViewById(R.id.tv_school_summary);
        mLlSchoolSummary = (LinearLayout) headerView.findViewById(R.id.ll_school_summary);
        mUniversitySpot = (ImageView) headerView.findViewById(R.id.icon_university_spot);
        mStudySpot = (ImageView) headerView.findViewById(R.id.icon_study_spot);
        mBannerView = (BannerView) headerView.findViewById(R.id.banner_view);
        mRlUniversity.setOnClickListener(this);
        mRlStudy.setOnClickListener(this);
        mLlCreateSchool.setOnClickListener(this);
        mLlJoinSchool.setOnClickListener(this);
        mLlSchoolSummary.setOnClickListener(this);
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return null;
    }

    @Override
    protected int getAbsViewTypeCount() {
        // Seven ids, 0 to 6, matching the LIST_TYPE constants.
        return 7;
    }

    @Override
    protected int getAbsItemViewType(int position) {
        // Marker strings are checked first, then school entities, then any List. The dynamics
        // marker must equal its text exactly, while the other markers match by contains. For the
        // rows [my-classes marker, school, school, dynamics marker, dynamics list] the types are
        // 3, 1, 1, 0, 2.
        Object object = getData().get(position);

        // 动态分割线
        if (object instanceof String && "动态".equals(object.toString())) {
            return LIST_TYPE_GROUP_DYNAMIC;
        }

        // 我的培训班分割线
        if (object instanceof String && object.toString().contains("我的培训班")) {
            return LIST_TYPE_GROUP_MY_SCHOOL;
        }

        // 你可能感兴趣的培训班分割线
        if (object instanceof String && object.toString().contains("你可能感兴趣的培训班")) {
            return LIST_TYPE_INTERESTING_GROUP;
        }

        if (object instanceof String && object.toString().contains("BOTTOM")) {
            return LIST_TYPE_GROUP_BOTTOM_BT;
        }
        if (object instanceof String && object.toString().contains("空页面")) {
            return LIST_TYPE_EMPTY;
        }

        // 我的培训班
        if (object instanceof HomeEntity.MyShoolEntity) {
            return LIST_TYPE_MY_SCHOOL;
        }

        // 动态
        if (object instanceof List) {
            return LIST_TYPE_DYNAMIC;
        }

        // Any other object falls back to the base class's typing.
        return super.getAbsItemViewType(position);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The analytics event fires on every visibility change while attached, whether the
        // fragment is being hidden or shown; data reloads only when it becomes visible.
        if (getActivity() != null) {
            UmengUtil.umengClick(getActivity(), "schome");
        }
        if (isVisibleToUser) {
            loadData();
        }

    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int viewType) {
        // Group types return the shared instances from init, so one header object backs every row
        // of that type. Other types get a fresh item, and ShoolAdapterItem captures mIsRecommend
        // as it stands at that moment.
        AbsAdapterItem item = null;
        switch (viewType) {
            case LIST_TYPE_GROUP_MY_SCHOOL:
                item = myJoinGroup;
                break;
            case LIST_TYPE_GROUP_DYNAMIC:
                item = dynamicGroup;
                break;
            case LIST_TYPE_INTERESTING_GROUP:
                item = interestingGroup;
                break;
            case LIST_TYPE_MY_SCHOOL:
                item = new ShoolAdapterItem(this, mIsRecommend);
                break;
            case LIST_TYPE_GROUP_BOTTOM_BT:
                item = new CreateTrainingItem(this);
                break;
            case LIST_TYPE_EMPTY:
                item = new CollegeHomeEmptyItem();
                break;
            case LIST_TYPE_DYNAMIC:
                item = new DynamicItem(this);
                break;
            default:
                item = super.getAbsAdapterItem(viewType);
                break;
        }
        return item;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Views are looked up before super.init receives listView as the pull list. The group
        // items are created afterwards and must exist before any rows are typed and rendered.
        listView = (ScrollMonitorListView) contentView.findViewById(R.id.tz_college_home_pulllist);
        mCollegeHomeTittle = (RelativeLayout) contentView.findViewById(R.id.college_home_tittle);
        mAdvertiseCollegeRightTvOriginal = (TextView) contentView.findViewById(R.id.tz_title_college_right_tv_original);
        mAdvertiseCollegeRightTvOriginal.setOnClickListener(this);
        rl_title_message_original = (RelativeLayout) contentView.findViewById(R.id.rl_title_message_original);
        iv_red_dot_original = (ImageView) contentView.findViewById(R.id.iv_red_dot_original);
        rl_title_message_original.setOnClickListener(this);
        rl_title_message = (RelativeLayout) contentView.findViewById(R.id.rl_title_message);
        iv_red_dot = (ImageView) contentView.findViewById(R.id.iv_red_dot);
        rl_title_message.setOnClickListener(this);
        listView.setDividerHeight(0);
        right_tv = (TextView) contentView.findViewById(R.id.tz_title_college_right_tv);
        right_tv.setOnClickListener(this);
        super.init(savedInstanceState, listView);
        // Each group header starts with an empty title and is tied to an activity class; its right
        // text arrives later in updateUI.
        dynamicGroup = new CollegeHomeGroupItem(CollegeHomeListFragment.this, "", CollegeDynamicActivity.class);
        myJoinGroup = new CollegeHomeGroupItem(CollegeHomeListFragment.this, "", MySchoolActivity.class);
        interestingGroup = new CollegeHomeGroupItem(CollegeHomeListFragment.this, "", TrainingClassActivity.class);
    }

    private void loadData() {
        // Status switches to loading before the request is posted. The last argument is 0 when the
        // fragment is visible to the user and 1 otherwise.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new CollegeHomeDateRequest(CollegeHomeListFragment.this, String.valueOf(User.getInstance().getSpaceId()), getUserVisibleHint() ? 0 : 1));
    }

    @Override
    public void setFragmentType(int type) {
    }

    private void updateBanner(List<AdAboutInfoEntity.BannerListsBean> bannerListInfos) {
        // A null or empty list hides the banner; otherwise the banner gets its click key and ads
        // and is shown.
        if (bannerListInfos == null || bannerListInfos.isEmpty()) {
            mBannerView.setVisibility(View.GONE);
            return;
        }
        mBannerView.setUmengClickKey("doctor_ad_10");
        mBannerView.setAdvertiseInfos(bannerListInfos);
        mBannerView.setVisibility(View.VISIBLE);
    }

    /**
     * The manager is created on the first popup and reused. Each response replaces its data, but
     * the next dialog is shown only while the fragment is visible. A null popup leaves any
     * existing manager and its data untouched.
     */
    public void initAdvertiseDialog(AdAboutInfoEntity.PopupBean advertisePopup) {
        if (advertisePopup == null) {
            return;
        }
        if (mDialogManager == null) {
            mDialogManager = new MuiltyDialogManager(getActivity(), "doctor_ad_09", 9);
        }
        mDialogManager.setDataInfo(advertisePopup.getLists());
        if (getUserVisibleHint()) {
            mDialogManager.showNext();
        }
    }

    private MuiltyDialogManager mDialogManager;

    public void updateUI(HomeEntity entity) {
        // pullDone runs first, so the pull indicator stops even when entity is null; a null entity
        // changes nothing else.
        pullDone();
        if (entity != null) {
            Activity activity = getActivity();
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).callBottomCount();
            }
            content = entity.content;
            // Only the exact string 1 lights the message dots; null or any other value hides both.
            if ("1".equals(content.isNewMessage)) {
                iv_red_dot_original.setVisibility(View.VISIBLE);
                iv_red_dot.setVisibility(View.VISIBLE);
            } else {
                iv_red_dot_original.setVisibility(View.GONE);
                iv_red_dot.setVisibility(View.GONE);
            }
            // onClick and createSchool read these two flags later to decide between opening a
            // screen and querying the confirmation status.
            mIsCouldCreate = content.isCouldCreate();
            mIsConfirmed = content.isConfirmed();
            updateBanner(content.getAdvertisementBannerList());
            initAdvertiseDialog(content.getAdvertisementPopInfo());
            setUIState(mIsConfirmed);
            setSpotState(entity);
            String dynamicRight = "";
            String myJoinRight = "";
            // The dynamics and my-classes headers show the all text only when the server flags 1;
            // the interesting-classes header always shows it.
            if ("1".equals(content.isShowAllDynamicBtn)) {
                dynamicRight = "全部";
            }
            if ("1".equals(content.isShowAllSchoolBtn)) {
                myJoinRight = "全部";
            }
            dynamicGroup.setRightText(dynamicRight);
            myJoinGroup.setRightText(myJoinRight);
            interestingGroup.setRightText("全部");
            setListData(content);
            // Analytics must run after content is assigned, because it reads
            // content.collegeUserType.
            browserUserTypeAnalytics();
            // The summary line is formatted from the total school count and the total college user
            // count.
            mTvSchoolAndDoctorCount.setText(getString(R.string.college_school_count_doctor_count, content.allSchoolsCnt, content.allCollegeUsersCnt));
        }
    }

    private void setUIState(boolean isConfirmed) {
        // Unconfirmed users see every header text in grey, and the summary icon switches to its
        // grey variant.
        if (isConfirmed) {
            mTvCreateSchool.setTextColor(getResources().getColor(R.color.brand_48aeff));
            mTvCreateSchoolDesc.setTextColor(getResources().getColor(R.color.brand_666666));
            mTvJoinSchool.setTextColor(getResources().getColor(R.color.brand_48aeff));
            mTvJoinSchoolDesc.setTextColor(getResources().getColor(R.color.brand_666666));
            mTvSchoolSummary.setTextColor(getResources().getColor(R.color.color_000000));
            mTvSchoolAndDoctorCount.setTextColor(getResources().getColor(R.color.brand_666666));
        } else {
            mTvCreateSchool.setTextColor(getResources().getColor(R.color.pre_color_b3b3b3));
            mTvCreateSchoolDesc.setTextColor(getResources().getColor(R.color.pre_color_b3b3b3));
            mTvJoinSchool.setTextColor(getResources().getColor(R.color.pre_color_b3b3b3));
            mTvJoinSchoolDesc.setTextColor(getResources().getColor(R.color.pre_color_b3b3b3));
            mTvSchoolSummary.setTextColor(getResources().getColor(R.color.pre_color_b3b3b3));
            mTvSchoolAndDoctorCount.setTextColor(getResources().getColor(R.color.pre_color_b3b3b3));
        }
        Drawable left = getResources().getDrawable(isConfirmed ? R.drawable.icon_college_group_normal : R.drawable.icon_college_group_grey);
        // setCompoundDrawables uses the drawable's existing bounds, so it is sized to its minimum
        // width and height first; otherwise it would draw with empty bounds.
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        mTvSchoolSummary.setCompoundDrawables(left, null, null, null);
    }

    /**
     * 设置小红点状态
     */
    private void setSpotState(HomeEntity entity) {
        // Each spot is shown only for the exact value 1; null or other values hide it. onClick
        // hides a spot locally when its tile is tapped, until a later response sets it again.
        String red = entity.content.hdfCollegeRed;
        if (red != null && red.equals("1")) {
            mUniversitySpot.setVisibility(View.VISIBLE);
        } else {
            mUniversitySpot.setVisibility(View.GONE);
        }
        red = entity.content.studyGardenRed;
        if (red != null && red.equals("1")) {
            mStudySpot.setVisibility(View.VISIBLE);
        } else {
            mStudySpot.setVisibility(View.GONE);
        }
    }

    /**
     * 用户类型统计 0 新用户，1 浏览用户，2 成员用户
     */
    private void browserUserTypeAnalytics() {
        // Reports at most once per day: it runs only while visible and when the stored date is not
        // today. Types 0, 1 and 2 each send their own event and then record today through putData.
        // An empty type, or any other value, returns without recording, so the next load tries
        // again.
        if (getUserVisibleHint() && !isDataRight()) {
            UtilLog.i("browserUserTypeAnalytics");
            if (StringUtils.isEmpty(content.collegeUserType)) {
                return;
            }
            switch (content.collegeUserType) {
                case "0":
                    UmengUtil.umengClick(getActivity(), "SCusernew");
                    putData();
                    break;
                case "1":
                    UmengUtil.umengClick(getActivity(), "SCuserlook");
                    putData();
                    break;
                case "2":
                    UmengUtil.umengClick(getActivity(), "SCusermember");
                    putData();
                    break;
            }
        }
    }

    /**
     * 读取保存的数据，判断是否为今天
     */
    private boolean isDataRight() {
        // Both dates use the yyyy-MM-dd pattern in the device's default time zone, so the check
        // turns false at local midnight.
        String recordData = HelperFactory.getInstance().getGlobalHelper().getSCAnalyticsData();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        return recordData.equals(date);
    }

    private void putData() {
        // Stores today's date, which isDataRight compares against, and then sends the event shared
        // by all user types.
        HelperFactory.getInstance().getGlobalHelper().putSCAnalyticsData(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
        UmengUtil.umengClick(getActivity(), "SCuserall");
    }

    private void setListData(HomeEntity.Content content) {
        // Rows are built in a fixed order. First comes the my-classes marker, then each school
        // entity, or the empty-page marker when there are none. When dynamics exist, the dynamics
        // marker follows, then the whole dynamics list as one element. For two schools and five
        // dynamics the list holds five elements.
        mCollegeHomeTittle.setVisibility(View.GONE);
        List list = new ArrayList();
        boolean isShowAllRed = content.isShowAllRed();
        myJoinGroup.setIsShowRebPoint(isShowAllRed);
        list.add("我的培训班");
        if (content.schools != null && content.schools.size() > 0) {
            mIsRecommend = false;
            list.addAll(content.schools);
        } else {
            mIsRecommend = true;
            list.add("空页面");
        }
        if (content.dynamics != null && content.dynamics.size() > 0) {
            list.add("动态");
            list.add(content.dynamics);
        }
        setData(list);
    }

    @Override
    public void onClick(View v) {
        // Every click is first reported to the monitoring dispatcher with its view, then handled
        // by id. Gated targets open their screen when mIsConfirmed is true and otherwise call
        // getStatus; the two title bars share branches.
        List<Object> monitorArgs = new ArrayList<>();
        monitorArgs.add(v);
        MobileDispatcher.monitorListener(monitorArgs,
                "com/selvotec/android/prehospital/brandcollege/home/CollegeHomeListFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.rl_university:
                // The tile's spot is hidden at once, without waiting for the server.
                mUniversitySpot.setVisibility(View.GONE);
                ArticalListActivity.startActivity(getActivity(), 1);
                break;
            case R.id.rl_study:
                mStudySpot.setVisibility(View.GONE);
                ArticalListActivity.startActivity(getActivity(), 0);
                break;
            case R.id.ll_join_school:
                if (mIsConfirmed) {
                    TrainingClassActivity.startActivity(getActivity());
                } else {
                    getStatus();
                }
                break;
            case R.id.ll_school_summary:
                if (mIsConfirmed) {
                    TrainingClassActivity.startActivity(getActivity());
                } else {
                    getStatus();
                }
                break;
            case R.id.ll_create_school:
                createSchool();
                break;
            case R.id.tz_title_college_right_tv:
            case R.id.tz_title_college_right_tv_original:
                if (mIsConfirmed) {
                    PersonalCenterActivity.startPersonalCenterActivity(getActivity());
                } else {
                    getStatus();
                }
                break;
            case R.id.rl_title_message_original:
            case R.id.rl_title_message:
                if (mIsConfirmed) {
                    MessageListActivity.startActivity(getActivity());
                } else {
                    getStatus();
                }
                break;
        }
    }

    /**
     * 获取学院是否认证接口
     */
    private void getStatus() {
        // Queries the confirmation status. When its callback fires, the whole page reloads, so
        // fresh flags apply to the next tap.
        new GetConfirmStatusApi(getActivity()).getStatus(new GetConfirmStatusApi.VerOnClick() {
            @Override
            public void onClick() {
                loadData();
            }
        });
    }

    /**
     * 创建培训班
     */
    private void createSchool() {
        // There are three outcomes. Unconfirmed users trigger the status query, and confirmed
        // users who may create open the office chooser with no preset. Confirmed users who may not
        // create see a one-button dialog.
        if (mIsConfirmed) {
            if (mIsCouldCreate) {
                ChooseSchoolOfficeActivity.startActivity(getActivity(), null, false);
            } else {
                // The dialog is kept in a field so the button's listener can dismiss it.
                mDialog = DialogUtils.get1BtnDialog(getActivity(), "一位医生名下最多只能创建3个培训班，如果需要新成员，可以在培训班内发起新的招募", "我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> monitorArgs = new ArrayList<>();
                        monitorArgs.add(v);
                        MobileDispatcher.monitorListener(monitorArgs,
                                "com/selvotec/android/prehospital/brandcollege/home/CollegeHomeListFragment$2", "onClick",
                                "onClick(Landroid/view/View;)V");
                        mDialog.dismiss();
                    }
                });
                mDialog.show();
            }
        } else {
            getStatus();
        }
    }

    /**
     * Last dynamic handed in through setDynamic; startCourseDetallActvity opens its sourceId.
     */
    HomeEntity.Dynamic dynamic;

    @Override
    public void setDynamic(HomeEntity.Dynamic dynamic) {
        this.dynamic = dynamic;
    }

    public void startCourseDetallActvity() {
        // Uses whichever dynamic was set last, so setDynamic must have been called first.
        CourseDetailActivity.startActivity(getActivity(), dynamic.sourceId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code with result code 1 opens the course detail for the stored
        // dynamic; other results are ignored.
        if (requestCode == 64539 && resultCode == 1) {
            startCourseDetallActvity();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
