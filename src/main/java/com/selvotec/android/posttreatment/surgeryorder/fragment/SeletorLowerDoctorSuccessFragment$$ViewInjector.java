/*
 * Binds the phone label and the two buttons of SeletorLowerDoctorSuccessFragment by id, failing if
 * any id is missing, and nulls the same three fields in reset.
 */
package com.selvotec.android.posttreatment.surgeryorder.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SeletorLowerDoctorSuccessFragment$$ViewInjector {
  /**
   * Each cast must match the widget type declared on the fragment's field.
   */
  public static void inject(ButterKnife.Finder finder, SeletorLowerDoctorSuccessFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_phone_tv, "field 'contact_phone_tv'");
    target.contact_phone_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.check_surgery_order_bt, "field 'check_surgery_order'");
    target.check_surgery_order = (Button) view;
    view = finder.findRequiredView(source, R.id.back_bt, "field 'back_bt'");
    target.back_bt = (Button) view;
  }

  /**
   * Clears exactly the three fields inject assigns.
   */
  public static void reset(SeletorLowerDoctorSuccessFragment target) {
    target.contact_phone_tv = null;
    target.check_surgery_order = null;
    target.back_bt = null;
  }
}
