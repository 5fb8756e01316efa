/*
 * Fragment screen for doctor service-star material: it shows a reward standard, a check-in scrip
 * apply button, a QR-code entry, reward rules and a share action. init binds the views, sets the
 * apply button from the stored apply time and queues a MaterialAPI request. Button taps go through
 * onClick, which either starts an activity or queues an API request built with this fragment. The
 * dealSuccess overloads take the matching entity types, and dealError takes no argument. The
 * global helper's stored apply time connects updateApplyCheckinScrip to the button state that
 * later init calls compute.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.dialog.CommonShareDialog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.MyTwoDimensionalCodeActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.MaterialAddressActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.api.InviteShareAPI;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.api.MaterialAPI;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.api.RewardRuleAPI;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.InviteShareEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.MaterialEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.RewardRuleEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.helper.RewardRuleDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MaterialFragment extends AbsBaseFragment {
    /**
     * The value is one week in seconds, 604800. initBtnViewShowState compares it against the
     * millisecond timestamps after dividing them down to seconds.
     */
    public static final long DATETIME = 7 * 24 * 60 * 60;// 一个礼拜时长

    @Override
    public void setFragmentType(int fragmentType) {

    }

    /**
     * These fields are null until ButterKnife.inject runs in init, so no method that touches them
     * may run before init.
     */
    @InjectView(R.id.ll_bottom)
    LinearLayout mLl_bottom;
    @InjectView(R.id.tv_reward_standard)
    TextView mTv_reward_standard;
    @InjectView(R.id.tv_apply_checkin_scrip)
    TextView tvApplyCheckinScrip;// 入住证明

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        contentView.setBackgroundResource(R.color.brand_ededed);
        // Injection has to come before initBtnViewShowState, which reads tvApplyCheckinScrip.
        ButterKnife.inject(this, contentView);

        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

        // The value is a millisecond timestamp from System.currentTimeMillis, stored by
        // updateApplyCheckinScrip. A value of 0 means no application has been recorded.
        long checkinScripTime = HelperFactory.getInstance().getGlobalHelper().getCheckinScripApplyTime();
        initBtnViewShowState(checkinScripTime, tvApplyCheckinScrip);

        // 获取奖励标准
        getRewardStandard();
    }

    private void getRewardStandard () {
        MaterialAPI getRewardStandardAPI = new MaterialAPI(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getRewardStandardAPI);
    }

    /**
     * The bottom bar is hidden and the standard's title is shown. This assumes the entity and its
     * content are non-null.
     */
    public void dealSuccess (MaterialEntity entity) {
        mLl_bottom.setVisibility(View.GONE);
        mTv_reward_standard.setText(entity.getContent().getTitle());
    }

    /**
     * The button is enabled when time is 0, and also when at least a week has passed since time.
     * For example, an application 3 days ago gives 259200 s elapsed, which is under 604800, so the
     * button stays disabled. After 8 days (691200 s) it is enabled again. The division by 1000
     * truncates both sides to whole seconds.
     */
    private void initBtnViewShowState(long time, TextView view) {
        if (time == 0) {
            setViewShowState(view, true);
        } else {
            if (time / 1000 + DATETIME > System.currentTimeMillis() / 1000) {
                setViewShowState(view, false);
            } else {
                setViewShowState(view, true);
            }
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.brand_fragment_material;
    }

    @OnClick({R.id.rl_qrcode, R.id.tv_apply_checkin_scrip, R.id.tv_material_apply_reward, R.id.btn_material_apply_share})
    public void onClick(View view) {
        // The fast-click check drops rapid repeat taps across all four buttons, on top of each
        // listener's own debouncing.
        if (Utils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.rl_qrcode:// 生成二维码
                goMyTwoDimensionalCodeActivity();
                break;

            case R.id.tv_apply_checkin_scrip:// 申请入住证明
                onApplyCheckinScripClick();
                break;

            case R.id.tv_material_apply_reward:// 奖励规则
                UmengUtil.umengClick(getActivity(), "doctor_servicestar_codepage_prizerule");
                // The reward-rules request is only queued when the network check passes. Otherwise
                // the tap is still counted by Umeng but does nothing else.
                if (NetWorkUtil.checkNetWork()) {
                    getRules();
                }
                break;

            // 看一看第3方分享
            case R.id.btn_material_apply_share:
                UmengUtil.umengClick(getActivity(), "doctor_servicestar_codepage_invite");
                if (NetWorkUtil.checkNetWork()) {
                    getShareInfo();
                }
                break;
        }
    }

    private void getRules() {
        RewardRuleAPI getRewardRuleAPI = new RewardRuleAPI(this, 1);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getRewardRuleAPI);
    }

    /**
     * 获取领取第三方分享
     */
    private void getShareInfo() {
        InviteShareAPI shareInfoAPI = new InviteShareAPI(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(shareInfoAPI);
    }

    /**
     * 获取分享的信息成功，
     *
     * @param entity 第三方分享实体
     */
    public void dealSuccess(InviteShareEntity entity) {
        // A non-blank noShare message blocks sharing and is shown in a dialog instead.
        // StringUtils.isBlank treats null, empty and whitespace-only as blank, so in any of those
        // cases the share dialog opens.
        String noShare = entity.getContent().getNoShare();
        if (StringUtils.isBlank(noShare)) {
            openShare(entity);
        } else {
            GeneralDialog dialog = new GeneralDialog(getActivity());
            dialog.builder();
            dialog.setMsg(noShare);
            dialog.setPositiveButton(getResources().getString(R.string.brand_common_i_know), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The positive button's listener does nothing beyond handing the clicked view
                    // to MobileDispatcher's monitor.
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/doctorbrand/servicestar/fragment/MaterialFragment$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                }
            });
            // This notice can be dismissed by touching outside it, unlike the success tip in
            // showTipDialog.
            dialog.setCancelableOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * 开启Share页面
     *
     * @param entity 数据实体
     */
    public void openShare(InviteShareEntity entity) {
        // The share title, text, thumbnail and URL all come from the entity's content, and the
        // dialog opens in a new transaction from this fragment's manager.
        new CommonShareDialog(getActivity())
                .setTitle(entity.getContent().getShareTitle())
                .setText(entity.getContent().getShareContent())
                .setThumb(entity.getContent().getShareImg())
                .setUrl(entity.getContent().getShareUrl())
                .open(getFragmentManager().beginTransaction());
    }

    public void dealSuccess (RewardRuleEntity entity) {
        // The fragment status is set to success before the rules dialog is shown.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        showRewardPolicyDialog(entity);
    }

    /**
     * The same toast text is shown whatever request failed, because no error detail is passed in.
     */
    public void dealError () {
        ToastUtil.longShow(getResources().getString(R.string.brand_material_toast_error));
    }

    /**
     * 展示奖励规则的弹出框
     *
     * @param entity 数据实体
     */
    private void showRewardPolicyDialog(RewardRuleEntity entity) {
        String fragmentTag = "";
        RewardRuleDialogUtil.showRewardPolicyDialog(getActivity(), getFragmentManager(),fragmentTag, entity);
    }

    private void goMyTwoDimensionalCodeActivity() {
        UmengUtil.umengClick(getActivity(), "doctor_servicestar_getcode");
        if (NetWorkUtil.checkNetWork()) {
            Intent intent_qrcode = new Intent(getActivity(), MyTwoDimensionalCodeActivity.class);
            startActivity(intent_qrcode);
        }
    }

    private void onApplyCheckinScripClick() {
        UmengUtil.umengClick(getActivity(), "doctor_servicestar_getpapercode");
        MaterialAddressActivity.startActivityForResult(getActivity(), 2, 3);
    }

    /**
     * The current time is stored first so that a later init keeps the button disabled for a week.
     * The tip is then shown and the button is disabled right away, without waiting for init.
     */
    public void updateApplyCheckinScrip() {
        HelperFactory.getInstance().getGlobalHelper().putCheckinScripApplyTime(System.currentTimeMillis());
        showTipDialog();
        setViewShowState(tvApplyCheckinScrip, false);
    }

    /**
     * The table-card apply time is stored and the tip is shown, but no view in this fragment
     * reflects it.
     */
    public void updateApplyTableCardView() {
        HelperFactory.getInstance().getGlobalHelper().putTableCardApplyTime(System.currentTimeMillis());
        showTipDialog();
    }

    /**
     * A clickable button gets the "free" text and the orange selector. A non-clickable one gets
     * the "applied" text and a gray shape, and setClickable(false) also stops taps.
     */
    private void setViewShowState(TextView view, boolean clickable) {
        if (clickable) {
            view.setClickable(true);
            view.setText(R.string.brand_material_free);
            // View.setBackground only exists from API 16 (JELLY_BEAN), so older devices fall back
            // to setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(getResources().getDrawable(R.drawable.brand_material_selector_orange_gray));
            } else {
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.brand_material_selector_orange_gray));
            }
        } else {
            view.setClickable(false);
            view.setText(R.string.brand_material_applied);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(getResources().getDrawable(R.drawable.brand_material_shape_gray));
            } else {
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.brand_material_shape_gray));
            }
        }
    }

    private void showTipDialog() {
        // The dialog is skipped when the fragment has no activity or the activity is finishing,
        // since an update may arrive after the user has left.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // setCancelableOnTouchOutside(false) makes the user dismiss the success tip with its
            // button.
            new GeneralDialog(getActivity())
                    .builder()
                    .setTitle(getString(R.string.brand_material_dialog_success_title))
                    .setMsg(getString(R.string.brand_material_dialog_success_desc))
                    .setPositiveButton(getString(R.string.brand_common_i_know), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/posttreatment/doctorbrand/servicestar/fragment/MaterialFragment$2",
                                    "onClick", "onClick(Landroid/view/View;)V");
                        }
                    }).setCancelableOnTouchOutside(false).show();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The page resume is reported to Umeng under the code-page name used by this screen's
        // click events.
        UmengUtil.umengOnFragmentResume(this,"doctor_servicestar_codepage");
    }
}
