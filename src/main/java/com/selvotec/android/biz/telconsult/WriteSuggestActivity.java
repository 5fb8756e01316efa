/*
 * Two entry points build the same Intent through newIntent. It carries the order id and the
 * patient, disease and call time under the public EXTRA keys. The activity itself only puts a
 * WriteSuggestFragment into its content area.
 */
package com.selvotec.android.biz.telconsult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selvotec.android.base.activity.AbsBaseActivity;

/**
 * 写电话咨询建议. WriteSuggestFragment reads the order id from the "orderid" extra (or the
 * orderId query of the intent's Uri) and loads the patient, disease and call time itself; the
 * extras below carry them for the starters that have them. The fragment sets RESULT_OK after the
 * suggestion is sent.
 */
public class WriteSuggestActivity extends AbsBaseActivity {

    public static final String EXTRA_ORDER_ID = "orderid";
    public static final String EXTRA_PATIENT_NAME = "patientName";
    public static final String EXTRA_DISEASE = "disease";
    public static final String EXTRA_CALL_TIME = "callTime";

    private static Intent newIntent(Context context, String orderId, String patientName, String disease, String callTime) {
        Intent intent = new Intent(context, WriteSuggestActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_PATIENT_NAME, patientName);
        intent.putExtra(EXTRA_DISEASE, disease);
        intent.putExtra(EXTRA_CALL_TIME, callTime);
        return intent;
    }

    public static void startActivity(Context context, String orderId, String patientName, String disease, String callTime) {
        Intent intent = newIntent(context, orderId, patientName, disease, callTime);
        // Starting an activity from a context that is not an Activity, such as an application
        // context or a service, throws unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Needs an Activity to receive the result; only this path delivers the fragment's RESULT_OK
     * back to a caller.
     */
    public static void startActivityForResult(Activity activity, String orderId, String patientName, String disease,
                                              String callTime, int requestCode) {
        activity.startActivityForResult(newIntent(activity, orderId, patientName, disease, callTime), requestCode);
    }

    @Override
    protected int getLayoutID() {
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "填写建议";
    }

    @Override
    protected void init() {
        // No layout file: the fragment fills android.R.id.content.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new WriteSuggestFragment()).commitAllowingStateLoss();
    }
}
