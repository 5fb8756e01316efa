/*
 * Binds the views of a HistoryPatientItem row. inject looks up each id in the source through the
 * ButterKnife finder, casts the view to the field's declared type and stores it on the target, and
 * reset nulls the same thirteen fields. ButterKnife.inject in HistoryPatientItem.init leads here,
 * so the fields that bindData reads are filled before they are used.
 */
package com.selvotec.android.doctor.activity.bookingorder.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class HistoryPatientItem$$ViewInjector {
  /**
   * Every lookup is required: findRequiredView throws when the id is not in source. The quoted
   * string names the field for that error rather than the id, so a missing R.id.status is reported
   * as field 'orderStatus'. A view of the wrong class fails at the cast with ClassCastException.
   * line and zhanwei are stored as plain View, so any view type fits them.
   */
  public static void inject(ButterKnife.Finder finder, HistoryPatientItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_date, "field 'orderDate'");
    target.orderDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.order_name, "field 'orderName'");
    target.orderName = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_sex, "field 'orderSex'");
    target.orderSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_age, "field 'orderAge'");
    target.orderAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_city, "field 'orderCity'");
    target.orderCity = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_tag, "field 'orderTag'");
    target.orderTag = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_disease, "field 'orderDisease'");
    target.orderDisease = (TextView) view;
    view = finder.findRequiredView(source, R.id.status, "field 'orderStatus'");
    target.orderStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.icon_plus_live, "field 'iconPlusLive'");
    target.iconPlusLive = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pre_icon_fuzhen, "field 'iconfuzhen'");
    target.iconfuzhen = (ImageView) view;
    view = finder.findRequiredView(source, R.id.zhanwei, "field 'zhanwei'");
    target.zhanwei = view;
    view = finder.findRequiredView(source, R.id.pre_date_title_layoyt, "field 'pre_date_title_layoyt'");
    target.pre_date_title_layoyt = (RelativeLayout) view;
  }

  /**
   * Nulls all thirteen view references so the target stops holding the row's views. Calling
   * bindData after this would dereference null fields.
   */
  public static void reset(HistoryPatientItem target) {
    target.orderDate = null;
    target.line = null;
    target.orderName = null;
    target.orderSex = null;
    target.orderAge = null;
    target.orderCity = null;
    target.orderTag = null;
    target.orderDisease = null;
    target.orderStatus = null;
    target.iconPlusLive = null;
    target.iconfuzhen = null;
    target.zhanwei = null;
    target.pre_date_title_layoyt = null;
  }
}
