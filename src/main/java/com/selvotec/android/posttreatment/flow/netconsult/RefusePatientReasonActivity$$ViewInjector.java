package com.selvotec.android.posttreatment.flow.netconsult;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

/**
 * Binds the views and click handlers for RefusePatientReasonActivity. findRequiredView fails if
 * the layout lacks any listed id. That includes the three reason rows and the voice button, which
 * have no fields.
 */
public class RefusePatientReasonActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RefusePatientReasonActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_other_reason, "field 'et_other_reason'");
    target.et_other_reason = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_input, "field 'rl_input'");
    target.rl_input = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_check1, "field 'iv_check1'");
    target.iv_check1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_check2, "field 'iv_check2'");
    target.iv_check2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_check3, "field 'iv_check3'");
    target.iv_check3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onClick'");
    target.tv_commit = (TextView) view;
    // Each handler is a DebouncingOnClickListener, so fast repeated taps do not reach onClick many
    // times. This also covers submit, which would otherwise send duplicate refuse requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_voice_input, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_reason1, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_reason2, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_reason3, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared. The click listeners stay on the views.
   */
  public static void reset(RefusePatientReasonActivity target) {
    target.et_other_reason = null;
    target.rl_input = null;
    target.iv_check1 = null;
    target.iv_check2 = null;
    target.iv_check3 = null;
    target.tv_commit = null;
  }
}
