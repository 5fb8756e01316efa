/*
 * Binds and unbinds the four views of one PatientGroupAdapter row. inject looks up each id in the
 * source through the ButterKnife finder and casts the view into the matching adapter field. reset
 * sets those fields back to null.
 */
package com.selvotec.android.doctor.activity.patientsmanage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PatientGroupListFragment$PatientGroupAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PatientGroupListFragment.PatientGroupAdapter target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is missing, rather than
    // handing back null.
    view = finder.findRequiredView(source, R.id.group_name, "field 'group_name'");
    target.group_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.group_num, "field 'group_num'");
    target.group_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.im_select_icon, "field 'im_select_icon'");
    target.im_select_icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.group_onclick_icon, "field 'group_onclick_icon'");
    target.group_onclick_icon = (ImageView) view;
  }

  public static void reset(PatientGroupListFragment.PatientGroupAdapter target) {
    target.group_name = null;
    target.group_num = null;
    target.im_select_icon = null;
    target.group_onclick_icon = null;
  }
}
