/*
 * Binds the five annotated views of the photo-upload fragment to its fields by resource id, and
 * sends clicks on both title buttons to its onClick through debouncing listeners; reset nulls the
 * same fields.
 */
package com.selvotec.android.prehospital.questionnaire;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class UploadPhotographFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.questionnaire.UploadPhotographFragment target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is missing from the layout, so the
    // layout must contain every id looked up here.
    view = finder.findRequiredView(source, R.id.pre_questionaire_btn_title_left, "field 'btn_title_left' and method 'onClick'");
    target.btn_title_left = (TextView) view;
    // Both title buttons share one onClick, which tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.pre_questionaire_tv_title, "field 'tv_title'");
    target.tv_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_questionaire_btn_title_right, "field 'btn_title_right' and method 'onClick'");
    target.btn_title_right = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.pre_questionaire_name_ed, "field 'pre_questionaire_name_ed'");
    target.pre_questionaire_name_ed = (EditText) view;
    view = finder.findRequiredView(source, R.id.pre_is_shear_cb, "field 'pre_is_shear_cb'");
    target.pre_is_shear_cb = (CheckBox) view;
  }

  /**
   * Clears every reference that inject set, so the fragment no longer holds these views.
   */
  public static void reset(com.selvotec.android.prehospital.questionnaire.UploadPhotographFragment target) {
    target.btn_title_left = null;
    target.tv_title = null;
    target.btn_title_right = null;
    target.pre_questionaire_name_ed = null;
    target.pre_is_shear_cb = null;
  }
}
