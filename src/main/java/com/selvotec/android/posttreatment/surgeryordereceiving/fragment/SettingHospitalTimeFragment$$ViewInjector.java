/*
 * Binds the three view fields of SettingHospitalTimeFragment. inject looks up each view by id in
 * source through the ButterKnife finder and casts it to the field's type. reset sets the same
 * fields back to null so the views are no longer held.
 */
package com.selvotec.android.posttreatment.surgeryordereceiving.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SettingHospitalTimeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SettingHospitalTimeFragment target, Object source) {
    View view;
    // The string names the target field for the finder's message when the id is not found in
    // source.
    view = finder.findRequiredView(source, R.id.choose_time, "field 'chooseTime'");
    target.chooseTime = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.time_content, "field 'timeContent'");
    target.timeContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = (Button) view;
  }

  public static void reset(SettingHospitalTimeFragment target) {
    target.chooseTime = null;
    target.timeContent = null;
    target.confirm = null;
  }
}
