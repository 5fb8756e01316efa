/*
 * Shows a doctor's achievement figures: service-star rating, patient comments, question and
 * check-in counts, thank-you letters, warm-heart cards and article counts. init binds the views,
 * then wires the back button and hides share. It sends a GetDoctorAchievementApi request that is
 * handed this fragment, and sets analytics click handlers. The public
 * getDoctorAchievementInfoSuccess and getDoctorAchievementInfoError methods take the outcome:
 * success fills each section from the response content and marks the fragment successful, while
 * error shows a toast. onRefresh sends the request again, and the stored response later decides
 * where the check-in row leads.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.basic.me.servicestar.RewardWebViewActivity;
import com.selvotec.android.basic.me.servicestar.ServiceStarMainActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.DoctorInfo;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientsignin.PatientSigninListActivity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorhonnrreflect.activity.PatientVoteActivity;
import com.selvotec.android.posttreatment.doctorhonnrreflect.api.GetDoctorAchievementApi;
import com.selvotec.android.posttreatment.doctorhonnrreflect.entity.DoctorAchievementEntity;
import com.selvotec.android.posttreatment.doctorhonnrreflect.entity.DoctorAchievementEntity.ContentEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

/**
 * 医生荣誉
 */
public class DoctorAchievementFragment extends AbsBaseFragment {

    // 星级评分
    @InjectView(R.id.rb_star_num) RatingBar mRbStarNum;
    // 患者数
    @InjectView(R.id.tv_patient_diagnose_count) TextView mTvPatientDiagnoseCount;
    // 上周信息
    @InjectView(R.id.tv_patient_diagnose_history) TextView mTvPatientDiagnoseHistory;
    // 疾病分布
    @InjectView(R.id.tv_patient_diagnose_disease) TextView mTvPatientDiagnoseDisease;
    /**
     * The click behaviour of this row depends on certification status and is set up in
     * unConfirmServiceStarView or onServiceStarAreaClick.
     */
    @InjectView(R.id.rl_service_star) RelativeLayout mRlServiceStar;
    // 推荐或热点
    @InjectView(R.id.tv_commend_hot) TextView mTvCommendHot;
    // 推荐icon
    @InjectView(R.id.tv_commend_icon) TextView mTvCommendIcon;
    // 患者数
    @InjectView(R.id.tv_patient_vote_count) TextView mTvPatientVoteCount;
    // 上周信息
    @InjectView(R.id.tv_patient_vote_history) TextView mTvPatientVoteHistory;
    // 疾病分布
    @InjectView(R.id.tv_patient_vote_disease) TextView mTvPatientVoteDisease;
    @InjectView(R.id.rl_patient_commend) RelativeLayout mRlPatientCommend;
    // 全部问题数
    @InjectView(R.id.tv_visit_count) TextView mTvVisitCount;
    // 昨日信息
    @InjectView(R.id.tv_visit_history) TextView mTvVisitHistory;
    // 全部报到数
    @InjectView(R.id.tv_checkin_count) TextView mTvCheckinCount;
    // 报到箭头
    @InjectView(R.id.iv_chenin_arrow) ImageView mIvCheckinArrow;
    // 报到昨日信息
    @InjectView(R.id.tv_checkin_history) TextView mTvCheckinHistory;
    // 答复病人数
    @InjectView(R.id.tv_patient_count) TextView mTvPatientCount;
    // 感谢信数
    @InjectView(R.id.tv_thankletter_count) TextView mTvThankletterCount;
    // 温情卡数
    @InjectView(R.id.tv_warmheart_count) TextView mTvWarmheartCount;
    // 健康文章数
    @InjectView(R.id.tv_article_count) TextView mTvArticleCount;

    @InjectView(R.id.tv_name) TextView mTvName;

    @InjectView(R.id.tv_back) TextView mTvBack;//返回
    @InjectView(R.id.tv_share) TextView mTvShare;//分享

    @InjectView(R.id.rl_checkin) RelativeLayout mRlCheckin;

    @InjectView(R.id.rl_thankletter) RelativeLayout mRlThankLetter;

    @InjectView(R.id.rl_warmheart) RelativeLayout mRlWarmheart;

    @InjectView(R.id.rl_article) RelativeLayout mRlArticle;

    @InjectView(R.id.ll_patient_diagnose_history) LinearLayout mLlPatientDiagnoseHistory;

    @InjectView(R.id.ll_patient_vote_history) LinearLayout mLlPatientVoteHistory;

    /**
     * Holds the latest response passed to the success callback. It is null before the first
     * response, and it is also null when a null response arrives; in both cases the check-in click
     * falls back to the global DoctorInfo.
     */
    private DoctorAchievementEntity mDoctorAchievementEntity;

