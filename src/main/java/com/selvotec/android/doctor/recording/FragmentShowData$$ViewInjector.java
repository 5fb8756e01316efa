/*
 * Binds the view with id gridView1 from a source view into FragmentShowData's gd_content field
 * through ButterKnife's finder, which fails when that view is absent, and reset sets the field
 * back to null.
 */
package com.selvotec.android.doctor.recording;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.base.components.gridview.CustomGridView;
import com.selvotec.android.doctor.R;

public class FragmentShowData$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.recording.FragmentShowData target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView1, "field 'gd_content'");
    target.gd_content = (CustomGridView) view;
  }

  public static void reset(com.selvotec.android.doctor.recording.FragmentShowData target) {
    target.gd_content = null;
  }
}
