/*
 * Shows a reservation's details by loading the order and then choosing one of three fragments
 * based on its state. loader takes the documentId either from the query of a link URI, when the
 * intent has a scheme, or from the intent extra when the page is opened inside the app. It then
 * queues an OrderDetailApi that is given this activity. initFragment hides the loading view and
 * either shows the error layout or adds the chosen fragment. The reload button returns to the
 * loading state and runs loader again.
 */
package com.selvotec.android.posttreatment.surgeryorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.surgeryorder.api.OrderDetailApi;
import com.selvotec.android.posttreatment.surgeryorder.entity.OrderDetailEntity;
import com.selvotec.android.posttreatment.surgeryorder.fragment.AppointLowerDoctorFragment;
import com.selvotec.android.posttreatment.surgeryorder.fragment.NotPayReservationFragment;
import com.selvotec.android.posttreatment.surgeryorder.fragment.OrderBaseFragment;
import com.selvotec.android.posttreatment.surgeryorder.fragment.ReservationsInfoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约详情页面
 */
public class ReservationsInfoActivity extends AbsBaseActivity implements View.OnClickListener {
    /**
     * Set by initShowFragment, so it stays null until an order has loaded successfully.
     */
    private OrderBaseFragment fragment;
    LinearLayout error_layout, loading_layout;
    Button btn_reload;

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_surgery_reservations_layout;
    }

    @Override
    protected void init() {
        error_layout = (LinearLayout) findViewById(R.id.error_layout);
        loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
        btn_reload = (Button) findViewById(R.id.btn_reload);
        btn_reload.setOnClickListener(this);
        //加载fragment
        loader();
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "";
    }

    @Override
    protected void onActionBarLeft(View view) {
        super.onActionBarLeft(view);
    }

    // 启动方法
    public static void startReservationsInfoActivity(Activity mcontext, String documentId) {
        Intent intent = new Intent(mcontext, ReservationsInfoActivity.class);
        intent.putExtra("documentId", documentId);
        mcontext.startActivity(intent);
    }

    /**
     * 根据处方单状态初始化进入的Fragment
     *
     * @param entity
     */
    public void initFragment(OrderDetailEntity entity) {
        loading_layout.setVisibility(View.GONE);
        // The error layout is shown when the entity or its content is null, or when errorCode is
        // nonzero; only errorCode 0 with content goes on to pick a fragment.
        if (entity != null && entity.content != null) {
            if (entity.errorCode != 0) {
                error_layout.setVisibility(View.VISIBLE);
            } else {
                initShowFragment(entity);
            }
        } else {
            error_layout.setVisibility(View.VISIBLE);
        }
    }

    private void initShowFragment(OrderDetailEntity entity) {
        // No orderInfo selects the unpaid view. A processStatus of "7", waiting for a subordinate
        // doctor to be set, selects the appoint view. Any other status selects the general detail
        // view.
        if (entity.content.orderInfo == null) {
            fragment = new NotPayReservationFragment();
        } else if (entity.content.orderInfo.processStatus.equals("7")) {//7待指定下级医生
            fragment = new AppointLowerDoctorFragment();
        } else {//!=7
            fragment = new ReservationsInfoFragment();
        }
        // The entity is handed to the fragment right after commit is called, and commit schedules
        // the transaction rather than running it immediately.
        getSupportFragmentManager().beginTransaction().add(R.id.ptt_reservation_fragment_layout, fragment).commit();
        fragment.setEntity(entity);
    }

    /**
     * 初始化页面参数加载
     */
    private void loader() {
        Intent intent = getIntent();
        Uri uri = null;
        // The id sent is "" when the intent is null or when a scheme arrives without data, and it
        // can be null when the link or extra has no documentId.
        String success = "";
        String scheme = "";
        if (intent != null) {
            scheme = intent.getScheme();
            uri = intent.getData();
            if (scheme != null) {   //通过链接打开
                if (uri != null) {
                    success = uri.getQueryParameter("documentId");
                }
            } else {//app内部跳转
                success = intent.getStringExtra("documentId");
            }
        }
        HelperFactory.getInstance().getAPIHelper().
                putNewAPI(new OrderDetailApi(new Fragment(), success, ReservationsInfoActivity.this));
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // The click is reported to a monitoring dispatcher before it is handled.
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/surgeryorder/activity/ReservationsInfoActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        if (v.getId() == R.id.btn_reload) {
            // The loading view is shown and the error view hidden before the request is repeated,
            // because initFragment hides loading and reveals whichever view applies.
            loading_layout.setVisibility(View.VISIBLE);
            error_layout.setVisibility(View.GONE);
            loader();
        }
    }
}
