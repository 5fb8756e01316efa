/*
 * Entry screen for setting up clinic appointment places. It loads a tips text on start, and when
 * the set-time row is tapped it asks the server whether the doctor has the VIP consultation
 * service before moving on. Both requests go through the shared API helper with inline success and
 * error callbacks, and each callback dismisses the shared loading dialog shown just before its
 * request. A doctor without the service gets a prebuilt dialog offering to open it, and
 * onClickListener handles that dialog's buttons.
 */
package com.selvotec.android.biz.vipConsultation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.vipConsultation.api.BusinessTipsApi;
import com.selvotec.android.biz.vipConsultation.api.CheckVipApi;
import com.selvotec.android.biz.vipConsultation.entity.BusinessTipsEntity;
import com.selvotec.android.biz.vipConsultation.entity.CheckVipEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import com.selvotec.android.biz.vipConsultation.business.IntroduceActivity;

public class SetOrderPlaceClinicActivity extends AbsBaseActivity implements View.OnClickListener {
    @InjectView(R.id.rl_set_time)
    RelativeLayout rlSetTime;
    @InjectView(R.id.business_tips)
    TextView mBusinessTips;
    private Dialog dialog;

    @Override
    protected int getLayoutID() {
        return R.layout.biz_set_order_place_clinic_activity;
    }

    @Override
    protected void init() {
        // Views are injected before the click listener is attached. The loading dialog is shown
        // before businessTipsApi so that its callbacks have something to dismiss, and the VIP
        // dialog is built here and reused on every tap.
        ButterKnife.inject(this);
        rlSetTime.setOnClickListener(this);
        LoadingDialog.getLoadingDialogInstance().show(getSupportFragmentManager(), getString(R.string.please_wait));
        businessTipsApi();
        dialog = DialogUtils.getOpenVipDialog(this, onClickListener);
    }

    /**
     * Plain launch helper that starts this screen with no extras.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, SetOrderPlaceClinicActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.set_order_place_clinic_show_title);
    }

    @Override
    protected void onActionBarLeft(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Each click is first reported to MobileDispatcher with the view and this method's class
        // and signature strings, and only then handled by id.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/vipConsultation/SetOrderPlaceClinicActivity",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.rl_set_time:
                // The analytics event is sent only when Config.RELEASE is true.
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(this, "UMengVipSetOrderPlaceClinicSetTime");
                }
                LoadingDialog.getLoadingDialogInstance().show(getSupportFragmentManager(), getString(R.string.please_wait));
                checkVip();
                break;
        }
    }

    /**
     * Handles the two buttons of the open-VIP dialog: cancel only dismisses it, while open starts
     * IntroduceActivity and then dismisses it; any other id is ignored.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/biz/vipConsultation/SetOrderPlaceClinicActivity$1", "onClick",
                    "onClick(Landroid/view/View;)V");
            switch (v.getId()) {
                case R.id.cancel_open_vip:
                    dialog.dismiss();
                    break;
                case R.id.open_vip:
                    startActivity(new Intent(SetOrderPlaceClinicActivity.this, IntroduceActivity.class));
                    dialog.dismiss();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 检查是否为VIP
     */
    private void checkVip() {
        HelperFactory.getInstance().getAPIHelper().putAPI(
                new CheckVipApi(new CheckVipApi.CheckVipApiRequset() {

                }, new CheckVipApi.CheckVipApiRespone() {
                    @Override
                    public void onSuccess(CheckVipEntity checkVipEntity) {

                        // isConsultation values "1" and "2" both count as having the service and
                        // open SelectTimeActivity in FROM_VIP mode; any other value, null
                        // included, shows the open-VIP dialog. The loading dialog is dismissed in
                        // either case.
                        if ("1".equals(checkVipEntity.content.isConsultation) || "2".equals(checkVipEntity.content.isConsultation)) {
                            SelectTimeActivity.startActivity(SetOrderPlaceClinicActivity.this, SelectTimeActivity.FROM_VIP);
                        } else {
                            dialog.show();
                        }
                        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                    }

                    @Override
                    public void onError(int error, String message) {
                        // On failure the server message is shown as a long toast, and the doctor
                        // stays on this screen.
                        ToastUtil.longShow(message);
                        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                    }
                }));
    }

    /**
     * 获取vip设置按钮文字说明
     */
    private void businessTipsApi() {
        HelperFactory.getInstance().getAPIHelper().putAPI(
                new BusinessTipsApi(new BusinessTipsApi.BusinessTipsApiRequest() {

                }, new BusinessTipsApi.BusinessTipsApiRespone() {
                    @Override
                    public void onSuccess(BusinessTipsEntity businessTipsEntity) {
                        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                        // A null or empty tips value falls back to the
                        // set_order_place_clinic_show_text3 string resource.
                        mBusinessTips.setText(TextUtils.isEmpty(businessTipsEntity.content.tips) ? getString(R.string.set_order_place_clinic_show_text3) : businessTipsEntity.content.tips);
                    }

                    @Override
                    public void onError(int error, String message) {
                        ToastUtil.longShow(message);
                        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                    }
                }));
    }

}
