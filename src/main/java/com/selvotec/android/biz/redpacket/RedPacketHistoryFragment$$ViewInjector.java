/*
 * Binds the history fragment's header views. inject looks up each required view by id in source,
 * casts it into the matching field of target, and gives the date view a click listener that
 * forwards to target.onClick. reset sets every field that inject filled back to null.
 */
package com.selvotec.android.biz.redpacket;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.comm.view.RoundCornerImageView;
import com.selvotec.android.doctor.R;

public class RedPacketHistoryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.redpacket.RedPacketHistoryFragment target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
    target.tvDate = (android.widget.TextView) view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap opens the month picker only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (com.android.comm.view.RoundCornerImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_total_amount, "field 'tvTotalAmount'");
    target.tvTotalAmount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_more_red_packet, "field 'tvMoreRedPacket'");
    target.tvMoreRedPacket = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_packet_num, "field 'tvPacketNum'");
    target.tvPacketNum = (android.widget.TextView) view;
  }

  /**
   * Clears the same six references that inject set, so the fragment no longer holds these header
   * views.
   */
  public static void reset(com.selvotec.android.biz.redpacket.RedPacketHistoryFragment target) {
    target.tvDate = null;
    target.ivHead = null;
    target.tvTitle = null;
    target.tvTotalAmount = null;
    target.tvMoreRedPacket = null;
    target.tvPacketNum = null;
  }
}
