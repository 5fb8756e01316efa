/*
 * Binds the four views of a questionnaire row with patients to a
 * QuestionnaireListHasPatientsAdapterItem by id, and clears them in reset. Each lookup is required
 * and cast to the field's widget type. No click listeners are set here.
 */
package com.selvotec.android.prehospital.questionnaire;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class QuestionnaireListHasPatientsAdapterItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QuestionnaireListHasPatientsAdapterItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_manage_questionnaire_has_patients_item_title, "field 'questionnaireTitle'");
    target.questionnaireTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_manage_questionnaire_has_patients_item_new, "field 'questionnaireNew'");
    target.questionnaireNew = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pre_manage_questionnaire_has_patients_item_time, "field 'questionnaireTime'");
    target.questionnaireTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.yaoqi_activity, "field 'yaoqiActivity'");
    target.yaoqiActivity = (TextView) view;
  }

  /**
   * Nulls all four fields so the item stops referencing the row's views.
   */
  public static void reset(QuestionnaireListHasPatientsAdapterItem target) {
    target.questionnaireTitle = null;
    target.questionnaireNew = null;
    target.questionnaireTime = null;
    target.yaoqiActivity = null;
  }
}