    private DoctorAchievementEntity.ContentEntity.ShareInfoEntity mShareInfo;

    /**
     * Created only when the fragment is attached to an activity at init time; otherwise it stays
     * null.
     */
    private UmengShareUtil mUmengShareUtil;

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_doctor_achievement;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Binding must come first, because every following call dereferences the injected view
        // fields.
        ButterKnife.inject(this, contentView);
        // 分享
        initSocialSDK();
        onActionBarClick();
        initView();
        onOtherViewUmengClick();
    }

    /**
     * 其他界面点击统计
     */
    private void onOtherViewUmengClick() {
        // Every tap on the check-in row logs the analytics event. Navigation happens only for
        // confirmed doctors.
        mRlCheckin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                UmengUtil.umengClick(getActivity(), "doctor_achievement_baodao");
                if (User.getInstance().isConfirmedDoctor()) {
                    startActivityForPatientSignin();
                }
            }
        });

        mRlThankLetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                UmengUtil.umengClick(getActivity(), "doctor_achievement_thanksLetter");
            }
        });

        mRlWarmheart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                UmengUtil.umengClick(getActivity(), "doctor_achievement_warmHeart");
            }
        });

        mRlArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                UmengUtil.umengClick(getActivity(), "doctor_achievement_article");
            }
        });

    }

    /**
     * 患者报到
     */
    private void startActivityForPatientSignin() {
        // The sign-in count and reward URL come from the fetched response when one with content
        // exists, otherwise from the globally cached DoctorInfo.
        int wxSigninCount;
        String rewardUrl;
        if (mDoctorAchievementEntity != null && mDoctorAchievementEntity.getContent() != null) {
            // 是否第一次申请
            wxSigninCount = mDoctorAchievementEntity.getContent().getWxSigninCount();
            // 奖品链接
            rewardUrl = mDoctorAchievementEntity.getContent().getRewardUrl();
        } else {
            // Fallback path used when a check-in tap happens before a usable response has arrived.
            DoctorInfo doctorInfo = HelperFactory.getInstance().getGlobalHelper().getDoctorInfo();
            wxSigninCount = doctorInfo.content.wxSigninCount;
            rewardUrl = doctorInfo.content.rewardUrl;
        }
        // A count of zero opens the reward web page with rewardUrl; any other value opens the
        // patient sign-in list. For example, 0 leads to RewardWebViewActivity, while 3 leads to
        // PatientSigninListActivity.
        if (wxSigninCount == 0) {
            RewardWebViewActivity.startActivity(getActivity(), rewardUrl, true);
        } else {
            PatientSigninListActivity.startActivity(getActivity(), true);
        }
    }

    @Override
    protected void onRefresh() {
        // Refresh only re-sends the request; the views are repopulated when the success callback
        // runs again.
        super.onRefresh();
        initView();
    }

    /**
     * 标头点击事件
     */
    private void onActionBarClick() {
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                getActivity().finish();
            }
        });
        // Sharing is not offered on this screen, so the share button is hidden after the back
        // handler is set.
        mTvShare.setVisibility(View.GONE);
    }

    /**
     * 初始化分享sdk
     */
    private void initSocialSDK() {
        // Guard for a detached fragment, where getActivity() returns null.
        if (getActivity() != null) {
            mUmengShareUtil = new UmengShareUtil(getActivity());
        }
    }

    /**
     * 初始化页面数据
     */
    private void initView() {
        // 请求获取医生荣誉
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetDoctorAchievementApi(this));
    }

    /**
     * Intentionally empty override; the fragment type is not used here.
     */
    @Override public void setFragmentType(int fragmentType)
    {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all bound view fields through the generated reset.
        ButterKnife.reset(this);
    }

    /**
     * 获取医生荣誉信息
     */
    public void getDoctorAchievementInfoSuccess(DoctorAchievementEntity doctorAchievementEntity) {
        // The response is stored before validation, so a null response also replaces any earlier
        // one.
        this.mDoctorAchievementEntity = doctorAchievementEntity;
        // Content must be present to fill any section; otherwise the fragment shows its error
        // status and no views are touched.
        if (doctorAchievementEntity != null && doctorAchievementEntity.getContent() != null) {
            ContentEntity contentEntity = doctorAchievementEntity.getContent();
            mShareInfo = contentEntity.getShareInfo();
            // 服务星级
            initServiceStarView(contentEntity);
            // 患者评论
            initCommentView(contentEntity);
            // 全部问题
            initAllVisitView(contentEntity);
            // 全部报到
            initCheckInView(contentEntity);
            // 其他信息
           initOtherView(contentEntity);
            // Success status is set only after every section has been filled.
            this.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        } else {
            this.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * 初始化其他控件
     */
    private void initOtherView(ContentEntity contentEntity) {
        // 医生名字
        mTvName.setText(HelperFactory.getInstance().getGlobalHelper().getHostName());
        // 答复病人数
        mTvPatientCount.setText(contentEntity.getSpaceRepliedCount());
        // 感谢信数
        mTvThankletterCount.setText(contentEntity.getThankLetterCount());
        // 温情卡数
        mTvWarmheartCount.setText(contentEntity.getPresentCnt());
        // 健康文章数
        mTvArticleCount.setText(contentEntity.getArticleCount());

    }

    /**
     * 初始化报到View
     */
    private void initCheckInView(ContentEntity contentEntity) {
        // 全部报到数
        mTvCheckinCount.setText(contentEntity.getTotalSigninCnt());
        // 报到历史
        String safeString = contentEntity.getYestardaySigninCnt();
        // The yesterday count is shown as a delta, e.g. "5" becomes "+5".
        mTvCheckinHistory.setText("+" + safeString);


        // 如果认证医生箭头显示
        if (User.getInstance().isConfirmedDoctor()) {
            // This branch only ever shows the arrow; for other doctors the arrow keeps the
            // visibility it already has.
            mIvCheckinArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化全部问题View
     */
    private void initAllVisitView(ContentEntity contentEntity) {
        // 全部问题
        mTvVisitCount.setText(contentEntity.getSpaceHitCnt());
        // 全部问题历史
        String yestardayHitCnt = contentEntity.getYestardayHitCnt();
        // Same delta formatting as check-ins: "12" displays as "+12".
        mTvVisitHistory.setText("+" + yestardayHitCnt);
    }

    /**
     * 初始化患者评价View
     */
    private void initCommentView(ContentEntity contentEntity) {
        // 推荐或热点
        mTvCommendHot.setText(contentEntity.getRecommendedHit());

        // Chooses the badge icon next to the hot/recommended text.
        initHotOrRecView(contentEntity); // 设置热点或者推荐

        String doctorVoteCnt = contentEntity.getDoctorVoteCnt();
        // A vote count of exactly "0" shows the "none" string instead of the number.
        mTvPatientVoteCount.setText(doctorVoteCnt.equals("0") ? getResources().getString(R.string.ptt_str_doctor_achieviement_no) : doctorVoteCnt);

        // With no votes, the whole last-week row is hidden rather than showing "+0".
        if (doctorVoteCnt.equals("0")) {
            mLlPatientVoteHistory.setVisibility(View.GONE);
        } else {
            String lastWeekDoctorVoteCnt = contentEntity.getLastWeekDoctorVoteCnt();
            mTvPatientVoteHistory.setText("+" + lastWeekDoctorVoteCnt);
        }

        List<String> disease4Comment = contentEntity.getDisease4Comment();
        // A null or empty disease list hides the distribution line, which also keeps list2String
        // from receiving an empty list.
        if (disease4Comment == null || disease4Comment.size() == 0) {
            mTvPatientVoteDisease.setVisibility(View.GONE);
        } else {
            // The distribution label is followed by the names joined with spaces, e.g. ["A","B"]
            // gives label + "A B".
            mTvPatientVoteDisease.setText(getResources().getString(R.string.ptt_str_doctor_achievement_distribute) + list2String(disease4Comment));
        }
        onCommentAreaClick(); //设置点击事件
    }

    /**
     * 设置热点或者推荐
     *
     * @param contentEntity
     */
    private void initHotOrRecView(ContentEntity contentEntity) {
        // Tag "1" selects the hot badge, "2" the recommended badge, and any other value hides the
        // icon.
        String tags = contentEntity.getTags(); // 1热点2推荐,其他无标签
        if (tags.equals("1")) { // 热点
            // View.setBackground exists from API 16; older devices use the deprecated
            // setBackgroundDrawable with the same drawable.
            if (Build.VERSION.SDK_INT >= 16) {
                mTvCommendIcon.setBackground(getResources().getDrawable(R.drawable.ptt_pic_hot));
            } else {
                //Deprecated method 'void android.view.View.setBackgroundDrawable(Drawable)'
                mTvCommendIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ptt_pic_hot));
            }
        } else if (tags.equals("2")) { // 推荐
            if (Build.VERSION.SDK_INT >= 16) {
                mTvCommendIcon.setBackground(getResources().getDrawable(R.drawable.ptt_pic_recommend));
            } else {
                //Deprecated method 'void android.view.View.setBackgroundDrawable(Drawable)'
                mTvCommendIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ptt_pic_recommend));
            }
        } else {
            // Hiding is never undone in this fragment, because the badge branches above set only
            // the background.
            mTvCommendIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 患者评论点击
     */
    private void onCommentAreaClick() {
        mRlPatientCommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                UmengUtil.umengClick(getActivity(), "doctor_achievement_comment");
                // Without a network connection, the tap only records the analytics event.
                if (NetWorkUtil.checkNetWork()) {
                    PatientVoteActivity.startPatientVoteActivity(getActivity());
                }
            }
        });
    }

    /**
     * 初始化服务星级
     */
    private void initServiceStarView(ContentEntity contentEntity) {
        // 该医生没有认证
        if (User.getInstance().isUnConfirmedDoctor()) {
            // When the user is neither unconfirmed nor confirmed, neither branch runs: the star
            // section keeps its previous state and gets no click handler.
            unConfirmServiceStarView();
        } else if (User.getInstance().isConfirmedDoctor()) { // 该医生已认证
            confirmServiceStarView(contentEntity);
        }
    }

    /**
     * 认证过的医生服务星级界面展示
     */
    private void confirmServiceStarView(ContentEntity contentEntity) {
        // 星级评分
        String starNum = contentEntity.getStarNum();
        // 服务星级展示
        mRbStarNum.setRating(Float.parseFloat(starNum));
        // 患者历史
        if (starNum.equals("0")) {
            // A star value of exactly "0" is treated as no data: placeholder text, with the
            // history and disease rows hidden.
            mTvPatientDiagnoseCount.setText(getResources().getString(R.string.ptt_str_doctor_achieviement_no));
            mLlPatientDiagnoseHistory.setVisibility(View.GONE);
            mTvPatientDiagnoseDisease.setVisibility(View.GONE);
        } else {
            mTvPatientDiagnoseCount.setText(contentEntity.getPatientCase());
            // Last week's patient cases are shown as a delta, e.g. "+3".
            mTvPatientDiagnoseHistory.setText("+" + contentEntity.getLastWeekPatientCase());
            // 疾病列表
            List<String> disease4Wxheart = contentEntity.getDisease4Wxheart();
            if (disease4Wxheart == null || disease4Wxheart.size() == 0) {
                mTvPatientDiagnoseDisease.setVisibility(View.GONE);
            } else {
                mTvPatientDiagnoseDisease.setText(getResources().getString(R.string.ptt_str_doctor_achievement_distribute) + list2String(disease4Wxheart));
            }
        }
        // 服务星级点击
        onServiceStarAreaClick();
    }

    /**
     * 服务星级点击事件
     */
    private void onServiceStarAreaClick() {
        mRlServiceStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                UmengUtil.umengClick(getActivity(), "doctor_achievement_servicestar");
                // Opens the service-star screen only when the network check passes.
                if (NetWorkUtil.checkNetWork()) {
                    ServiceStarMainActivity.startActivity(getActivity());
                }
            }
        });
    }

    /**
     * 没有认证的医生服务星级界面展示
     */
    private void unConfirmServiceStarView() {
        // 星级评分
        mRbStarNum.setRating(0);
        // 患者历史
        mTvPatientDiagnoseCount.setText(getResources().getString(R.string.ptt_str_doctor_achieviement_no));
        mLlPatientDiagnoseHistory.setVisibility(View.GONE);
        mTvPatientDiagnoseDisease.setVisibility(View.GONE);

        // Unconfirmed doctors get a handler that explains why the detail screen is unavailable
        // instead of opening it.
        mRlServiceStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                UmengUtil.umengClick(getActivity(), "doctor_achievement_servicestar");
                if (NetWorkUtil.checkNetWork()) {
                    // The explanatory toast also requires a network connection; offline, the tap
                    // only logs analytics.
                    ToastUtil.longShow(getResources().getString(R.string.ptt_str_doctor_achievement_unconfirm_tip));
                }
            }
        });
    }

    /**
     * 把list拼装成字符串
     */
    private String list2String(List<String> list) {
        // Appends each item followed by a space, then drops the final space: ["a","b"] becomes "a
        // b " and then "a b". Callers pass only non-empty lists, since an empty builder would make
        // deleteCharAt(-1) throw.
        StringBuilder sb = new StringBuilder();
        int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
            sb.append(list.get(i)).append(" ");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Failure path for the achievement request: it switches to error status and shows the response
     * body as a short toast.
     */
    public void getDoctorAchievementInfoError(int responseCode, String responseBody) {
        this.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        ToastUtil.shortShow(responseBody);
    }




}
