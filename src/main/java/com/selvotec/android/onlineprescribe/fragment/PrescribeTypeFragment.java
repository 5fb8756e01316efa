/*
 * Lets a doctor choose between the common-drug and special-drug prescribing paths, opening
 * PrescribePatientActivity with type 0 or 1. On init it copies ids from the host
 * PrescribeTypeActivity, wires the click handlers and loads the prompt message from the server.
 * The loaded message decides three things: the page title, whether a two-step notice dialog is
 * shown, and whether an activity entry image appears. If the message carries a pending invitation,
 * a drug click first asks the doctor to accept or refuse. Navigation happens only after the server
 * confirms the answer.
 */
package com.selvotec.android.onlineprescribe.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.comm.utils.PreferenceUtils;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.Utils.DialogWithAnimation;
import com.selvotec.android.onlineprescribe.activity.PrescribePatientActivity;
import com.selvotec.android.onlineprescribe.activity.PrescribeTypeActivity;
import com.selvotec.android.onlineprescribe.entity.PrescribeTypePromptMessageEntity;
import com.selvotec.libs.router.Router;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * des 开药界面
 */
public class PrescribeTypeFragment extends AbsBaseFragment {

    /**
     * Copied from the host activity in init; the three ids below go to
     * PrescribePatientActivity.startActivity.
     */
    public String mSourceId;
    public String mSourceType;
    public String mPatientId;
    public String mRecipeDetailId;
    public String mRecipeAction;
    RelativeLayout rlCommomDrug;//常用药
    RelativeLayout rlSepecialDrug;//特殊药
    ImageView iv_activity_icon;  //活动入口图片
    /**
     * Null until a load succeeds with content. The click handlers treat null as "no activity", so
     * clicks before the first response navigate directly.
     */
    PrescribeTypePromptMessageEntity mPrescribeTypePromptMessageEntity;  //获取到的对象
    /**
     * Held in a field so the dialog's own button listeners can dismiss it.
     */
    private GeneralDialog mActivityGeneralDialog;
    /**
     * First and second notice dialogs, kept so each dialog's button listener can dismiss its own
     * instance.
     */
    Dialog dialog, dialog2;


    @Override
    protected int getContentLayout() {

        return R.layout.fragment_prescribe_type;
    }

    /**
     * The host must be a PrescribeTypeActivity, or the casts throw ClassCastException. The views
     * are looked up through the activity rather than contentView, so they must already be in the
     * activity's view hierarchy when init runs.
     */
    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        mPatientId = ((PrescribeTypeActivity) getActivity()).mPatientId;
        mSourceId = ((PrescribeTypeActivity) getActivity()).mSourceId;
        mSourceType = ((PrescribeTypeActivity) getActivity()).mSourceType;
        mRecipeDetailId = ((PrescribeTypeActivity) getActivity()).mRecipeDetailId;
        mRecipeAction = ((PrescribeTypeActivity) getActivity()).mRecipeAction;
        rlCommomDrug = (RelativeLayout) getActivity().findViewById(R.id.rl_commom_drug);
        rlSepecialDrug = (RelativeLayout) getActivity().findViewById(R.id.rl_sepecial_drug);
        iv_activity_icon = (ImageView) getActivity().findViewById(R.id.iv_activity_icon);

        //常用药
        rlCommomDrug.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/fragment/PrescribeTypeFragment$1", "onClick", "onClick(Landroid/view/View;)V");

