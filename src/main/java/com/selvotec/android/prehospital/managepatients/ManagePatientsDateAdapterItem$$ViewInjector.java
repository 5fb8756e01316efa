/*
 * Binds the single cell_content text view of a ManagePatientsDateAdapterItem in inject, and sets
 * it back to null in reset.
 */
package com.selvotec.android.prehospital.managepatients;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ManagePatientsDateAdapterItem$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ManagePatientsDateAdapterItem target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.cell_content, "field 'cellContent'");
        target.cellContent = (TextView) view;
    }

    public static void reset(ManagePatientsDateAdapterItem target)
    {
        target.cellContent = null;
    }
}
