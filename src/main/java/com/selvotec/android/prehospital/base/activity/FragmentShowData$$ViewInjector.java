/*
 * Binds FragmentShowData's gd_content field to the CustomGridView with id gridView1, failing if
 * that view is missing, and sets it back to null in reset.
 */
package com.selvotec.android.prehospital.base.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.base.components.gridview.CustomGridView;
import com.selvotec.android.doctor.R;

public class FragmentShowData$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentShowData target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView1, "field 'gd_content'");
    target.gd_content = (CustomGridView) view;
  }

  public static void reset(FragmentShowData target) {
    target.gd_content = null;
  }
}
