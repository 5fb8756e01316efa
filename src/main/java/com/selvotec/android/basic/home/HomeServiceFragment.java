/*
 * Drives the doctor home screen: a pull-to-refresh scroll view holding the doctor header, stats, a
 * paged grid of service entrances, section red-point badges, a member club card, ads and a
 * draggable phone button. Two requests feed it. requestInitInfo (index_initInfo) fills the header,
 * stats, entrances, badges, phone button and club card, and getAdvertiseInfo
 * (multipoint_getMultipointAboutInfo4Index) fills the banner, the popup ads and the academic link.
 * requestInitInfo runs from init through refreshData, from onVisible, onResume, pull-down refresh
 * and a local broadcast, while the cached InitInfoResponse renders the screen before the first
 * reply arrives. Section clicks go through OnClick, which routes most of them to unverifiedNotice
 * while mIsDisplay is "1".
 */
package com.selvotec.android.basic.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.consts.Config;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.DialogAccessNoBlur;
import com.selvotec.android.base.components.dialog.DialogFragmentAccess;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.basic.home.api.GetConfirmStatusApi;
import com.selvotec.android.basic.home.api.GetHDFPhoneApi;
import com.selvotec.android.basic.home.entity.AdAboutInfoEntity;
import com.selvotec.android.basic.home.entity.DefaultEntrances;
import com.selvotec.android.basic.home.entity.DoctorInfoBean;
import com.selvotec.android.basic.home.entity.EntranceDto;
import com.selvotec.android.basic.home.entity.HDFPhoneEntity;
import com.selvotec.android.basic.home.entity.InitInfoResponse;
import com.selvotec.android.basic.home.extension.MultiPointWebActivity;
import com.selvotec.android.basic.widget.BannerView;
import com.selvotec.android.basic.widget.HomePullRefreshScrollView;
import com.selvotec.android.basic.widget.ITelVisitSettingListener;
import com.selvotec.android.basic.widget.KJViewPager;
import com.selvotec.android.basic.widget.ServiceEntranceView;
import com.selvotec.android.basic.widget.StopTelVisitDialog;
import com.selvotec.android.basic.widget.TelVisitSettingDialog;
import com.selvotec.android.basic.widget.TouchMoveImageView;
import com.selvotec.android.basic.widget.serviceicons.IEntrance;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.memberclub.ClubHomeActivity;
import com.selvotec.android.biz.memberclub.ClubListActivity;
import com.selvotec.android.biz.telconsult.api.TelVisitStateSettingApi;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.FreeActivity;
import com.selvotec.android.doctor.activity.clinic.NewClinicViewPagerActivity;
import com.selvotec.android.doctor.activity.login.MyUserLogListener;
import com.selvotec.android.doctor.activity.me.doctorinfo.DoctorInfoActivity;
import com.selvotec.android.doctor.activity.message.MessageListActivity;
import com.selvotec.android.doctor.activity.telorder.util.DensityUtils;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.AppUpateNew;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.feedback.activity.FeedbackFlowActivity;
import com.selvotec.android.followup.FollowUpCenterActivity;
import com.selvotec.android.medicalimage.MedicalDicomUrls;
import com.selvotec.android.medicalimage.MedicalDicomWebViewActivity;
import com.selvotec.android.onlineprescribe.activity.PharmacyActivity;
import com.selvotec.android.patienteducation.article.activities.ArticleHomePageActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.AchievementActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.MaterialActivity;
import com.selvotec.android.posttreatment.writephone.Const;
import com.selvotec.android.posttreatment.writephone.DateEntity;
import com.selvotec.android.posttreatment.writephone.WritePhoneService;
import com.selvotec.android.prehospital.brandcollege.study.ArticalListActivity;
import com.selvotec.libs.http.APIRequest;
import com.selvotec.libs.http.RequestBuilder;
import com.selvotec.libs.http.RequestCallbackV3;
import com.selvotec.libs.router.Router;
import com.selvotec.libs.utils.FastClickUtils;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;
import com.support.v7a.appcompat.utils.datetime.TimeHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Function: 首页主页
 */
public class HomeServiceFragment extends AbsBaseFragment implements IShareReFresh, HomePullRefreshScrollView.OnRefreshListener {

    /**
     * Server values of telBtnType. setTelBtnInfo uses them to pick the phone button icon, and the
     * button's click handler uses them to pick the action; setTelBtnInfo hides the button for any
     * other value, including null.
     */
    private static final String TEL_HAVE_TIME = "1";
    private static final String TEL_OFFLINE = "2";
    private static final String TEL_ONLONE = "3";

    /**
     * These view fields are assigned by ButterKnife.inject in init and nulled by ButterKnife.reset
     * in onDestroyView, so they are null outside that window. The index_initInfo reply tests
     * ll_member_club_info for null to tell whether the view is still bound.
     */
    @InjectView(R.id.tv_home_workstation_hint)
    TextView mTvHomeWorkStationHint;
    @InjectView(R.id.tv_workplace_title)
    TextView mTvWorkplaceTitle;
    @InjectView(R.id.iv_head)
    RoundImageView mIvHead;
    @InjectView(R.id.tv_edit_data)
    TextView mTvEditData;
    @InjectView(R.id.tv_heat_value)
    TextView mTvHeatValue;
    @InjectView(R.id.tv_respond_rates)
    TextView mTvRespondRates;
    @InjectView(R.id.tv_respond_rates_value)
    TextView mTvRespondRatesValue;
    @InjectView(R.id.tv_patient_vote_value)
    TextView mTvPatientVoteValue;
    /**
     * Despite its name, this is the warning icon; setShowInfoArea picks its colour from showInfo's
     * cheat times.
     */
    @InjectView(R.id.iv_patient_vote_warning)
    ImageView mIvPatientVoteValue;
    @InjectView(R.id.tv_patient_count_value)
    TextView mTvPatientCountValue;
    @InjectView(R.id.tv_chufang)
    TextView mTvChufang;
    @InjectView(R.id.tv_chufang_point)
    TextView mTvChufangPoint;
    @InjectView(R.id.tv_chutingzhen)
    TextView mTvChutingzhen;
    @InjectView(R.id.vp_entrance)
    KJViewPager mVpEntrance;
    @InjectView(R.id.v_huanjiao)
    RelativeLayout mVHuanjiao;
    @InjectView(R.id.iv_huanjiao_point)
    ImageView mIvHuanjiaoPoint;
    @InjectView(R.id.tv_huanjiao_point)
    TextView mTvHuanjiaoPoint;
    @InjectView(R.id.v_suifang)
    RelativeLayout mVSuifang;
    @InjectView(R.id.tv_suifang_point)
    TextView mTvSuifangPoint;
    @InjectView(R.id.v_chufang)
    RelativeLayout mVChufang;
    @InjectView(R.id.v_erweima)
    RelativeLayout mVErweima;
    @InjectView(R.id.tv_erweima_point)
    TextView mTvErweimaPoint;
    @InjectView(R.id.banner_view)
    BannerView mBannerView;
    @InjectView(R.id.tv_duodianzhiye_point)
    TextView mTvDuodianzhiyePoint;
    @InjectView(R.id.rl_duodianzhiye)
    RelativeLayout mRlDuodianzhiye;
    @InjectView(R.id.rl_my_group)
    RelativeLayout mRlMyGroup;
    @InjectView(R.id.tv_my_group_point)
    TextView mTvMyGroupPoint;
    @InjectView(R.id.rl_hdf_college)
    RelativeLayout mRlHdfCollege;
    @InjectView(R.id.rl_statistical_data)
    RelativeLayout mRlStatisticalData;
    @InjectView(R.id.tv_hdf_college_point)
    TextView mTvHdfCollegePoint;
    @InjectView(R.id.ll_viewpager_indicator)
    LinearLayout mLlViewPagerIndicator;
    @InjectView(R.id.v_divider_below_banner)
    View mDividerBelowBanner;
    @InjectView(R.id.iv_unconfirmed)
    ImageView mIvUnconfirmed;
    @InjectView(R.id.iv_suifang_point)
    ImageView mIvSuifangPoint;
    @InjectView(R.id.iv_chufang_point)
    ImageView mIvChufangPoint;
    @InjectView(R.id.iv_erweima_point)
    ImageView mIvErweimaPoint;
    @InjectView(R.id.iv_duodianzhiye_point)
    ImageView mIvDuodianzhiyePoint;
    @InjectView(R.id.iv_my_group_point)
    ImageView mIvMyGroupPoint;
    @InjectView(R.id.iv_hdf_college_point)
    ImageView mIvHdfCollegePoint;
    @InjectView(R.id.tv_last_day_hit_cnt)
    TextView mTvLastDayHitCnt;
    @InjectView(R.id.iv_research_zone_point)
    ImageView mIvResearchZonePoint;
    @InjectView(R.id.tv_research_zone_point)
    TextView mTvResearchZonePoint;
    @InjectView(R.id.rl_research_zone)
    RelativeLayout mRlResearchZone;
    @InjectView(R.id.rl_coming_soon)
    RelativeLayout mRlComingSoon;
    @InjectView(R.id.ll_member_club_info)
    LinearLayout ll_member_club_info;
    @InjectView(R.id.tv_point_message)
    TextView tv_point_message;
    @InjectView(R.id.tv_message)
    TextView tv_message;
    @InjectView(R.id.tv_assistant_cnt)
    TextView tvAssistantCnt;
    @InjectView(R.id.pv_customer_hasnew)
    View mPvCustomerHasnew;

