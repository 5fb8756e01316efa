/*
 * Screen that shows the ptt_activity_input_search_condition layout under an action bar whose title
 * is read from the input_search_condition_title string. Its init and onActivityResult add no
 * behaviour beyond the superclass.
 */
package com.selvotec.android.posttreatment.casefolder.sharepatientcase;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;

/**
 * 这个界面被取消了
 */
@Deprecated
public class InputSearchConditionActivity extends AbsDoctorActivity {
    public static final String TYPE = "type";

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_input_search_condition;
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
        // Because the title is read from resources at runtime, it follows the device's locale.
        return getResources().getString(R.string.input_search_condition_title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

    public static void startActivity(Activity activity, int type) {
    }
}
