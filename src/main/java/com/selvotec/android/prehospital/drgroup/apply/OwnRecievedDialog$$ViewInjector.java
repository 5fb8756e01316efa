/*
 * Binds OwnRecievedDialog's fields from the source view: titleText to the doctor name ID, refuse
 * to the work detail ID and accept to pre_gui_hos, with each cast to TextView. reset nulls all
 * three.
 */
package com.selvotec.android.prehospital.drgroup.apply;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class OwnRecievedDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.drgroup.apply.OwnRecievedDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_ownreceived_doctorname, "field 'titleText'");
    target.titleText = (TextView)view;
    view = finder.findRequiredView(source, R.id.pre_ownreceived_doctorworkdetail, "field 'refuse'");
    target.refuse = (TextView)view;
    view = finder.findRequiredView(source, R.id.pre_gui_hos, "field 'accept'");
    target.accept = (TextView)view;
  }

  public static void reset(com.selvotec.android.prehospital.drgroup.apply.OwnRecievedDialog target) {
    target.titleText = null;
    target.refuse = null;
    target.accept = null;
  }
}
