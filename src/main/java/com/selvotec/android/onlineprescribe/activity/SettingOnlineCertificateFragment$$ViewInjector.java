/*
 * Binds the views of SettingOnlineCertificateFragment from a root view onto its package-visible
 * fields and wires up its click handlers. inject looks up six views by id and casts each one to
 * its field type. For the verify-code button, the contact-assistant text and the next button, it
 * attaches a debouncing listener that passes the clicked view to the fragment's single onClick,
 * which switches on the id. reset clears every field that inject set, so the fragment keeps no
 * views after its layout is gone.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SettingOnlineCertificateFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onlineprescribe.activity.SettingOnlineCertificateFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, so
    // every id looked up here must exist in the layout.
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.tv_phone_tip, "field 'tvPhoneTip'");
    target.tvPhoneTip = (TextView) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.tv_verifyCode, "field 'tvVerifyCode' and method 'onClick'");
    target.tvVerifyCode = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // No listener is attached to this view, so it is cast straight into the field without going
    // through the shared view variable.
    target.etVerifyCode = (EditText) finder.findRequiredView(source, com.selvotec.android.doctor.R.id.et_verifyCode, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.contact_assistant, "field 'mTvContactAssistant' and method 'onClick'");
    target.mTvContactAssistant = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.selvotec.android.onlineprescribe.activity.SettingOnlineCertificateFragment target) {
    target.tvPhoneTip = null;
    target.tvPhone = null;
    target.tvVerifyCode = null;
    target.etVerifyCode = null;
    target.mTvContactAssistant = null;
    target.tv_next = null;
  }
}
