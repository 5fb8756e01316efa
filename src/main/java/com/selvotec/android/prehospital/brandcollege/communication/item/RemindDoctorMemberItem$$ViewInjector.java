/*
 * Looks up the five views of a RemindDoctorMemberItem row by id in the given source and assigns
 * them to the item's fields; reset nulls the same five fields, so the item holds no view
 * references afterwards.
 */
package com.selvotec.android.prehospital.brandcollege.communication.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class RemindDoctorMemberItem$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final RemindDoctorMemberItem target, Object source)
    {
        View view;
        // Each findRequiredView call fails rather than yielding null when its id is missing, so a
        // layout lacking any of these five ids breaks the whole injection; the quoted string names
        // the field in that error.
        view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
        target.mTvType = (TextView)view;
        view = finder.findRequiredView(source, R.id.iv_check, "field 'mIvCheck'");
        target.mIvCheck = (ImageView)view;
        view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
        target.mIvImage = (ImageView)view;
        view = finder.findRequiredView(source, R.id.tv_name_and_grade, "field 'mTvNameAndGrade'");
        target.mTvNameAndGrade = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_hospital, "field 'mTvHospital'");
        target.mTvHospital = (TextView)view;
    }

    public static void reset(RemindDoctorMemberItem target)
    {
        target.mTvType = null;
        target.mIvCheck = null;
        target.mIvImage = null;
        target.mTvNameAndGrade = null;
        target.mTvHospital = null;
    }
}
