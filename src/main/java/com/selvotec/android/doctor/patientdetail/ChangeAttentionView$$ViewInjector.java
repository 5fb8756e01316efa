/*
 * Binds ChangeAttentionView to its inflated layout. It looks up tv_choose, rl_attention and
 * tv_choose_backgroup as required views, stores them in the target's fields and routes debounced
 * clicks on rl_attention to chageAttention(). reset nulls all three fields.
 */
package com.selvotec.android.doctor.patientdetail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ChangeAttentionView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.patientdetail.ChangeAttentionView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_choose, "field 'tv_choose'");
    target.tv_choose = (TextView) view;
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
    // Only rl_attention gets a click listener; the label and the sliding background are bound as
    // plain fields.
    target.tv_choose_backgroup = (RelativeLayout) finder.findRequiredView(source, R.id.tv_choose_backgroup, "field 'tv_choose_backgroup'");
  }

  public static void reset(com.selvotec.android.doctor.patientdetail.ChangeAttentionView target) {
    target.tv_choose = null;
    target.rl_attention = null;
    target.tv_choose_backgroup = null;
  }
}
