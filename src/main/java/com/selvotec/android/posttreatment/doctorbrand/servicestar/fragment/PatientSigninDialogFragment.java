/*
 * Shows the doctor's sign-in and reward summary as an animated dialog inside
 * PatientSigninDialogActivity. onCreateView hides the divider and the content panel and sends a
 * PatientSigninDialogAPI request. The result arrives through
 * dealSuccess(PatientSigninDialogEntity) or dealError. On success the texts are filled in, then
 * the divider slides down and then the content slides down. Closing plays the reverse: content up,
 * then divider up, then the activity finishes. The invite button sends an InviteShareAPI request,
 * and its dealSuccess overload either opens a share dialog or shows the server's no-share message.
 * The my-invite link's tag carries the invite phase from initView to onClick.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.dialog.CommonShareDialog;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.InvitedDoctorActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.InvitedDoctorSecondActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.PatientSigninDialogActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.RewardRuleActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.api.InviteShareAPI;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.api.PatientSigninDialogAPI;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.InviteShareEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.PatientSigninDialogEntity;
import com.selvotec.android.prehospital.base.components.SupplyDataHelper;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 品牌推广计划，邀请好友（签到对话框）
 */
public class PatientSigninDialogFragment extends Fragment {

    /**
     * These fields are package-private so the injector in this package can assign them. All of
     * them are set during onCreateView.
     */
    @InjectView(R.id.patientsignin_count_yesterday)
    TextView mTv_patientSigninCountYesterday;
    @InjectView(R.id.patientsignin_count_month)
    TextView mTv_patientSigninCountMonth;
    @InjectView(R.id.ll_reward_rule)
    LinearLayout mLlRewardRule;
    @InjectView(R.id.tv_reward_rule)
    TextView mTv_rewardRule;
    @InjectView(R.id.goto_reward_rule)
    TextView mTv_gotoRewardRule;
    @InjectView(R.id.btn_invite)
    Button mBtn_invite;
    @InjectView(R.id.iv_close)
    ImageView mIv_Close;
    @InjectView(R.id.iv_close_line)
    ImageView mIv_Close_Line;
    @InjectView(R.id.dialog_title)
    TextView mDialogTitle;
    @InjectView(R.id.dialog_money)
    TextView mMoney;
    @InjectView(R.id.tv_tip)
    TextView mTip;
    @InjectView(R.id.tv_goto_myinvite)
    TextView mTvGotoMyInvite;
    @InjectView(R.id.ll_content)
    LinearLayout mLl_content;

