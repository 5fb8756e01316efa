/*
 * Binds MyCollegeFragment's view fields to views in a given source by resource id, wires the
 * edit-status text to the fragment's onClick, and later clears those fields. inject must run
 * before the fields are used, and reset afterwards drops the references so the fragment holds no
 * views past the view's lifetime.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class MyCollegeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.personalcenter.MyCollegeFragment target, Object source) {
    View view;
    // Each lookup is required: the finder fails when the id is absent, and the quoted text names
    // the field in that failure.
    view = finder.findRequiredView(source, R.id.gv_my_focus_college, "field 'mMyCollegeGridView'");
    target.mMyCollegeGridView = (GridView) view;
    view = finder.findRequiredView(source, R.id.gv_hospital_office, "field 'mHospitalOfficeGridView'");
    target.mHospitalOfficeGridView = (GridView) view;
    view = finder.findRequiredView(source, R.id.gv_other_college, "field 'mOtherCollegeGridView'");
    target.mOtherCollegeGridView = (GridView) view;
    view = finder.findRequiredView(source, R.id.tv_my_college_status, "field 'mMyCollegeStatus' and method 'onClick'");
    target.mMyCollegeStatus = (TextView) view;
    // Clicks go through a debouncing listener, so a rapid second tap is dropped before it reaches
    // onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_my_focus_college, "field 'mMyFocusCollegeParent'");
    target.mMyFocusCollegeParent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_my_focus_college, "field 'mMyFocusCollege'");
    target.mMyFocusCollege = (TextView) view;
  }
  /**
   * Only the fields are nulled; the click listener set during inject stays on the view itself.
   */
  public static void reset(com.selvotec.android.prehospital.brandcollege.personalcenter.MyCollegeFragment target) {
    target.mMyCollegeGridView = null;
    target.mHospitalOfficeGridView = null;
    target.mOtherCollegeGridView = null;
    target.mMyCollegeStatus = null;
    target.mMyFocusCollegeParent = null;
    target.mMyFocusCollege = null;
  }
}
