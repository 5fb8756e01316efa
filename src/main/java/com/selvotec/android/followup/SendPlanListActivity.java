/*
 * Hosts SendPlanListFragment under a "choose follow-up plan" action bar. The right side of the bar
 * is a custom view built in getActionBarRightValue. It reads "完成" and calls fragment.choosePlan
 * when the IS_CHOOSE extra is true, and otherwise reads "发送" and calls fragment.sendPlan. Both
 * actions stay inert, with grey text, until setRightColor sets isCanClick and turns the text blue.
 * The two static starters put the patient, and optionally provider, data under the public key
 * constants.
 */
package com.selvotec.android.followup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class SendPlanListActivity extends AbsBaseActivity {


    /**
     * Intent extra keys. Neither starter below sets IS_CHOOSE, so screens opened through them fall
     * back to false and use send mode.
     */
    public static final String PATIENT_ID = "patientId";
    public static final String PATIENT_NAME = "patientName";
    public static final String PROVIDER_ID = "providerId";
    public static final String PROVIDER_TYPE = "providerType";
    public static final String IS_CHOOSE = "isChoose";
    TextView tvRight;
    /**
     * Starts false, so taps on the right view are ignored until setRightColor is called.
     */
    boolean isCanClick = false;
    SendPlanListFragment fragment;

    @Override
    protected int getLayoutID() {
        return R.layout.followup_activity_send_plan_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);

    }

    @Override
    protected void init() {
        // The fragment is looked up in the inflated layout by id, so the layout must declare it
        // with this id and class.
        fragment = (SendPlanListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_followup_plan_list);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "选择随访计划";
    }

    @Override
    protected Object getActionBarRightValue() {
        // The mode is read once, when the right view is built.
        final boolean isChoose = getIntent().getBooleanExtra(IS_CHOOSE, false);
        View view = LayoutInflater.from(this).inflate(R.layout.biz_vip_blue_tiltright, null);
        tvRight = (TextView) view.findViewById(R.id.tv_biz_vip_title_right);
        tvRight.setTextColor(getResources().getColor(R.color.gray_666666));
        if (isChoose) {
            tvRight.setText("完成");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    // The clicked view and the listener's class and method descriptor are passed
                    // to MobileDispatcher before the plan action is checked.
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/SendPlanListActivity$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    if (isCanClick)
                        fragment.choosePlan();
                }
            });
        } else {
            tvRight.setText("发送");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/SendPlanListActivity$2",
                            "onClick", "onClick(Landroid/view/View;)V");
                    if (isCanClick)
                        fragment.sendPlan();
                }
            });
        }
        return view;

    }

    /**
     * Unlocks both right-side actions and recolours the text. tvRight exists only after
     * getActionBarRightValue has run, so this must not be called before that.
     */
    public void setRightColor() {
        isCanClick = true;
        tvRight.setTextColor(getResources().getColor(R.color.blue_48aeff));
    }

    /**
     * Left empty because the clicks are handled by the listeners set on the custom view.
     */
    @Override
    protected void onActionBarRight(View v) {

    }


    /**
     * Opens the screen without a result and without provider data.
     */
    public static void startSendPlanListActivity(Activity context, String patientId, String patientName) {
        Intent intent = new Intent(context, SendPlanListActivity.class);
        intent.putExtra(PATIENT_ID, patientId);
        intent.putExtra(PATIENT_NAME, patientName);
        context.startActivity(intent);
    }


    /**
     * Also passes the provider id and type, and it is started for a result with the caller's
     * request code.
     */
    public static void startSendPlanListActivityForResult(Activity context, String patientId, String patientName, String providerId, String providerType, int requestCode) {
        Intent intent = new Intent(context, SendPlanListActivity.class);
        intent.putExtra(PATIENT_ID, patientId);
        intent.putExtra(PATIENT_NAME, patientName);
        intent.putExtra(PROVIDER_ID, providerId);
        intent.putExtra(PROVIDER_TYPE, providerType);
        context.startActivityForResult(intent, requestCode);
    }
}
