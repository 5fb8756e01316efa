/*
 * Binds the title TextView of a RemindDoctorTitleItem: inject finds R.id.tv_title in the source,
 * failing if it is absent, and stores it in mTvTitle; reset sets that field back to null.
 */
package com.selvotec.android.prehospital.brandcollege.communication.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class RemindDoctorTitleItem$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final RemindDoctorTitleItem target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView)view;
    }

    public static void reset(RemindDoctorTitleItem target)
    {
        target.mTvTitle = null;
    }
}
