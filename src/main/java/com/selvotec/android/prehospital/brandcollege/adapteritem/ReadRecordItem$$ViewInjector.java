/*
 * Binds the three TextViews of ReadRecordItem to their ids in the inflated item, and clears them
 * again on reset.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ReadRecordItem$$ViewInjector {
  /**
   * findRequiredView fails if an id is missing from the layout, so a bad layout shows up at inject
   * time.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.adapteritem.ReadRecordItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.learning_time, "field 'learningTime'");
    target.learningTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.learning_title, "field 'learningTitle'");
    target.learningTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.learning_from, "field 'learningFrom'");
    target.learningFrom = (TextView) view;
  }

  /**
   * Nulls each bound field so the item no longer holds the views.
   */
  public static void reset(com.selvotec.android.prehospital.brandcollege.adapteritem.ReadRecordItem target) {
    target.learningTime = null;
    target.learningTitle = null;
    target.learningFrom = null;
  }
}
