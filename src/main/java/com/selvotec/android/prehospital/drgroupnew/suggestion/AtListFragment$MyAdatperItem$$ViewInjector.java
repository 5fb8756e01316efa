/*
 * Binds a list row's check icon and doctor name into AtListFragment.MyAdatperItem, failing if
 * either view is missing from the row layout.
 */
package com.selvotec.android.prehospital.drgroupnew.suggestion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class AtListFragment$MyAdatperItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, AtListFragment.MyAdatperItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_item_atlist_icon, "field 'preItemAtlistIcon'");
    target.preItemAtlistIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pre_item_atlist_name, "field 'preItemAtlistName'");
    target.preItemAtlistName = (TextView) view;
  }

  /**
   * Clears both view fields so the row holder drops its views.
   */
  public static void reset(AtListFragment.MyAdatperItem target) {
    target.preItemAtlistIcon = null;
    target.preItemAtlistName = null;
  }
}