                // Drops rapid repeat taps so one tap cannot open two screens or two dialogs.
                if (!ClickUtil.isFastClick()) {
                    // Only an isTip of exactly "1" counts as a pending invitation. The 0 passed
                    // along marks the common-drug path and is carried through the dialog to the
                    // final startActivity call.
                    if (mPrescribeTypePromptMessageEntity != null && mPrescribeTypePromptMessageEntity.content.activityInfo != null && StringUtils.isNotBlank(mPrescribeTypePromptMessageEntity.content.activityInfo.isTip) && "1".equals(mPrescribeTypePromptMessageEntity.content.activityInfo.isTip)) {
                        showHasInvitedDialog(0);
                    } else {
                        // With no invitation pending, navigation is immediate with type 0.
                        PrescribePatientActivity.startActivity(getActivity(), mSourceId, mPatientId, mSourceType, 0);
                    }
                }
            }
        });
        //特殊药
        rlSepecialDrug.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/fragment/PrescribeTypeFragment$2", "onClick", "onClick(Landroid/view/View;)V");

                if (!ClickUtil.isFastClick()) {
                    // Same check as the common-drug handler, but it carries type 1 for the
                    // special-drug path.
                    if (mPrescribeTypePromptMessageEntity != null && mPrescribeTypePromptMessageEntity.content.activityInfo != null && StringUtils.isNotBlank(mPrescribeTypePromptMessageEntity.content.activityInfo.isTip) && "1".equals(mPrescribeTypePromptMessageEntity.content.activityInfo.isTip)) {
                        showHasInvitedDialog(1);
                    } else {
                        PrescribePatientActivity.startActivity(getActivity(), mSourceId, mPatientId, mSourceType, 1);
                    }
                }
            }
        });
        //活动入口图片
        iv_activity_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/fragment/PrescribeTypeFragment$3", "onClick", "onClick(Landroid/view/View;)V");

                // Clicks do nothing until a message with a non-blank jumpUrl has been loaded. The
                // icon is only made visible by initActivityInfo anyway.
                if (mPrescribeTypePromptMessageEntity != null && mPrescribeTypePromptMessageEntity.content.activityInfo != null && StringUtils.isNotBlank(mPrescribeTypePromptMessageEntity.content.activityInfo.showInfo.jumpUrl)) {
                    // The -1 is passed to Router unchanged.
                    Router.go(getActivity(), -1, mPrescribeTypePromptMessageEntity.content.activityInfo.showInfo.jumpUrl);
                }
            }
        });
        // The first load starts only after all listeners are set.
        loadData();
    }

    /**
     * A refresh re-requests the prompt message. A successful reply replaces the stored entity and
     * with it any isTip value that submitHasInvited changed locally.
     */
    @Override
    protected void onRefresh() {
        loadData();
    }

    /**
     * Requests the prompt message and parses it into PrescribeTypePromptMessageEntity. The
     * callback sets the fragment status, title, notice dialogs and activity entry.
     */
    public void loadData() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("recipedetail_getPromptMessage");
        builder.clazz(PrescribeTypePromptMessageEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                // A null response is treated like bad data: error status plus a toast, and the
                // stored entity is left as it was.
                if (entity == null) {
                    setFragmentStatus(FRAGMENT_STATUS_ERROR);
                    ToastUtil.longShow("数据有误！");
                    return;
                }
                PrescribeTypePromptMessageEntity result = (PrescribeTypePromptMessageEntity) entity;
                // The entity is stored only when errorCode is 0 and content is present, because
                // the click handlers' checks read content without a null test.
                if (entity.errorCode == 0 && result.content != null) {
                    mPrescribeTypePromptMessageEntity = result;
                }
                // A non-zero errorCode shows the server's msg and keeps any entity stored by an
                // earlier successful load.
                switch (entity.errorCode) {
                    case 0:
                        if (result.content == null) {
                            setFragmentStatus(FRAGMENT_STATUS_ERROR);
                            ToastUtil.longShow("数据有误！");
                            return;
                        }
                        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                        ((PrescribeTypeActivity) getActivity()).setPrescribeTypeTitle(result.content.pageTitle);
                        // The notice dialogs are considered only when isOnlineMedicineHold is "1".
                        // doNoticeDoctor then checks the per-user preference.
                        if ("1".equals(result.content.isOnlineMedicineHold)) {
                            doNoticeDoctor(result.content);
                        }
                        // Runs after the status is set to success, so the icon shows only for a
                        // valid response.
                        initActivityInfo(result);  //活动入口初始化
                        break;
                    default:
                        setFragmentStatus(FRAGMENT_STATUS_ERROR);
                        ToastUtil.longShow(entity.msg);
                        break;
                }
            }
        });
        builder.request();
    }

    /**
     * 显示弹框询问用户是否接受活动邀请
     */
    private void showHasInvitedDialog(final int type) {
        // Reached only when the stored entity has an activityInfo with isTip "1". tipInfo supplies
        // both the title and the activityJoinsId sent back to the server.
        mActivityGeneralDialog = new GeneralDialog(getActivity()).builder().setTitle(mPrescribeTypePromptMessageEntity.content.activityInfo.tipInfo.tipTitle)
                .setNegativeButton("拒绝邀请", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/fragment/PrescribeTypeFragment$6", "onClick", "onClick(Landroid/view/View;)V");
                        mActivityGeneralDialog.dismiss();
                        // Refusing sends "0", but the callback navigates only if the server's
                        // result is "1". So a refusal moves on only when the server answers that
                        // way.
                        submitHasInvited("0", mPrescribeTypePromptMessageEntity.content.activityInfo.tipInfo.activityJoinsId, type);
                    }
                })
                .setPositiveButton("接受邀请", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/fragment/PrescribeTypeFragment$5", "onClick", "onClick(Landroid/view/View;)V");
                        mActivityGeneralDialog.dismiss();
                        submitHasInvited("1", mPrescribeTypePromptMessageEntity.content.activityInfo.tipInfo.activityJoinsId, type);
                    }
                }).setCancelable(false).setCancelableOnTouchOutside(false);
        // The dialog is not cancelable and ignores outside touches, so it closes only through one
        // of its two buttons.
        mActivityGeneralDialog.show();
    }

    /**
     * 提交用户选择-- 接受/拒绝活动
     */
    private void submitHasInvited(String accept, String invitationId, final int type) {
        // spaceId is sent as a string built from the current user's space id. The callback reads
        // AcceptEntity.content.result.
        new BaseRequest.Builder().api("Activity_acceptInvitation")
                .put("invitationId", invitationId)
                .put("accept", accept)
                .put("spaceId", "" + User.getInstance().getSpaceId())
                .clazz(AcceptEntity.class).callback(new RequestCallbackV2<AcceptEntity>() {
            @Override
            public void onSuccess(long id, BaseRequest request, AcceptEntity entity) {
                // A result of exactly "1" continues. Any other value leaves the doctor on this
                // screen with no message.
                if (StringUtils.isNotBlank(entity.content.result) && "1".equals(entity.content.result)) {
                    // Clearing isTip locally means later clicks skip the dialog and navigate
                    // directly, until a reload brings a new entity.
                    mPrescribeTypePromptMessageEntity.content.activityInfo.isTip = "0";
                    // type is the 0 or 1 captured when the drug entry was clicked.
                    PrescribePatientActivity.startActivity(getActivity(), mSourceId, mPatientId, mSourceType, type);
                }
            }

            @Override
            public void onFailed(long id, BaseRequest request, AcceptEntity entity) {
                // On failure only the server message is shown, and isTip stays "1", so the next
                // click asks again.
                ToastUtil.longShow(entity.msg);
            }
        }).request();
    }

    /**
     * 初始化活动入口
     */
    private void initActivityInfo(PrescribeTypePromptMessageEntity mPrescribeTypePromptMessageEntity) {
        // The icon appears only when isShow is "1" and a thumbnail URL is present. Otherwise it
        // keeps whatever visibility the layout gave it.
        if (mPrescribeTypePromptMessageEntity.content.activityInfo != null && StringUtils.isNotBlank(mPrescribeTypePromptMessageEntity.content.activityInfo.isShow) && "1".equals(mPrescribeTypePromptMessageEntity.content.activityInfo.isShow)) {
            if (StringUtils.isNotBlank(mPrescribeTypePromptMessageEntity.content.activityInfo.showInfo.thumbnailImg)) {
                HelperFactory.getInstance().getImaghelper().load(mPrescribeTypePromptMessageEntity.content.activityInfo.showInfo.thumbnailImg, iv_activity_icon);
                iv_activity_icon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示通知dialog，选择不再显示后不再弹出
     */
    private void doNoticeDoctor(final PrescribeTypePromptMessageEntity.Content content) {
        // The key is per user, for example "isNotShowAgainNew" followed by the user id. A missing
        // key reads as false, so a new user sees the dialog.
        boolean show = PreferenceUtils.getPrefBoolean(getActivity(), "isNotShowAgainNew" + User.getInstance().getUserId(), false);
        if (!show) {
            // Mode 1 with the normal style is the first step. Its button closes it and opens the
            // second step.
            dialog = DialogWithAnimation.getSlideDialog(getActivity(), content, 1, R.style.FloadNormalDialogStyle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/fragment/PrescribeTypeFragment$8", "onClick", "onClick(Landroid/view/View;)V");
                    // The first dialog is dismissed before the second is built, so the two never
                    // show at once.
                    dialog.dismiss();
                    toShowSecondDialog(content);
                }
            });
            dialog.show();
        }
    }

    /**
     * 显示第二个通知dialog，点击后记录不再显示
     */
    private void toShowSecondDialog(PrescribeTypePromptMessageEntity.Content content) {
        // Mode 2 with the animation style. The "don't show again" flag is written only from this
        // dialog's button.
        dialog2 = DialogWithAnimation.getSlideDialog(getActivity(), content, 2, R.style.FloadAnimationDialogStyle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/fragment/PrescribeTypeFragment$9", "onClick", "onClick(Landroid/view/View;)V");
                // Until this write happens, each successful load with isOnlineMedicineHold "1"
                // shows the first dialog again.
                PreferenceUtils.setPrefBoolean(getActivity(), "isNotShowAgainNew" + User.getInstance().getUserId(), true);
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }

    /**
     * 接受/拒绝邀请的返回结果
     */
    public final static class AcceptEntity extends ResponseEntity {
        public Content content;

        public final static class Content {
            public String result; //返回结果，"1" 时继续开药
            public String mgs;
        }
    }

}
