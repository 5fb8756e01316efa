/*
 * Generated ButterKnife binder for DiaTimeAndLocationFragment. inject looks up four required views
 * in source by id, casts each and stores it in the matching package-visible field. reset nulls the
 * same four fields so the fragment stops holding its views.
 */
package com.selvotec.android.biz.vipConsultation.business;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DiaTimeAndLocationFragment$$ViewInjector {
  /**
   * The quoted field names are only descriptions used by the finder when a required view cannot be
   * found.
   */
  public static void inject(ButterKnife.Finder finder, final DiaTimeAndLocationFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_layout_repeat, "field 'layRepeatTime'");
    target.layRepeatTime = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.time_layout_one, "field 'layOneTime'");
    target.layOneTime = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.timelist, "field 'repeatListView'");
    target.repeatListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.one_timelist, "field 'oneListView'");
    target.oneListView = (ListView) view;
  }

  public static void reset(DiaTimeAndLocationFragment target) {
    target.layRepeatTime = null;
    target.layOneTime = null;
    target.repeatListView = null;
    target.oneListView = null;
  }
}
