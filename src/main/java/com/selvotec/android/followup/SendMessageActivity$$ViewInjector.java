/*
 * Binds the four views of SendMessageActivity from the given source into the target's fields,
 * casting each one to its widget type. Only the send text gets a debouncing click listener, which
 * forwards the tapped view to target.onViewClicked. reset sets the same four fields back to null.
 */
package com.selvotec.android.followup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class SendMessageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SendMessageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_yellow_tip, "field 'tvYellowTip'");
    target.tvYellowTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_default_text, "field 'tvDefaultText'");
    target.tvDefaultText = (TextView) view;
    // The description string names the field and the click method in the error that
    // findRequiredView raises when the id is missing.
    view = finder.findRequiredView(source, R.id.tv_send_msg, "field 'tvSendMsg' and method 'onViewClicked'");
    target.tvSendMsg = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_msg, "field 'etMsg'");
    target.etMsg = (EditText) view;
  }

  public static void reset(SendMessageActivity target) {
    target.tvYellowTip = null;
    target.tvDefaultText = null;
    target.tvSendMsg = null;
    target.etMsg = null;
  }
}
