/*
 * Butter Knife binding for ContactAssistantDialog. inject looks up the assistant, leave-word,
 * cancel and call TextViews and the outer RelativeLayout in the inflated view and assigns them to
 * the dialog's public fields in that order; reset sets all five back to null. findRequiredView
 * fails if any id is missing from the layout and names the field in its message, so the layout and
 * these ids must stay in step.
 */
package com.selvotec.android.biz.vipConsultation.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class ContactAssistantDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.vipConsultation.widget.ContactAssistantDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_dialog_contact_doc_assistant_assistant, "field 'mTv_assistant'");
    target.mTv_assistant = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_contact_doc_assistant_leave_word, "field 'mTv_leave_word'");
    target.mTv_leave_word = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_contact_doc_assistant_cancel, "field 'mTv_cancel'");
    target.mTv_cancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_contact_doc_assistant_call, "field 'mTv_call'");
    target.mTv_call = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_out, "field 'layout_out'");
    target.layout_out = (RelativeLayout) view;
  }

  public static void reset(com.selvotec.android.biz.vipConsultation.widget.ContactAssistantDialog target) {
    target.mTv_assistant = null;
    target.mTv_leave_word = null;
    target.mTv_cancel = null;
    target.mTv_call = null;
    target.layout_out = null;
  }
}
