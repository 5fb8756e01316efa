/*
 * Binds the two ImageView fields of ConsultationOnlineListActivity to views looked up in source by
 * id, and reset clears them again.
 */
package com.selvotec.android.consultationonline.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ConsultationOnlineListActivity$$ViewInjector {
    /**
     * Each findRequiredView call fails, naming the quoted field, when the id is absent, so the
     * layout must define both iv_back and post_consultation.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.consultationonline.activity.ConsultationOnlineListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'back'");
        target.back = (ImageView) view;
        view = finder.findRequiredView(source, R.id.post_consultation, "field 'postConsultation'");
        target.postConsultation = (ImageView) view;
    }

    /**
     * Drops both view references; any later use of back or postConsultation on the target would
     * hit null.
     */
    public static void reset(com.selvotec.android.consultationonline.activity.ConsultationOnlineListActivity target) {
        target.back = null;
        target.postConsultation = null;
    }
}