    /**
     * Shown at most once, by firstShowContent, when mArgument is "000"; its button closes it
     * through DialogContactAssistant.
     */
    private DialogAccessNoBlur mDialogChangeDevice;
    /**
     * Non-null only while a progress dialog is up; its dismiss listener and removeProgress both
     * set it back to null.
     */
    private Dialog mProgressDialog;
    private Dialog mTipDialog;
    /**
     * Follows the same rule as mProgressDialog. It is also cleared by closeTelVisitDialog, which
     * runs on every index_initInfo reply.
     */
    private Dialog mTelVisitSettingDialog;
    private Dialog clubHomeSetTipDialog;
    /**
     * Stays true until firstShowContent runs. While it is true, onVisible skips the update check
     * and onResume does not call requestInitInfo.
     */
    private boolean mIsFirst = true;
    /**
     * Static, so the value is shared by every instance of this fragment and outlives the instance
     * that received it through setDeviceArgument.
     */
    private static String mArgument;
    private HomePullRefreshScrollView mRefreshScrollView;
    private ShareInfoHelper mShareInfoHelper;
    private DialogFragmentAccess mDialogCallAssistant;
    private TouchMoveImageView ivHomeTelephone;
    /**
     * Either the globally cached response loaded in init or the last reply whose isUpdate was "1";
     * showTelVisitStateSettingDialog reads its ShowInfo for the online dialog.
     */
    private InitInfoResponse mInitInfoResponse;
    /**
     * Last value passed to setTelBtnInfo; the phone button's click handler switches on it.
     */
    private String telBtnType;
    /**
     * Filled by the advertisement reply and opened by the research zone click; it is null until
     * that reply has arrived.
     */
    private String mAcademicJumpUrl;

    /**
     * Created on the first popup list and reused for later ones.
     */
    private MuiltyDialogManager mDialogManager;

    /**
     * Overwritten on each successful index_initInfo reply. If it is empty, the rl_my_group click
     * opens MaterialActivity; otherwise it opens this URL through Router.
     */
    private String mApplyWuliaoUrl;

    /**
     * "1" makes most section clicks call unverifiedNotice instead of opening the section. The
     * default is "1", so those sections stay blocked until a cached or fresh response sets another
     * value.
     */
    private String mIsDisplay = "1";

