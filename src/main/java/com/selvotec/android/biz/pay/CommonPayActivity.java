/*
 * Takes the order data from the launch intent and shows it in two fragments. An info fragment
 * shows the summary and counts down the payment time; a controller fragment holds the
 * payment-method picker. A pay tap first checks the info fragment's countdown and the network
 * type. It then passes the picked entity to a new CommonPayLogic, which is given this activity as
 * its result receiver. The success and failure callbacks, and the dialog buttons, send out the
 * result codes and close the screen. A static reference to the live screen is set in init and
 * cleared in onDestroy.
 */
package com.selvotec.android.biz.pay;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment screen: shows the order summary and the payment-method picker, runs the payment, and
 * reports the outcome both as an activity result and as a package-local
 * "com.selvotec.ACTION.PAY_RESULT" broadcast. The result codes are 1 for success, -1 for abandoned,
 * -2 for an order error and -3 for a timeout.
 */
public class CommonPayActivity extends AbsBaseActivity implements IPayLogic.IPayResultOperator {
    public static final String KEY_SERVICE_TYPE = "ServiceType";
    public static final String KEY_TOTAL_PAYMENT = "TotalPayment";
    public static final String KEY_PAY_TIME = "PayTime";
    public static final String KEY_BOOK_TIME = "BookTime";
    public static final String KEY_ORDER_NAME = "OrderName";
    public static final String KEY_ORDER_CODE = "OrderNumber";
    public static final String KEY_DR_NAME = "DrName";
    public static final String KEY_ORDER_QUANTITY = "OrderQuantity";
    public static final String KEY_PAYMENT_EXPLAIN = "PaymentExplain";//支付说明
    public static final String KEY_ORDER_INSTRUCTION = "Instruction";//温馨提醒
    public static final String KEY_CLASS_NAME = "ClassName";
    public static final String KEY_SOURCE = "source";
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Set at the end of init and cleared in onDestroy. If a second payment screen opens, it
     * overwrites this reference, and the first screen's onDestroy later sets it to null.
     */
    public static CommonPayActivity Instance;

