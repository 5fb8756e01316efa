/*
 * Shows the field clinical reception screen, with a text label on the right of the action bar that
 * leads to EvectionHomeActivity. The base activity calls the overridden getters for the layout,
 * the title and the right-hand view, and getActionBarRightValue builds that label in code with its
 * own click listener. Each tap on the label first reports the click to MobileDispatcher, then
 * starts the next screen. The left action-bar button finishes the activity.
 */
package com.selvotec.android.posttreatment.flyknife.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.publishconsultation.activity.EvectionHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class FieldClinicalReceptionActivity extends AbsBaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_flyknife_field_clinical_reception;
    }

    @Override
    protected void init() {
        // Removes the window background drawable, so only what the layout itself draws is shown.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.flyknife_field_clinical_reception_title);
    }

    @Override
    protected void onActionBarLeft(View view) {
        finish();
    }

    /**
     * Left empty, so the right action-bar callback does nothing; the label returned below handles
     * its own taps.
     */
    @Override
    protected void onActionBarRight(View view) {
    }

    @Override
    protected TextView getActionBarRightValue() {
        TextView tv = new TextView(this);
        tv.setText("设置出差");
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setTextColor(getResources().getColor(R.color.blue_48aeff));
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                // Passes the clicked view together with the listener's class, method name and JVM
                // signature, so the monitoring agent can attribute the click.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flyknife/activity/FieldClinicalReceptionActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                EvectionHomeActivity.startEvectionHomeActivity(FieldClinicalReceptionActivity.this);
            }
        });
        return tv;
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, FieldClinicalReceptionActivity.class);
        activity.startActivity(intent);
    }
}
