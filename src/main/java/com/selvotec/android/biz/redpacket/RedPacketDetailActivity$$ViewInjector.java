/*
 * Wires RedPacketDetailActivity's back view. inject looks up iv_back in source, stores it in
 * ivBack and routes its clicks through a DebouncingOnClickListener to onClick. reset clears the
 * field so the view is no longer referenced.
 */
package com.selvotec.android.biz.redpacket;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class RedPacketDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RedPacketDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  public static void reset(RedPacketDetailActivity target) {
    target.ivBack = null;
  }
}
