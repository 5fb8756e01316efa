/*
 * Binds IntroductionWarmHeartActivity's two TextViews. inject looks up each id in source through
 * the finder and casts the view into the matching field. reset nulls both fields.
 */
package com.selvotec.android.posttreatment.flow;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class IntroductionWarmHeartActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.flow.IntroductionWarmHeartActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing, so the layout
    // must contain both ids.
    view = finder.findRequiredView(source, R.id.orange_word_all, "field 'orangeWordAll'");
    target.orangeWordAll = (TextView) view;
    view = finder.findRequiredView(source, R.id.orange_word_seven_day, "field 'orangeWordSevenDay'");
    target.orangeWordSevenDay = (TextView) view;
  }

  public static void reset(com.selvotec.android.posttreatment.flow.IntroductionWarmHeartActivity target) {
    target.orangeWordAll = null;
    target.orangeWordSevenDay = null;
  }
}