    @InjectView(R.id.btn_pay)
    View mPayBtn;
    private CommonPayControllerFragment mPayControllerFragment;
    private CommonPayInfoFragment mPayInfoFragment;
    /**
     * Filled from the launch intent in init. getStringExtra returns null for a missing key, which
     * replaces these empty-string defaults. orderId goes back as STRING_RESULT in every result
     * intent.
     */
    String orderId = "";
    String orderType = "";
    String className = "";
    double total = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.biz_activity_common_pay;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        total = getIntent().getDoubleExtra(KEY_TOTAL_PAYMENT, 0);
        orderId = getIntent().getStringExtra(KEY_ORDER_CODE);
        orderType = getIntent().getStringExtra(KEY_SERVICE_TYPE);
        className = getIntent().getStringExtra(KEY_CLASS_NAME);
        // The info fragment gets the whole extras bundle and reads its own keys, including the pay
        // time that drives the countdown. The controller fragment gets only the four order values.
        mPayInfoFragment = CommonPayInfoFragment.newInstance(getIntent().getExtras());
        mPayControllerFragment = CommonPayControllerFragment.newInstance(total, orderId, orderType, className);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.ll_pay_info_container, mPayInfoFragment, "pay-info");
        ft.add(R.id.ll_pay_controller_container, mPayControllerFragment, "pay-controller");
        // Commits even after the activity state has been saved; in that case the added fragments
        // are not part of the saved state.
        ft.commitAllowingStateLoss();
        Instance = this;
    }

    @OnClick(R.id.iv_back)
    public void onBack(View v){
        onBackPressed();
    }

    @OnClick(R.id.btn_pay)
    public void onPayClick(View v) {
        // payTime reaches 0 only when the info fragment's countdown has run out, so the tap starts
        // the timeout flow instead of paying. A pay time of -1, used when none was given, never
        // counts as expired.
        if (mPayInfoFragment.payTime == 0) {
            showTimeoutDialog();
        } else if (HelperFactory.getInstance().getAppInfoHelper().getNetType() != null) {
            LoadingDialog.getLoadingDialogInstance().show(getSupportFragmentManager(), "加载中", false);
            // A new logic object is built on each tap. It is given this activity, which implements
            // the onPaySuccess and onPayFailed callbacks.
            IPayLogic iPay = new CommonPayLogic(this);
            iPay.pay(mPayControllerFragment.getSelectEntity());
        }
    }

    /**
     * Dialog that can't be dismissed by touching outside it. Its one button sends the PAY_RESULT
     * broadcast with INT_RESULT -3, sets result -3 with the order id and closes the screen. Unlike
     * the error and success broadcasts, this broadcast carries no STRING_RESULT.
     */
    private void showTimeoutDialog() {
        GeneralDialog dialog = new GeneralDialog(CommonPayActivity.this).builder()
                .setMsg("抱歉您的订单支付已超时，请重新提交订单")
                .setCancelableOnTouchOutside(false)
                .setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        // Reports the click to the monitoring agent, passing the clicked view and
                        // a listener descriptor, before the button's own work.
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/pay/CommonPayActivity$1", "onClick",
                                "onClick(Landroid/view/View;)V");
                        //发送支付超时广播
                        Intent intentBroadCast = new Intent("com.selvotec.ACTION.PAY_RESULT");
                        // setPackage limits delivery to receivers inside this app.
                        intentBroadCast.setPackage(CommonPayActivity.this.getPackageName());
                        intentBroadCast.putExtra("INT_RESULT", -3);
                        CommonPayActivity.this.sendBroadcast(intentBroadCast);
                        Intent intent = new Intent();
                        intent.putExtra("STRING_RESULT", orderId);
                        CommonPayActivity.this.setResult(-3, intent);
                        CommonPayActivity.this.finish();
                    }
                });
        dialog.show();
    }

    /**
     * "放弃" sets result -1 with the order id and finishes without any broadcast. "我再想想" only
     * reports the click to the monitor and leaves the screen open.
     */
    private void showBackConfirmDialog() {
        GeneralDialog dialog = new GeneralDialog(CommonPayActivity.this).builder().setMsg("是否放弃支付？")
                .setCancelableOnTouchOutside(false)
                .setPositiveButton("放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/pay/CommonPayActivity$3", "onClick",
                                "onClick(Landroid/view/View;)V");
                        Intent intent = new Intent();
                        intent.putExtra("STRING_RESULT", orderId);
                        CommonPayActivity.this.setResult(-1, intent);
                        CommonPayActivity.this.finish();
                    }
                })
                .setNegativeButton("我再想想", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/pay/CommonPayActivity$2", "onClick",
                                "onClick(Landroid/view/View;)V");
                    }
                });
        dialog.show();
    }

    /**
     * Same shape as the timeout dialog but with code -2, and its broadcast also carries the order
     * id.
     */
    private void showErrorDialog() {
        GeneralDialog dialog = new GeneralDialog(CommonPayActivity.this).builder().setMsg("订单异常，请重新提交订单！")
                .setCancelableOnTouchOutside(false)
                .setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/pay/CommonPayActivity$4", "onClick",
                                "onClick(Landroid/view/View;)V");
                        //发送支付异常广播
                        Intent intentBroadCast = new Intent("com.selvotec.ACTION.PAY_RESULT");
                        intentBroadCast.setPackage(CommonPayActivity.this.getPackageName());
                        intentBroadCast.putExtra("INT_RESULT", -2);
                        intentBroadCast.putExtra("STRING_RESULT", orderId);
                        CommonPayActivity.this.sendBroadcast(intentBroadCast);
                        Intent intent = new Intent();
                        intent.putExtra("STRING_RESULT", orderId);
                        CommonPayActivity.this.setResult(-2, intent);
                        CommonPayActivity.this.finish();
                    }
                });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        showBackConfirmDialog();
    }

    @Override
    public void onPaySuccess() {
        Intent intentBroadCast = new Intent("com.selvotec.ACTION.PAY_RESULT");
        intentBroadCast.setPackage(this.getPackageName());
        intentBroadCast.putExtra("INT_RESULT", 1);
        intentBroadCast.putExtra("STRING_RESULT", orderId);
        this.sendBroadcast(intentBroadCast);
        Intent intent = new Intent();
        intent.putExtra("STRING_RESULT", orderId);
        this.setResult(1, intent);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Cloudwise start and end calls bracket the delayed work for the monitoring
                // agent.
                MobileDispatcher.CloudwiseThreadStart();
                finish();
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        }, 500);
    }

    @Override
    public void onPayFailed(int state, String msg) {
        switch (state) {
            case -1:
                break;
            case 300014:
                showTimeoutDialog();
                break;
            default:
                showErrorDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the controller fragment whatever its request code, and super is not
        // called.
        mPayControllerFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        Instance = null;
        super.onDestroy();
    }
}
