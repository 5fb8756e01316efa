/*
 * Test activity that loads the test_activity layout with the action bar turned on and a fixed
 * title, and does no setup in init.
 */
package com.selvotec.android.prehospital.base.test;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.flowlayout.FlowLayout;

public class TestActivityAbs extends AbsPreBaseActivity {

    FlowLayout mFlowLayout;

    @Override
    protected int getLayoutID() {
        return R.layout.test_activity;
    }

    @Override
    protected void init() {
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "MapListViewTest";
    }

    private void lv(String message) {
        UtilLog.v("daincly: " + message);
    }
}
