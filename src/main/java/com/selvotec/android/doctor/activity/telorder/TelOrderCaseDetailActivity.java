/*
 * Hosts the case detail screen for one phone order. startActivity puts the order id into the
 * intent and init reads it back. getOrderId exposes the id for TelOrderCaseDetailFragment, which
 * casts its activity to this class to read it.
 */
package com.selvotec.android.doctor.activity.telorder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class TelOrderCaseDetailActivity extends AbsBaseActivity implements View.OnClickListener {

    private String mOrderId;
    public static final String ORDERID = "orderId";

    public String getOrderId() {
        return mOrderId;
    }

    public static void startActivity(Activity activity, String orderId) {
        Intent mIntent = new Intent(activity, TelOrderCaseDetailActivity.class);
        mIntent.putExtra(ORDERID, orderId);
        activity.startActivity(mIntent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.biz_yz_activity_telorder_case_detail;
    }

    @Override
    protected void init() {
        ((ImageView) ButterKnife.findById(actionBar.getCustomView(), android.R.id.button1))
                .setImageResource(R.drawable.icon_arrow_left_blue);

        // Falls back to an empty string when there is no intent; an intent without the extra still
        // yields null from getStringExtra.
        mOrderId = getIntent() == null ? "" : getIntent().getStringExtra(ORDERID);

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "疾病详情";
    }

    /**
     * Clicks only pass the view to MobileDispatcher.monitorListener; no other action is taken.
     */
    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<Object>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/telorder/TelOrderCaseDetailActivity",
                "onClick", "onClick(Landroid/view/View;)V");
    }
}
