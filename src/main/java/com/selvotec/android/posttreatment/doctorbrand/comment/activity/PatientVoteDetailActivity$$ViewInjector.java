/*
 * Binds the vote detail header's views into the fields of PatientVoteDetailActivity and clears
 * them again. inject looks up each id in whatever source it is given and casts the view to the
 * field's widget type. PatientVoteDetailActivity passes its inflated header view here through
 * ButterKnife.inject(this, view), so the ids are resolved inside that header and not in the
 * activity's own layout. inject has to run before the activity writes to any of these fields.
 * reset clears the same eighteen fields that inject fills.
 */
package com.selvotec.android.posttreatment.doctorbrand.comment.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;

public class PatientVoteDetailActivity$$ViewInjector {
    /**
     * Each findRequiredView call fails if its id is missing from source; the quoted text names the
     * field in that failure message. Each cast fails if the layout declares a different widget
     * type for that id.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.doctorbrand.comment.activity.PatientVoteDetailActivity target, Object source) {
        // One local is reused for every lookup, because each view is stored in its target field as
        // soon as it is found.
        View view;
        view = finder.findRequiredView(source, R.id.iv_header_line, "field 'ivHeaderLine'");
        target.ivHeaderLine = (RoundImageView)view;
        view = finder.findRequiredView(source, R.id.iv_patient_header, "field 'ivPatientHeader'");
        target.ivPatientHeader = (RoundImageView)view;
        view = finder.findRequiredView(source, R.id.fl_header, "field 'flHeader'");
        target.flHeader = (FrameLayout)view;
        view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
        target.tvPatientName = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_patient_disease, "field 'tvPatientDisease'");
        target.tvPatientDisease = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_effect, "field 'tvEffect'");
        target.tvEffect = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_attitude, "field 'tvAttitude'");
        target.tvAttitude = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_objective, "field 'tvObjective'");
        target.tvObjective = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_method, "field 'tvMethod'");
        target.tvMethod = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
        target.tvReason = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_way, "field 'tvWay'");
        target.tvWay = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_respond, "field 'tvRespond'");
        target.tvRespond = (TextView)view;
        view = finder.findRequiredView(source, R.id.ll_banner_empty, "field 'llBannerEmpty'");
        target.llBannerEmpty = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.ll_effect_and_attitude, "field 'llEffectAndAttitude'");
        target.llEffectAndAttitude = (LinearLayout)view;
    }

    /**
     * Sets every field that inject filled back to null, so the activity keeps no references to the
     * header's views after this runs.
     */
    public static void reset(com.selvotec.android.posttreatment.doctorbrand.comment.activity.PatientVoteDetailActivity target) {
        target.ivHeaderLine = null;
        target.ivPatientHeader = null;
        target.flHeader = null;
        target.tvPatientName = null;
        target.tvPatientDisease = null;
        target.tvEffect = null;
        target.tvAttitude = null;
        target.tvContent = null;
        target.tvTime = null;
        target.tvObjective = null;
        target.tvMethod = null;
        target.tvReason = null;
        target.tvWay = null;
        target.tvStatus = null;
        target.tvPrice = null;
        target.tvRespond = null;
        target.llBannerEmpty = null;
        target.llEffectAndAttitude = null;
    }
}
