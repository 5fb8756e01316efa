/*
 * Binds the seven views FurtherNotificationFragment declares with @InjectView: inject looks up
 * each id in source through the finder and casts it to the field's type, and reset nulls the same
 * fields so the fragment drops its view references. The quoted field name is passed to
 * findRequiredView so its error names the field when a required id is absent from the layout.
 */
package com.selvotec.android.posttreatment.table;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

/**
 * Finds views for {@link FurtherNotificationFragment}.
 */
public class FurtherNotificationFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.table.FurtherNotificationFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_further_ask_time, "field 'mTvFurtherAsk'");
        target.mTvFurtherAsk = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_further_consultation_time, "field 'mSelectedTextView'");
        target.mSelectedTextView = (TextView) view;

        view = finder.findRequiredView(source, R.id.et_further_consultation_project, "field 'mEtFurtherProject'");
        target.mEtFurtherProject = (EditText) view;

        view = finder.findRequiredView(source, R.id.et_message_for_patient, "field 'mEtMessageForPatient'");
        target.mEtMessageForPatient = (EditText) view;

        view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend'");
        target.mTvSend = (TextView) view;

        view = finder.findRequiredView(source, R.id.ll_project, "field 'mLlProject'");
        target.mLlProject = (LinearLayout) view;

        // select_date_bar is kept as a plain View because the fragment only attaches a click
        // listener to it.
        view = finder.findRequiredView(source, R.id.select_date_bar, "field 'mSelectedBar'");
        target.mSelectedBar = view;
    }

    /**
     * Must clear exactly the fields inject sets; a field set in inject but not cleared here would
     * keep its view referenced after the view is gone.
     */
    public static void reset(com.selvotec.android.posttreatment.table.FurtherNotificationFragment target) {
        target.mTvFurtherAsk = null;
        target.mSelectedTextView = null;
        target.mEtFurtherProject = null;
        target.mEtMessageForPatient = null;
        target.mTvSend = null;
        target.mLlProject = null;
        target.mSelectedBar = null;
    }
}
