/*
 * Binds the five header views into the header holder's fields: the service, help and patient
 * texts, the title row and its text. reset nulls the same five fields so the holder no longer
 * references the views.
 */
package com.selvotec.android.onecase.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class BingliInfoAdapter$BingLiInfoHeaderViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final BingliInfoAdapter.BingLiInfoHeaderViewHolder target, Object source)
    {
        View view;

        // Field names do not follow the ids: tvService reads tv_service_detail, tvContent reads
        // tv_help_detail and tvPatient reads tv_menzhen_patient. Renaming a layout id therefore
        // means changing the lookup here, not the field name.
        view = finder.findRequiredView(source, R.id.tv_service_detail, "field 'tvService'");
        target.tvService = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_help_detail, "field 'tvContent'");
        target.tvContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_menzhen_patient, "field 'tvPatient'");
        target.tvPatient = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
        target.llTitle = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
    }

    public static void reset(BingliInfoAdapter.BingLiInfoHeaderViewHolder target)
    {
        target.tvService = null;
        target.tvContent = null;
        target.tvPatient = null;
        target.llTitle = null;
        target.tvTitle = null;
    }
}
