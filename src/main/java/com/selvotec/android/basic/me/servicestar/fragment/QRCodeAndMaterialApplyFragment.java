/*
 * Shows a page where the user opens their QR code, claims free printed materials, reads reward
 * rules and shares an invitation. init binds views, enables or disables each of the three claim
 * buttons from its stored apply timestamp, prepares the share helper and requests the reward
 * standard. Clicks go through one onClick switch, and network-backed actions queue request objects
 * on the API helper. Replies are handled by the dealSuccess overloads, chosen by entity type, or
 * by dealError. The public update methods store a new claim time and disable that button, and init
 * honours that time on later visits for seven days.
 */
package com.selvotec.android.basic.me.servicestar.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.basic.me.servicestar.EditDoctorDeliveryAddressActivity;
import com.selvotec.android.basic.me.servicestar.api.GetInvitedShareInfoAPI;
import com.selvotec.android.basic.me.servicestar.api.GetRewardRuleAPI;
import com.selvotec.android.basic.me.servicestar.api.GetRewardStandardAPI;
import com.selvotec.android.basic.me.servicestar.dialog.RewardRuleDialog;
import com.selvotec.android.basic.me.servicestar.dialog.RewardRuleDialogUtil;
import com.selvotec.android.basic.me.servicestar.entity.InviteShareInfoEntity;
import com.selvotec.android.basic.me.servicestar.entity.ReWardStandardEntity;
import com.selvotec.android.basic.me.servicestar.entity.RewardRuleEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.MyTwoDimensionalCodeActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorhonnrreflect.fragment.UmengShareUtil;

import org.apache.commons.lang.StringUtils;

