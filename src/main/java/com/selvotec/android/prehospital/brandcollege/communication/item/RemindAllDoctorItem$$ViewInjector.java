/*
 * Binds and unbinds the check-mark ImageView of a RemindAllDoctorItem: inject finds R.id.iv_check
 * in the given source and stores it in mIvCheck, and reset sets that field back to null.
 */
package com.selvotec.android.prehospital.brandcollege.communication.item;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class RemindAllDoctorItem$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final RemindAllDoctorItem target, Object source)
    {
        View view;
        // findRequiredView fails rather than returning null when the id is absent, and the quoted
        // text names the field in that failure.
        view = finder.findRequiredView(source, R.id.iv_check, "field 'mIvCheck'");
        target.mIvCheck = (ImageView)view;
    }

    public static void reset(RemindAllDoctorItem target)
    {
        target.mIvCheck = null;
    }
}
