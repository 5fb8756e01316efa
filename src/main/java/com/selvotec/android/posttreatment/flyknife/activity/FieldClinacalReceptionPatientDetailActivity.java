/*
 * Shows a titled detail screen for one patient within one order: startActivity stores the patient
 * id and the order id as two intent extras under the class constants, then launches the activity.
 * The base activity takes the layout and title from the overridden getters, and the left
 * action-bar button finishes the screen.
 */
package com.selvotec.android.posttreatment.flyknife.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class FieldClinacalReceptionPatientDetailActivity extends AbsBaseActivity {

    public static final String INTENT_EXTRA_KEY_ORDERID = "evectionOrderId";
    public static final String INTENT_EXTRA_KEY_PATIENTID = "patientId";

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_flyknife_field_clinical_reception_patient_detail;
    }

    @Override
    protected void init() {

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected void onActionBarLeft(View view) {
        finish();
    }

    @Override
    protected void onActionBarRight(View view) {
        super.onActionBarRight(view);
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.flyknife_field_clinical_reception_patient_detail_title);
    }

    /**
     * Takes the patient id before the order id; a call site that passes them the other way round
     * files each id under the other key.
     */
    public static void startActivity(Activity activity, String patientId, String evectionOrderId) {
        Intent intent = new Intent(activity, FieldClinacalReceptionPatientDetailActivity.class);
        intent.putExtra(INTENT_EXTRA_KEY_PATIENTID, patientId);
        intent.putExtra(INTENT_EXTRA_KEY_ORDERID, evectionOrderId);
        activity.startActivity(intent);
    }
}
