/*
 * Shows one online consultation order through an embedded OrderDetailFragment, using the extras or
 * deep-link URI it was started with. init reads the intent into clinicId, orderId, entranceType
 * and orderType_activity, binds the action-bar views and looks up the fragment. onResume then asks
 * the fragment to reload with clinicId and orderId each time the screen comes back. As the
 * fragment dialog's host, the activity also receives a confirmed call time, sends it through
 * SetCallTimeApi and reloads the fragment whether the call succeeds or fails. Leaving by the left
 * button or the back key first posts FlowFreshEvent("0") on the default EventBus.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.biz.telconsult.entity.SetCallTime;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.FragmentTelOrderDialogSupport;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.api.SetCallTimeApi;
import com.selvotec.android.posttreatment.flow.event.FlowFreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IConfirmTimeFragment so that the confirm-time dialog can call onClickConfirmTime on
 * this activity.
 */
public class OrderDetailActivity extends AbsBaseActivity implements FragmentTelOrderDialogSupport.ConfirmTimeFragment.IConfirmTimeFragment {

    private OrderDetailFragment orderDetailFragment;
    @InjectView(R.id.tv_back) TextView actionBarLeft;
    @InjectView(R.id.tv_settings) TextView actionBarRight;
    @InjectView(R.id.tv_title) TextView actionBarTitle;
    public static final String KEY_ENTRANCE_TYPE = "entranceType";
    public static final int ENTRANCE_TYPE_NORMAL = 0;
    public static final int ENTRANCE_TYPE_FLOW = 1;
    public static final int ENTRANCE_TYPE_SAMPLE_CLINIC = 2;

    public static final String INTENT_ORDER_KEY = "orderId";
    public static final String INTENT_CLINIC_KEY = "clinicId";
    public static final String KEY_ORDER_TYPE = "orderType";
    public static final int ORDER_TYPE_WAITING = 0;
    public static final int ORDER_TYPE_WORKING = 1;
    public static final int ORDER_TYPE_DONE = 2;

    /**
     * Set only when no deep-link URI is present. Otherwise it keeps ENTRANCE_TYPE_NORMAL (0).
     */
    public int entranceType = 0;
    /**
     * Picks the action-bar title in init. It stays ORDER_TYPE_WAITING (0) for deep-link launches
     * and for launches with no order type.
     */
    public int orderType_activity = 0;

    /**
     * A RESULT_OK reply to this request code closes the screen in onActivityResult.
     */
    public static final int REQUEST_CODE_ALTER = 1;
    private String orderId;
    private String clinicId;

    /**
     * Unlike the three Context-based launchers, this one adds no FLAG_ACTIVITY_CLEAR_TOP.
     */
    public static void startActivity(Activity act, String clinicId, int orderType) {
        Intent intent = new Intent(act, OrderDetailActivity.class);
        intent.putExtra(INTENT_CLINIC_KEY, clinicId);
        intent.putExtra(KEY_ORDER_TYPE, orderType);
        act.startActivity(intent);
    }

    /**
     * No order type is passed, so orderType_activity falls back to ORDER_TYPE_WAITING and the
     * screen shows the title used for orders that are not done.
     */
    public static void startActivity(Context context, String clinicId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(INTENT_CLINIC_KEY, clinicId);
        context.startActivity(intent);
    }

