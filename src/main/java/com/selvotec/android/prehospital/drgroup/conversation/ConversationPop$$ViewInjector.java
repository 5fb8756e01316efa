/*
 * Binds ConversationPop's three annotated view fields. ButterKnife.inject(this, view) in
 * ConversationPop reaches inject, which looks up each id in the inflated layout and casts the view
 * to the field's type; reset clears the same three fields.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ConversationPop$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.drgroup.conversation.ConversationPop target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the third argument names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.pre_pop_conversation_des, "field 'pre_pop_conversation_des'");
    target.pre_pop_conversation_des = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_pop_conversation_doctor, "field 'pre_pop_conversation_doctor'");
    target.pre_pop_conversation_doctor = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_pop_conversation_line, "field 'pre_pop_conversation_line'");
    target.pre_pop_conversation_line = view;
  }

  public static void reset(com.selvotec.android.prehospital.drgroup.conversation.ConversationPop target) {
    target.pre_pop_conversation_des = null;
    target.pre_pop_conversation_doctor = null;
    target.pre_pop_conversation_line = null;
  }
}
