/*
 * Shows a non-fullscreen dialog whose content area stays hidden until the sign-in count result
 * fills its title, amount, tip, yesterday and month counts and rule text. init queues a
 * GetPatientSigninCntInfoAPI built with this fragment, and the invite button queues a
 * GetInvitedShareInfoAPI the same way. The two dealSuccess overloads take the returned entities.
 * Both return early once the fragment has no activity or its injected views were reset in
 * onDestroyView, so a result that arrives after dismissal changes nothing.
 */
package com.selvotec.android.basic.me.servicestar.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.basic.me.servicestar.InvitedDoctorActivity;
import com.selvotec.android.basic.me.servicestar.RewardRuleActivity;
import com.selvotec.android.basic.me.servicestar.api.GetInvitedShareInfoAPI;
import com.selvotec.android.basic.me.servicestar.api.GetPatientSigninCntInfoAPI;
import com.selvotec.android.basic.me.servicestar.entity.InviteShareInfoEntity;
import com.selvotec.android.basic.me.servicestar.entity.PatientSigninCntInfoEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorhonnrreflect.fragment.UmengShareUtil;

import org.apache.commons.lang.StringUtils;

/**
 * 报到奖励弹窗：显示昨日与本月的患者报到数和奖励，可查看奖励规则、邀请医生（分享到微信）和我的邀请
 */
public class RewardDialogFragment extends AbsDialogFragment {
    public static final String TAG = "RewardDialogFragment";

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
    @InjectView(R.id.patientsignin_count_yesterday)
    TextView mTv_patientSigninCountYesterday;
    @InjectView(R.id.patientsignin_count_month)
    TextView mTv_patientSigninCountMonth;
    @InjectView(R.id.tv_reward_rule)
    TextView mTv_rewardRule;
    @InjectView(R.id.goto_reward_rule)
    TextView mTv_gotoRewardRule;
    @InjectView(R.id.btn_invite)
    Button mBtn_invite;
    @InjectView(R.id.tv_goto_myinvite)
    TextView mTv_gotoMyInvite;
    @InjectView(R.id.ll_content)
    LinearLayout mLl_content;

    /**
     * Created on the first share and then reused; each share overwrites its content, URL, title
     * and images.
     */
    private UmengShareUtil mUmengShareUtil;

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    protected int getLayout() {
        return R.layout.ptt_dialog_reward;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        ButterKnife.inject(this, view);
        // INVISIBLE rather than GONE keeps the content's space in the layout, so the empty fields
        // are never seen before the data arrives.
        mLl_content.setVisibility(View.INVISIBLE);
        // The content becomes visible only in dealSuccess(PatientSigninCntInfoEntity), so it stays
        // hidden until a valid result arrives.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetPatientSigninCntInfoAPI(this));
    }

    @Override
    protected boolean isOpenFull() {
        return false;
    }

    @Override
    protected boolean onKeyBack() {
        // Returning true reports the back key as handled after closing the dialog.
        dismiss();
        return true;
    }

    /**
     * Dispatches by view id. The rule page and the share request each need the network check to
     * pass first, while opening my invites needs no check and also closes the dialog.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.goto_reward_rule:
                if (NetWorkUtil.checkNetWork()) {
                    RewardRuleActivity.startActivity(getActivity());
                }
                break;
            case R.id.btn_invite:
                // The click event is recorded before the network check, so it is counted even when
                // no request is sent.
                UmengUtil.umengClick(getActivity(), "doctor_registration_invite");
                if (NetWorkUtil.checkNetWork()) {
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetInvitedShareInfoAPI(this));
                }
                break;
            case R.id.tv_goto_myinvite:
                InvitedDoctorActivity.startActivity(getActivity());
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 报到情况返回后填充弹窗内容
     */
    public void dealSuccess(PatientSigninCntInfoEntity entity) {
        // A null mLl_content means ButterKnife.reset already ran in onDestroyView. A missing
        // entity or content is ignored, and the content area stays hidden.
        if (getActivity() == null || mLl_content == null || entity == null || entity.getContent() == null) {
            return;
        }
        PatientSigninCntInfoEntity.ContentEntity content = entity.getContent();
        mDialogTitle.setText(content.getTitle());
        mMoney.setText(content.getMoney());
        mTip.setText(content.getTip());
        mTv_patientSigninCountYesterday.setText(content.getYesterdayCnt());
        mTv_patientSigninCountMonth.setText(content.getMonthCnt());
        mTv_rewardRule.setText(content.getRewardRule());
        mLl_content.setVisibility(View.VISIBLE);
    }

    /**
     * 分享信息返回后分享到微信；noShare不为空时只提示其内容
     */
    public void dealSuccess(InviteShareInfoEntity entity) {
        if (getActivity() == null || entity == null || entity.getContent() == null) {
            return;
        }
        InviteShareInfoEntity.ContentEntity content = entity.getContent();
        // A non-blank noShare message replaces sharing entirely: it is shown as a long toast and
        // nothing is shared.
        if (StringUtils.isNotBlank(content.getNoShare())) {
            ToastUtil.longShow(content.getNoShare());
            return;
        }
        if (mUmengShareUtil == null) {
            mUmengShareUtil = new UmengShareUtil(getActivity());
        }
        mUmengShareUtil.setShareContent(content.getShareContent());
        mUmengShareUtil.setShareUrl(content.getShareUrl());
        mUmengShareUtil.setShareTitle(content.getShareTitle());
        // A local drawable is set as the default image next to the remote image URL from the
        // response.
        mUmengShareUtil.setDefaultShareImg(R.drawable.ptt_doctor_achievement_defaultimg);
        mUmengShareUtil.setShareImgUrl(content.getShareImg());
        mUmengShareUtil.shareContentToWeiXin();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views, so results that arrive after the view is gone hit the null
        // checks in dealSuccess.
        ButterKnife.reset(this);
    }
}
