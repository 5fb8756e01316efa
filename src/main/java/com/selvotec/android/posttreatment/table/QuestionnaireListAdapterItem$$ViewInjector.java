/*
 * Finds the name and time text views by id, assigns them to the adapter item's two fields, and
 * reset clears both.
 */
package com.selvotec.android.posttreatment.table;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class QuestionnaireListAdapterItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.table.QuestionnaireListAdapterItem target, Object source) {
    View view;
    // findRequiredView raises an error quoting this field text if the id is missing.
    view = finder.findRequiredView(source, R.id.tv_questionnaire_form_name, "field 'mTvFormName'");
    target.mTvFormName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_questionnaire_form_time, "field 'mTvFormTime'");
    target.mTvFormTime = (TextView) view;
  }

  public static void reset(com.selvotec.android.posttreatment.table.QuestionnaireListAdapterItem target) {
    target.mTvFormName = null;
    target.mTvFormTime = null;
  }
}
