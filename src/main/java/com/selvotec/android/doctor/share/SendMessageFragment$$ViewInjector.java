/*
 * Connects SendMessageFragment to its inflated layout. inject looks up the spinner and the text
 * field by id, stores them in the fragment, and routes taps on the submit view to the fragment's
 * onClick. reset clears the two field references.
 */
package com.selvotec.android.doctor.share;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class SendMessageFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.share.SendMessageFragment target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the quoted text
    // names the member in that failure.
    view = finder.findRequiredView(source, R.id.activity_sendmessage_spinner, "field 'mSpinner'");
    target.mSpinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.activity_sendmessage_edit, "field 'mEdit'");
    target.mEdit = (TextView) view;
    view = finder.findRequiredView(source, R.id.activity_sendmessage_submit, "method 'onClick'");
    // Clicks pass through Butter Knife's debouncing listener, which drops rapid repeat taps before
    // calling onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Only the two fields are cleared here, and the listener set on the submit view stays in place.
   */
  public static void reset(com.selvotec.android.doctor.share.SendMessageFragment target) {
    target.mSpinner = null;
    target.mEdit = null;
  }
}
