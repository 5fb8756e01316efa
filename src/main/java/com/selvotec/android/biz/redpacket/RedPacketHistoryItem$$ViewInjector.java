/*
 * Binds a history list row. inject finds the title, amount and sub title views by id in source and
 * stores them in the matching fields of target. reset sets those three fields back to null.
 */
package com.selvotec.android.biz.redpacket;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class RedPacketHistoryItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.selvotec.android.biz.redpacket.RedPacketHistoryItem target, Object source) {
    View view;
    // findRequiredView throws when an id is missing from the row layout, naming the field from the
    // description string.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'");
    target.tvSubTitle = (android.widget.TextView) view;
  }

  public static void reset(com.selvotec.android.biz.redpacket.RedPacketHistoryItem target) {
    target.tvTitle = null;
    target.tvAmount = null;
    target.tvSubTitle = null;
  }
}
