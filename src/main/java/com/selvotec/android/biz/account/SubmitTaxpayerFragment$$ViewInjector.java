/*
 * Binds the SubmitTaxpayerFragment layout views to the fragment's fields and sends clicks on four
 * views to its single onClick, each through a DebouncingOnClickListener. inject must run before
 * the fragment touches those fields. reset later sets the four field references back to null.
 * findRequiredView fails if an id is missing from the source, and the description string names the
 * field or method in that failure.
 */
package com.selvotec.android.biz.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class SubmitTaxpayerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.account.SubmitTaxpayerFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_taxpayer, "field 'tvTaxpayer'");
    target.tvTaxpayer = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_certificate_number, "field 'etCertificateNumber'");
    target.etCertificateNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_clear_input, "field 'ivClearInput' and method 'onClick'");
    target.ivClearInput = (ImageView) view;
    // The debouncing wrapper filters out rapid repeat clicks before doClick forwards the view to
    // the fragment, so the handler receives the actual clicked view to switch on.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This view and the contact-assistant text below get only a click listener and no field, so
    // the fragment can never reference them directly.
    view = finder.findRequiredView(source, R.id.iv_taxpayer_explain, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_contact_doctor_assistant, "method 'onClick'");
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
   * Only the four bound fields are cleared; the click listeners stay attached to the views.
   */
  public static void reset(com.selvotec.android.biz.account.SubmitTaxpayerFragment target) {
    target.tvTaxpayer = null;
    target.etCertificateNumber = null;
    target.ivClearInput = null;
    target.btnNextStep = null;
  }
}
