/*
 * Binds the three action-bar views of a CouponActivity by id, casting each to its field type, and
 * reset clears them again.
 */
package com.selvotec.android.biz.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class CouponActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CouponActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted field name is used in that
    // error.
    view = finder.findRequiredView(source, R.id.action_bar_left, "field 'actionBarLeft'");
    target.actionBarLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.action_bar_right, "field 'actionBarRight'");
    target.actionBarRight = (TextView) view;
    // The title view's id comes from the media module's R class, not the app's.
    view = finder.findRequiredView(source, com.selvotec.media.R.id.action_bar_title, "field 'actionBarTitle'");
    target.actionBarTitle = (TextView) view;
  }

  /**
   * Nulls the fields so the activity no longer holds the views.
   */
  public static void reset(CouponActivity target) {
    target.actionBarLeft = null;
    target.actionBarRight = null;
    target.actionBarTitle = null;
  }
}
