/*
 * Shows a doctor's achievement page: the service star rating, patient comments, visit and check-in
 * counts, and several other totals. init binds the views, wires the back button and the click
 * areas that need no data, then queues an AchievementAPI request built with the fragment itself;
 * onRefresh queues the same request again. Two public callbacks handle the outcome. The success
 * callback stores the entity, fills each section from its content and sets the success status, and
 * the error callback sets the error status and toasts the message. Every click handler reports the
 * view to MobileDispatcher, and all except back also log a UmengUtil event. Whether the user is a
 * confirmed doctor decides the service star section, the check-in arrow and whether a check-in
 * click navigates.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientsignin.PatientSigninListActivity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.comment.activity.PatientVoteListActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.BrandIntroductionActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.PatientSigninIntroductionActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.ServiceStarActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.api.AchievementAPI;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.AchievementEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 我的成就Fragment
 */
public class AchievementFragment extends AbsBaseFragment {

    @InjectView(R.id.rb_star_num)
    RatingBar mRbStarNum;
    @InjectView(R.id.tv_patient_diagnose_count)
    TextView mTvPatientDiagnoseCount;
    @InjectView(R.id.tv_patient_diagnose_history)
    TextView mTvPatientDiagnoseHistory;
    @InjectView(R.id.tv_patient_diagnose_disease)
    TextView mTvPatientDiagnoseDisease;
    @InjectView(R.id.rl_service_star)
    RelativeLayout mRlServiceStar;
    @InjectView(R.id.tv_commend_hot)
    TextView mTvCommendHot;
    @InjectView(R.id.tv_commend_icon)
    TextView mTvCommendIcon;
    @InjectView(R.id.tv_patient_vote_count)
    TextView mTvPatientVoteCount;
    @InjectView(R.id.tv_patient_vote_history)
    TextView mTvPatientVoteHistory;
    @InjectView(R.id.tv_patient_vote_disease)
    TextView mTvPatientVoteDisease;
    @InjectView(R.id.rl_patient_commend)
    RelativeLayout mRlPatientCommend;
    @InjectView(R.id.tv_visit_count)
    TextView mTvVisitCount;
    @InjectView(R.id.tv_visit_history)
    TextView mTvVisitHistory;
    @InjectView(R.id.tv_checkin_count)
    TextView mTvCheckinCount;
    @InjectView(R.id.iv_chenin_arrow)
    ImageView mIvCheckinArrow;
    @InjectView(R.id.tv_checkin_history)
    TextView mTvCheckinHistory;
    @InjectView(R.id.tv_patient_count)
    TextView mTvPatientCount;
    @InjectView(R.id.tv_thankletter_count)
    TextView mTvThankletterCount;
    @InjectView(R.id.tv_warmheart_count)
    TextView mTvWarmheartCount;
    @InjectView(R.id.tv_article_count)
    TextView mTvArticleCount;
    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.tv_back)
    TextView mTvBack;
    @InjectView(R.id.tv_share)
    TextView mTvShare;
    @InjectView(R.id.rl_checkin)
    RelativeLayout mRlCheckin;
    @InjectView(R.id.rl_thankletter)
    RelativeLayout mRlThankLetter;
    @InjectView(R.id.rl_warmheart)
    RelativeLayout mRlWarmheart;
    @InjectView(R.id.rl_article)
    RelativeLayout mRlArticle;
    @InjectView(R.id.ll_patient_diagnose_history)
    LinearLayout mLlPatientDiagnoseHistory;
    @InjectView(R.id.ll_patient_vote_history)
    LinearLayout mLlPatientVoteHistory;
    @InjectView(R.id.tv_brand_introduction)
    TextView mBrandIntroduction;
    @InjectView(R.id.ll_guide_light_servicestar)
    LinearLayout mLlGuideLightServiceStar;
    @InjectView(R.id.tv_guide_signin_patient)
    TextView mTvGuideSigninPatient;
    @InjectView(R.id.tv_good_rate)
    TextView mTvGoodRate;

    /**
     * Holds the last entity passed to getDoctorAchievementInfoSuccess and may be null.
     * startActivityForPatientSignin reads it and uses global helper values while it or its content
     * is null.
     */
    private AchievementEntity mDoctorAchievementEntity;
    private AchievementEntity.ContentEntity.ShareInfoEntity mShareInfo;

    /**
     * Order matters here. The views must be injected before any listener is set or the share
     * button is hidden, because those calls dereference the injected fields.
     */
    @Override
    protected void init(Bundle savedInstanceState, View rootView) {
        ButterKnife.inject(this, rootView);
        onActionBarClick();
        initView();
        onOtherViewUmengClick();

    }

    /**
     * Attaches the click handlers that do not depend on loaded data. The comment area and the
     * service star area get their handlers only after data arrives, in initCommentView and
     * initServiceStarView.
     */
    private void onOtherViewUmengClick() {
        mRlCheckin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Passes the clicked view and the listener's class and method descriptor to
                // MobileDispatcher before the handler does its own work. Every listener in this
                // class repeats this step with its own class name.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/doctorbrand/servicestar/fragment/AchievementFragment$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getActivity(), "doctor_achievement_baodao");
                // Only confirmed doctors move on to a sign-in page. For any other user the click
                // is logged and nothing else happens.
                if (User.getInstance().isConfirmedDoctor()) {
                    startActivityForPatientSignin();
                }
            }
        });

        mRlThankLetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/doctorbrand/servicestar/fragment/AchievementFragment$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                // The thank-letter, warm-heart and article areas only log their event and open no
                // page.
                UmengUtil.umengClick(getActivity(), "doctor_achievement_thanksLetter");
            }
        });

        mRlWarmheart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/doctorbrand/servicestar/fragment/AchievementFragment$3",
                        "onClick", "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getActivity(), "doctor_achievement_warmHeart");
            }
        });

        mRlArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/doctorbrand/servicestar/fragment/AchievementFragment$4",
                        "onClick", "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getActivity(), "doctor_achievement_article");
            }
        });

        mBrandIntroduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/doctorbrand/servicestar/fragment/AchievementFragment$5",
                        "onClick", "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getActivity(), "achievementpage_emblemtext_hits");
                BrandIntroductionActivity.startActivity(getActivity());

            }
        });
    }

    /**
     * Picks the sign-in destination from the check-in count. It uses the loaded entity when that
     * entity and its content exist, and otherwise the count and reward URL cached in the global
     * helper, so the click still works before the request finishes. For example, a count of 0
     * opens the introduction page with the reward URL, while a count of 12 opens the sign-in list.
     */
    private void startActivityForPatientSignin() {
        int totalNum;
        String rewardUrl;
        if (mDoctorAchievementEntity != null && mDoctorAchievementEntity.getContent() != null) {
            totalNum = mDoctorAchievementEntity.getContent().getWxSigninCount();
            rewardUrl = mDoctorAchievementEntity.getContent().getRewardUrl();
        } else {
            totalNum = HelperFactory.getInstance().getGlobalHelper().getWxSigninCount();
            rewardUrl = HelperFactory.getInstance().getGlobalHelper().getRewardUrl();
        }
        if (totalNum == 0) {
            //跳转到 患者签到说明页
            PatientSigninIntroductionActivity.startActivity(getActivity(), rewardUrl, true);
        } else {
            //跳转到 患者签到列表页
            PatientSigninListActivity.startActivity(getActivity(), true);
        }
    }

    /**
     * Queues the achievement request again. The views are refilled only when the new result
     * arrives.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        initView();
    }

    private void onActionBarClick() {
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/doctorbrand/servicestar/fragment/AchievementFragment$6",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Back finishes the hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        // The share button is hidden unconditionally, and no share listener is set.
        mTvShare.setVisibility(View.GONE);
    }

    /**
     * Touches no view. It queues an AchievementAPI built with this fragment on the shared API
     * helper, and the sections are filled later from the result.
     */
    private void initView() {
        //请求我的成就数据
        HelperFactory.getInstance().getAPIHelper().putNewAPI(
                new AchievementAPI(this));
    }

    @Override
    protected int getContentLayout() {
        return R.layout.brand_fragment_achievement;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every injected field through the injector's reset. Any view access after this
        // point and before the next inject sees null.
        ButterKnife.reset(this);
    }

    /**
     * Stores the entity even when it is null, so the sign-in fallback in
     * startActivityForPatientSignin applies. The five section initializers run only for non-null
     * content and in this order. The status becomes success only after all of them return. A null
     * entity or null content sets the error status and leaves the views as they were.
     */
    public void getDoctorAchievementInfoSuccess(
            AchievementEntity doctorAchievementEntity) {
        mDoctorAchievementEntity = doctorAchievementEntity;
        if (doctorAchievementEntity != null && doctorAchievementEntity.getContent() != null) {
            AchievementEntity.ContentEntity content = doctorAchievementEntity
                    .getContent();
            mShareInfo = content.getShareInfo();
            //初始化服务之星
            initServiceStarView(content);
            //初始化点评
            initCommentView(content);
            //初始化累计访问量
            initAllVisitView(content);
            //初始化签到
            initCheckInView(content);
            //初始化患者总数、感谢信数目、暖心数目、文章数目
            initOtherView(content);

            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        } else {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * 姓名、"患者"、"感谢信"、"暖心"、"文章"、好评率
     */
    private void initOtherView(AchievementEntity.ContentEntity content) {
        // The name comes from the global helper, not from the response content.
        mTvName.setText(HelperFactory.getInstance().getGlobalHelper().getHostName());
        mTvPatientCount.setText(content.getSpaceRepliedCount());//患者总数，即咨询数
        mTvThankletterCount.setText(content.getThankLetterCount());
        mTvWarmheartCount.setText(content.getPresentCnt());
        mTvArticleCount.setText(content.getArticleCount());//文章数目
        if(content.isHaveGoodRate()){
            mTvGoodRate.setText(content.getPaidArticlesOkRate());
        }else{
            mTvGoodRate.setText("暂无评价");
        }

        //医生荣誉
        if (!StringUtils.isBlank(content.getDoctorHonorContent())) {
            mBrandIntroduction.setVisibility(View.VISIBLE);
            mBrandIntroduction.setText(content.getDoctorHonorContent());
        }

    }

    //初始化签到,即报到
    private void initCheckInView(AchievementEntity.ContentEntity content) {
        mTvCheckinCount.setText(content.getTotalSigninCnt());
        // Yesterday's count is shown with a leading plus, so 5 becomes "+5". The same prefix is
        // used for visits, last-week votes and last-week patient cases.
        mTvCheckinHistory.setText("+" + content.getYestardaySigninCnt());

        //如果是确认医生显示右边箭头，如果是未确认医生需要去掉右边箭头
        if (User.getInstance().isConfirmedDoctor()) {
            // Nothing in this method hides the arrow, so for other users it keeps the visibility
            // it already has.
            mIvCheckinArrow.setVisibility(View.VISIBLE);
        }
    }

    //初始化累计访问量
    private void initAllVisitView(AchievementEntity.ContentEntity content) {
        mTvVisitCount.setText(content.getSpaceHitCnt());
        String count = content.getYestardayHitCnt();
        mTvVisitHistory.setText("+" + count);
    }

    //初始化患者点评
    private void initCommentView(AchievementEntity.ContentEntity content) {
        //热or推荐
        mTvCommendHot.setText(content.getRecommendedHit());
        initHotOrRecView(content);
        // The count is compared as a string, so only exactly "0" counts as no comments. That case
        // shows the "no" text and hides the weekly increase. Any other value is shown as it is,
        // and the history row shows "+" followed by the last-week count.
        String voteCount = content.getVoteCntIn2Years();//医生收到的总的点评数目，最近两年内的
        //如果点评数为0，只显示“暂无”
        mTvPatientVoteCount.setText(voteCount.equals("0") ?
                getResources().getString(R.string.brand_achievement_no) : voteCount);
        if (voteCount.equals("0")) {
            mLlPatientVoteHistory.setVisibility(View.GONE);
        } else {
            String signinCount = content.getLastWeekDoctorVoteCnt();
            mTvPatientVoteHistory.setText("+" + signinCount);
        }


        List<String> dieaseNameList4Comment = content.getDisease4Comment();
        // A null or empty disease list hides the line, which also keeps list2String from ever
        // receiving an empty list. Otherwise the distribute prefix is joined to the names, so [A,
        // B] gives the prefix followed by "A B".
        if (dieaseNameList4Comment == null || dieaseNameList4Comment.size() == 0) {
            mTvPatientVoteDisease.setVisibility(View.GONE);
        } else {
            mTvPatientVoteDisease.setText(getResources().getString(R.string.brand_achievement_distribute) + list2String(dieaseNameList4Comment));
        }


        // The listener is set each time data arrives. setOnClickListener replaces the earlier
        // listener, so repeated refreshes do not stack handlers.
        onCommentAreaClick();
    }

    private void initHotOrRecView(AchievementEntity.ContentEntity content) {
        // The tag must be non-null. "1" selects the hot circle, "2" selects the recommend circle,
        // and any other value hides the icon.
        String tag = content.getTags();
        /*1:热 2:荐 其他:不显示*/
        //setBackground 仅在 16 及以上版本可用，只能分别处理
        if (tag.equals("1")) {

            if (Build.VERSION.SDK_INT >= 16) {
                mTvCommendIcon.setBackground(
                        getResources().getDrawable(R.drawable.brand_common_hot_circle));
            } else {
                mTvCommendIcon.setBackgroundDrawable(
                        getResources().getDrawable(R.drawable.brand_common_hot_circle));
            }

        } else if (tag.equals("2")) {
            if (Build.VERSION.SDK_INT >= 16) {
                mTvCommendIcon.setBackground(
                        getResources().getDrawable(R.drawable.brand_common_recommend_circle));
            } else {
                mTvCommendIcon.setBackgroundDrawable(
                        getResources().getDrawable(R.drawable.brand_common_recommend_circle));
            }
        } else {
            mTvCommendIcon.setVisibility(View.GONE);
        }

    }

    private void onCommentAreaClick() {
        mRlPatientCommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/doctorbrand/servicestar/fragment/AchievementFragment$7",
                        "onClick", "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getActivity(), "doctor_achievement_comment");
                // Opens the vote list only when the network check passes. Without a network, the
                // click is logged and no page opens.
                if (NetWorkUtil.checkNetWork()) {
                    PatientVoteListActivity.startActivity(getActivity());
                }
            }
        });
    }

    //初始化服务之星：未确认医生与确认医生分别处理
    private void initServiceStarView(AchievementEntity.ContentEntity content) {
        // A user who is neither unconfirmed nor confirmed gets no service star setup and no
        // service star click handler.
        if (User.getInstance().isUnConfirmedDoctor()) {
            unConfirmServiceStarView();
        } else if (User.getInstance().isConfirmedDoctor()) {
            confirmServiceStarView(content);
        }


    }

    //确认
    private void confirmServiceStarView(AchievementEntity.ContentEntity content) {
        //星星数目
        String starNum = content.getStarNum();
        // starNum must parse as a float; for example, "3.5" fills three and a half stars. A
        // non-numeric string makes Float.parseFloat throw NumberFormatException.
        mRbStarNum.setRating(Float.parseFloat(starNum));
        //患者数目
        if (starNum.equals("0")) {
            mTvPatientDiagnoseCount.setText(getResources().getString(R.string.brand_achievement_no));
            //未通过的显示为灰色
            mTvPatientDiagnoseCount.setTextColor(getResources().getColor(R.color.brand_757575));
            mLlPatientDiagnoseHistory.setVisibility(View.GONE);

            mTvPatientDiagnoseDisease.setVisibility(View.GONE);

            //引导去点亮服务之星
            mTvGuideSigninPatient.setText(Html.fromHtml(getResources().getString(R.string.brand_achievement_manager)));
            // The guide text is a string resource rendered through Html.fromHtml, so any markup in
            // the resource formats the text.
            mLlGuideLightServiceStar.setVisibility(View.VISIBLE);

        } else {
            mTvPatientDiagnoseCount.setText(content.getPatientCase());
            mLlGuideLightServiceStar.setVisibility(View.GONE);
            // This branch explicitly hides the guide and shows the history row again, which undoes
            // the zero-star layout left by an earlier load.
            mLlPatientDiagnoseHistory.setVisibility(View.VISIBLE);
            mTvPatientDiagnoseHistory.setText("+" + content.getLastWeekPatientCase());

            //疾病名称
            List<String> dieaseNameList4Wxheart = content.getDisease4Wxheart();
            if (dieaseNameList4Wxheart == null ||
                    dieaseNameList4Wxheart.size() == 0) {
                mTvPatientDiagnoseDisease.setVisibility(View.GONE);
            } else {
                mTvPatientDiagnoseDisease.setVisibility(View.VISIBLE);
                mTvPatientDiagnoseDisease.setText(getResources().getString(R.string.brand_achievement_distribute) + list2String(dieaseNameList4Wxheart));
            }

        }

        // Both branches end by setting the same click handler, so a confirmed doctor with zero
        // stars can still open the service star page.
        onServiceStarAreaClick();

    }

    private void onServiceStarAreaClick() {
        mRlServiceStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/doctorbrand/servicestar/fragment/AchievementFragment$8",
                        "onClick", "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getActivity(), "doctor_achievement_servicestar");
                if (NetWorkUtil.checkNetWork()) {
                    ServiceStarActivity.startActivity(getActivity());
                }
            }
        });
    }

    //未确认
    private void unConfirmServiceStarView() {
        //星星为0
        mRbStarNum.setRating(0);
        // Unconfirmed doctors see zero stars and the "no" text whatever the content holds. Their
        // click shows a tip instead of opening the service star page, and only when the network
        // check passes.
        mTvPatientDiagnoseCount.setText(getResources().getString(R.string.brand_achievement_no));
        mLlPatientDiagnoseHistory.setVisibility(View.GONE);
        mTvPatientDiagnoseDisease.setVisibility(View.GONE);
        //提示认证通过之后才能申请服务之星
        mRlServiceStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/doctorbrand/servicestar/fragment/AchievementFragment$9",
                        "onClick", "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getActivity(), "doctor_achievement_servicestar");
                if (NetWorkUtil.checkNetWork()) {
                    ToastUtil.longShow(getResources().getString(R.string.brand_achievement_unconfirm_tip));
                }

            }
        });

    }

    /**
     * Joins the names with single spaces by appending a space after each name and then deleting
     * the last character. For example, [A, B, C] builds "A B C " and returns "A B C". The list
     * must be non-empty, because with no names deleteCharAt(-1) would throw; that is why both
     * callers check the size first.
     */
    private String list2String(List<String> dieaseNameList4Wxheart) {
        StringBuilder sb = new StringBuilder();
        int size = dieaseNameList4Wxheart.size();
        for (int i = 0; i < size; i++) {
            String dieaseName = dieaseNameList4Wxheart.get(i);
            sb.append(dieaseName).append(" ");//之间用空格分隔
        }
        sb.deleteCharAt(sb.length() - 1);//删除最后一个空格
        return sb.toString();
    }

    public void getDoctorAchievementInfoError(int errno, String errmsg) {
        // Sets the error status first, then shows the given message as a long toast.
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
        ToastUtil.longShow(errmsg);
    }

    @Override
    public void setFragmentType(int type) {

    }
}
