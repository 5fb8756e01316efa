/*
 * Binds the seven annotated view fields of FamilyDoctorServiceAdapterItem to views found under the
 * given source, and can clear them again. inject looks up each id through the finder and casts it
 * to the field's type. reset nulls the same fields.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class FamilyDoctorServiceAdapterItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FamilyDoctorServiceAdapterItem target, Object source) {
    View view;
    // findRequiredView fails on a missing id instead of returning null. The quoted text names the
    // field in that failure, so a row layout without any one of these ids stops inject at that id.
    view = finder.findRequiredView(source, R.id.family_doctor_order_orderid, "field 'mTvOrderId'");
    target.mTvOrderId = (TextView) view;
    view = finder.findRequiredView(source, R.id.family_doctor_order_buy_time, "field 'mTvBuyTime'");
    target.mTvBuyTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.family_doctor_order_useful_time, "field 'mTvUsefulTime'");
    target.mTvUsefulTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.family_doctor_order_price, "field 'mTvPrice'");
    target.mTvPrice = (TextView) view;
    // footerLine and footerBar are declared as plain View, so these two lookups need no cast.
    view = finder.findRequiredView(source, R.id.footer_line, "field 'footerLine'");
    target.footerLine = view;
    view = finder.findRequiredView(source, R.id.footer_bar, "field 'footerBar'");
    target.footerBar = view;
    view = finder.findRequiredView(source, R.id.tv_patient, "field 'mTvPatient'");
    target.mTvPatient = (TextView) view;
  }

  public static void reset(FamilyDoctorServiceAdapterItem target) {
    target.mTvOrderId = null;
    target.mTvBuyTime = null;
    target.mTvUsefulTime = null;
    target.mTvPrice = null;
    target.footerLine = null;
    target.footerBar = null;
    target.mTvPatient = null;
  }
}
