/*
 * Looks up the tv_title view under a source object and assigns it to the title item's mTvTitle
 * field. reset nulls that field so the item drops its view reference. inject must run before the
 * field is read.
 */
package com.selvotec.android.prehospital.brandcollege.casediscuss.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DoctorSelectTitleItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.casediscuss.item.DoctorSelectTitleItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
  }

  public static void reset(com.selvotec.android.prehospital.brandcollege.casediscuss.item.DoctorSelectTitleItem target) {
    target.mTvTitle = null;
  }
}
