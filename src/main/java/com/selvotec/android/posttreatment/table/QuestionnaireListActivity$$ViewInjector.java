/*
 * Binds the ll_header view from the source to the activity's mLlHeader through findRequiredView,
 * and reset clears that field again.
 */
package com.selvotec.android.posttreatment.table;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class QuestionnaireListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.table.QuestionnaireListActivity target, Object source) {
    View view;
    // The text describes the target field and is used in the error findRequiredView raises when
    // the view is absent.
    view = finder.findRequiredView(source, R.id.ll_header, "field 'mLlHeader'");
    target.mLlHeader = (LinearLayout) view;
  }

  public static void reset(com.selvotec.android.posttreatment.table.QuestionnaireListActivity target) {
    target.mLlHeader = null;
  }
}
