/*
 * Binds ChangeAttentionNewView to its inflated layout. It looks up rl_attention and
 * iv_slide_button as required views, stores them in the target's fields and routes debounced
 * clicks on rl_attention to chageAttention(). reset clears both fields.
 */
package com.selvotec.android.doctor.patientdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ChangeAttentionNewView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.patientdetail.ChangeAttentionNewView target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, with the description string naming the field and
    // method in the error.
    view = finder.findRequiredView(source, R.id.rl_attention, "field 'rl_attention' and method 'chageAttention'");
    target.rl_attention = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.chageAttention();
        }
      });
    target.iv_slide_button = (ImageView) finder.findRequiredView(source, R.id.iv_slide_button, "field 'iv_slide_button'");
  }

  public static void reset(com.selvotec.android.doctor.patientdetail.ChangeAttentionNewView target) {
    target.rl_attention = null;
    target.iv_slide_button = null;
  }
}
