/*
 * Binds the four views of UnReplyDialog by resource id into its package-visible fields, looking
 * each one up in the given source through the ButterKnife finder. reset clears those fields again.
 * Each quoted field name is the description ButterKnife uses when a required view is absent.
 */
package com.selvotec.android.pharma.doctorgroup.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class UnReplyDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UnReplyDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_reply_later, "field 'tvReplyLater'");
    target.tvReplyLater = (TextView) view;
    view = finder.findRequiredView(source, R.id.not_me_reply, "field 'tvNotMeReply'");
    target.tvNotMeReply = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_other_reply, "field 'tvOtherReply'");
    target.tvOtherReply = (TextView) view;
    view = finder.findRequiredView(source, R.id.close, "field 'ivClose'");
    target.ivClose = (ImageView) view;
  }

  /**
   * Drops the view references so the dialog no longer holds them; reading these fields after this
   * gives null.
   */
  public static void reset(UnReplyDialog target) {
    target.tvReplyLater = null;
    target.tvNotMeReply = null;
    target.tvOtherReply = null;
    target.ivClose = null;
  }
}
