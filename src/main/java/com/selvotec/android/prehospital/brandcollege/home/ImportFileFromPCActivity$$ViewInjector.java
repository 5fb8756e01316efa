/*
 * Binds the required view with id tv_status to the activity's mTvStatus field when inject runs,
 * and sets that field back to null when reset runs.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ImportFileFromPCActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.home.ImportFileFromPCActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = (TextView) view;
  }

  public static void reset(com.selvotec.android.prehospital.brandcollege.home.ImportFileFromPCActivity target) {
    target.mTvStatus = null;
  }

}
