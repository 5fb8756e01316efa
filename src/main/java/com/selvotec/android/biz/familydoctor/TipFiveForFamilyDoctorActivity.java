/*
 * Shows a tip page and, on the apply tap, sends doctorfamilydoctor_setSpaceReadFirstTips for the
 * current space. The order id passed through startActivity is read in onViewCreated and forwarded
 * to FamilyDoctorOrderDetailActivity once the server reports isSuccess "1". Before opening that
 * screen a local TIP_FINISH broadcast goes out, and this activity then finishes; any other outcome
 * shows the server message as a toast.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctoFirstsetEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

/**
 * 签约流程的第五个提示页面
 */
public class TipFiveForFamilyDoctorActivity extends BaseActivity {
    @InjectView(R.id.tv_top_tip)
    TextView tvTopTip;
    @InjectView(R.id.tv_tip_one)
    TextView tvTipOne;
    @InjectView(R.id.tv_tip_two)
    TextView tvTipTwo;
    @InjectView(R.id.tv_tip_three)
    TextView tvTipThree;
    @InjectView(R.id.tv_apply)
    TextView tvApply;

    /**
     * Order id taken from the fdOrderId extra; null when the activity was started without it, and
     * passed unchanged to the detail screen.
     */
    private String fdOrderId;

    public static void startActivity(Activity activity, String fdOrderId) {
        Intent intent = new Intent(activity, TipFiveForFamilyDoctorActivity.class);
        // The extra key must match the one read in onViewCreated.
        intent.putExtra("fdOrderId", fdOrderId);
        activity.startActivity(intent);
    }

    /**
     * Action of the broadcast sent after a successful confirmation; it is sent only through
     * LocalBroadcastManager, so listeners must register there to receive it.
     */
    public static final String TIP_FINISH = "personalDoctorTipPageFinsih";

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        titleBar.setTitle("好大夫医生会员");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.biz_familydoctor_activity_tip_five;
    }

    @Override
    protected void onViewCreated(View rootView) {
        ButterKnife.inject(this);
        fdOrderId = getIntent().getStringExtra("fdOrderId");
    }

    @OnClick({R.id.tv_apply})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply:
                goNext();
                break;
        }
    }

    private void goNext() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorfamilydoctor_setSpaceReadFirstTips");
        builder.clazz(FamilyDoctoFirstsetEntity.class);
        // The space id comes from the global helper at tap time, not from the intent.
        builder.put("spaceId", HelperFactory.getInstance().getGlobalHelper().getSpaceId());
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(
                    long requestId,
                    BaseRequest baseRequest,
                    ResponseEntity responseEntity
            ) {
                // The loading dialog is dismissed first so it closes on every outcome, including
                // errors; dismissAllowingStateLoss tolerates a callback arriving after state was
                // saved.
                LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                switch (responseEntity.errorCode) {
                    case 0:
                        FamilyDoctoFirstsetEntity response = (FamilyDoctoFirstsetEntity) responseEntity;
                        if (response.content != null) {
                            // Only the string "1", compared case-insensitively, counts as success;
                            // any other value, including null, falls through to the toast.
                            if ("1".equalsIgnoreCase(response.content.isSuccess)) {
                                // The broadcast goes out before the detail screen starts and this
                                // page finishes.
                                LocalBroadcastManager.getInstance(TipFiveForFamilyDoctorActivity.this).sendBroadcast(new Intent(TIP_FINISH));
                                FamilyDoctorOrderDetailActivity.startActivity(TipFiveForFamilyDoctorActivity.this, fdOrderId);
                                finish();
                            } else {
                                ToastUtil.longShow(response.msg);
                            }
                        } else {
                            ToastUtil.longShow(responseEntity.msg);
                        }
                        break;
                    default:
                        ToastUtil.longShow(responseEntity.msg);
                        break;
                }
            }
        });
        builder.request();
    }
}
