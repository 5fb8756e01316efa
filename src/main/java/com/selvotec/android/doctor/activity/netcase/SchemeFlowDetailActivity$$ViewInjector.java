/*
 * Binds the four TextView fields of SchemeFlowDetailActivity to views found in a source, and
 * clears them again. inject looks each id up through the ButterKnife finder and casts the result
 * to TextView. reset sets the same four fields to null so the activity no longer holds those
 * views.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SchemeFlowDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.activity.netcase.SchemeFlowDetailActivity target, Object source) {
    View view;
    // The third argument names the target field, so the finder can report which field an absent id
    // was meant for.
    view = finder.findRequiredView(source, R.id.id_flow_actionbar_title, "field 'mActionBarTitle'");
    target.mActionBarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_flow_actionbar_right, "field 'mActionBarRight'");
    target.mActionBarRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_flow_actionbar_left, "field 'mActionBarLeft'");
    target.mActionBarLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bingli, "field 'tvBingli'");
    target.tvBingli = (TextView) view;
  }

  public static void reset(com.selvotec.android.doctor.activity.netcase.SchemeFlowDetailActivity target) {
    target.mActionBarTitle = null;
    target.mActionBarRight = null;
    target.mActionBarLeft = null;
    target.tvBingli = null;
  }
}
