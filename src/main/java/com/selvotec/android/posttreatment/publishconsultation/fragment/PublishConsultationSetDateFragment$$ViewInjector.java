/*
 * Connects the date-setting fragment to its layout: inject stores two required text views in the
 * fragment's fields and gives two clickable views listeners that forward to the fragment's
 * onClick, while reset clears those fields again.
 */
package com.selvotec.android.posttreatment.publishconsultation.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PublishConsultationSetDateFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.publishconsultation.fragment.PublishConsultationSetDateFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.publish_consultation_set_date_hint, "field 'tvSetDateCity'");
    target.tvSetDateCity = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_publish_consultation_set_date, "field 'tvSetDate'");
    target.tvSetDate = (TextView) view;
    // The date row only gets a listener and is not kept in a field; both listeners are debouncing,
    // so a burst of taps reaches onClick once instead of repeatedly.
    view = finder.findRequiredView(source, R.id.ll_publish_consultation_set_date, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.publish_consultation_set_date_publish, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the two text view fields are cleared; the click listeners stay attached to the views
   * themselves.
   */
  public static void reset(com.selvotec.android.posttreatment.publishconsultation.fragment.PublishConsultationSetDateFragment target) {
    target.tvSetDateCity = null;
    target.tvSetDate = null;
  }
}
