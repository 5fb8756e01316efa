/*
 * Builds the doctor's personal page: a header (avatar, name, verification badge, message badge,
 * topic-zone banner, honor area) above a list of menu entries built from the server's profile
 * response. onVisible, onRefresh and onResume reach initListData, which requests the
 * unread-message flag (only for a positive user id) and the profile through MeAPI. The profile
 * success callback copies the server flags into fields, rebuilds mMeViewEntityList, passes it to
 * the list, then requests doctor honors and possibly a red-packet dialog. List taps are resolved
 * by matching the entry's title text, and several money-related entries are gated behind a
 * password-check flag. Honor and red-packet results come back through public methods on this
 * fragment, which is passed into those API objects.
 */
package com.selvotec.android.basic.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.consts.CommonConst;
import com.android.comm.consts.Config;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.basic.home.IShareReFresh;
import com.selvotec.android.basic.home.ShareInfoHelper;
import com.selvotec.android.basic.home.UpdateShareCallBack;
import com.selvotec.android.basic.me.adapter.MeAdapterItem;
import com.selvotec.android.basic.me.api.GetDoctorHonorAPI;
import com.selvotec.android.basic.me.api.MeAPI;
import com.selvotec.android.basic.me.api.MessageAPI;
import com.selvotec.android.basic.me.entity.AccountSwitchEntity;
import com.selvotec.android.basic.me.entity.DoctorHonorEntity;
import com.selvotec.android.basic.me.entity.MeEntity;
import com.selvotec.android.basic.me.entity.MessageEntity;
import com.selvotec.android.biz.account.ShowBankCardActivity;
import com.selvotec.android.biz.present.WarmHeartListActivity;
import com.selvotec.android.biz.redpacket.RedPacketHistoryActivity;
import com.selvotec.android.biz.redpacket.Utils;
import com.selvotec.android.biz.redpacket.api.RedPacketInfoApiMe;
import com.selvotec.android.biz.redpacket.consts.Consts;
import com.selvotec.android.biz.redpacket.dialog.RedPacketDialog;
import com.selvotec.android.biz.redpacket.entity.RedPacketBasicInfo;
import com.selvotec.android.biz.redpacket.entity.SavePacketInfo;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.clinic.ClinicUmengHelper;
import com.selvotec.android.doctor.activity.clinic.NewClinicViewPagerActivity;
import com.selvotec.android.doctor.activity.me.AccountActivity;
import com.selvotec.android.doctor.activity.me.CashAccountActivity;
import com.selvotec.android.doctor.activity.me.LoginPasswordActivity;
import com.selvotec.android.doctor.activity.me.MyTwoDimensionalCodeActivity;
import com.selvotec.android.doctor.activity.me.SetUpActivity;
import com.selvotec.android.doctor.activity.me.doctorinfo.DoctorInfoActivity;
import com.selvotec.android.doctor.activity.message.MessageListActivity;
import com.selvotec.android.doctor.activity.telorder.util.AutoScaleTextView;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientdetail.WebViewActivity;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.activity.CommitRecordActivity;
import com.selvotec.android.onlineprescribe.activity.OnlineIntroductionActivity;
import com.selvotec.android.onlineprescribe.activity.OnlineRecipeSettingActivity;
import com.selvotec.android.posttreatment.doctorbrand.comment.activity.PatientVoteListActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.AchievementActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.ServiceStarActivity;
import com.selvotec.android.posttreatment.insurance.activity.MyInsuranceActivity;
import com.selvotec.android.posttreatment.surgeryordereceiving.activity.SurgeryOrderReceivingActivity;
import com.selvotec.android.posttreatment.table.ScaleWebActivity;
import com.selvotec.android.prehospital.brandcollege.video.util.SharedPreferenceUtil;
import com.selvotec.android.prehospital.drgroupnew.ScheduleCalendarActivity;
import com.selvotec.android.prehospital.drmyaccount.share.ShareActivity;
import com.selvotec.libs.http.APIRequest;
import com.selvotec.libs.http.RequestBuilder;
import com.selvotec.libs.http.RequestCallbackV3;
import com.selvotec.libs.router.Router;
import com.selvotec.libs.utils.GsonUtil;
import com.selvotec.libs.webview.BridgeWebviewActivity;
import com.selvotec.libs.webview.WebPageRouter;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as the single click listener for every header view and dispatches on view id in onClick;
 * list taps go through onItemClick instead, where list position 0 is the header row.
 */
