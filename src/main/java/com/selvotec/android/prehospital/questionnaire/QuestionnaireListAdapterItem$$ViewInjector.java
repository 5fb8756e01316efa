/*
 * Binds the views of one questionnaire list row to the fields of a QuestionnaireListAdapterItem,
 * and clears them again. inject looks up each view by id in source through the finder and casts it
 * to the field's widget type. For the result, send and title-area views it also installs a click
 * listener that forwards to the item's single onClick. reset nulls every bound field so the item
 * no longer holds the row's views.
 */
package com.selvotec.android.prehospital.questionnaire;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class QuestionnaireListAdapterItem$$ViewInjector {
  /**
   * Every lookup is required: if an id is missing from source, the finder fails, and the quoted
   * text names the field or method that could not be bound. Each cast assumes the layout uses the
   * matching widget type.
   */
  public static void inject(ButterKnife.Finder finder, final QuestionnaireListAdapterItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_manage_questionnaire_item_title, "field 'questionnaireTitle'");
    target.questionnaireTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_manage_questionnaire_item_new, "field 'questionnaireNew'");
    target.questionnaireNew = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pre_manage_questionnaire_item_number, "field 'questionnaireNumber'");
    target.questionnaireNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_manage_questionnaire_item_result, "field 'questionnaireResult' and method 'onClick'");
    target.questionnaireResult = (TextView) view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start two screens. All three clickable views call the same target.onClick, which tells
    // them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pre_manage_questionnaire_item_send, "field 'questionnaireSend' and method 'onClick'");
    target.questionnaireSend = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pre_manage_questionnaire_rl_title, "field 'rlQuestionnaireTitle' and method 'onClick'");
    target.rlQuestionnaireTitle = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.yaoqi_activity, "field 'yaoqiActivity'");
    target.yaoqiActivity = (TextView) view;
  }

  /**
   * Only the field references are cleared; listeners already set on the views are not removed
   * here.
   */
  public static void reset(QuestionnaireListAdapterItem target) {
    target.questionnaireTitle = null;
    target.questionnaireNew = null;
    target.questionnaireNumber = null;
    target.questionnaireResult = null;
    target.questionnaireSend = null;
    target.rlQuestionnaireTitle = null;
    target.yaoqiActivity = null;
  }
}
