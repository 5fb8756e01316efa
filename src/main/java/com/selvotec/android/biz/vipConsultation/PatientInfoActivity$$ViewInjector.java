/*
 * Binds PatientInfoActivity's attachment grid to mPhoto_gridView and sets no click handlers here,
 * since the activity attaches its own item listener. inject fails if the grid id is missing, and
 * reset clears the reference.
 */
package com.selvotec.android.biz.vipConsultation;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PatientInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.vipConsultation.PatientInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview_photo_attachment, "field 'mPhoto_gridView'");
    target.mPhoto_gridView = (GridView) view;
  }

  public static void reset(com.selvotec.android.biz.vipConsultation.PatientInfoActivity target) {
    target.mPhoto_gridView = null;
  }
}
