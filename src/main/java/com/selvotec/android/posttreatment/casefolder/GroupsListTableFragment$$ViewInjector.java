/*
 * Binds the no-patient hint view of GroupsListTableFragment's empty layout. inject looks up the
 * required view, stores it in mTvPatientNone and sends debounced clicks to the fragment's onClick,
 * and reset clears that stored reference again.
 */
package com.selvotec.android.posttreatment.casefolder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class GroupsListTableFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GroupsListTableFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_patient_tv, "field 'mTvPatientNone' and method 'onClick'");
    target.mTvPatientNone = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(GroupsListTableFragment target) {
    target.mTvPatientNone = null;
  }
}
