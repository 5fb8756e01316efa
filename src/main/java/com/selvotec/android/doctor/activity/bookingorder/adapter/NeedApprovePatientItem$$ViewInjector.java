/*
 * Binds the views of a NeedApprovePatientItem row. inject finds each id in the source through the
 * ButterKnife finder, casts the view to the field's type and assigns it to the target, and reset
 * nulls the same thirteen fields. ButterKnife.inject in NeedApprovePatientItem.init reaches this
 * class, so the fields are filled before bindData reads them.
 */
package com.selvotec.android.doctor.activity.bookingorder.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class NeedApprovePatientItem$$ViewInjector {
  /**
   * findRequiredView throws when an id is not in source, and the quoted string names the field for
   * that message; R.id.status, for instance, is reported as 'orderStatus'. A view of another class
   * fails at its cast. line and zhanwei take any View. The header here is a LinearLayout.
   */
  public static void inject(ButterKnife.Finder finder, NeedApprovePatientItem target, Object source) {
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
    view = finder.findRequiredView(source, R.id.zhanwei, "field 'zhanwei'");
    target.zhanwei = view;
    view = finder.findRequiredView(source, R.id.pre_needap_title_layout, "field 'pre_needap_title_layout'");
    target.pre_needap_title_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.icon_plus_live_need, "field 'icon_plus_live_need'");
    target.icon_plus_live_need = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pre_icon_fuzhen_need, "field 'pre_icon_fuzhen_need'");
    target.pre_icon_fuzhen_need = (ImageView) view;
  }

  /**
   * Clears every view reference set by inject. After this the target must not be bound again until
   * inject runs.
   */
  public static void reset(NeedApprovePatientItem target) {
    target.orderDate = null;
    target.line = null;
    target.orderName = null;
    target.orderSex = null;
    target.orderAge = null;
    target.orderCity = null;
    target.orderTag = null;
    target.orderDisease = null;
    target.orderStatus = null;
    target.zhanwei = null;
    target.pre_needap_title_layout = null;
    target.icon_plus_live_need = null;
    target.pre_icon_fuzhen_need = null;
  }
}
