/*
 * Shows a titled screen for one network id: startActivity puts the id into the intent under
 * INTENT_EXTRA_KEY_NETID and launches this activity from the caller. The base activity takes the
 * layout and the action-bar title from the overridden getters, and the left action-bar button
 * closes the screen.
 */
package com.selvotec.android.posttreatment.flyknife.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class FieldClinacalReceptionOrderPatientsActivity extends AbsBaseActivity {

    public static final String INTENT_EXTRA_KEY_NETID = "netId";

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_flyknife_field_clinical_reception_order_patients;
    }

    @Override
    protected void init() {

    }

    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.flyknife_field_clinical_reception_order_patients_title);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected void onActionBarRight(View view) {
        super.onActionBarRight(view);
    }

    @Override
    protected void onActionBarLeft(View view) {
        finish();
    }

    /**
     * The id is stored under the same constant that names the extra, so any reader of the intent
     * must use INTENT_EXTRA_KEY_NETID to get it back.
     */
    public static void startActivity(Activity activity, String netId) {
        Intent intent = new Intent(activity, FieldClinacalReceptionOrderPatientsActivity.class);
        intent.putExtra(INTENT_EXTRA_KEY_NETID, netId);
        activity.startActivity(intent);
    }
}
