/*
 * Binds the nine views of a QueueingPatientItem row. inject finds each id in the source through
 * the ButterKnife finder, casts the view and assigns it, and reset nulls the same nine fields. It
 * is reached from ButterKnife.inject in QueueingPatientItem.init.
 */
package com.selvotec.android.doctor.activity.bookingorder.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class QueueingPatientItem$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing, and the quoted field name appears in that
   * error: R.id.idType reports 'orderidType'. A view of the wrong class fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, QueueingPatientItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_name, "field 'orderName'");
    target.orderName = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_sex, "field 'orderSex'");
    target.orderSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_age, "field 'orderAge'");
    target.orderAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_city, "field 'orderCity'");
    target.orderCity = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_disease, "field 'orderDisease'");
    target.orderDisease = (TextView) view;
    view = finder.findRequiredView(source, R.id.idType, "field 'orderidType'");
    target.orderidType = (TextView) view;
    view = finder.findRequiredView(source, R.id.idNumber, "field 'orderidNumber'");
    target.orderidNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.zhanwei, "field 'zhanwei'");
    target.zhanwei = view;
    view = finder.findRequiredView(source, R.id.pre_queueing_fuzhen_iv, "field 'iv_fuzhen'");
    target.iv_fuzhen = (ImageView) view;
  }

  /**
   * Nulls all nine references; bindData would fail on this target until inject runs again.
   */
  public static void reset(QueueingPatientItem target) {
    target.orderName = null;
    target.orderSex = null;
    target.orderAge = null;
    target.orderCity = null;
    target.orderDisease = null;
    target.orderidType = null;
    target.orderidNumber = null;
    target.zhanwei = null;
    target.iv_fuzhen = null;
  }
}
