/*
 * Binds the six @InjectView fields of MyNewMessageListActivity to views looked up by id in the
 * given source, and reset sets them back to null.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class MyNewMessageListActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source; the string names the field in that
   * failure message.
   */
  public static void inject(ButterKnife.Finder finder, final MyNewMessageListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_actionbar_left, "field 'btnBack'");
    target.btnBack = view;
    view = finder.findRequiredView(source, com.suirui.zhumu.R.id.listView, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'layoutError'");
    target.layoutError = view;
    view = finder.findRequiredView(source, R.id.error, "field 'tvErrorMsg'");
    target.tvErrorMsg = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload'");
    target.btnReload = view;
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.layoutEmpty = view;
  }

  /**
   * Drops every view reference so the activity no longer holds its views.
   */
  public static void reset(MyNewMessageListActivity target) {
    target.btnBack = null;
    target.listView = null;
    target.layoutError = null;
    target.tvErrorMsg = null;
    target.btnReload = null;
    target.layoutEmpty = null;
  }
}
