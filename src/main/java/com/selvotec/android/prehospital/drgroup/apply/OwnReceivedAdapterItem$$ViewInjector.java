/*
 * Binds OwnReceivedAdapterItem's three TextViews by looking up each ID in the source view through
 * ButterKnife's Finder and casting the result. The quoted field names label each lookup. reset
 * nulls the same three fields.
 */
package com.selvotec.android.prehospital.drgroup.apply;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class OwnReceivedAdapterItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.drgroup.apply.OwnReceivedAdapterItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.doctor_work, "field 'doctor_work'");
    target.doctor_work = (TextView)view;
    view = finder.findRequiredView(source, R.id.work_item, "field 'work_item'");
    target.work_item = (TextView)view;
    view = finder.findRequiredView(source, R.id.work_item_detail, "field 'work_item_detail'");
    target.work_item_detail = (TextView)view;
  }

  public static void reset(com.selvotec.android.prehospital.drgroup.apply.OwnReceivedAdapterItem target) {
    target.doctor_work = null;
    target.work_item = null;
    target.work_item_detail = null;
  }
}