public class MeFragment extends AbsBaseListFragment implements IShareReFresh, View.OnClickListener {
    /**
     * Minimum gap in milliseconds used by refreshData: ClickUtil.isEffectiveClick is keyed on
     * "MeFragment" with this interval, and when it returns false the whole refresh is skipped.
     */
    private static final long REFRESH_INTERVAL = 2000;
    /**
     * Static, so every instance reads the same value; refreshData only clears the site-message red
     * point when this is false.
     */
    public static Boolean isHaveRed = true;
    public TextView tv_point_message;
    public RoundImageView cv_doctor_head;
    public ImageView iv_auth;
    public AutoScaleTextView tv_doctor_name;
    public TextView tv_message;
    /**
     * Menu entries in display order, rebuilt from scratch by setMeViewEntityList after each
     * profile response; null until the first success. The site-message entry is second to last and
     * settings is last, which refreshData relies on when it indexes size() - 2.
     */
    private List<MeEntity.MeViewEntity> mMeViewEntityList;
    private MeEntity.MeEntityInfo meEntityInfo;
    /**
     * Parsed from isFollowupOpened; only 0 adds the follow-up QR entry, and a parse failure resets
     * it to 1 so that entry stays out.
     */
    private int mIsShowTwodc = 1;
    private String recipeDetailRewardRecordViewUrl;
    private String mPatientsigninSubsidyUrl;
    /**
     * Set by setRedPoint from the unread count, but only copied onto the site-message entry when
     * setMeViewEntityList next runs, because the two requests complete independently.
     */
    private boolean mIsShowReadPoint = false;
    private boolean mIsShowNew = false;
    private String mIsOpenRecipe;
    private String mRecipeServiceStatus;
    private String mDocArcComplete;//档案是否完善
    //跳转到治疗安全保障
    private String mTreatSafeguardUrl;
    private String mfdnUseageUrl;
    private String mIsShowRecipe;
    /**
     * 医生是否已验证
     */
    private int isConfirmed;
    /**
     * @rlHonor 荣誉
     */
    private RelativeLayout rlHonor;
    /**
     * @rlServiceStar 服务之星
     */
    private RelativeLayout rlServiceStar;
    /**
     * @    rlPatientCommend 患者点评
     */
    private RelativeLayout rlPatientCommend;
    /**
     * @rlAchievement 成就
     */
    private RelativeLayout rlAchievement;
    /**
     * 荣誉信息
     */
    private DoctorHonorEntity.ContentEntity mDoctorHonorContentEntity;
    /**
     * @rbStarNum 医生星级
     */
    private RatingBar rbStarNum;
    /**
     * @tvCommendHot 患者点评
     */
    private TextView tvCommendHot;
    /**
     * @ 患者病例数
     */
    private TextView tvPatientNum;
    /**
     * @ivHonor 勋章
     */
    private ImageView ivHonor;
    /**
     * 我的专业经验
     */
    private TextView tvProfessionalExperience;
    private RelativeLayout rl_proud_area;
    private ImageView iv_red_point;
    private TextView tv_content_pround;
    /**
     * Target opened when the topic-zone banner is tapped; a blank value makes the tap do nothing.
     */
    private String mActivityZoneUrl;
    // 专题馆
    private ThematicPavilionPresenter mThematicPavilionPresenter;
    /**
     * JSON array of zone ids seen so far plus the current one, waiting to be saved on the next
     * banner tap; empty when the current id is already stored or is blank or "0".
     */
    private String mActivityZoneId;
    //分享名片，随访二维码
    private ShareInfoHelper mShareInfoHelper;

    /**
     * Returns a new instance with no arguments; all state is filled in later by the lifecycle
     * callbacks.
     */
    public static MeFragment createForHome() {
        return new MeFragment();
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.a_loading;
    }

