/*
 * Shows a confirmation screen whose content comes entirely from its layout resource, since
 * onViewCreated does nothing. The title bar gets a fixed title and a right-hand item that closes
 * the screen when tapped.
 */
package com.selvotec.android.posttreatment.flyknife.entity;

import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class AddClinicStationSuccessActivity extends BaseActivity {

    @Override
    protected void onViewCreated(View contentView) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_clinic_station_success_activity;
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        // clean() runs before the title and item are set, so it cannot undo them.
        titleBar.clean();
        titleBar.setTitle("添加执业医院");

        TitleBarItem item = titleBar.newRightItem();
        item.setText(getString(R.string.pre_finish));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // report the click to the monitoring agent
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flyknife/entity/AddClinicStationSuccessActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // finish() runs only after the click has been reported, so the report is made
                // while the activity is still open.
                finish();
            }
        });
    }
}
