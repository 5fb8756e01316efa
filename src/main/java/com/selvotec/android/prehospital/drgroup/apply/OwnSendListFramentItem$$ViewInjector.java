/*
 * Binds the views of an OwnSendListFramentItem row. inject looks up each view by id in the row's
 * source through ButterKnife's finder and casts it into the matching field. reset sets those same
 * six fields back to null.
 */
package com.selvotec.android.prehospital.drgroup.apply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class OwnSendListFramentItem$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, OwnSendListFramentItem target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.pre_gui_photo, "field 'pre_gui_photo'");
        target.pre_gui_photo = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pre_rec_status, "field 'pre_rec_status'");
        target.pre_rec_status = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pre_send_name, "field 'pre_send_name'");
        target.pre_send_name = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_send_level, "field 'pre_send_level'");
        target.pre_send_level = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_send_time, "field 'pre_send_time'");
        target.pre_send_time = (TextView) view;
        // The id pre_gui_hos fills the field pre_send_hospital, so the description string names
        // the field rather than the id; findRequiredView fails on a missing view instead of
        // leaving the field null.
        view = finder.findRequiredView(source, R.id.pre_gui_hos, "field 'pre_send_hospital'");
        target.pre_send_hospital = (TextView) view;
    }

    /**
     * Clearing the fields drops the item's references to the row's views; bindData would reach
     * null fields if called after this without a new inject.
     */
    public static void reset(OwnSendListFramentItem target)
    {
        target.pre_gui_photo = null;
        target.pre_rec_status = null;
        target.pre_send_name = null;
        target.pre_send_level = null;
        target.pre_send_time = null;
        target.pre_send_hospital = null;
    }
}
