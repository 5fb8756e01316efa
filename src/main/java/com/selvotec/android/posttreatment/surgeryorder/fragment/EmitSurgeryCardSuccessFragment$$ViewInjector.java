/*
 * Binds the four views of the issued-card success screen: inject asks finder for each view by id
 * in source and casts it into the matching field of target, and reset sets those same fields back
 * to null. The quoted field name is the description findRequiredView uses when a required view is
 * absent.
 */
package com.selvotec.android.posttreatment.surgeryorder.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class EmitSurgeryCardSuccessFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.surgeryorder.fragment.EmitSurgeryCardSuccessFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_phone_tv, "field 'contact_phone_tv'");
    target.contact_phone_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.next_two_tv, "field 'next_two_tv'");
    target.next_two_tv = (TextView) view;
    // The Button id ends in _bt but it fills the field check_surgery_order, and the description
    // names that field.
    view = finder.findRequiredView(source, R.id.check_surgery_order_bt, "field 'check_surgery_order'");
    target.check_surgery_order = (Button) view;
    view = finder.findRequiredView(source, R.id.back_bt, "field 'back_bt'");
    target.back_bt = (Button) view;
  }

  public static void reset(com.selvotec.android.posttreatment.surgeryorder.fragment.EmitSurgeryCardSuccessFragment target) {
    target.contact_phone_tv = null;
    target.next_two_tv = null;
    target.check_surgery_order = null;
    target.back_bt = null;
  }
}