    @Override
    protected int getContentLayout() {
        // This layout holds only the scroll view and the phone button; the home content is
        // inflated into it later, in init.
        return R.layout.pull_to_refresh_scrollview;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        contentView.setBackgroundResource(com.suirui.zhumu.R.color.white);
        // The scroll view and the phone button are looked up directly, not through ButterKnife, so
        // they are usable before inject runs and are not nulled by reset.
        mRefreshScrollView = (HomePullRefreshScrollView) contentView.findViewById(R.id.pull_to_refresh_scrollview);
        mRefreshScrollView.setOnRefreshListener(this);
        ivHomeTelephone = (TouchMoveImageView) contentView.findViewById(R.id.iv_home_telephone);
        initTelBtn();


        // The home content must be inflated into the refreshable view before ButterKnife.inject.
        // Every bound id lives in home_workstation_content, and inject fails on the first required
        // id it cannot find under contentView.
        View.inflate(getContext(), R.layout.home_workstation_content, mRefreshScrollView.getRefreshableView());
        ButterKnife.inject(this, contentView);

        // Rendering from the global cache fills the screen without waiting for the network. The
        // cached path does not set badges, the phone button, the club card or the assistant count;
        // those wait for the first reply. With no cache, only DefaultEntrances are shown.
        mInitInfoResponse = HelperFactory.getInstance().getGlobalHelper().getInitInfoResponse();
        if (mInitInfoResponse != null) {
            //InitInfo不为null时，才可服务入口的信息
            setDoctorInfoArea(mInitInfoResponse.getContent().getDoctorInfo());//上面个人信息区域
            setShowInfoArea(mInitInfoResponse.getContent().getShowInfo());//热度，接诊率，投诉分，接诊人数
            setServiceEntrance(mInitInfoResponse.getContent().getServiceList());


            setChutingInfo(mInitInfoResponse.getContent().getChuTingInfo());//出停诊数
            //是否是待认证
            mIsDisplay = mInitInfoResponse.getContent().isDisplay;
        } else {
            setServiceEntrance(DefaultEntrances.getEntrances());
        }
        // Reports success to AbsBaseFragment at once rather than after the request completes.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        mShareInfoHelper = new ShareInfoHelper(this);
        // Both dialogs use a DialogContactAssistant, whose button closes whichever of the two is
        // showing.
        mDialogChangeDevice = new DialogAccessNoBlur(getActivity(), new DialogContactAssistant());
        //联系助理成功后弹框
        mDialogCallAssistant = com.selvotec.android.base.components.dialog.Dialog.getDialogAccess()
                .setDialogTag("Dialog_Assistant")
                .setDContent("医生助理已经收到您的信息，将会在工作时间（09:30-21:00）尽快联系您")
                .setButtonOne("我知道了")
                .setDOnClick(new DialogContactAssistant());
        // refreshData sends index_initInfo with reqType "refresh". mDialogChangeDevice and
        // mDialogCallAssistant are created just above this call.
        refreshData();


        // Sends GetHDFPhoneApi at most once per calendar day, as tracked by needRequestHDFPhones;
        // that check also records today's date as a side effect.
        if (needRequestHDFPhones()) {//每天申请1次电话号码
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetHDFPhoneApi(this));
        }
        // Each broadcast with this action triggers refreshData. The receiver is unregistered in
        // onDestroyView, so registration and unregistration pair up for each created view.
        IntentFilter intentFilter = new IntentFilter("com.selvotec.android.basic.widget.serviceicons");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMyBroadcastReceiver, intentFilter);
    }

    /**
     * Shows the badge only for a non-blank count other than "0"; for example "5" is shown as 5,
     * while "0", "" or null hide it. The null check makes calls that arrive after onDestroyView do
     * nothing.
     */
    public void refreshMessageCount(String count) {
        if (tv_point_message != null) {
            if (StringUtils.isNotBlank(count) && !"0".equals(count)) {
                tv_point_message.setText(count);
                tv_point_message.setVisibility(View.VISIBLE);
            } else {
                tv_point_message.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新医生主页
     *
     * @param isRefresh true-刷新自动调用；false－手动打开调用
     */
    private void requestInitInfo(final boolean isRefresh) {
        // reqType is "refresh" when called from refreshData and "click" when called from onVisible
        // or onResume.
        new BaseRequest.Builder().api("index_initInfo").put("reqType", isRefresh ? "refresh" : "click")
                .clazz(InitInfoResponse.class)
                .callback(new RequestCallback() {
                    @Override
                    public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                        // The progress dialog, the phone-setting dialog and the pull-to-refresh
                        // state are cleared before the error code is checked. A failed reply
                        // therefore never leaves a spinner or a dialog stuck on screen.
                        removeProgress();
                        closeTelVisitDialog();
                        mRefreshScrollView.onRefreshComplete();
                        if (entity.errorCode != 0) {
                            // Codes 8000 and 8001 show a relogin dialog whose button calls
                            // MyUserLogListener.reLogin. Any other nonzero code shows the server
                            // message as a long toast.
                            if (entity.errorCode == 8000 || entity.errorCode == 8001) {
                                //账户信息失效，提示后点击“我知道了”重新登录
                                GeneralDialog dialog = new GeneralDialog(getActivity()).builder();
                                dialog.setMsg("账户信息已失效，请重新登录");
                                dialog.setPositiveButton("我知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        List<Object> list = new ArrayList<>();
                                        list.add(view);
                                        // The clicked view is passed to
                                        // MobileDispatcher.monitorListener, together with the
                                        // class and method name strings, before the relogin runs.
                                        MobileDispatcher.monitorListener(list,
                                                "com/selvotec/android/basic/home/HomeServiceFragment$1$1", "onClick",
                                                "onClick(Landroid/view/View;)V");
                                        MyUserLogListener listener = new MyUserLogListener();
                                        listener.reLogin();
                                    }
                                });
                                dialog.show();
                            } else {
                                ToastUtil.longShow(entity.msg);
                            }
                        } else if (entity != null && ll_member_club_info != null) {
                            InitInfoResponse initInfoResponse = (InitInfoResponse) entity;
                            // The field takes the URL from every reply, null included. The
                            // preference is written only for a non-null URL, so it keeps the last
                            // non-null value.
                            mApplyWuliaoUrl = initInfoResponse.getContent().getMaterialApplyUrl();
                            if (initInfoResponse.getContent() != null && initInfoResponse.getContent().getMaterialApplyUrl() != null) {
                                //将申请物料的地址记录下来
                                SharedPreferencesHelper.getInstace().putValue(
                                        "applyWuliaoUrl", initInfoResponse.getContent().getMaterialApplyUrl());
                            }
                            // The header, the stats, mInitInfoResponse and the global cache are
                            // replaced only when isUpdate is "1". Other replies keep the old
                            // header and stats but still refresh the club card, entrances, badges,
                            // phone button, clinic info and assistant count below.
                            if (initInfoResponse.getContent() != null && "1".equals(initInfoResponse.getContent().getIsUpdate())) {
                                mInitInfoResponse = initInfoResponse;
                                HelperFactory.getInstance().getGlobalHelper().putInitInfoResponse(initInfoResponse);

                                setDoctorInfoArea(initInfoResponse.getContent().getDoctorInfo());//上面个人信息区域
                                setShowInfoArea(initInfoResponse.getContent().getShowInfo());//热度，接诊率，投诉分，接诊人数
                            }

                            initMemberClubInfo(initInfoResponse);
                            setServiceEntrance(initInfoResponse.getContent().getServiceList());
                            setRedPoint(initInfoResponse.getContent().getDataList());
                            setAcademic(initInfoResponse.getContent().getDataList());
                            setTelBtnInfo(initInfoResponse.getContent().getTelBtnType());
                            setChutingInfo(initInfoResponse.getContent().getChuTingInfo());
                            setAssistantCnt(initInfoResponse);
                            //是否审核通过
                            mIsDisplay = initInfoResponse.getContent().isDisplay;
                            // mIsDisplay and its global copy are updated on every successful
                            // reply, whatever isUpdate says.
                            HelperFactory.getInstance().getGlobalHelper().putIsDisplay(mIsDisplay);
                        }
                    }
                })
                .request();
    }

    /**
     * isApplying "1" takes priority and shows the fixed "助手添加中" text. Otherwise a null or "0"
     * count hides the label, and any other count, such as "3", shows "3位助手". With null doctor info
     * nothing changes, so the label keeps its earlier state.
     */
    private void setAssistantCnt(InitInfoResponse initInfoResponse) {
        if (initInfoResponse.getContent().getDoctorInfo() != null) {
            String isApply =initInfoResponse.getContent().getDoctorInfo().getIsApplying();
           if("1".equals(isApply)){
               tvAssistantCnt.setVisibility(View.VISIBLE);
               tvAssistantCnt.setText("助手添加中");
           }else if (initInfoResponse.getContent().getDoctorInfo().getAssisatntNum() == null ||
                   "0".equals(initInfoResponse.getContent().getDoctorInfo().getAssisatntNum())) {
               tvAssistantCnt.setVisibility(View.GONE);
           } else {
               tvAssistantCnt.setVisibility(View.VISIBLE);
               tvAssistantCnt.setText(String.format("%s位助手", initInfoResponse.getContent().getDoctorInfo().getAssisatntNum()));
           }
        }
    }

    /**
     * The hint and the clinic text are shown or hidden together; a null or empty string hides
     * both.
     */
    private void setChutingInfo(String chuTingInfo) {
        if (TextUtils.isEmpty(chuTingInfo)) {
            mTvChutingzhen.setVisibility(View.GONE);
            mTvHomeWorkStationHint.setVisibility(View.GONE);
        } else {
            mTvChutingzhen.setVisibility(View.VISIBLE);
            mTvHomeWorkStationHint.setVisibility(View.VISIBLE);
            mTvChutingzhen.setText(chuTingInfo);

        }
    }



    /**
     * 设置个人信息区域
     */
    private void setDoctorInfoArea(DoctorInfoBean doctorInfo) {
        // Does nothing for null doctor info. The stroke width and corner radius are converted from
        // dp on every call, and a missing head image URL shows the un_upload placeholder instead
        // of loading an image.
        if (doctorInfo != null) {
            //设置头像
            if (mIvHead != null) {
                mIvHead.setStrokeWidth(DensityUtils.dip2px(getContext(), 0.5f));
                mIvHead.setStokeColor(getResources().getColor(R.color.color_cccccc));
                mIvHead.setRectAdius(DensityUtils.dip2px(getContext(), 3f));
                if (!TextUtils.isEmpty(doctorInfo.getHeadImage())) {
                    HelperFactory.getInstance().getImaghelper().load(doctorInfo.getHeadImage(), mIvHead);
                } else {
                    mIvHead.setImageResource(R.drawable.un_upload);
                }
            }
            //设置名字
            if (mTvWorkplaceTitle != null) {
                mTvWorkplaceTitle.setText(doctorInfo.getDoctorName());
            }
        }
    }

    /**
     * 设置数据展示区域
     */
    private void setShowInfoArea(InitInfoResponse.Content.ShowInfoBean showInfo) {
        // Null showInfo leaves every stat view as it was. Otherwise the value texts are set
        // directly from the bean, and replyTips also replaces the respond-rate label.
        if (showInfo != null) {
            mTvHeatValue.setText(showInfo.getRecommendedHit());
            mTvRespondRates.setText(showInfo.replyTips);
            mTvRespondRatesValue.setText(showInfo.replyValue);
            mTvPatientVoteValue.setText(showInfo.getDoctorVoteCntIn2Years());
            // The warning icon is only changed when cheatTimes is non-empty; otherwise it keeps
            // its earlier visibility. isShowAlert "0" hides it. Otherwise "1", "2" and "3" show
            // the yellow, orange and red icons, and "0" or any other value hides it.
            if (showInfo.getCheatTimes() != null && !showInfo.getCheatTimes().isEmpty()) {
                if ("0".equals(showInfo.isShowAlert)) {
                    mIvPatientVoteValue.setVisibility(View.GONE);
                } else {
                    switch (showInfo.getCheatTimes()) {
                        case "0":
                            mIvPatientVoteValue.setVisibility(View.GONE);
                            break;
                        case "1":
                            mIvPatientVoteValue.setVisibility(View.VISIBLE);
                            mIvPatientVoteValue.setImageResource(R.drawable.warning_yellow_home);
                            break;
                        case "2":
                            mIvPatientVoteValue.setVisibility(View.VISIBLE);
                            mIvPatientVoteValue.setImageResource(R.drawable.warning_orange_home);
                            break;
                        case "3":
                            mIvPatientVoteValue.setVisibility(View.VISIBLE);
                            mIvPatientVoteValue.setImageResource(R.drawable.warning_red_home);
                            break;
                        default:
                            mIvPatientVoteValue.setVisibility(View.GONE);
                            break;
                    }
                }
            }
            mTvPatientCountValue.setText(showInfo.getPatientCnt());
            mTvLastDayHitCnt.setText(showInfo.getLastDayHitCnt());
        }
    }

    /**
     * 设置红点
     */
    private void setRedPoint(List<InitInfoResponse.Content.DataListBean> dataList) {
        // Each entry's tag picks the badge pair to update. Unknown tags are skipped, and sections
        // without an entry keep their earlier badge. A null list changes nothing.
        if (dataList != null) {
            for (InitInfoResponse.Content.DataListBean dataListBean : dataList) {
                //按照服务器返回的tag来显示对应的红点
                switch (dataListBean.getTag()) {
                    case "huanjiao":
                        showRedPoint(mIvHuanjiaoPoint, mTvHuanjiaoPoint, dataListBean.getRedPoint());
                        break;
                    case "suifang":
                        showRedPoint(mIvSuifangPoint, mTvSuifangPoint, dataListBean.getRedPoint());
                        break;
                    case "recipe":
                        showRedPoint(mIvChufangPoint, mTvChufangPoint, dataListBean.getRedPoint());
                        break;
                    case "medicalImage":
                        showRedPoint(mIvErweimaPoint, mTvErweimaPoint, dataListBean.getRedPoint());
                        break;
                    case "zhiye":
                        // The rl_duodianzhiye click stores the user name plus today's day string
                        // under home_duodianzhiye. When the stored value matches today's value,
                        // the badge is passed "" and hidden, so a user who opened that section
                        // today sees no badge until the day string changes.
                        String date = TimeHelper.getInstance().getDayTime(System.currentTimeMillis());
                        if ((User.getInstance().getUserName() + date)
                                .equals(SharedPreferencesHelper.getInstace().getValue(
                                        "home_duodianzhiye"))) {
                            showRedPoint(mIvDuodianzhiyePoint, mTvDuodianzhiyePoint, "");
                        } else {
                            showRedPoint(mIvDuodianzhiyePoint, mTvDuodianzhiyePoint, dataListBean.getRedPoint());
                        }

                        break;
                    case "material":
                        showRedPoint(mIvMyGroupPoint, mTvMyGroupPoint, dataListBean.getRedPoint());
                        break;
                    case "college":
                        showRedPoint(mIvHdfCollegePoint, mTvHdfCollegePoint, dataListBean.getRedPoint());
                        break;
                    case "academic":
                        showRedPoint(mIvResearchZonePoint, mTvResearchZonePoint, dataListBean.getRedPoint());
                        break;
                }
            }
        }
    }


    /**
     * Shows the research zone entry when any entry is tagged "academic", and the coming-soon
     * placeholder otherwise; a null list counts as having none.
     */
    private void setAcademic(List<InitInfoResponse.Content.DataListBean> dataList) {
        boolean hasAcademic = false;
        if (dataList != null) {
            for (InitInfoResponse.Content.DataListBean data : dataList) {
                if ("academic".equals(data.getTag())) {
                    hasAcademic = true;
                }
            }
        }
        if (hasAcademic) {
            mRlResearchZone.setVisibility(View.VISIBLE);
            mRlComingSoon.setVisibility(View.GONE);
        } else {
            mRlResearchZone.setVisibility(View.GONE);
            mRlComingSoon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示红点
     *
     * @param ivPoint 红点
     * @param point   为空，则隐藏红点
     */
    private void showRedPoint(ImageView ivPoint, TextView tv, String point) {
        // There are three states. An empty point hides both views; "-1" shows the plain dot only;
        // any other string, such as "12", is shown as text in the numbered badge with the dot
        // hidden. INVISIBLE, rather than GONE, keeps the layout space of hidden badges.
        if (TextUtils.isEmpty(point)) {
            ivPoint.setVisibility(View.INVISIBLE);
            tv.setVisibility(View.INVISIBLE);
        } else if ("-1".equals(point)) {//-1，显示小红点，不带数字
            ivPoint.setVisibility(View.VISIBLE);
            tv.setVisibility(View.INVISIBLE);
        } else {//显示带数字的点
            tv.setText(point);
            tv.setVisibility(View.VISIBLE);
            ivPoint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Empty override, so the type passed in has no effect on this fragment.
     */
    @Override
    public void setFragmentType(int type) {
    }

    /**
     * 初始化拨打按钮(位置,图片)
     */
    private void initTelBtn() {
        // The status bar height is read from the platform's status_bar_height dimen; if that
        // resource is not found it stays 0.
        int statusHeight = 0;
        int statusBarHeightResId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightResId > 0) {
            statusHeight = getResources().getDimensionPixelSize(statusBarHeightResId);
        }
        // A position saved by an earlier drag is restored only when both margins are non-negative;
        // -1 is the default when nothing was saved.
        int topMargin = SharedPreferencesHelper.getInstace().getIntValue(
                "home_share_btn_top", -1);
        int leftMargin = SharedPreferencesHelper.getInstace().getIntValue(
                "home_share_btn_left", -1);
        if (topMargin >= 0 && leftMargin >= 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(leftMargin, topMargin, 0, 0);
            ivHomeTelephone.setLayoutParams(params);
        }
        // Passes 50dp plus the status bar height to the drag view; for example, with a 72px status
        // bar at density 3 this is 150 + 72 = 222px.
        ivHomeTelephone.setHeightMargin(ACommonHelper.
                dp2px(getContext(), 50) + statusHeight);
        // move repositions the button live during a drag, and up stores the final margins under
        // the same keys read above, so the next init restores them.
        ivHomeTelephone.setIAction(new TouchMoveImageView.IAction() {
            @Override
            public void move(int leftMargin, int topMargin) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(leftMargin, topMargin, 0, 0);
                ivHomeTelephone.setLayoutParams(params);
            }

            @Override
            public void up(int left, int top) {
                SharedPreferencesHelper.getInstace().putIntValue("home_share_btn_top", top);
                SharedPreferencesHelper.getInstace().putIntValue("home_share_btn_left", left);
            }
        });
        // Logs home_xuanfu, then "1" opens FreeActivity, while "2" and "3" open the phone setting
        // dialog; other values do nothing.
        ivHomeTelephone.setOnClick(new TouchMoveImageView.OnClick() {
            @Override
            public void onClick(View view) {
                UmengUtil.umengClick(getContext(),"home_xuanfu");
                switch (telBtnType) {
                    case TEL_HAVE_TIME://有空闲
                        Intent intent = new Intent(getActivity(), FreeActivity.class);
                        startActivity(intent);
                        break;
                    case TEL_OFFLINE://未开启,但具备资质,能开启
                    case TEL_ONLONE://已开启
                        showTelVisitStateSettingDialog();
                        break;
                    default://继续隐藏
                        break;
                }
            }
        });
    }

    /**
     * 设置按钮类型
     *
     * @param telBtnType
     */
    private void setTelBtnInfo(final String telBtnType) {
        // The raw value is stored for the click handler. The switch maps null to "", so a null
        // type hides the button instead of failing in the switch.
        this.telBtnType = telBtnType;
        switch (telBtnType == null ? "" : telBtnType) {
            case TEL_HAVE_TIME://有空闲
                ivHomeTelephone.setVisibility(View.VISIBLE);
                ivHomeTelephone.setImageResource(R.drawable.home_answer_telephone);
                break;
            case TEL_OFFLINE://未开启,但具备资质,能开启
                ivHomeTelephone.setVisibility(View.VISIBLE);
                ivHomeTelephone.setImageResource(R.drawable.home_offline);
                break;
            case TEL_ONLONE://已开启
                ivHomeTelephone.setVisibility(View.VISIBLE);
                ivHomeTelephone.setImageResource(R.drawable.home_online);
                break;
            default://继续隐藏
                ivHomeTelephone.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 点击设置图标,打开对应弹窗
     */
    private void showTelVisitStateSettingDialog() {
        // If a dialog reference is still held, this call only clears it and returns. A tap right
        // after opening therefore stacks no second dialog, and the following tap opens a fresh
        // one. It also returns when there is no activity or the activity is finishing.
        if (mTelVisitSettingDialog != null
                || getActivity() == null
                || getActivity().isFinishing()) {
            mTelVisitSettingDialog = null;
            return;
        }
        // For "3", the online dialog needs the cached ShowInfo, and nothing opens if any link of
        // that chain is null. Any other type gets the stop dialog, which needs no data.
        if (TEL_ONLONE.equals(telBtnType)) {//在线弹框
            if (mInitInfoResponse == null
                    || mInitInfoResponse.getContent() == null
                    || mInitInfoResponse.getContent().getShowInfo() == null) {
                return;
            }
            mTelVisitSettingDialog = new TelVisitSettingDialog(getActivity(),
                    mInitInfoResponse.getContent().getShowInfo(), iTelVisitSettingListener);
        } else {//离线弹框
            mTelVisitSettingDialog = new StopTelVisitDialog(getActivity(),
                    iTelVisitSettingListener);
        }
        // Clearing the field on dismiss lets the next tap open a new dialog without first passing
        // through the clearing branch above.
        mTelVisitSettingDialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mTelVisitSettingDialog = null;
                    }
                });
        mTelVisitSettingDialog.show();
    }

    /**
     * 在线电话接诊设置监听器
     */
    private ITelVisitSettingListener iTelVisitSettingListener = new ITelVisitSettingListener() {
        @Override
        public void onTelVisitStateChanged(String visitTimeType) {
            setTelVisitState(visitTimeType);
        }
    };

    /**
     * Refreshes the home data whenever the local broadcast registered in init arrives.
     */
    private BroadcastReceiver mMyBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshData();
        }
    };

    /**
     * 在线电话接诊设置相关请求
     *
     * @param visitTimeType 空为结束,非空为开始
     */
    public void setTelVisitState(String visitTimeType) {
        // Returns without sending anything when there is no network or no live activity. An empty
        // visitTimeType sends state "0" with an empty time; otherwise it sends state "1" with the
        // given value. The progress dialog shown here is dismissed by removeProgress, which the
        // next index_initInfo reply calls.
        if (!NetWorkUtil.checkNetWork()
                || getActivity() == null
                || getActivity().isFinishing()) {
            return;
        }
        showProgress("");
        if (TextUtils.isEmpty(visitTimeType)) {//空则设为离线
            HelperFactory.getInstance().getAPIHelper().
                    putNewAPI(new TelVisitStateSettingApi(this, "0", ""));
        } else {//非空为开始,visitTimeType为时间键区间
            HelperFactory.getInstance().getAPIHelper().
                    putNewAPI(new TelVisitStateSettingApi(this, "1", visitTimeType));
        }
    }

    /**
     * Clears the container and rebuilds the card on every reply, so nothing is left when show is
     * null, empty or "0". show "1" fills the member counts, "2" shows the empty layout, and other
     * non-zero values add the card without applying either branch.
     */
    private void initMemberClubInfo(final InitInfoResponse inInfoResponse) {
        ll_member_club_info.removeAllViews();
        if (inInfoResponse.getContent().memberClubInfo != null && !TextUtils.isEmpty(inInfoResponse.getContent().memberClubInfo.show) && !"0".equalsIgnoreCase(inInfoResponse.getContent().memberClubInfo.show)) {//存在套餐
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.club_member_home_layout, null);
            RelativeLayout rlMemberClud = (RelativeLayout) view.findViewById(R.id.rl_member_club);
            TextView tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
            TextView tvRed = (TextView) view.findViewById(R.id.tv_member_club_red);
            // The listener keeps the response that built the card. A non-blank memberClubId other
            // than "0" opens that club's home page; otherwise the club list opens.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/home/HomeServiceFragment$6",
                            "onClick", "onClick(Landroid/view/View;)V");
                    if (StringUtils.isNotBlank(inInfoResponse.getContent().memberClubInfo.memberClubId) && !"0".equals(inInfoResponse.getContent().memberClubInfo.memberClubId)) {//跳转到独家套餐管理页
                        ClubHomeActivity.startActivity(getActivity(), inInfoResponse.getContent().memberClubInfo.memberClubId);
                    } else {//跳转到套餐入口
                        ClubListActivity.startActivity(getActivity());
                    }
                }
            });
            // The red count is shown unless it is empty or "0".
            if (!TextUtils.isEmpty(inInfoResponse.getContent().memberClubInfo.getAllMemberRedStr()) && !"0".equalsIgnoreCase(inInfoResponse.getContent().memberClubInfo.getAllMemberRedStr())) {
                tvRed.setText(inInfoResponse.getContent().memberClubInfo.getAllMemberRedStr());
                tvRed.setVisibility(View.VISIBLE);
            } else {
                tvRed.setVisibility(View.GONE);
            }
            if ("1".equalsIgnoreCase(inInfoResponse.getContent().memberClubInfo.show)) {//独家套餐
                tvEmpty.setVisibility(View.GONE);
                rlMemberClud.setVisibility(View.VISIBLE);
                TextView tv_all_club_member = (TextView) view.findViewById(R.id.tv_all_club_member);
                TextView tv_ing_club_member = (TextView) view.findViewById(R.id.tv_ing_club_member);
                // A blank count leaves the text from the layout unchanged.
                if (StringUtils.isNotBlank(inInfoResponse.getContent().memberClubInfo.allMember)) {
                    tv_all_club_member.setText(inInfoResponse.getContent().memberClubInfo.allMember);
                }
                if (StringUtils.isNotBlank(inInfoResponse.getContent().memberClubInfo.processMember)) {
                    tv_ing_club_member.setText(inInfoResponse.getContent().memberClubInfo.processMember);
                }

            } else if ("2".equalsIgnoreCase(inInfoResponse.getContent().memberClubInfo.show)) {//空旷界面
                tvEmpty.setVisibility(View.VISIBLE);
                rlMemberClud.setVisibility(View.GONE);
            }
            ll_member_club_info.addView(view);
        }
    }

    /**
     * Keeps only entrances whose tag is in IEntrance.ENABLE_ENTRANCE and splits them into pages of
     * 8, reusing existing pages by index. For example, 19 entries of which 17 are enabled give
     * pages of 8, 8 and 1, leaving pageNow at 3, and a pager that had 4 pages loses its last one.
     * entranceList is iterated directly, so it must not be null.
     */
    private void setServiceEntrance(List<EntranceDto> entranceList) { // 每页最多8个服务入口
        Iterator<EntranceDto> iterator = entranceList.iterator();
        List<IEntrance> enList = new ArrayList<>();
        int pageNow = 0;
        while (iterator.hasNext()) {
            IEntrance en = iterator.next();
            //如果包含，则显示；否则去掉
            if (ArrayUtils.contains(IEntrance.ENABLE_ENTRANCE, en.getTag())) {
                // Entries whose tag is not enabled are skipped but still consumed by the iterator.
                enList.add(en);
            }
            //8个服务入口填充满了
            if (enList.size() == 8) {
                // The size check runs after each add, so a page is flushed as soon as it holds 8
                // entries and the trailing partial page is handled after the loop.
                addServiceEntranceView(pageNow, enList);
                pageNow++;
                enList = new ArrayList<>();
            }
        }
        if (enList.size() > 0) {
            addServiceEntranceView(pageNow, enList);
            pageNow++;
        }
        //删除多余的pager
        if (pageNow < mVpEntrance.getChildCount()) {
            // Removal goes from the last index down to pageNow, so removing one page never shifts
            // the indices still to be removed.
            for (int i = mVpEntrance.getChildCount() - 1; i >= pageNow; i--) {
                mVpEntrance.removeViewAt(i);
            }
        }
        //更新Indicator
        int pageCount = mVpEntrance.getChildCount();
        // The dots are rebuilt only when the page count changed: one 8dp dot per page with a 7dp
        // left margin, coloured at once, plus a pager listener that recolours them on every page
        // change.
        if (mLlViewPagerIndicator.getChildCount() != pageCount) {
            int oval = DensityUtils.dip2px(getContext(), 8f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(oval, oval);
            params.leftMargin = DensityUtils.dip2px(getContext(), 7f);
            mLlViewPagerIndicator.removeAllViews();
            for (int i = 0; i < pageCount; i++) {
                View view = new View(getContext());
                mLlViewPagerIndicator.addView(view, params);
            }
            resetIndicatorBackground();
            mVpEntrance.setCanScroll(false);
            mVpEntrance.setOnViewChangeListener(new KJViewPager.OnViewChangeListener() {
                @Override
                public void OnViewChange(int view) {
                    resetIndicatorBackground();
                }
            });
        }
    }

    /**
     * The dot whose index equals the pager's current screen is drawn blue and every other dot
     * gray.
     */
    private void resetIndicatorBackground() {
        for (int i = 0; i < mLlViewPagerIndicator.getChildCount(); i++) {
            View view = mLlViewPagerIndicator.getChildAt(i);
            if (i == mVpEntrance.getCurScreen()) {
                view.setBackgroundResource(R.drawable.shape_oval_blue_4990e2);
            } else {
                view.setBackgroundResource(R.drawable.shape_oval_gray_dddddd);
            }
        }
    }

    /**
     * Reuses the page at index when one is returned; otherwise a new page is created and appended.
     * If the child there is not a ServiceEntranceView, the cast throws, all pages are removed, and
     * a new one is added.
     */
    private void addServiceEntranceView(int index, List<IEntrance> enList) {
        ServiceEntranceView serviceEntrances = null;
        try {
            serviceEntrances = (ServiceEntranceView) mVpEntrance.getChildAt(index);
        } catch (Exception e) {
            mVpEntrance.removeAllViews();//抛出异常，清空之前的记录，重新显示界面
        }
        if (serviceEntrances == null) {
            serviceEntrances = new ServiceEntranceView(getContext());
            TableLayout.LayoutParams p = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mVpEntrance.addView(serviceEntrances, p);
        }
        serviceEntrances.setData(enList);
    }

    /**
     * 切换帐号 获取参数
     *
     * @param args
     */
    public void setDeviceArgument(String args) {
        // Writes the static field, so the value reaches whichever instance calls firstShowContent
        // next.
        mArgument = args;
    }

    public void firstShowContent() {
        // The body runs only once per instance, because mIsFirst is cleared before the check.
        if (mIsFirst) {
            mIsFirst = false;
            // 检查是否在他处登陆
            if (mArgument != null && "000".equals(mArgument) && getActivity() != null && mDialogChangeDevice != null) {
                // Shows the change-device dialog only when the stored argument is exactly "000"
                // and both the activity and the dialog exist.
                mDialogChangeDevice.show();
            }
        }
    }


    private void getAdvertiseInfo() {
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.api("multipoint_getMultipointAboutInfo4Index");
        // Asks for ad locations "2,3" in one request.
        requestBuilder.put("locationIds", "2,3");
        requestBuilder.request(new RequestCallbackV3<AdAboutInfoEntity>() {

            @Override
            public Class<AdAboutInfoEntity> getClazz() {
                return AdAboutInfoEntity.class;
            }

            @Override
            public boolean onSuccess(APIRequest request, AdAboutInfoEntity t) {
                // Nothing is updated unless the content and its advertisement block are present.
                // When they are, the academic URL, the banner, the popup and the multisite licence
                // URL are all replaced from this reply.
                if (t != null && t.getContent() != null && t.getContent().getAdvertisement() != null) {
                    mAcademicJumpUrl = t.getContent().getAcademicJumpUrl();
                    updateScanner(t.getContent().getAdvertisement().getBanner());
                    showAdvertiseDialog(t.getContent().getAdvertisement().getPopup());
                    HelperFactory.getInstance().getGlobalHelper().putMultisitedLicense(t.getContent().getMultisitedLicense());
                }
                return false;
            }

            @Override
            public boolean onFailed(APIRequest request, int errCode, String errMsg) {
                // A failed request only shows its message as a long toast; the banner and popup
                // keep their earlier state.
                ToastUtil.longShow(errMsg);
                return false;
            }
        });

    }


    /**
     * A null popup block changes nothing. The manager is created once and given the new list on
     * each reply, but showNext is only called while the fragment is visible to the user, so
     * replies that arrive in the background just store the list.
     */
    private void showAdvertiseDialog(AdAboutInfoEntity.PopupBean popupList) {
        if (popupList != null) {
            if (mDialogManager == null) {
                mDialogManager = new MuiltyDialogManager(getActivity(), "doctor_ad_02", 2);
            }
            mDialogManager.setDataInfo(popupList.getLists());
            if (getUserVisibleHint()) {
                mDialogManager.showNext();
            }

        }
    }

    /**
     * The banner and its divider are shown together only for a non-empty list, and hidden together
     * otherwise.
     */
    private void updateScanner(AdAboutInfoEntity.BannerBean pictureUrl) {
        if (pictureUrl != null && pictureUrl.getLists() != null && pictureUrl.getLists().size() > 0) {
            mBannerView.setUmengClickKey("doctor_ad_03");
            mBannerView.setVisibility(View.VISIBLE);
            mDividerBelowBanner.setVisibility(View.VISIBLE);
            mBannerView.setAdvertiseInfos(pictureUrl.getLists());
        } else {
            mBannerView.setVisibility(View.GONE);
            mDividerBelowBanner.setVisibility(View.GONE);
        }
    }


    public void showNotInServiceTimeDialog(String errMsg) {
        // Any earlier tip dialog is dismissed first, so only one is on screen.
        closeDialog();
        if (hasActivity()) {
            String title = getString(R.string.dialog_create_case_title_tip);
            String btnStr = getString(R.string.i_know);
            mTipDialog = DialogUtils.get1BtnDialog(getActivity(), title, errMsg, btnStr,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/home/HomeServiceFragment$9",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            closeDialog();
                        }
                    });
            TextView tvMsg = ButterKnife.findById(mTipDialog, R.id.tv_msg);
            //强制居左
            tvMsg.setGravity(Gravity.LEFT);
            // The message text is forced to left alignment before the dialog is shown.
            mTipDialog.show();
        }
    }

    private void closeDialog() {
        // Dismisses the tip dialog if one was created; the field keeps its reference.
        if (mTipDialog != null) {
            mTipDialog.dismiss();
        }
    }

    public void closeTelVisitDialog() {
        // Nulling the field after dismiss lets the next tap open a new setting dialog straight
        // away.
        if (mTelVisitSettingDialog != null) {
            mTelVisitSettingDialog.dismiss();
            mTelVisitSettingDialog = null;
        }
    }

    protected void showProgress(String progressMsg) {
        // Same rule as the phone setting dialog: if a progress dialog is still referenced, this
        // call only clears the reference and returns without showing anything.
        if (mProgressDialog != null
                || getActivity() == null
                || getActivity().isFinishing()) {
            mProgressDialog = null;
            return;
        }
        mProgressDialog = DialogUtils.getProgressDialog(getActivity(), progressMsg);
        mProgressDialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mProgressDialog = null;
                    }
                });
        mProgressDialog.show();
    }

    public void removeProgress() {
        // Dismisses and forgets the progress dialog; calling it with none showing does nothing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }

    @Override
    public void onPullDownRefresh() {
        // The pull-to-refresh state is completed by the index_initInfo reply, not here.
        refreshData();
        getAdvertiseInfo();
    }

    @Override
    public void onPullUpRefresh() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view, then unregisters the receiver that init registered for this
        // view.
        ButterKnife.reset(this);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMyBroadcastReceiver);
    }

    @Override
    public void onVisible() {
        // Share info is requested on every visible call. The update check runs at most once per
        // day, keyed by the user id's stored check time, and is skipped while mIsFirst is still
        // true.
        getPatientShareInfo();
        if (!mIsFirst) {
            //当天未检查过则检查更新
            String checkTime = HelperFactory.getInstance().getGlobalHelper()
                    .getUpdateCheckTime(User.getInstance().getUserId() + "");
            String nowTime = TimeHelper.getInstance().getDayTime(System.currentTimeMillis());
            if (!(nowTime).equals(checkTime)) {
                AppUpateNew.getInstance().checkUpdate(getActivity(), this, "0");
            }
        }
        Activity activity = getActivity();
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).callBottomCount();
        }
        // Sends index_initInfo with reqType "click", then requests the ads.
        requestInitInfo(false);
        getAdvertiseInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // index_initInfo is only requested when the fragment is visible to the user and
        // firstShowContent has already run; the ads are requested on every resume.
        if (getUserVisibleHint()) {
            if (!mIsFirst) {
                requestInitInfo(false);
            }
        }
        getAdvertiseInfo();
        Activity activity = getActivity();
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).callBottomCount();
        }
    }

    public void refreshData() {
        // Requests init info with reqType "refresh", then asks a HomeActivity host to refresh its
        // bottom counts.
        requestInitInfo(true);
        Activity activity = getActivity();
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).callBottomCount();
        }
    }

    /**
     * 获取患者分享消息
     */
    private void getPatientShareInfo() {
        // The helper is recreated here when missing, so this works even if init has not created it
        // yet.
        if (null == mShareInfoHelper) {
            mShareInfoHelper = new ShareInfoHelper(this);
        }
        mShareInfoHelper.requsetShareInfo();
    }

    @Override
    public boolean defaultErrorHandle(int errCode, String msg) {
        // Only delegates to the base class.
        return super.defaultErrorHandle(errCode, msg);
    }

    /**
     * 分享信息回调
     *
     * @param shareFlag
     */
    @Override
    public void shareRefresh(boolean shareFlag) {
        UtilLog.i("shareRefresh" + "==" + shareFlag);
        // Logs the flag and posts the event built by UpdateShareCallBack.reFreshShare through
        // HelperFactory.eventPost.
        HelperFactory.getInstance().eventPost(
                new UpdateShareCallBack().reFreshShare(shareFlag));
    }

    /**
     * 联系助理帮助类
     */
    class DialogContactAssistant implements IDialog {
        /**
         * The same handler serves both dialogs, so it closes whichever one is showing.
         */
        @Override
        public void onClickButton(View v) {
            if (mDialogChangeDevice.isShowing()) {
                mDialogChangeDevice.closeDialog();
            }
            if (mDialogCallAssistant.isShowing()) {
                mDialogCallAssistant.closeDialog();
            }
        }

        @Override
        public boolean onKeyBack() {
            // Returning false leaves the back key to the default handling.
            return false;
        }
    }

    /**
     * 我们是否需要去申请电话号码单 1天1次
     *
     * @return
     */
    private boolean needRequestHDFPhones() {
        // The open_state.ini preference holds a JSON DateEntity of year, 1-based month and day;
        // the +1 converts Calendar.MONTH, which counts from 0. The first run stores today and
        // returns true. Later runs return true and store today only when Const.isAnotherDay
        // reports a different day, so a second call on the same day returns false.
        boolean needRequest = true;
        //读取时间配置文件，查看保存的日期
        String strDay = SharedPreferencesHelper.getInstace().getValue("open_state.ini");
        // A missing value counts as the first run, so the phones are requested and today is saved.
        if (null == strDay) {
            //第一次打开或已经没有该文件了，保存当前日期
            Gson gson = new Gson();
            Calendar today = Calendar.getInstance();
            DateEntity dateEntity = new DateEntity(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
            strDay = gson.toJson(dateEntity);
            SharedPreferencesHelper.getInstace().putValue("open_state.ini", strDay);
        } else {
            //检查日期是否一致
            Gson gson = new Gson();
            DateEntity saveDate = gson.fromJson(strDay, DateEntity.class);
            Calendar today = Calendar.getInstance();
            //当前时间与之前是同一天则不申请
            if (Const.isAnotherDay(saveDate, today)) {
                //之前的日期保存的不是同1天，我们要更新时间日期，重新黏贴电话
                Gson js = new Gson();
                // The saved date is replaced with today before returning true, so later calls
                // today return false.
                DateEntity dateEntity = new DateEntity(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
                String temp = js.toJson(dateEntity);
                SharedPreferencesHelper.getInstace().putValue("open_state.ini", temp);
            } else {
                //同1天不需要重写申请电话号码
                needRequest = false;
            }
        }
        return needRequest;
    }

    /**
     * 获取电话号码----成功
     *
     * @param hdfPhoneEntity
     */
    public void getHdfPhoneSuccess(final HDFPhoneEntity hdfPhoneEntity) {
        // Proceeds only with a live activity, a non-empty phone info list and a non-empty phone
        // version; otherwise nothing happens. After the contact permission is granted,
        // WritePhoneService is started with the whole entity as an extra. A denial does nothing,
        // and any exception while starting the service is printed and dropped.
        if (hasActivity() && hdfPhoneEntity != null && hdfPhoneEntity.getContent() != null && hdfPhoneEntity.getContent().getSelvotecPhoneInfo() != null
                && hdfPhoneEntity.getContent().getSelvotecPhoneInfo().size() != 0
                && !TextUtils.isEmpty(hdfPhoneEntity.getContent().getPhoneVersion())) {
            //动态申请权限
            PermissionUtil.getInstance()
                    .requestContactPermission(getActivity(), new OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            try {
                                //启动IntentService去执行黏贴电话号码的服务
                                Intent intent_tmp;
                                intent_tmp = new Intent(getActivity(), WritePhoneService.class);
                                intent_tmp.putExtra("hdfPhoneEntity", hdfPhoneEntity);
                                getActivity().startService(intent_tmp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDenied() {
                        }
                    });


        }
    }

    /**
     * 联系助理，进入反馈页
     *
     * @param v
     */
    @OnClick(R.id.rl_contact_assistant)
    public void onClickContactAssistant(View v) {
        // FastClickUtils.lock is applied to the clicked view before logging home_contact and
        // opening FeedbackFlowActivity.
        FastClickUtils.lock(v);
        UmengUtil.umengClick(getContext(), "home_contact");
        FeedbackFlowActivity.startActivity(getActivity());
    }

    /**
     * 是否认证的医生
     *
     * @return
     */
    private boolean isDoctorEnabled() {
        // Reads the confirmation state from the global helper; it is separate from mIsDisplay.
        return HelperFactory.getInstance().getGlobalHelper().isConfirmedSpace();
    }

    @OnClick({R.id.rl_doctor_info, R.id.tv_edit_data,
            R.id.rl_chutingzhen,
            R.id.v_huanjiao, R.id.v_suifang, R.id.v_chufang,
            R.id.v_erweima, R.id.rl_duodianzhiye, R.id.rl_my_group, R.id.rl_hdf_college, R.id.rl_statistical_data,
            R.id.iv_head, R.id.tv_point_message, R.id.tv_message, R.id.rl_research_zone})
    public void OnClick(View view) {
        // Returns for a missing or finishing activity, so no activity is started from a dead host.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (view.getId()) {
            // tv_message and tv_point_message both open MessageListActivity.
            case R.id.tv_message:
                Intent t = new Intent(getActivity(), MessageListActivity.class);
                startActivity(t);
                break;
            case R.id.iv_head:
            case R.id.rl_doctor_info: //个人信息
            case R.id.tv_edit_data:
                UmengUtil.umengClick(getContext(),"home_myinfo");
                DoctorInfoActivity.startActivity(getActivity());
                break;
            case R.id.tv_point_message:
                Intent t1 = new Intent(getActivity(), MessageListActivity.class);
                startActivity(t1);

                break;
            case R.id.rl_statistical_data://数据统计
                UmengUtil.umengClick(getContext(),"home_acheive");
                // The sections that check mIsDisplay follow one rule: "1" calls unverifiedNotice,
                // and any other value opens the section.
                if ("1".equals(mIsDisplay)) {
                    unverifiedNotice();
                } else {
                    AchievementActivity.startActivity(getActivity());
                }
                break;
            case R.id.rl_chutingzhen://出诊信息管理
                UmengUtil.umengClick(getContext(),"home_menzheninfo");
                if ("1".equals(mIsDisplay)) {
                    unverifiedNotice();
                } else {
                    // The extra MobclickAgent event is sent only when Config.RELEASE is set.
                    if (Config.RELEASE) {
                        MobclickAgent.onEvent(getActivity(), "doctoer_rest");
                    }
                    startActivity(new Intent(getActivity(), NewClinicViewPagerActivity.class));
                }
                break;
            case R.id.v_huanjiao://环教
                UmengUtil.umengClick(getContext(),"home_huanjiao");
                if ("1".equals(mIsDisplay)) {
                    unverifiedNotice();
                } else {
                    ArticleHomePageActivity.startActivity(getActivity());
                }
                break;
            case R.id.v_suifang://随访
                UmengUtil.umengClick(getActivity(),"home_suifang");
                if ("1".equals(mIsDisplay)) {
                    unverifiedNotice();
                } else {
                    // If the stored first-questionnaire value for this user is "", it is written
                    // before the follow-up centre opens.
                    if (HelperFactory.getInstance().getGlobalHelper()
                            .getIsFirstQuestionnaire("" + User.getInstance().getUserId())
                            .equals("")) {
                        HelperFactory.getInstance().getGlobalHelper().
                                putIsFirstQuestionnaire("" + User.getInstance().getUserId());
                    }
                    FollowUpCenterActivity.startActivity(getActivity());
                }
                break;
            case R.id.v_chufang://处方
                UmengUtil.umengClick(getActivity(),"home_yaofang");
                if ("1".equals(mIsDisplay)) {
                    unverifiedNotice();
                } else {
                    PharmacyActivity.startActivity(getActivity());
                }
                break;
            case R.id.v_erweima://影像
                UmengUtil.umengClick(getActivity(),"home_yingxiang");
                // The image library opens without checking mIsDisplay.
                MedicalDicomWebViewActivity.startActivity(getActivity(),
                        MedicalDicomUrls.DICOM_WELCOME_URL, "影像库", "", true);
                break;
            case R.id.rl_duodianzhiye://多点执业
                UmengUtil.umengClick(getActivity(),"home_duodian");
                if ("1".equals(mIsDisplay)) {
                    unverifiedNotice();

                } else {
                    // The licence URL comes from the global helper, which the advertisement reply
                    // fills. Storing the user name plus today's day string afterwards hides this
                    // section's badge in setRedPoint for the rest of the day.
                    String multisitedLicense = HelperFactory.getInstance().getGlobalHelper().getMultisitedLicense();
                    MultiPointWebActivity.startActivityByUrl(getActivity(), multisitedLicense);
                    String date = TimeHelper.getInstance().getDayTime(System.currentTimeMillis());
                    SharedPreferencesHelper.getInstace().putValue("home_duodianzhiye",
                            User.getInstance().getUserName() + date);
                }
                break;
            case R.id.rl_my_group://我的小组
                if ("1".equals(mIsDisplay)) {
                    unverifiedNotice();

                } else {
                    // For this section the home_report event is logged only when the doctor passes
                    // the mIsDisplay check.
                    UmengUtil.umengClick(getContext(),"home_report");
                    if (Str.isEmpty(mApplyWuliaoUrl)) {
                        MaterialActivity.startActivity(HelperFactory.getInstance().getTopActivity());
                    } else {
                        Router.go(getActivity(), -1, mApplyWuliaoUrl);
                    }
                }
                break;
            case R.id.rl_hdf_college://医生大学
                UmengUtil.umengClick(getContext(),"home_daxue");
                // The college and research zone entries open without checking mIsDisplay. The
                // research zone URL is null until the advertisement reply has arrived.
                ArticalListActivity.startActivity(getActivity(), 1);
                break;
            case R.id.rl_research_zone://学术专区
                MultiPointWebActivity.startActivity(HelperFactory.getInstance().getTopActivity(), mAcademicJumpUrl, true);
                break;
            default:
                break;
        }
    }

    /**
     * 未认证医生不能进行操作
     */
    protected void unverifiedNotice() {
        // Asks GetConfirmStatusApi for the confirmation status; its callback's onClick calls
        // refreshData, which reloads mIsDisplay.
        new GetConfirmStatusApi(getActivity()).getStatus(new GetConfirmStatusApi.VerOnClick() {
            @Override
            public void onClick() {
                refreshData();
            }
        });
    }

}
