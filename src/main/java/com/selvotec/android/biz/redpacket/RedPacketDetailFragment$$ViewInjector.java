/*
 * Binds RedPacketDetailFragment's nine views by id from source. Seven are cast to TextView or
 * ImageView fields, and the two dividers are kept as plain Views. The question mark,
 * more-red-packet and show-detail views each get a DebouncingOnClickListener that calls the same
 * onClick(View), which tells them apart by id. reset nulls all nine fields.
 */
package com.selvotec.android.biz.redpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class RedPacketDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RedPacketDetailFragment target, Object source) {
    View view;
    // findRequiredView throws when an id is missing from the layout; the description string names
    // the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'");
    target.tvSubTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_packet_value, "field 'tvPacketValue'");
    target.tvPacketValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_packet_describe, "field 'tvPacketDescribe'");
    target.tvPacketDescribe = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_question_mark, "field 'ivQuestionMark' and method 'onClick'");
    target.ivQuestionMark = (ImageView) view;
    // DebouncingOnClickListener ignores further clicks, across all its instances, until the
    // current click has been posted through, so a quick double tap runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Passes the clicked view p0 on so onClick can branch on its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_more_red_packet, "field 'tvMoreRedPacket' and method 'onClick'");
    target.tvMoreRedPacket = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_show_detail, "field 'tvShowDetail' and method 'onClick'");
    target.tvShowDetail = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.v_divider1, "field 'vDivider1'");
    target.vDivider1 = view;
    view = finder.findRequiredView(source, R.id.v_divider2, "field 'vDivider2'");
    target.vDivider2 = view;
  }

  /**
   * Clears only the field references; the listeners stay on the views themselves.
   */
  public static void reset(RedPacketDetailFragment target) {
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvPacketValue = null;
    target.tvPacketDescribe = null;
    target.ivQuestionMark = null;
    target.tvMoreRedPacket = null;
    target.tvShowDetail = null;
    target.vDivider1 = null;
    target.vDivider2 = null;
  }
}
