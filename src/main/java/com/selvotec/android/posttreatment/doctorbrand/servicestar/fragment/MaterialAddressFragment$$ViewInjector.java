/*
 * Binds MaterialAddressFragment's name label and its phone and address inputs through ButterKnife.
 * inject finds each required view by id and casts it into the matching field, and reset sets all
 * three fields back to null.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MaterialAddressFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.MaterialAddressFragment target, Object source) {
    View view;
    // Each lookup fails if its id is missing from the inflated layout, and the quoted text names
    // the field in that failure.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_delivery_address, "field 'etDeliveryAddress'");
    target.etDeliveryAddress = (EditText) view;
  }

  public static void reset(com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.MaterialAddressFragment target) {
    target.tvName = null;
    target.etPhone = null;
    target.etDeliveryAddress = null;
  }
}
