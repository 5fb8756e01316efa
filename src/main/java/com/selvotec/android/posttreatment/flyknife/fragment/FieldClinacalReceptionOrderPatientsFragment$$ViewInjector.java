/*
 * Binds three views of a FieldClinacalReceptionOrderPatientsFragment to its fields and clears them
 * again. inject looks up each id in source through ButterKnife's Finder and casts the view it
 * finds to the field's type. reset sets the same three fields to null, so the fragment no longer
 * holds the views.
 */
package com.selvotec.android.posttreatment.flyknife.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.R;

public class FieldClinacalReceptionOrderPatientsFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.flyknife.fragment.FieldClinacalReceptionOrderPatientsFragment target, Object source)
    {
        View view;
        // findRequiredView fails when the id is missing. The string names the field, so the
        // failure message says which binding broke.
        view = finder.findRequiredView(source, R.id.flyknife_field_clinical_reception_order, "field 'mPullToRefreshListView'");
        target.mPullToRefreshListView = (PullToRefreshListView) view;
        view = finder.findRequiredView(source, R.id.item_flyknife_field_clinical_reception_order_patient_desc, "field 'headerDesc'");
        target.headerDesc = (TextView) view;
        view = finder.findRequiredView(source, R.id.item_flyknife_field_clinical_reception_order_patient_adress, "field 'headerAdress'");
        target.headerAdress = (TextView) view;
    }

    public static void reset(com.selvotec.android.posttreatment.flyknife.fragment.FieldClinacalReceptionOrderPatientsFragment target)
    {
        target.mPullToRefreshListView = null;
        target.headerDesc = null;
        target.headerAdress = null;
    }
}
