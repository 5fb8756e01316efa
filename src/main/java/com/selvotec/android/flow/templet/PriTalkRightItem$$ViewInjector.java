/*
 * Looks up the tvTime, ivHead and tvName views of a PriTalkRightItem row by id, stores them in its
 * fields, and can clear them again.
 */
package com.selvotec.android.flow.templet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PriTalkRightItem$$ViewInjector {
  /**
   * Each findRequiredView call fails, naming the quoted field, if source has no view with that id;
   * the result is then cast to the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final PriTalkRightItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
  }

  /**
   * Nulls all three view references.
   */
  public static void reset(PriTalkRightItem target) {
    target.tvTime = null;
    target.ivHead = null;
    target.tvName = null;
  }
}
