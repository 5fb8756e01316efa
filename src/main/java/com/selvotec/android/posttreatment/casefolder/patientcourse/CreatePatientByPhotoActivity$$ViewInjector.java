/*
 * Binds the three views of CreatePatientByPhotoActivity from their layout ids into its public
 * fields through ButterKnife's Finder, where each required lookup fails with the quoted field name
 * if the id is absent. reset sets the same three fields back to null.
 */
package com.selvotec.android.posttreatment.casefolder.patientcourse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class CreatePatientByPhotoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.casefolder.patientcourse.CreatePatientByPhotoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rcChat_popup, "field 'rcChat_popup'");
    target.rcChat_popup = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_rcd, "field 'btn_rcd'");
    target.btn_rcd = (RelativeLayout) view;
  }

  /**
   * Must clear exactly the fields inject sets, so the activity stops holding those views.
   */
  public static void reset(com.selvotec.android.posttreatment.casefolder.patientcourse.CreatePatientByPhotoActivity target) {
    target.ll_bottom = null;
    target.rcChat_popup = null;
    target.btn_rcd = null;
  }
}
