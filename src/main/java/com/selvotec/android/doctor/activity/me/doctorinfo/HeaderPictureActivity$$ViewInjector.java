/*
 * Binds the activity's two view fields to views found in a source and clears them again; inject
 * must run before the fields are used, and reset afterwards, as the activity's onViewCreated and
 * onDestroy do.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flow.browsepicture.EmptyLayout;

public class HeaderPictureActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.activity.me.doctorinfo.HeaderPictureActivity target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, so a layout
    // lacking either view stops injection here.
    view = finder.findRequiredView(source, R.id.imageView, "field 'mImageView'");
    target.mImageView = (SubsamplingScaleImageView) view;
    view = finder.findRequiredView(source, R.id.emptylayout, "field 'mEmptyLayout'");
    target.mEmptyLayout = (EmptyLayout) view;
  }

  public static void reset(com.selvotec.android.doctor.activity.me.doctorinfo.HeaderPictureActivity target) {
    target.mImageView = null;
    target.mEmptyLayout = null;
  }
}
