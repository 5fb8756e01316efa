/*
 * Binds the create-group TextView of SelectUserInGroupsActivity to mTvCreate and sends its clicks
 * to onClick through a debouncing listener; reset clears the field. findRequiredView fails with
 * the given description if the view is absent.
 */
package com.selvotec.android.doctor.patientsignin.patientreport;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class SelectUserInGroupsActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final SelectUserInGroupsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_select_groups_create_group, "field 'mTvCreate' and method 'onClick'");
    target.mTvCreate = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v) {
          target.onClick(v);
        }
      });
  }

  public static void reset(SelectUserInGroupsActivity target) {
    target.mTvCreate = null;
  }
}
