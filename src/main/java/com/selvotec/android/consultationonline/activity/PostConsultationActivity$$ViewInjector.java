/*
 * Binds PostConsultationActivity's back ImageView and tip TextView to views looked up in source by
 * id, and reset sets both fields back to null.
 */
package com.selvotec.android.consultationonline.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PostConsultationActivity$$ViewInjector {
    /**
     * Each lookup fails, naming the quoted field, if its id is missing, so the layout must define
     * both iv_back and tip.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.consultationonline.activity.PostConsultationActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack'");
        target.mBack = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
        target.tip = (TextView) view;
    }

    public static void reset(com.selvotec.android.consultationonline.activity.PostConsultationActivity target) {
        target.mBack = null;
        target.tip = null;
    }
}