    @Override
    protected void onEmptyLayoutInit(View mEmptyView) {
        // Loads the loading gif from assets as the background of the gif view; an IOException is
        // only printed, leaving the view without animation, and a missing view is skipped.
        super.onEmptyLayoutInit(mEmptyView);
        GifImageView giv = (GifImageView) mEmptyView.findViewById(R.id.giv);
        GifDrawable gifFromAssets;
        try {
            gifFromAssets = new GifDrawable(getResources().getAssets(), "niudefu_loading.gif");
            if (giv != null) {
                giv.setBackground(gifFromAssets);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //头部布局
    @Override
    protected int getHeaderLayout() {
        return R.layout.a_activity_me_head;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected void onInitHeader(View headerView) {
        // Header views must be looked up before setHonorListener runs, since it calls
        // setOnClickListener on the fields initHonorView assigns.
        initHeaderView(headerView);
        initHonorView(headerView);
        setHonorListener();
    }

    private void initHeaderView(View view) {
        // Keeps the inflated header in the inherited headerView field, then looks up and wires
        // every header child used later by the refresh and click code.
        headerView = view;
        cv_doctor_head = (RoundImageView) view.findViewById(R.id.cv_doctor_head);
        iv_auth = (ImageView) view.findViewById(R.id.iv_auth);
        tv_doctor_name = (AutoScaleTextView) view.findViewById(R.id.tv_doctor_name);
        ivHonor = (ImageView) view.findViewById(R.id.iv_honor);
        tv_point_message = (TextView) view.findViewById(R.id.tv_point_message);
        tv_point_message.setOnClickListener(this);
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_message.setOnClickListener(this);
        mThematicPavilionPresenter = new ThematicPavilionPresenter(getActivity());
        mThematicPavilionPresenter.initView(view);
        cv_doctor_head.setOnClickListener(this);
        cv_doctor_head.setRectAdius(200);

        rl_proud_area = (RelativeLayout) view.findViewById(R.id.rl_proud_area);
        rl_proud_area.setOnClickListener(this);
        tv_content_pround = (TextView) view.findViewById(R.id.tv_content_pround);
        iv_red_point = (ImageView) view.findViewById(R.id.iv_red_point);
        // Fills name, avatar and badge right away from locally held user data, so the header is
        // populated before any network response arrives.
        refreshDoctorInfoDisplay();
    }

    //设置消息条数显示
    public void refreshMessageCount(final String count) {
        // A blank count or "0" hides the badge; for example "3" shows the badge with the text 3.
        if (StringUtils.isNotBlank(count) && !"0".equals(count)) {
            tv_point_message.setText(count);
            tv_point_message.setVisibility(View.VISIBLE);
        } else {
            tv_point_message.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新医生头像信息
     */
    private void refreshDoctorInfoDisplay() {

        // The name line is the host name followed by the user name in parentheses; for example
        // host "X" and user "y" give "X (y)", and a null or empty user name leaves just "X".
        String temp = "";
        if (HelperFactory.getInstance().getGlobalHelper().getUserName() != null
                && !"".equals(HelperFactory.getInstance().getGlobalHelper().getUserName())) {
            temp = " (" + HelperFactory.getInstance().getGlobalHelper().getUserName() + ")";
        }
        tv_doctor_name.setText(HelperFactory.getInstance().getGlobalHelper().getHostName() + temp);

        // 优先使用本地保存的头像，没有时再用用户信息里的头像
        String temStr = ShareData.getPHONEDATE(getActivity(), "SHARE_FILE_USER_IMG");
        // A locally saved avatar string wins; only an empty saved value falls back to the user
        // profile's head image URL.
        if (temStr.length() == 0) {
            temStr = User.getInstance().getHeadImageUrl();
        }
        HelperFactory.getInstance().getImaghelper().load(temStr, cv_doctor_head, R.drawable.icon_default_doctor_head);
        // INVISIBLE rather than GONE keeps the badge's layout space, so the name does not shift
        // between verified and unverified doctors.
        if (User.getInstance().isConfirmedDoctor()) {
            iv_auth.setVisibility(View.VISIBLE);
        } else {
            iv_auth.setVisibility(View.INVISIBLE);
        }
    }

    private void initHonorView(View view) {
        rlHonor = (RelativeLayout) view.findViewById(R.id.rl_honor);
        rlServiceStar = (RelativeLayout) view.findViewById(R.id.rl_service_star);
        rlPatientCommend = (RelativeLayout) view.findViewById(R.id.rl_patient_commend);
        rlAchievement = (RelativeLayout) view.findViewById(R.id.rl_achievement);
        rbStarNum = (RatingBar) view.findViewById(R.id.rb_star_num);
        tvCommendHot = (TextView) view.findViewById(R.id.tv_commend_hot);
        tvPatientNum = (TextView) view.findViewById(R.id.tv_patient_num);
        tvProfessionalExperience = (TextView) view.findViewById(R.id.tv_professional_experience);
    }

    private void setHonorListener() {
        rlServiceStar.setOnClickListener(this);
        rlPatientCommend.setOnClickListener(this);
        rlAchievement.setOnClickListener(this);
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new MeAdapterItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        super.init(savedInstanceState, view);
        view.setBackgroundResource(R.color.netcase_bg);

        // 创建分享名片和分享二维码的分享logo请求
        mShareInfoHelper = new ShareInfoHelper(this);
        ((ListView) view).setDividerHeight(0);
    }

    @Override
    protected void onVisible() {
        initListData();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        initListData();
    }

    private void initListData() {
        // The unread-message request is only made for a positive user id; the profile request
        // below is sent regardless.
        if (User.getInstance().getUserId() > 0) {
            /**
             *获取是否显示小红点
             */
            setRedPoint();

        }

        initView();
    }

    private void initView() {
        // Queues the profile request; on success every later step (menu, honors, red packet, topic
        // zone, fragment status) runs from this callback, and on error only the error state is
        // set.
        HelperFactory.getInstance().getAPIHelper().putAPI(new MeAPI(new MeAPI.MeAPIRequest() {
        }, new MeAPI.MeAPIResponse() {
            @Override
            public void onSuccess(MeEntity meEntity) {
                if (meEntity != null && meEntity.content != null) {
                    meEntityInfo = meEntity.content;
                    try {
                        // Both values are parsed inside one try, so if either string is not a
                        // number both are reset; for example isConfirmed "abc" gives mIsShowTwodc
                        // 1 and isConfirmed 0 even if isFollowupOpened parsed fine.
                        mIsShowTwodc = Integer.parseInt(meEntityInfo.isFollowupOpened);
                        isConfirmed = Integer.parseInt(meEntityInfo.isConfirmed);
                    } catch (NumberFormatException e) {
                        mIsShowTwodc = 1;
                        isConfirmed = 0;
                    }

                    /**
                     *在线开药
                     */
                    mIsOpenRecipe = meEntityInfo.isOpenRecipe;
                    mRecipeServiceStatus = meEntityInfo.recipeServiceStatus;
                    mDocArcComplete = meEntityInfo.docArcComplete;
                    mTreatSafeguardUrl = meEntityInfo.treatSafeguardUrl;
                    mIsShowRecipe = meEntityInfo.isShowRecipe;
                    recipeDetailRewardRecordViewUrl = meEntityInfo.recipeDetailRewardRecordViewUrl;

                    mPatientsigninSubsidyUrl = meEntityInfo.patientsigninSubsidyViewUrl;
                    mfdnUseageUrl = meEntityInfo.fdnUseageUrl;

                    // The presenter is nulled in onDestroyView, so a response arriving after the
                    // view is gone skips the topic presenter.
                    if (mThematicPavilionPresenter != null) {
                        mThematicPavilionPresenter.initData(meEntity.content.activities);
                    }
                    // Must come after the field assignments above, because setMeViewEntityList
                    // reads mIsShowRecipe, mIsOpenRecipe, isConfirmed and mIsShowTwodc to decide
                    // which entries exist.
                    setMeViewEntityList();
                    setData(mMeViewEntityList);
                    updata();
                    loadDoctorHonorData();
                    //刷新红包数据
                    if (meEntityInfo.redPackageAvailable != null && meEntityInfo.redPackageId != null && !meEntityInfo.redPackageId.equals("0")) {
                        // Only reached when the availability flag and id are both non-null and the
                        // id is not "0", so dealRedPacketInfo can call equals on its arguments
                        // without a null check.
                        dealRedPacketInfo(meEntityInfo.redPackageAvailable, meEntityInfo.redPackageId);
                    }
                    // Returns early when activityZone is null, leaving the banner text and red
                    // point as they were.
                    initActivityArea(meEntity);
                    // Success is only set when content is non-null; a response with null content
                    // leaves the fragment status unchanged.
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                defaultErrorHandle(errorCode, msg);
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
            }
        }));
    }

    //专题馆区域
    private void initActivityArea(final MeEntity meEntity) {
        // Both checks return before touching views, so a detached fragment or a profile without a
        // zone changes nothing.
        if (getActivity() == null) return;
        if (meEntity.content.activityZone == null) return;
        mActivityZoneUrl = meEntity.content.activityZone.activityUrl;
        // Computed here but only written to preferences when the banner is tapped, so the red
        // point keeps showing until the doctor opens the zone.
        mActivityZoneId = needToSaveString(meEntity);
        if (StringUtils.isNotBlank(mActivityZoneId)) {
            iv_red_point.setVisibility(View.VISIBLE);
        } else {
            iv_red_point.setVisibility(View.GONE);
        }
        if (StringUtils.isNotBlank(meEntity.content.activityZone.activityName)) {
            tv_content_pround.setText(meEntity.content.activityZone.activityName);
        }
    }


    private String needToSaveString(final MeEntity meEntity) {
        String needSaveId = "";
        if (getActivity() == null) return needSaveId;
        // A blank or "0" activity id produces an empty result, which hides the red point.
        if (StringUtils.isBlank(meEntity.content.activityZone.activityId) || "0".equals(meEntity.content.activityZone.activityId))
            return needSaveId;
        // Seen ids are stored as one JSON array string under the "activityZoneId" preference key.
        String localActivityIds = SharedPreferenceUtil.getInstance(getActivity()).getString("activityZoneId", "");
        if (StringUtils.isNotBlank(localActivityIds)) {
            // Example: stored ["12"] and current id "15" return ["12","15"]; current id "12"
            // returns "" because it was already seen.
            ArrayList<String> strings = GsonUtil.fromJson(localActivityIds, ArrayList.class);
            if (!strings.contains(meEntity.content.activityZone.activityId)) {
                strings.add(meEntity.content.activityZone.activityId);
                needSaveId = GsonUtil.toJson(strings);
            }
        } else {
            // With nothing stored yet, the pending value is a one-element array holding the
            // current id.
            ArrayList<String> strings = new ArrayList<>();
            strings.add(meEntity.content.activityZone.activityId);
            needSaveId = GsonUtil.toJson(strings);
        }
        return needSaveId;
    }

    private void setRedPoint() {
        HelperFactory.getInstance().getAPIHelper().putAPI(new MessageAPI(new MessageAPI.MessageAPIRequest() {
        }, new MessageAPI.MessageAPIResponse() {
            @Override
            public void onSuccess(MessageEntity messageEntity) {
                // Any positive unread count sets the flag; the callback then sets the fragment
                // status, which can overwrite the status set by the profile callback depending on
                // which response arrives last.
                if (Integer.parseInt(messageEntity.content.hasUnread) > 0) {
                    mIsShowReadPoint = true;
                } else {
                    mIsShowReadPoint = false;
                }

                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }

            @Override
            public void onError(int errorCode, String msg) {
                defaultErrorHandle(errorCode, msg);
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
            }
        }));
    }

    private void setMeViewEntityList() {
        // A fresh list is built each time, so entries and red points from the previous response
        // are discarded.
        mMeViewEntityList = new ArrayList<MeEntity.MeViewEntity>();
        // The recipe entry exists only when isShowRecipe is "1"; its title depends on
        // isOpenRecipe, and onItemClick accepts either title.
        if ("1".equals(mIsShowRecipe)) {
            String text;
            if ("1".equals(mIsOpenRecipe)) {
                text = "执医管理";
            } else {
                text = "开通在线执医";
            }
            mMeViewEntityList.add(new MeEntity.MeViewEntity(text, R.drawable.icon_group_forme, mIsShowNew, OnlineRecipeSettingActivity.class, true, true, false, true));

        }

        // Added only for a confirmed doctor with a non-empty, nonzero space id.
        addMyDoctorShareItem(); //add 分享我的名片
        // The role is turned into a string so the checks below can compare it with "4".
        String userRole = "" + HelperFactory.getInstance().getGlobalHelper().getUserRole();

        // The follow-up entry needs both a confirmed doctor and the workspace flag equal to 1.
        if (isConfirmed == 1 && HelperFactory.getInstance().getGlobalHelper().getIsShowWorkSpace() == 1) {
            mMeViewEntityList.add(new MeEntity.MeViewEntity("我的随访", R.drawable.ptt_icon_follow_up, false,
                    WebViewActivity.class, true, true, false, false));
        }
        if (mIsShowTwodc == 0) {
            mMeViewEntityList.add(new MeEntity.MeViewEntity("我的随访二维码", R.drawable.my_towdc, false,
                    MyTwoDimensionalCodeActivity.class, false, true, false, true));
        }
        // The order-receiving entry needs role "4" and operation info whose isShowOperation is
        // "1"; its red point comes from operationRedPoint.
        if ("4".equals(userRole) && meEntityInfo.operationInfo != null && "1".equals(meEntityInfo.operationInfo.isShowOperation)) {//手术
            mMeViewEntityList.add(new MeEntity.MeViewEntity("接单中心", R.drawable.me_operation_icon, meEntityInfo.operationInfo.operationRedPoint,
                    SurgeryOrderReceivingActivity.class, true, true, false, false));
        }
        // The reminder entry is added in every case; its new marker shows only when the stored
        // first-reminder value is empty and the space is confirmed.
        mMeViewEntityList.add(new MeEntity.MeViewEntity("事项提醒", R.drawable.me_event_remind, isShowRemindNew(),
                ScheduleCalendarActivity.class, false, true, false, true));
        // Finance entries appear only for role "4" with isShowMenu "1"; their titles must stay
        // identical to the strings onItemClick compares against, or taps fall through to the
        // generic branch.
        if ("4".equals(userRole) && "1".equals(meEntityInfo.isShowMenu)) {
            // Uses the constructor that takes a second drawable, shown only when a red packet is
            // available.
            if (meEntityInfo.isRedPackageAvailable()) {
                mMeViewEntityList.add(new MeEntity.MeViewEntity("好大夫在线红包", R.drawable.me_red_packet_icon, R.drawable.red_packet_hint_icon,
                        RedPacketHistoryActivity.class, true, true, false, false));
            }
            MeEntity.MeViewEntity hearEntity = new MeEntity.MeViewEntity(
                    "我的暖心", R.drawable.biz_warm_heart_entry_icon,
                    false, WarmHeartListActivity.class, false, true, false, false);
            // The warm-heart red point and tail text follow the same server flag.
            hearEntity.setRedPoint(meEntityInfo.isShowWarmHeartRedPoint());
            hearEntity.setShowTailText(meEntityInfo.isShowWarmHeartRedPoint());
            mMeViewEntityList.add(hearEntity);//暖心
            mMeViewEntityList.add(new MeEntity.MeViewEntity(
                    "我的保险", R.drawable.biz_insurance_entry_icon,
                    mIsShowNew,
                    MyInsuranceActivity.class,
                    false, true, false, false));
            mMeViewEntityList.add(new MeEntity.MeViewEntity("我的收益", R.drawable.icon_bank, mIsShowNew, AccountActivity.class, false, true, false, false));
            if (meEntityInfo.activityInfo != null && "1".equals(meEntityInfo.activityInfo.isShowActivity)) {
                mMeViewEntityList.add(new MeEntity.MeViewEntity("活动奖励记录", R.drawable.icon_jiang_68_68, false, BridgeWebviewActivity.class, false, true, false, false));
            }
            mMeViewEntityList.add(new MeEntity.MeViewEntity("提现明细", R.drawable.icon_money, false, CashAccountActivity.class, false, true, false, false));
            mMeViewEntityList.add(new MeEntity.MeViewEntity("我的提现银行卡", R.drawable.me_crash_bankcardr, false, ShowBankCardActivity.class, false, true, false, true));
        }
        // The three statement entries need a non-empty space id that parses to a nonzero long and
        // isShowMenu "1"; the && order means parsing only happens once the id is known to be
        // non-empty.
        if (!TextUtils.isEmpty(HelperFactory.getInstance().getGlobalHelper().getSpaceId().trim())
                && Long.parseLong(HelperFactory.getInstance().getGlobalHelper().getSpaceId().trim()) != 0
                && "1".equals(meEntityInfo.isShowMenu)) {
            mMeViewEntityList.add(new MeEntity.MeViewEntity("首次处方明细单", R.drawable.first_reply_detail_list, false,
                    WebViewActivity.class, true, true, false, false));
            mMeViewEntityList.add(new MeEntity.MeViewEntity("报到明细单", R.drawable.report_detail_list, false,
                    WebViewActivity.class, false, true, false, true));
            mMeViewEntityList.add(new MeEntity.MeViewEntity("免流量明细单", R.drawable.icon_fdn, false,
                    WebViewActivity.class, false, true, false, true));
        }

        // The clinic-notice entry needs role "4" and a nonzero space id, but unlike the statements
        // does not check isShowMenu.
        if (!TextUtils.isEmpty(HelperFactory.getInstance().getGlobalHelper().getSpaceId().trim())
                && "4".equals(userRole)
                && Long.parseLong(HelperFactory.getInstance().getGlobalHelper().getSpaceId().trim()) != 0) {
            mMeViewEntityList.add(new MeEntity.MeViewEntity("发布出/停诊信息", R.drawable.icon_time_blue, false,
                    NewClinicViewPagerActivity.class, true, true, false, true));
        }
        // Added just before settings so it is always second to last; refreshData reaches it by
        // index size() - 2.
        MeEntity.MeViewEntity sitMessage = new MeEntity.MeViewEntity("站内信", R.drawable.icon_message, false, MessageListActivity.class, true, true, false, true);
        sitMessage.setRedPoint(mIsShowReadPoint);
        mMeViewEntityList.add(sitMessage);
        mMeViewEntityList.add(new MeEntity.MeViewEntity("设置", R.drawable.icon_set_blue, false, SetUpActivity.class, true, true, true, true));
    }

    private boolean isShowRemindNew() {
        // True only when no first-reminder value is stored and the space is confirmed.
        return TextUtils.isEmpty(ShareData.getEventRemindFirst(getActivity())) && HelperFactory.getInstance().getGlobalHelper().isConfirmedSpace();
    }

    //add 分享我的名片
    private void addMyDoctorShareItem() {
        // Same space-id rule as the statement entries, plus isConfirmed equal to 1.
        if (isConfirmed == 1
                && !TextUtils.isEmpty(HelperFactory.getInstance().getGlobalHelper().getSpaceId().trim())
                && Long.parseLong(HelperFactory.getInstance().getGlobalHelper().getSpaceId().trim()) != 0) {
            MeEntity.MeViewEntity myDoctorShare = new MeEntity.MeViewEntity("分享我的名片", R.drawable.a_icon_mine_doc_share, true, WebViewActivity.class, true, true, false, true);
            mMeViewEntityList.add(myDoctorShare);
        }
    }


    @Override
    public void setFragmentType(int type) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only while the fragment is marked visible: the profile and unread requests run every
        // time, while refreshData is throttled.
        if (getUserVisibleHint()) {
            initListData();
            refreshData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible triggers only the throttled refresh; data requests come from onVisible
        // and onResume.
        if (isVisibleToUser) {
            refreshData();
        }
    }

    private void refreshData() {
        // When onResume and setUserVisibleHint both fire within 2000 ms, the second call is
        // dropped by this check.
        if (ClickUtil.isEffectiveClick("MeFragment", REFRESH_INTERVAL)) {
            UmengUtil.umengClick(getActivity(), "doctor_my");
            UmengUtil.umengOnFragmentResume(this, "doctor_my");
            getPatientShareInfo();
            // When the shared flag is false the site-message red point is cleared in place; with 9
            // entries that is index 7, just before settings.
            if (!MeFragment.isHaveRed) {
                mIsShowReadPoint = false;
                if (mMeViewEntityList != null && mMeViewEntityList.size() > 0) {
                    MeEntity.MeViewEntity sitMessage = mMeViewEntityList.get(mMeViewEntityList.size() - 2);
                    sitMessage.setRedPoint(mIsShowReadPoint);
                    mMeViewEntityList.set(mMeViewEntityList.size() - 2, sitMessage);
                }
            }
            updata();
            Activity activity = getActivity();
            // The bottom-bar count refresh only applies when the host activity is HomeActivity.
            if (activity instanceof HomeActivity) {
                ((HomeActivity)activity).callBottomCount();
            }
            // Re-reads the name, avatar and badge in case the profile changed while another screen
            // was open.
            refreshDoctorInfoDisplay();
        }
    }


    /**
     * 请求分享名片和分享二维码的logo
     */
    private void getPatientShareInfo() {
        // Recreates the helper when refreshData runs before init has built it.
        if (mShareInfoHelper == null) {
            mShareInfoHelper = new ShareInfoHelper(this);
        }
        mShareInfoHelper.requsetShareInfo();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
        List<Object> list = new ArrayList<>();
        list.add(parent);
        list.add(view);
        list.add(Integer.valueOf(p));
        list.add(Long.valueOf(id));
        // Hands the click arguments to the monitoring dispatcher before the normal handling below.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/me/MeFragment", "onItemClick",
                "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
        super.onItemClick(parent, view, p, id);
        // Position 0 is the header row, and a null list means no profile response has arrived yet,
        // so both are ignored.
        if (p == 0 || mMeViewEntityList == null) {
            return;
        }
        // With no network a toast is shown and no entry is opened, even for entries that would not
        // need the network.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
        } else {
            // The header shifts every position by one; tapping position 3 opens entry index 2.
            p = p - 1;
            MeEntity.MeViewEntity meViewEntity = mMeViewEntityList.get(p);
            Class activity = meViewEntity.activityClass;
            String title = meViewEntity.text;

            //我的收益
            if (StringUtils.equals(title, "我的收益")) {
                // For this and the other money entries, a false password-check flag opens
                // LoginPasswordActivity with a different pwd_state value per entry instead of the
                // target screen.
                if (CommonConst.STATE_APPLICATION_USER_CHECK_PWD) {
                    //跳转帐号收益
                    checkForAccountJump();
                } else {
                    Intent intent = new Intent(getActivity(), LoginPasswordActivity.class);
                    intent.putExtra("pwd_state", 1);
                    startActivity(intent);
                }

            } else if (StringUtils.equals(title, "我的暖心")) {
                if (CommonConst.STATE_APPLICATION_USER_CHECK_PWD) {
                    UmengUtil.umengClick(getActivity(), "myGiftPsnlPgButtonClick");
                    startActivityForResult(new Intent(getActivity(), activity), 0);
                } else {
                    Intent intent = new Intent(getActivity(), LoginPasswordActivity.class);
                    intent.putExtra("pwd_state", 5);
                    startActivity(intent);
                }
            } else if (StringUtils.equals(title, "我的保险")) {
                if (CommonConst.STATE_APPLICATION_USER_CHECK_PWD) {
                    startActivityForResult(new Intent(getActivity(), activity), 0);
                } else {
                    Intent intent = new Intent(getActivity(), LoginPasswordActivity.class);
                    intent.putExtra("pwd_state", 6);
                    startActivity(intent);
                }

            } else if (StringUtils.equals(title, "提现明细")) {
                if (CommonConst.STATE_APPLICATION_USER_CHECK_PWD) {
                    startActivityForResult(new Intent(getActivity(), activity), 0);
                } else {
                    Intent intent = new Intent(getActivity(), LoginPasswordActivity.class);
                    intent.putExtra("pwd_state", 2);
                    startActivity(intent);
                }
            } else if (StringUtils.equals(title, "我的提现银行卡")) {
                if (CommonConst.STATE_APPLICATION_USER_CHECK_PWD) {
                    startActivityForResult(new Intent(getActivity(), activity), 0);
                    if (Config.RELEASE) {
                        MobclickAgent.onEvent(getActivity(), "card_mebankcard");
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginPasswordActivity.class);
                    intent.putExtra("pwd_state", 4);
                    startActivity(intent);
                }


            } else if (StringUtils.equals(title, "首次处方明细单")) {
                if (NetWorkUtil.isNetworkConnected()) {
                    // The current time in milliseconds is appended as an "at" parameter, so each
                    // open produces a different URL before it is encoded and routed.
                    String gUrl = EncodeParasUtils.generateWebViewUrl(recipeDetailRewardRecordViewUrl + "&at=" + System.currentTimeMillis());
                    WebPageRouter.go(getActivity(), gUrl);
                } else {
                    ToastUtil.longShow(R.string.net_break);
                }


            } else if (StringUtils.equals(title, "报到明细单")) {
                if (NetWorkUtil.isNetworkConnected()) {
                    String gUrl = EncodeParasUtils.generateWebViewUrl(mPatientsigninSubsidyUrl + "&at=" + System.currentTimeMillis());
                    WebPageRouter.go(getActivity(), gUrl);
                } else {
                    ToastUtil.longShow(R.string.net_break);
                }

            } else if (StringUtils.equals(title, "免流量明细单")) {
                if (NetWorkUtil.isNetworkConnected()) {
                    WebViewActivity.startWebViewActivity(getActivity(), WebViewActivity.FDNATION, mfdnUseageUrl + "&at=" + System.currentTimeMillis());
                } else {
                    ToastUtil.longShow(R.string.net_break);
                }

            } else if (StringUtils.equals(title, "分享我的名片")) {
                //分享名片和二维码
                ShareActivity.startActivity(getActivity());


            } else if (StringUtils.equals(title, "我的随访")) {
                if (NetWorkUtil.isNetworkConnected()) {
                    String myVisitUrl = HelperFactory.getInstance().getGlobalHelper().getFollowupUrl();
                    UtilLog.d("onListItemClick: myVisitUrl==" + myVisitUrl);
                    ScaleWebActivity.startActivityForResult(getActivity(), myVisitUrl, 65282);
                } else {
                    ToastUtil.longShow(R.string.net_break);
                }

            } else if (StringUtils.equals(title, "发布出/停诊信息")) {
                ClinicUmengHelper.enterClinicFromMe(getActivity());
                startActivityForResult(new Intent(getActivity(), activity), 0);

            } else if (StringUtils.equals(title, "执医管理") || StringUtils.equals(title, "开通在线执医")) {
                // Returns without navigating when the fragment is detached or its activity is
                // finishing.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                if ("1".equals(mIsOpenRecipe)) {
                    //可以在线开药
                    OnlineRecipeSettingActivity.startActivity(getActivity(), OnlineRecipeSettingActivity.PAGE_FROM_ONLINE_LIST,
                            "1".equals(mDocArcComplete), mTreatSafeguardUrl);
                } else {
                    // When online prescribing is not open, status "1" opens the introduction and
                    // "2" opens the commit record; any other status does nothing.
                    if ("1".equals(mRecipeServiceStatus)) {
                        OnlineIntroductionActivity.startActivity(getActivity(), "home");
                    } else if ("2".equals(mRecipeServiceStatus)) {
                        CommitRecordActivity.startCommitRecordActivity(getActivity());
                    }
                }
            } else if (StringUtils.equals(title, "我的随访二维码")) {// 随访二维码
                if (null == getActivity() || getActivity().isFinishing())
                    return;
                // An empty QR info URL falls back to the local QR activity; otherwise the URL is
                // routed.
                if (Str.isEmpty(meEntityInfo.myQrCodeInfoUrl)) {
                    startActivityForResult(new Intent(getActivity(), activity), 0);
                } else {
                    Router.go(getActivity(), 0, meEntityInfo.myQrCodeInfoUrl);
                }
            } else if (StringUtils.equals(title, "接单中心")) {
                UmengUtil.umengClick(getActivity(), "sacceptordercentre_click");
                // The click event is logged in both cases, but the order-receiving screen opens
                // only for a confirmed space.
                if (HelperFactory.getInstance().getGlobalHelper().isConfirmedSpace()) {
                    SurgeryOrderReceivingActivity.startActivity(getActivity());
                }
            } else if (StringUtils.equals(title, "事项提醒")) { //事项提醒日历
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(getActivity(), "FrontPage_Calendar");
                }
                ScheduleCalendarActivity.startScheduleCalendarActivity(getActivity());
            } else if (StringUtils.equals(title, "活动奖励记录")) { //活动奖励记录
                if (meEntityInfo != null && meEntityInfo.activityInfo != null && !TextUtils.isEmpty(meEntityInfo.activityInfo.rewardListUrl)) {
                    Router.go(getActivity(), -1, meEntityInfo.activityInfo.rewardListUrl);
                }
            } else if (getActivity() != null && !getActivity().isFinishing()) {
                // Entries with no special case, such as settings and the site message, start their
                // own activityClass for a result with request code 0.
                startActivityForResult(new Intent(getActivity(), activity), 0);
            }

        }

    }

    /**
     * 加载医生荣誉
     */
    private void loadDoctorHonorData() {
        /**
         * 已经确认才去获取医生荣誉的数据
         */
        if (HelperFactory.getInstance().getGlobalHelper().isConfirmedSpace()) {
            // The honor request gets this fragment, and its outcome arrives in initDoctorHonorInfo
            // or onError.
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetDoctorHonorAPI(this));
        } else {
            // An unconfirmed space never requests honors and hides the whole honor area.
            rlHonor.setVisibility(View.GONE);
        }
    }

    /**
     * A null entity becomes an empty content object; the views are only updated when the space id
     * is non-blank and not "0", otherwise the honor area keeps its previous visibility.
     */
    public void initDoctorHonorInfo(DoctorHonorEntity doctorHonorEntity) {
        if (doctorHonorEntity != null) {
            mDoctorHonorContentEntity = doctorHonorEntity.getContent();
        } else {
            mDoctorHonorContentEntity = new DoctorHonorEntity.ContentEntity();
        }

        String spaceId = HelperFactory.getInstance().getGlobalHelper().getSpaceId();
        if (StringUtils.isNotBlank(spaceId) && !"0".equals(spaceId)) {
            updateServiceStarView();
            updatePatientCommendView();
            updateAchievementView();
            showHonorArea();
        }
    }

    public void onError() {
        rlHonor.setVisibility(View.GONE);
    }

    /**
     * 更新: 服务之星
     */
    private void updateServiceStarView() {
        // The star number string is parsed as a float; for example "4.5" shows four and a half
        // stars.
        rbStarNum.setRating(Float.parseFloat(mDoctorHonorContentEntity.getStarNum()));
    }

    /**
     * 更新:患者点赞
     */
    private void updatePatientCommendView() {
        // An empty two-year vote count is shown as "0".
        String twoyearsvote = "0";
        if (!TextUtils.isEmpty(mDoctorHonorContentEntity.twoyearsvote)) {
            twoyearsvote = mDoctorHonorContentEntity.twoyearsvote;
        }
        tvCommendHot.setText(twoyearsvote);
    }

    /**
     * 我的专业经验
     */
    private void updateAchievementView() {
        // Shows the patient case count from the honor content.
        tvPatientNum.setText(mDoctorHonorContentEntity.getPatientCase());
    }


    private void showHonorArea() {
        // The area is shown first; the medal is made visible and loaded only when its URL is
        // non-empty, otherwise the medal view keeps its current visibility.
        rlHonor.setVisibility(View.VISIBLE);
        /**
         *勋章
         */
        if (!TextUtils.isEmpty(mDoctorHonorContentEntity.medalHonorUrl)) {
            ivHonor.setVisibility(View.VISIBLE);
            HelperFactory.getInstance().getImaghelper().pica_load(mDoctorHonorContentEntity.medalHonorUrl, ivHonor, R.drawable.shape_white);
        }
    }

    @Override
    public void shareRefresh(boolean isHaveRed) {
        UtilLog.i("shareRefresh==" + isHaveRed);
        // Posts an event built from the flag; this fragment's own views are not changed here.
        HelperFactory.getInstance().eventPost(new UpdateShareCallBack().reFreshShare(isHaveRed));
    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/me/MeFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        // Each branch first reports the view to the monitoring dispatcher above, then handles the
        // header view by id.
        switch (view.getId()) {
            case R.id.rl_patient_commend://患者点评
                UmengUtil.umengClick(HelperFactory.getInstance().getContext(), "doctor_comment_click");
                onPatientCommendAreaClick();
                break;
            case R.id.rl_service_star://服务之星
                UmengUtil.umengClick(HelperFactory.getInstance().getContext(), "doctor_servicestar_click");
                onServiceStarAreaClick();
                break;
            case R.id.rl_achievement://成就
                UmengUtil.umengClick(HelperFactory.getInstance().getContext(), "doctor_achievement_click");
                onAchievementAreaClick();
                break;
            case R.id.rl_proud_area: //专题馆
                // Opens the zone URL; when a pending id list exists it is saved, so the next
                // needToSaveString returns "" and the red point stays hidden.
                if (StringUtils.isNotBlank(mActivityZoneUrl)) {
                    Router.go(getActivity(), -1, mActivityZoneUrl);
                    if (StringUtils.isNotBlank(mActivityZoneId)) {
                        SharedPreferenceUtil.getInstance(getActivity()).putString("activityZoneId", mActivityZoneId);
                        iv_red_point.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_message: //信件
                Intent it = new Intent(getActivity(), MessageListActivity.class);
                startActivity(it);
                break;
            case R.id.cv_doctor_head://点击头像
                // The avatar tap shows a toast and returns when offline, before any event is
                // logged.
                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.longShow(R.string.net_break);
                    return;
                }
                UmengUtil.umengClick(HelperFactory.getInstance().getContext(), "wo_myinfo");
                startActivityForResult(new Intent(getActivity(), DoctorInfoActivity.class), 0);
                break;
            case R.id.tv_point_message:
                Intent point_it = new Intent(getActivity(), MessageListActivity.class);
                startActivity(point_it);
                break;
        }
    }


    /**
     * 服务之星点击操作
     */
    private void onServiceStarAreaClick() {
        ServiceStarActivity.startActivity(getActivity());
    }

    /**
     * 患者点评区域点击操作
     */
    private void onPatientCommendAreaClick() {
        // Opens the vote list only when NetWorkUtil.checkNetWork returns true; otherwise nothing
        // is started here.
        if (NetWorkUtil.checkNetWork()) {
            PatientVoteListActivity.startActivity(getActivity());
        }
    }

    /**
     * 成就点击操作
     */
    private void onAchievementAreaClick() {
        if (NetWorkUtil.checkNetWork()) {
            AchievementActivity.startActivity(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        // The topic presenter reference is dropped after the view is destroyed, so late profile
        // responses skip it through the null check in initView.
        super.onDestroyView();

        //页面销毁后，清空引用
        mThematicPavilionPresenter = null;
    }

    private void dealRedPacketInfo(String isRedPacketAvailable, String redPacketId) {
        // Only "1" counts as available; any other value skips the dialog logic.
        if (isRedPacketAvailable.equals("1")) {
            // The key is the user id followed by "2" and holds the date the dialog was last
            // closed; null means no close has been recorded since the key was last removed.
            String saveInfo = SharedPreferencesHelper.getInstace().getValue(String.valueOf(User.getInstance().getUserId()) + "2");
            if (saveInfo == null) {
                //未弹出过则请求红包信息
                requestRedPacketInfo(redPacketId);
            } else {
                //判断日期
                SavePacketInfo packetInfo = new Gson().fromJson(saveInfo, SavePacketInfo.class);
                // A saved date from an earlier day triggers a new request and removes the key; the
                // same day does nothing, so the dialog appears at most once per day per user.
                boolean isAnotherDay = Utils.isAnotherDay(packetInfo, Calendar.getInstance());
                if (isAnotherDay) {
                    requestRedPacketInfo(redPacketId);
                    //清空保存的记录
                    SharedPreferencesHelper.getInstace().removeKey(String.valueOf(User.getInstance().getUserId()) + "2");
                }
            }
        }
    }

    private void requestRedPacketInfo(String redPacketId) {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new RedPacketInfoApiMe(this, redPacketId));
    }

    private RedPacketDialog redPacketDialog;

    public void getPacketInfoSuccess(RedPacketBasicInfo redPacketBasicInfo) {
        // Ignored when the fragment has no activity or the response is null.
        if (!hasActivity() || redPacketBasicInfo == null) {
            return;
        }
        RedPacketBasicInfo.Content content = redPacketBasicInfo.getContent();
        // Consts.canOpen is a shared static gate; it is set to false right after showing, so
        // further responses cannot open a second dialog while it stays false.
        if (content != null && Consts.canOpen) {

            redPacketDialog = RedPacketDialog.builder(getActivity())
                    .setPacketMsg(
                            content.getRedPackageId(),
                            content.getRedPackageType(),
                            content.getRedPackageMsg(),
                            content.getRedPackageTopic1(),
                            content.getRedPackageTopic2(),
                            content.getRedPackageExplain()
                    ).setOnCloseListener(new RedPacketDialog.OnCloseListener() {
                        @Override
                        public void onClose() {
                            Calendar cal = Calendar.getInstance();
                            // The close date is saved as year, month and day, with one added to
                            // the month because Calendar.MONTH starts at zero; for example March
                            // is saved as 3.
                            String mSaveTimeInfo = new Gson().toJson(new SavePacketInfo(
                                    cal.get(Calendar.YEAR),
                                    cal.get(Calendar.MONTH) + 1,
                                    cal.get(Calendar.DAY_OF_MONTH)));
                            SharedPreferencesHelper.getInstace().putValue(String.valueOf(User.getInstance().getUserId()) + "2", mSaveTimeInfo);
                        }
                    });
            // The dialog is shown before the gate flag is cleared below, and the close listener
            // above records today's date.
            redPacketDialog.show();
            //防止重复弹出
            Consts.canOpen = false;

        }
    }

    /**
     * Failures are ignored, so no dialog appears and nothing is saved.
     */
    public void getPacketInfoFail(int errno, String errmsg) {

    }

    /**
     * Asks the server whether income should open as a web page: a non-empty doctorIncomeUrl is
     * routed, otherwise the native AccountActivity opens.
     */
    private void checkForAccountJump() {
        RequestBuilder builder = new RequestBuilder();
        builder.api("doctoruser_openDoctorIncomeSwitch");
        builder.request(new RequestCallbackV3<AccountSwitchEntity>() {
            @Override
            public boolean onSuccess(@NonNull APIRequest request, @NonNull AccountSwitchEntity entity) {
                // The null checks cover a response without content; any missing piece falls back
                // to the native income screen.
                if (entity != null && entity.content != null && !TextUtils.isEmpty(entity.content.doctorIncomeUrl)) {
                    Router.go(MeFragment.this.getActivity(), 0, entity.content.doctorIncomeUrl);
                } else {
                    AccountActivity.startActivity(MeFragment.this.getActivity());
                }
                return false;
            }

            @Override
            public boolean onFailed(@NonNull APIRequest request, int rspCode, @Nullable String rspMsg) {
                // A failed request also falls back to the native income screen, so tapping the
                // entry always leads somewhere.
                AccountActivity.startActivity(MeFragment.this.getActivity());
                return false;
            }

            @NonNull
            @Override
            public Class<AccountSwitchEntity> getClazz() {
                return AccountSwitchEntity.class;
            }
        });
    }
}
