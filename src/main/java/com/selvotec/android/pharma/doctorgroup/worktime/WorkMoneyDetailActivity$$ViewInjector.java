/*
 * Binds the eight injected view fields of WorkMoneyDetailActivity to views looked up by ID in a
 * source object, and clears them again. inject runs when ButterKnife.inject(this) is called in the
 * activity; reset sets the same fields back to null so the views can be released.
 */
package com.selvotec.android.pharma.doctorgroup.worktime;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.widget.WheelView;

public class WorkMoneyDetailActivity$$ViewInjector {
  /**
   * Each lookup is required: the quoted text names the field for the error raised when an ID is
   * absent from the layout. Each result is cast to the field's type, so a widget of another class
   * fails here with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.pharma.doctorgroup.worktime.WorkMoneyDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_filter, "field 'rlFilter'");
    target.rlFilter = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_filter_arrow, "field 'ivFilterArrow'");
    target.ivFilterArrow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_filter_layout, "field 'llFilterLayout'");
    target.llFilterLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.wv_filter_time, "field 'wvFilterTime'");
    target.wvFilterTime = (WheelView) view;
    view = finder.findRequiredView(source, R.id.rl_filter_decide, "field 'rlFilterDecide'");
    target.rlFilterDecide = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_filter_cancel, "field 'tvFilterCancel'");
    target.tvFilterCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_filter_confirm, "field 'tvFilterConfirm'");
    target.tvFilterConfirm = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
  }

  /**
   * Nulls exactly the eight fields that inject fills, so a field added to one method has to be
   * added to the other.
   */
  public static void reset(com.selvotec.android.pharma.doctorgroup.worktime.WorkMoneyDetailActivity target) {
    target.rlFilter = null;
    target.ivFilterArrow = null;
    target.llFilterLayout = null;
    target.wvFilterTime = null;
    target.rlFilterDecide = null;
    target.tvFilterCancel = null;
    target.tvFilterConfirm = null;
    target.tvTime = null;
  }
}
