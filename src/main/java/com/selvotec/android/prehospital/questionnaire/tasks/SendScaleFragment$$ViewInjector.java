/*
 * Binds SendScaleFragment's seven view fields to the views of a layout and clears them again.
 * inject looks up each id through the ButterKnife Finder against source and casts the result to
 * the field's type. reset nulls the same seven fields, so the fragment keeps no views once they
 * are released.
 */
package com.selvotec.android.prehospital.questionnaire.tasks;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.patientdetail.ChangeAttentionNewView;

public class SendScaleFragment$$ViewInjector {
    /**
     * Each lookup is given the field name as its description for a required id that has no view. A
     * view of a different class than its field makes the cast throw ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final SendScaleFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
        target.mName = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_detail, "field 'mDetail'");
        target.mDetail = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.btn_send_now, "field 'mSendNow'");
        target.mSendNow = (Button) view;
        view = finder.findRequiredView(source, R.id.btn_send_late, "field 'mSendLate'");
        target.mSendLate = (Button) view;
        view = finder.findRequiredView(source, R.id.ll_send_date, "field 'mllendLate'");
        target.mllendLate = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.pre_cb_is_select, "field 'cbIsSelect'");
        target.cbIsSelect = (ChangeAttentionNewView) view;
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = (TextView) view;
    }

    public static void reset(SendScaleFragment target) {
        target.mName = null;
        target.mDetail = null;
        target.mSendNow = null;
        target.mSendLate = null;
        target.mllendLate = null;
        target.cbIsSelect = null;
        target.tvDate = null;
    }
}
