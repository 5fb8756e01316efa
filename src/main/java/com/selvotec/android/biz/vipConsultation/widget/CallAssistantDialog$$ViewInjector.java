/*
 * Butter Knife binding for CallAssistantDialog. inject finds the call and cancel TextViews in the
 * inflated layout by id and stores them in the dialog's public fields, and reset sets both back to
 * null. findRequiredView fails if an id is absent from the layout, using the given field text in
 * its message.
 */
package com.selvotec.android.biz.vipConsultation.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class CallAssistantDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.vipConsultation.widget.CallAssistantDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_dialog_doc_assistant_call, "field 'mTv_call'");
    target.mTv_call = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_doc_assistant_cancel, "field 'mTv_cancel'");
    target.mTv_cancel = (TextView) view;
  }

  public static void reset(com.selvotec.android.biz.vipConsultation.widget.CallAssistantDialog target) {
    target.mTv_call = null;
    target.mTv_cancel = null;
  }
}
