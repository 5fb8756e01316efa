/*
 * Binds the success fragment's city label and its two action text views to its fields, and hooks
 * both action views to the fragment's onClick; reset clears all three fields.
 */
package com.selvotec.android.posttreatment.publishconsultation.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PublishSuccessToReceptionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.publishconsultation.fragment.PublishSuccessToReceptionFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cityname, "field 'tvCityname'");
    target.tvCityname = (TextView) view;
    // Unlike the city label, each action view is both stored in a field and given a debouncing
    // listener that forwards the tap to onClick.
    view = finder.findRequiredView(source, R.id.tv_back_to_index, "field 'tvBackToIndex' and method 'onClick'");
    target.tvBackToIndex = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_to_publish, "field 'tvToPublish' and method 'onClick'");
    target.tvToPublish = (TextView) view;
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
   * Clears the view references only; the listeners stay attached to the views.
   */
  public static void reset(com.selvotec.android.posttreatment.publishconsultation.fragment.PublishSuccessToReceptionFragment target) {
    target.tvCityname = null;
    target.tvBackToIndex = null;
    target.tvToPublish = null;
  }
}
