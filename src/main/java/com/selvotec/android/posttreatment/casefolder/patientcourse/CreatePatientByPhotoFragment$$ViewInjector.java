/*
 * Binds the fragment's group label and remark field to views found in the source by id, and routes
 * clicks on two other views to the fragment's single onClick through debouncing listeners, which
 * drop rapid repeat clicks; reset clears the two field references again.
 */
package com.selvotec.android.posttreatment.casefolder.patientcourse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class CreatePatientByPhotoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.casefolder.patientcourse.CreatePatientByPhotoFragment target, Object source) {
    View view;
    // The quoted description names the member the view is meant for and is used when the required
    // view is missing.
    view = finder.findRequiredView(source, R.id.tv_belong_group, "field 'mTvSelectGroup'");
    target.mTvSelectGroup = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_add_patientcourse_mark, "field 'mMarkContent'");
    target.mMarkContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_add_patientcourse_record, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ptt_rl_group, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the two fields are cleared; the click listeners stay on their views.
   */
  public static void reset(com.selvotec.android.posttreatment.casefolder.patientcourse.CreatePatientByPhotoFragment target) {
    target.mTvSelectGroup = null;
    target.mMarkContent = null;
  }
}
