/*
 * Binds four views from the fragment's layout to its fields and wires their clicks to its handler
 * methods. inject looks up each view by id through the finder, casts it to the field's type and
 * assigns it. The at-text and at-tips views both call onAtClick, and the voice view calls
 * onVoiceClick. The edit text is only bound, with no click handler. reset nulls the same fields,
 * so inject must run before the fields are used.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class AddOrUpdateLocalPatientCourseSuggestionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.drgroupnew.localpatientcase.AddOrUpdateLocalPatientCourseSuggestionFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the source, and this description names the
    // field and handler in that failure.
    view = finder.findRequiredView(source, R.id.pre_drgroup_patient_course_suggestion_at_text, "field 'preDrgroupPatientCourseSuggestionAtText' and method 'onAtClick'");
    target.preDrgroupPatientCourseSuggestionAtText = (TextView) view;
    // DebouncingOnClickListener drops a repeat click that arrives while an earlier one is still
    // pending, so a double tap triggers the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAtClick(p0);
        }
      });
    // This uses the same handler as the text view, so tapping either element starts the same flow.
    view = finder.findRequiredView(source, R.id.pre_drgroup_patient_course_suggestion_at_tips, "field 'preDrgroupPatientCourseSuggestionAtTips' and method 'onAtClick'");
    target.preDrgroupPatientCourseSuggestionAtTips = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAtClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pre_drgroup_patient_course_suggestion_voice, "field 'preDrgroupPatientCourseSuggestionVoice' and method 'onVoiceClick'");
    target.preDrgroupPatientCourseSuggestionVoice = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onVoiceClick(p0);
        }
      });
    target.preDrgroupPatientCourseSuggestionInputContent = (EditText) finder.findRequiredView(source, R.id.pre_drgroup_patient_course_suggestion_input_content, "field 'preDrgroupPatientCourseSuggestionInputContent'");
  }

  /**
   * Clears every field assigned in inject so the fragment no longer holds the views; the fragment
   * calls this from onDestroyView.
   */
  public static void reset(com.selvotec.android.prehospital.drgroupnew.localpatientcase.AddOrUpdateLocalPatientCourseSuggestionFragment target) {
    target.preDrgroupPatientCourseSuggestionAtText = null;
    target.preDrgroupPatientCourseSuggestionAtTips = null;
    target.preDrgroupPatientCourseSuggestionVoice = null;
    target.preDrgroupPatientCourseSuggestionInputContent = null;
  }
}
