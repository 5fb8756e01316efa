/*
 * Binds the five views of a TheGuidanceOfExpertsAdapterItem row. inject finds each required view
 * by id in the source through ButterKnife's finder and casts it into its field. reset returns
 * those fields to null.
 */
package com.selvotec.android.prehospital.drgroup.apply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class TheGuidanceOfExpertsAdapterItem$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, TheGuidanceOfExpertsAdapterItem target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.pre_gui_photo, "field 'pre_gui_photo'");
        target.pre_gui_photo = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pre_send_name, "field 'pre_send_name'");
        target.pre_send_name = (TextView) view;
        // pre_gui_hos goes into pre_send_hospital while pre_gui_hospital has a field of its own,
        // so ids and field names do not match by spelling; a missing view makes findRequiredView
        // fail rather than assign null.
        view = finder.findRequiredView(source, R.id.pre_gui_hos, "field 'pre_send_hospital'");
        target.pre_send_hospital = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_gui_hospital, "field 'pre_gui_hospital'");
        target.pre_gui_hospital = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_zhicheng, "field 'pre_zhicheng'");
        target.pre_zhicheng = (TextView) view;
    }

    public static void reset(TheGuidanceOfExpertsAdapterItem target)
    {
        target.pre_gui_photo = null;
        target.pre_send_name = null;
        target.pre_send_hospital = null;
        target.pre_gui_hospital = null;
        target.pre_zhicheng = null;
    }
}
