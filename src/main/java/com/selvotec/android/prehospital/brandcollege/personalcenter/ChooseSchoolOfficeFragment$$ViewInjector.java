/*
 * Binds and releases ChooseSchoolOfficeFragment's grid for ButterKnife. inject looks up
 * R.id.gv_office in the source and assigns it to gvOffice; findRequiredView fails with the quoted
 * field name if the view is absent. reset clears the field again.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ChooseSchoolOfficeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.personalcenter.ChooseSchoolOfficeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_office, "field 'gvOffice'");
    target.gvOffice = (GridView) view;
  }

  public static void reset(com.selvotec.android.prehospital.brandcollege.personalcenter.ChooseSchoolOfficeFragment target) {
    target.gvOffice = null;
  }
}
