/*
 * Binds AbsPreBaseTabFragment's tab bar and content container from a source by resource id, and
 * sets both back to null in reset.
 */
package com.selvotec.android.prehospital.base.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class AbsPreBaseTabFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.base.activity.AbsPreBaseTabFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is not found, and the quoted text names the field in that
    // error; each result is cast to the field's layout type.
    view = finder.findRequiredView(source, R.id.a_fragment_tab_bottom, "field 'a_fragment_tab_bottom'");
    target.a_fragment_tab_bottom = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.a_fragment_tab_content, "field 'a_fragment_tab_content'");
    target.a_fragment_tab_content = (android.widget.RelativeLayout) view;
  }

  public static void reset(com.selvotec.android.prehospital.base.activity.AbsPreBaseTabFragment target) {
    target.a_fragment_tab_bottom = null;
    target.a_fragment_tab_content = null;
  }
}
