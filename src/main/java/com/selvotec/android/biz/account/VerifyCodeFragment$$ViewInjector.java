/*
 * Binds VerifyCodeFragment's widget fields and its click handling to views looked up by id in a
 * source, and later clears those fields. inject fetches each required view through the ButterKnife
 * Finder, casts it to the field's widget type and stores it on the target. Three of the views also
 * get a debouncing listener that forwards the clicked view to target.onClick, which then switches
 * on the view id. reset nulls the five field references, but the listeners stay attached to the
 * views.
 */
package com.selvotec.android.biz.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class VerifyCodeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VerifyCodeFragment target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing, so every field
    // assigned here is non-null once inject returns. The description string only names the binding
    // in that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_verifyCode_input, "field 'verifyCodeInput'");
    target.verifyCodeInput = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_next_verifyCode, "field 'nextButton' and method 'onClick'");
    target.nextButton = (Button) view;
    // The debouncing listener lets a rapid double tap reach target.onClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_verifyCode, "field 'verifyCodeButton' and method 'onClick'");
    target.verifyCodeButton = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_verifyCode_phone, "field 'phoneNum'");
    target.phoneNum = (TextView) view;
    // This view has no field and is looked up only to attach a listener, which is why reset has no
    // matching line.
    view = finder.findRequiredView(source, R.id.doc_assistent, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(VerifyCodeFragment target) {
    target.title = null;
    target.verifyCodeInput = null;
    target.nextButton = null;
    target.verifyCodeButton = null;
    target.phoneNum = null;
  }
}
