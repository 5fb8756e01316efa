/*
 * Binds the NetDiagnoseActivity layout views to the activity's fields and routes taps on the start
 * button to its onViewClicked handler, while reset clears the same fields. inject must run once
 * the layout exists under source, because every lookup here is required.
 */
package com.selvotec.android.doctor.activity.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class NetDiagnoseActivity$$ViewInjector {
  /**
   * findRequiredView fails rather than returning null when an id is missing from source, and the
   * quoted text names the field (and method) for that error. Each cast assumes the layout declares
   * that widget type.
   */
  public static void inject(ButterKnife.Finder finder, final NetDiagnoseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_before_diagnose, "field 'llBeforeDiagnose'");
    target.llBeforeDiagnose = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_complete_diagnose, "field 'llCompleteDiagnose'");
    target.llCompleteDiagnose = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_success_notice, "field 'llSuccessNotice'");
    target.llSuccessNotice = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_info_notice, "field 'tvInfoNotice'");
    target.tvInfoNotice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.sv_diagnose, "field 'svDiagnose'");
    target.svDiagnose = (android.widget.ScrollView) view;
    view = finder.findRequiredView(source, R.id.tv_diagnose_result, "field 'tvDiagnoseResult'");
    target.tvDiagnoseResult = (android.widget.TextView) view;
    // This view both fills a field and gets a listener, so its description names both uses.
    view = finder.findRequiredView(source, R.id.tv_start_diagnose, "field 'tvStartDiagnose' and method 'onViewClicked'");
    target.tvStartDiagnose = (android.widget.TextView) view;
    // The listener's doClick hands the clicked view to the activity, where the tap is interpreted
    // according to the current diagnosis state.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_copy_result, "field 'tvCopyResult'");
    target.tvCopyResult = (android.widget.TextView) view;
  }

  /**
   * Nulls the eight fields that inject set; click listeners attached during inject are not touched
   * here.
   */
  public static void reset(NetDiagnoseActivity target) {
    target.llBeforeDiagnose = null;
    target.llCompleteDiagnose = null;
    target.llSuccessNotice = null;
    target.tvInfoNotice = null;
    target.svDiagnose = null;
    target.tvDiagnoseResult = null;
    target.tvStartDiagnose = null;
    target.tvCopyResult = null;
  }
}
