/*
 * Binds the five view fields of DoctorSelectMemberItem to views found under a source object by
 * resource id, and clears them again. inject must run before the item reads any of these fields.
 * reset sets each field back to null so the item stops holding references to those views.
 */
package com.selvotec.android.prehospital.brandcollege.casediscuss.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DoctorSelectMemberItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.casediscuss.item.DoctorSelectMemberItem target, Object source) {
    View view;
    // The field description is passed so that a lookup which finds no view can report which field
    // failed. The cast after each lookup assumes that the id refers to a view of that type.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_check, "field 'mIvCheck'");
    target.mIvCheck = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name_and_grade, "field 'mTvNameAndGrade'");
    target.mTvNameAndGrade = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'mTvHospital'");
    target.mTvHospital = (TextView) view;
  }

  public static void reset(com.selvotec.android.prehospital.brandcollege.casediscuss.item.DoctorSelectMemberItem target) {
    target.mTvType = null;
    target.mIvCheck = null;
    target.mIvImage = null;
    target.mTvNameAndGrade = null;
    target.mTvHospital = null;
  }
}