    /**
     * Set only in dealSuccess and read by initView, so it stays null until the first sign-in
     * result arrives.
     */
    private PatientSigninDialogEntity mPatientSigninCntInfoEntity;
    /**
     * Cast in onAttach, so attaching this fragment to any other activity throws
     * ClassCastException. The exit animation and dealError rely on it.
     */
    private PatientSigninDialogActivity mActivity;
    /**
     * Used only for isFastDoubleClick in dialogDismiss, so repeated close taps do not restart the
     * exit animation.
     */
    private SupplyDataHelper mHelper = new SupplyDataHelper();
    /**
     * Compared with getMyInviteCnt. Only the exact string "0" means no first-phase invites; a null
     * count or any other value counts as having invited.
     */
    public static final String NULL_VALUE = "0";
    /**
     * Tag values stored on mTvGotoMyInvite. onClick uses them to choose which invited-doctor list
     * to open.
     */
    private static final int INVITED_PHASE_1 = 1;
    private static final int INVITED_PHASE_2 = 2;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (PatientSigninDialogActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params from XML are not applied against a
        // container.
        View view = inflater.inflate(R.layout.brand_dialog_signin, null);
        ButterKnife.inject(this, view);
        // Both views start hidden. startEnterAnim makes each one visible just before it slides in.
        mIv_Close_Line.setVisibility(View.GONE);
        mLl_content.setVisibility(View.GONE);
        // The request is sent on every view creation. Until a result arrives, only the close icon
        // is visible.
        getPatientSigninCntInfo();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 获取对话框相关信息
     */
    private void getPatientSigninCntInfo() {
        // When the network check fails, no request is sent and neither result callback runs, so
        // the dialog stays empty.
        if (!NetWorkUtil.checkNetWork())
            return;
        PatientSigninDialogAPI patientSigninCntInfoAPI = new PatientSigninDialogAPI(this);
        // The API object is given this fragment and queued on the shared API helper.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(patientSigninCntInfoAPI);
    }

    /**
     * initView must run before the animation, because the entry chain measures the content panel's
     * height after its texts are set.
     */
    public void dealSuccess(PatientSigninDialogEntity entity) {
        mPatientSigninCntInfoEntity = entity;
        initView();
        setEnterAnimation();
    }

    /**
     * The message is shown as a toast, then the host activity is closed. The null check covers a
     * result that arrives before onAttach or without a host.
     */
    public void dealError(String tip) {
        ToastUtil.longShow(tip);
        if (mActivity != null)
            mActivity.finish();
    }

    private void initView() {
        // Blank total reward hides the amount and tip and uses the no-reward title. Otherwise the
        // amount gets the yuan suffix, for example "12.5" shows as "12.5元".
        if (StringUtils.isBlank(mPatientSigninCntInfoEntity.getContent().getTotalReward())) {
            mMoney.setVisibility(View.GONE);
            mTip.setVisibility(View.GONE);
            String tipNoReward = getResources().getString(R.string.brand_signin_title_no_reward);
            mDialogTitle.setText(tipNoReward);
        } else {
            String tipReward = getResources().getString(R.string.brand_signin_title_reward);
            mDialogTitle.setText(tipReward);
            mMoney.setText(mPatientSigninCntInfoEntity.getContent().getTotalReward() + "元");
        }

        PatientSigninDialogEntity.ContentEntity content = mPatientSigninCntInfoEntity.getContent();
        String secondTitle = content.getSecondTitle();
        // For example, a count of "3", a hasSecondInvite of "0" and a blank second title give
        // phase 1. A count of "0" with hasSecondInvite "1" gives phase 2.
        boolean hasFirstInvite = !NULL_VALUE.equals(content.getMyInviteCnt());
        // Only the exact string "1" marks a second-phase invite. Any other value, including null,
        // is false.
        boolean hasSecondInvite = String.valueOf(1).equals(content.getHasSecondInvite());

        //设置我的邀请显示状态，并设置相应的标志
        if (hasFirstInvite || hasSecondInvite) {//有一期或二期邀请，则显示查看我的邀请
            // Phase 1 applies only when there is no second title and no second-invite flag. Any
            // non-blank second title sends the link to phase 2, even with first-phase invites
            // only.
            if (StringUtils.isBlank(secondTitle) && !hasSecondInvite) {//因为没有二期的活动，所以能查看我的邀请的话，只能是一期的。
                mTvGotoMyInvite.setVisibility(View.VISIBLE);
                mTvGotoMyInvite.setTag(INVITED_PHASE_1);
                UtilLog.d("yspp", "显示查看我的邀请：一期");
            } else {
                mTvGotoMyInvite.setVisibility(View.VISIBLE);
                mTvGotoMyInvite.setTag(INVITED_PHASE_2);
                UtilLog.d("yspp", "显示查看我的邀请：二期");
            }
        } else {
            // No tag is set on this branch. The link is hidden, so onClick is not reached for it
            // here.
            mTvGotoMyInvite.setVisibility(View.GONE);
            UtilLog.d("yspp", "隐藏查看我的邀请");
        }

        //设置奖励规则显示状态
        if (StringUtils.isBlank(secondTitle)) {
            mLlRewardRule.setVisibility(View.GONE);
            UtilLog.d("yspp", "隐藏奖励规则");
        } else {
            mLlRewardRule.setVisibility(View.VISIBLE);
            mTv_rewardRule.setText(secondTitle);
            UtilLog.d("yspp", "显示奖励规则");
        }

        //设置患者签到数量
        mTv_patientSigninCountYesterday.setText(mPatientSigninCntInfoEntity.getContent().getPatientSigninCntYesterday() + "人");
        // Both counts are shown with the suffix "人" appended by string concatenation.
        mTv_patientSigninCountMonth.setText(mPatientSigninCntInfoEntity.getContent().getPatientSigninCntMonth() + "人");
    }

    @OnClick({R.id.iv_close, R.id.goto_reward_rule, R.id.btn_invite, R.id.tv_goto_myinvite})
    public void onClick(View v) {
        // When Utils.isFastClick reports a quick repeat, the click is ignored before any analytics
        // event is sent.
        if (Utils.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.iv_close://关闭按钮
                // Each branch first sends its UmengUtil click event, then acts. The event is still
                // sent when the network check below fails.
                UmengUtil.umengClick(getActivity(), "doctor_registration_popup_close");
                dialogDismiss();
                break;
            case R.id.btn_invite:
                UmengUtil.umengClick(getActivity(), "doctor_registration_popup_invite");
                if (NetWorkUtil.checkNetWork()) {
                    // Share info is fetched only with a network. Its result comes back through the
                    // InviteShareEntity overload of dealSuccess.
                    getShareInfo();
                }
                break;
            case R.id.goto_reward_rule:
                UmengUtil.umengClick(getActivity(), "doctor_registration_popup_prizerule");
                if (NetWorkUtil.checkNetWork()) {
                    // The reward-rule page is always opened with the argument 2, whatever phase
                    // tag initView chose.
                    RewardRuleActivity.startActivity(getActivity(), 2);
                    UtilLog.d("yspp", "跳转奖励规则页面：二期");
                }
                break;
            case R.id.tv_goto_myinvite:
                UmengUtil.umengClick(getActivity(), "doctor_registration_popup_myinvitation");
                if (NetWorkUtil.checkNetWork()) {
                    // Reads the Integer tag set in initView and unboxes it. A value other than the
                    // two phase constants opens nothing.
                    int invitedPhase = (int) mTvGotoMyInvite.getTag();
                    if (invitedPhase == INVITED_PHASE_1) {
                        InvitedDoctorActivity.startActivity(getActivity());
                        UtilLog.d("yspp", "跳转我的邀请列表：一期");
                    } else if (invitedPhase == INVITED_PHASE_2) {
                        InvitedDoctorSecondActivity.startActivity(getActivity());
                        UtilLog.d("yspp", "跳转我的邀请列表：二期");
                    }
                }
                break;
        }
    }

    //获取分割线高度
    private int getLineHeight() {
        // An UNSPECIFIED spec lets the divider report its natural height even while it is GONE,
        // which is how it starts.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mIv_Close_Line.measure(w, h);
        return mIv_Close_Line.getMeasuredHeight();
    }

    //获取内容布局高度
    private int getContentHeight() {
        // Same measuring approach as getLineHeight, applied to the content panel. Its height
        // depends on the texts initView set.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mLl_content.measure(w, h);
        return mLl_content.getMeasuredHeight();
    }

    /**
     * 入场动画
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setEnterAnimation() {
        // The divider's measured height sets how far up it starts. 200 ms with execNext true
        // chains the content entry after it.
        int height = getLineHeight();
        startEnterAnim(mIv_Close_Line, height, 200, true);
    }

    /**
     * 退出动画
     */
    public void dialogDismiss() {
        // A repeated tap within mHelper's window returns early, so only one exit sequence runs.
        if (mHelper.isFastDoubleClick()) {
            return;
        }
        // The content panel leaves first, over 300 ms, with execNext true so the divider follows.
        int height = getContentHeight();
        startOuterAnim(mLl_content, height, 300, true);
    }

    /**
     * 入场动画
     *
     * @param v
     * @param dp
     * @param duration
     * @param execNext 是否执行后续动作
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startEnterAnim(View v, int dp, int duration, final boolean execNext) {
        // The view must be made visible first, because onCreateView left it GONE and a GONE view
        // would not show the slide.
        v.setVisibility(View.VISIBLE);    //before firstanim
        // Slides from dp2px of the given value above the laid-out position down to translationY 0.
        ObjectAnimator flip = ObjectAnimator.ofFloat(v, "translationY", -ACommonHelper.dp2px(mActivity, dp), 0);
        flip.setDuration(duration);
        flip.start();
        flip.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the divider's animation has execNext true. It starts the content's 600 ms
                // slide with false, so the chain stops after two steps.
                if (execNext) {
                    int height = getContentHeight();
                    startEnterAnim(mLl_content, height, 600, false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 退场动画
     *
     * @param v
     * @param dp
     * @param duration
     * @param execNext 是否执行后续动作
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void startOuterAnim(View v, int dp, int duration, final boolean execNext) {
        // Mirror of the entry slide: from translationY 0 up by dp2px of the given value.
        ObjectAnimator flip = ObjectAnimator.ofFloat(v, "translationY", 0, -ACommonHelper.dp2px(mActivity, dp));
        flip.setDuration(duration);
        flip.start();
        flip.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The first stage, the content panel, hides it and starts the 200 ms divider exit.
                // The second stage hides the divider and close icon, calls setBackGround, then
                // finishes the activity.
                if (execNext) {
                    mLl_content.setVisibility(View.GONE);
                    startOuterAnim(mIv_Close_Line, getLineHeight(), 200, false);
                } else {
                    mIv_Close_Line.setVisibility(View.GONE);
                    mIv_Close.setVisibility(View.GONE);
                    mActivity.setBackGround();
                    mActivity.finish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 分享者
     */
    public void initShareInfo(InviteShareEntity data) {
        // The title, text, thumbnail and link all come from the share entity's content, and the
        // dialog is opened through a new fragment transaction.
        CommonShareDialog shareDialog = new CommonShareDialog(getActivity());
        shareDialog.setTitle(data.getContent().getShareTitle()).setText(data.getContent().getShareContent())
                .setThumb(data.getContent().getShareImg()).setUrl(data.getContent().getShareUrl())
                .open(getFragmentManager().beginTransaction());
    }

    /**
     * There is no network check here. onClick checks before calling this method.
     */
    public void getShareInfo() {
        InviteShareAPI shareInfoAPI = new InviteShareAPI(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(shareInfoAPI);
    }

    /**
     * Java picks this overload by argument type, which separates the share result from the sign-in
     * result. A blank noShare opens sharing; any other text is shown as a message.
     */
    public void dealSuccess(InviteShareEntity data) {
        UtilLog.e("fragment  dealSuccess");
        String noShare = data.getContent().getNoShare();
        if (StringUtils.isBlank(noShare)) {
            initShareInfo(data);
        } else {
            //弹出dialog显示
            GeneralDialog dialog = new GeneralDialog(getActivity());
            dialog.builder();
            dialog.setMsg(noShare);
            dialog.setPositiveButton("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button only passes the clicked view, in a list with class, method and
                    // signature strings, to MobileDispatcher.monitorListener. Nothing else runs
                    // here.
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/doctorbrand/servicestar/fragment/PatientSigninDialogFragment$3",
                            "onClick", "onClick(Landroid/view/View;)V");
                }
            });
            // Touching outside also closes the message dialog.
            dialog.setCancelableOnTouchOutside(true);
            dialog.show();
        }
    }
}