    /**
     * Identifies the order by orderId instead of clinicId and always gets the done-order title.
     */
    public static void startActivityFromPush(Context context, String orderId) {
        Intent intent = new Intent(context,OrderDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(INTENT_ORDER_KEY,orderId);
        intent.putExtra(KEY_ORDER_TYPE, ORDER_TYPE_DONE);
        context.startActivity(intent);
    }

    public static void startActivityFromSimpleClinic(Context context, String clinicId) {
        Intent intent = new Intent(context,OrderDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(INTENT_CLINIC_KEY, clinicId);
        intent.putExtra(KEY_ORDER_TYPE, ORDER_TYPE_WAITING);
        intent.putExtra(KEY_ENTRANCE_TYPE, ENTRANCE_TYPE_SAMPLE_CLINIC);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.onlineprecribe_activity_orderdetail;
    }

    @Override
    protected void init() {
        // The extras must be read before the title is chosen below, because orderType_activity
        // decides it.
        initExtras();
        // The action-bar fields are null until this call, so nothing above it may use them.
        ButterKnife.inject(this);
        UmengUtil.umengClick(this, "orderdetail_visit");
        actionBarRight.setVisibility(View.GONE);
        if (orderType_activity == ORDER_TYPE_DONE) {
            actionBarTitle.setText("问诊订单详情");
        } else {
            actionBarTitle.setText("在线问诊");
        }
        // onResume and onClickConfirmTime both use this reference without a null check.
        orderDetailFragment = (OrderDetailFragment) getSupportFragmentManager().findFragmentById(R.id.orderdetail_fragment);
        actionBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/activity/OrderDetailActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // 回退首页刷新
                EventBus.getDefault().post(new FlowFreshEvent("0"));
                OrderDetailActivity.this.finish();
            }
        });
    }

    private void initExtras() {
        Intent intent = getIntent();
        // With no intent, clinicId becomes "" and orderId stays null.
        if (null == intent) {
            clinicId = "";
            return;
        }

        intent.getScheme();

        Uri uri = intent.getData();
        // A URI overrides every extra. Only orderId is taken from it: a query of orderId=42 gives
        // "42", while clinicId stays null and the two type fields keep their defaults.
        if (uri != null) {
            orderId = uri.getQueryParameter("orderId");
            return;
        }

        clinicId = intent.getStringExtra(INTENT_CLINIC_KEY);
        entranceType = intent.getIntExtra(KEY_ENTRANCE_TYPE, ENTRANCE_TYPE_NORMAL);
        orderType_activity = intent.getIntExtra(KEY_ORDER_TYPE, ORDER_TYPE_WAITING);
        orderId = intent.getStringExtra(INTENT_ORDER_KEY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the order is fetched again whenever the user returns from
        // another screen.
        orderDetailFragment.getData(clinicId, orderId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to REQUEST_CODE_ALTER closes this screen. Any other code or
        // result just goes on to the default handling.
        if (REQUEST_CODE_ALTER == requestCode && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClickConfirmTime(final long id, final String time) {
        // Both callbacks below close this progress indicator, unless the activity is already
        // finishing.
        orderDetailFragment.showProgress();
        SetCallTimeApi api = new SetCallTimeApi(new SetCallTimeApi.SetCallTimeApiRequest() {

            @Override
            public String getTime() {
                return time;
            }

            @Override
            public String getOrderId() {
                // The numeric id is sent as its decimal string, so 1024 becomes "1024".
                return id + "";
            }
        }, new SetCallTimeApi.SetCallTimeApiResponse() {
            @Override
            public void onSuccess(SetCallTime data) {
                if (OrderDetailActivity.this == null || OrderDetailActivity.this.isFinishing()) {
                    return;
                }
                orderDetailFragment.closeProgress();
                // With an empty reply, the progress indicator is closed but the fragment is not
                // reloaded and no message is shown.
                if (data == null || data.content == null) {
                    return;
                }
                // Reloads with this screen's own clinicId and orderId, then shows the server's
                // text as a long toast.
                orderDetailFragment.getData(clinicId, orderId);

                ToastUtil.longShow(data.content.content);
            }

            @Override
            public void onError(int errorcode, String msg) {
                super.onError(errorcode, msg);
                if (OrderDetailActivity.this == null || OrderDetailActivity.this.isFinishing()) {
                    return;
                }
                orderDetailFragment.closeProgress();
                // The order is reloaded on failure too, then the error message is shown.
                orderDetailFragment.getData(clinicId, orderId);
                ToastUtil.longShow(msg);
            }
        });
        // Queues the request with the shared API helper. The callbacks above report its outcome.
        HelperFactory.getInstance().getAPIHelper().putAPI(api);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only posts the refresh event here. Returning super keeps the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 回退首页刷新
            EventBus.getDefault().post(new FlowFreshEvent("0"));
        }
        return super.onKeyDown(keyCode, event);
    }
}
