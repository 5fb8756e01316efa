/*
 * Binds the views of CommunicateDetailActivity's layout to its fields through ButterKnife's
 * Finder, and clears those fields again. inject looks up each view by id in source and casts it
 * where the field type is narrower than View. reset nulls the same ten fields so the activity
 * stops holding the views.
 */
package com.selvotec.android.prehospital.brandcollege.communication.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class CommunicateDetailActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with the quoted field description if the id is absent from
   * source, so the layout must contain all ten ids. A view of the wrong class fails at the cast
   * instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.communication.activity.CommunicateDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_actionbar_left, "field 'btnBack'");
    target.btnBack = view;
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = view;
    view = finder.findRequiredView(source, R.id.edt_comment, "field 'edtComment'");
    target.edtComment = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'layoutError'");
    target.layoutError = view;
    view = finder.findRequiredView(source, R.id.error, "field 'tvError'");
    target.tvError = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload'");
    target.btnReload = view;
  }

  /**
   * Must mirror inject: any field bound there needs a matching null here.
   */
  public static void reset(com.selvotec.android.prehospital.brandcollege.communication.activity.CommunicateDetailActivity target) {
    target.layoutRoot = null;
    target.btnBack = null;
    target.swipeLayout = null;
    target.listView = null;
    target.layoutBottom = null;
    target.edtComment = null;
    target.btnSend = null;
    target.layoutError = null;
    target.tvError = null;
    target.btnReload = null;
  }
}