public class QRCodeAndMaterialApplyFragment extends AbsBaseFragment {
    @InjectView(R.id.tv_apply_business_card)
    TextView tvApplyBusinessCard;
    @InjectView(R.id.tv_apply_table_card)
    TextView tvApplyTableCard;
    @InjectView(R.id.tv_apply_checkin_scrip)
    TextView tvApplyCheckinScrip;
    @InjectView(R.id.tv_reward_standard)
    TextView mTv_reward_standard;
    @InjectView(R.id.ll_bottom)
    LinearLayout mLl_bottom;
    private RewardRuleDialog mRewardRuleDialog;
    /**
     * Claim cool-down in seconds: 60 × 60 × 24 × 7 = 604800, seven days. It is compared against
     * timestamps already divided down from milliseconds.
     */
    public static final long DATETIME = 60 * 60 * 24 * 7;
    /**
     * path, shareContent, shareTitle and shareImg hold the last invitation payload; they start
     * empty and are filled only when a share reply allows sharing.
     */
    private String path = "";
    private UmengShareUtil mUmengShareUtil;
    private String shareContent = "";
    private String shareTitle = "";
    private String shareImg = "";

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View mContentView) {
        ButterKnife.inject(this, mContentView);
        // Status is set to success at once, so the page shows without waiting for the
        // reward-standard request.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

        // A stored time of 0 means the material was never claimed; initBtnViewShowState applies
        // the seven-day window to the other values.
        long checkinScripApplyTime = HelperFactory.getInstance().getGlobalHelper().getCheckinScripApplyTime();
        long businessCardApplyTime = HelperFactory.getInstance().getGlobalHelper().getBusinessCardApplyTime();
        long tableCardApplyTime = HelperFactory.getInstance().getGlobalHelper().getTableCardApplyTime();

        initBtnViewShowState(checkinScripApplyTime, tvApplyCheckinScrip);
        initBtnViewShowState(businessCardApplyTime, tvApplyBusinessCard);
        initBtnViewShowState(tableCardApplyTime, tvApplyTableCard);

        initSocialSDK();

        getRewardStandard();
    }

    private void getRewardStandard(){
        // dealSuccess(ReWardStandardEntity) is the handler for this reply type. It makes
        // mLl_bottom visible and fills mTv_reward_standard with the title.
        GetRewardStandardAPI getRewardStandardAPI = new GetRewardStandardAPI(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getRewardStandardAPI);
    }

    public void dealSuccess(ReWardStandardEntity entity) {
        mLl_bottom.setVisibility(View.VISIBLE);
        mTv_reward_standard.setText(entity.getContent().getTitle());
    }

    /**
     * Both sides are compared in whole seconds. Example: a claim at 1,000,000,000,000 ms gives
     * 1,000,000,000 s + 604,800 = 1,000,604,800. At a current 1,000,300,000 s the button stays
     * disabled; from 1,000,604,800 s on it is enabled again.
     */
    private void initBtnViewShowState(long applyTime, TextView view) {

        if (applyTime == 0) {//从未申请
            setViewShowState(view, true);//可申请
        } else if (applyTime / 1000 + DATETIME > System.currentTimeMillis() / 1000) {//申请时间(秒)+7天(秒)>当前时间(秒)
            setViewShowState(view, false);//不可申请
        } else {
            setViewShowState(view, true);//可申请
        }
    }

    private void initSocialSDK() {
        // Without an attached activity no share helper is built, and mUmengShareUtil stays null
        // for the share reply handler.
        if (getActivity() != null) {
            mUmengShareUtil = new UmengShareUtil(getActivity());
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_qrcode_and_material_apply;
    }

    @OnClick({R.id.rl_qrcode, R.id.tv_apply_checkin_scrip, R.id.tv_apply_business_card, R.id.tv_apply_table_card, R.id
            .tv_material_apply_reward, R.id.btn_material_apply_share})
    public void onClick(View v) {
        // All six click-bound ids land here. The two network actions log their event first and
        // send a request only when checkNetWork returns true.
        switch (v.getId()) {
            case R.id.rl_qrcode:
                goMyTwoDimensionalCodeActivity();
                break;
            case R.id.tv_apply_checkin_scrip:
                onApplyCheckinScripClick();
                break;
            case R.id.tv_apply_business_card:
                onApplyBusinessCardClick();
                break;
            case R.id.tv_apply_table_card:
                onApplyTableCardClick();
                break;
            case R.id.tv_material_apply_reward:
                UmengUtil.umengClick(getActivity(), "doctor_servicestar_codepage_prizerule");
                if (NetWorkUtil.checkNetWork()) {
                    getRules();
                }
                break;
            case R.id.btn_material_apply_share:
                UmengUtil.umengClick(getActivity(), "doctor_servicestar_codepage_invite");
                if (NetWorkUtil.checkNetWork()) {
                    getShareInfo();
                }
                break;
        }
    }

    private void getRules() {
        GetRewardRuleAPI getRewardRuleAPI = new GetRewardRuleAPI(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getRewardRuleAPI);
    }

    private void getShareInfo() {
        GetInvitedShareInfoAPI getInvitedShareInfoAPI = new GetInvitedShareInfoAPI(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getInvitedShareInfoAPI);
    }

    /**
     * A blank noShare (null, empty or whitespace, per StringUtils.isBlank) means sharing is
     * allowed. The payload is copied into the fields, openShare is called and the four targets are
     * configured. Otherwise noShare becomes the message of a dialog.
     */
    public void dealSuccess(InviteShareInfoEntity entity) {
        String noShare = entity.getContent().getNoShare();
        if (StringUtils.isBlank(noShare)) {
            shareContent = entity.getContent().getShareContent();
            path = entity.getContent().getShareUrl();
            shareTitle = entity.getContent().getShareTitle();
            shareImg = entity.getContent().getShareImg();
            mUmengShareUtil.openShare();
            initShareInfo();
        } else {
            GeneralDialog dialog = new GeneralDialog(getActivity());
            dialog.builder();
            dialog.setMsg(noShare);
            // The positive listener is empty, so the button adds no action of its own; tapping
            // outside also dismisses this dialog.
            dialog.setPositiveButton("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialog.setCancelableOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * All setters run before the four shareContentTo calls, so every target is registered after
     * the payload and the bundled fallback image are in place.
     */
    private void initShareInfo() {
        mUmengShareUtil.setShareContent(shareContent);
        mUmengShareUtil.setShareUrl(path);
        mUmengShareUtil.setShareTitle(shareTitle);
        mUmengShareUtil.setDefaultShareImg(R.drawable.ptt_doctor_achievement_defaultimg);
        mUmengShareUtil.setShareImgUrl(shareImg);

        mUmengShareUtil.shareContentToQQZone();
        mUmengShareUtil.shareContentToQQ();
        mUmengShareUtil.shareContentToCircleShare();
        mUmengShareUtil.shareContentToWeiXin();
    }

    /**
     * Reply to the rule request sent from tv_material_apply_reward; the rule data goes straight to
     * the dialog helper.
     */
    public void dealSuccess(RewardRuleEntity entity) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        showRewardPolicyDialog(entity);
    }

    /**
     * Shared failure path for this fragment's requests: it shows only a toast, with no status or
     * button change.
     */
    public void dealError() {
        ToastUtil.shortShow("网络异常");
    }

    private void showRewardPolicyDialog(RewardRuleEntity entity) {
        String fragmentTag = "";
        RewardRuleDialogUtil.showRewardPolicyDialog(getActivity(), getFragmentManager(), fragmentTag, entity);
    }

    /**
     * 打开我的二维码页面
     */
    private void goMyTwoDimensionalCodeActivity() {
        UmengUtil.umengClick(getActivity(), "doctor_servicestar_getcode");
        // The click is logged even when the network check fails and nothing opens.
        if (NetWorkUtil.checkNetWork()) {
            Intent intent = new Intent(getActivity(), MyTwoDimensionalCodeActivity.class);
            startActivity(intent);
        }

    }

    /**
     * 申请并设置签到地址
     */
    private void onApplyCheckinScripClick() {
        UmengUtil.umengClick(getActivity(), "doctor_servicestar_getpapercode");
        // The claim screen is started for a result with its own integer pair per material: 2,3
        // here, 0,1 for business cards and 1,2 for table cards. The button itself changes only
        // through updateApplyCheckinScrip.
        EditDoctorDeliveryAddressActivity.startActivityForResult(getActivity(), 2, 3);
    }

    /**
     * 申请并设置名片邮寄地址
     */
    private void onApplyBusinessCardClick() {
        UmengUtil.umengClick(getActivity(), "doctor_servicestar_getcardcode");
        EditDoctorDeliveryAddressActivity.startActivityForResult(getActivity(), 0, 1);
    }

    /**
     * 申请并设置桌牌邮寄地址
     */
    private void onApplyTableCardClick() {
        UmengUtil.umengClick(getActivity(), "doctor_servicestar_gettablecode");
        EditDoctorDeliveryAddressActivity.startActivityForResult(getActivity(), 1, 2);
    }

    /**
     * 用户申请了签到表
     */
    public void updateApplyCheckinScrip() {
        // Storing System.currentTimeMillis() starts the seven-day window that init reads back
        // through getCheckinScripApplyTime. The button is disabled at once rather than at the next
        // init.
        HelperFactory.getInstance().getGlobalHelper().putCheckinScripApplyTime(System.currentTimeMillis());
        showTipDialog();
        setViewShowState(tvApplyCheckinScrip, false);
    }

    /*
     * 用户申请了名片
     */
    public void updateApplyBusinessCardView() {
        HelperFactory.getInstance().getGlobalHelper().putBusinessCardApplyTime(System.currentTimeMillis());
        showTipDialog();
        setViewShowState(tvApplyBusinessCard, false);
    }

    /**
     * 用户申请了桌牌
     */
    public void updateApplyTableCardView() {
        HelperFactory.getInstance().getGlobalHelper().putTableCardApplyTime(System.currentTimeMillis());
        showTipDialog();
        setViewShowState(tvApplyTableCard, false);
    }

    /**
     * true makes the view clickable with the claim label and the orange selector; false makes it
     * unclickable with the applied label and a gray shape. View.setBackground needs API 16, so
     * older versions fall back to setBackgroundDrawable.
     */
    private void setViewShowState(TextView view, boolean canApply) {
        if (canApply) {
            view.setClickable(true);
            view.setText("免费领取");
            if (Build.VERSION.SDK_INT >= 16) {
                view.setBackground(getResources().getDrawable(R.drawable.ptt_selector_text_orange_gray));
            } else {
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.ptt_selector_text_orange_gray));
            }
        } else {
            view.setClickable(false);
            view.setText("已申请");
            if (Build.VERSION.SDK_INT >= 16) {
                view.setBackground(getResources().getDrawable(R.drawable.ptt_shape_background_gray));
            } else {
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.ptt_shape_background_gray));
            }
        }
    }

    /**
     * 显示成功提示
     */
    private void showTipDialog() {
        // Skipped when the fragment is detached or its activity is finishing, since the dialog
        // needs a live activity. Tapping outside does not close this one.
        if (getActivity() != null && !getActivity().isFinishing()) {
            new GeneralDialog(getActivity()).builder().setTitle(getString(R.string.ptt_apply_material_success_title)).setMsg(getString(R.string.ptt_apply_material_success_content)).setPositiveButton(getString(R.string.share_article_dialog_btn), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).setCancelableOnTouchOutside(false).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause report the same page name to UmengUtil, so the two calls must stay
        // paired.
        UmengUtil.umengOnFragmentResume(this, "doctor_servicestar_codepage");
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtil.umengOnFragmentPause(this, "doctor_servicestar_codepage");
    }
}
