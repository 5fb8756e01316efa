/*
 * Opens a screen that inflates activity_communicate_list and hides its title bar; onViewCreated
 * does no setup, so the layout is shown as it is.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.R;

public class DoctorCooperationMailListActivity extends BaseActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_communicate_list;
    }

    @Override
    protected void onViewCreated(View view) {

    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
            titlebar.hide();
    }

    /**
     * Starts the screen from the given activity with no extras.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, DoctorCooperationMailListActivity.class);
        activity.startActivity(intent);
    }
}
