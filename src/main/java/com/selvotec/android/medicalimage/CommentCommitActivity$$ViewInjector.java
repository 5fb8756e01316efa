/*
 * Binds the three views of CommentCommitActivity by resource id in inject and clears the same
 * fields in reset. inject must run after the layout is set, and reset drops the view references.
 */
package com.selvotec.android.medicalimage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.biz.telconsult.widget.EditTextPlus;
import com.selvotec.android.doctor.R;

public class CommentCommitActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which gets the field name for its error text, so a
   * missing id fails there instead of leaving a null field. A wrong widget class fails at the
   * cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.medicalimage.CommentCommitActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_disease, "field 'tvDisease'");
    target.tvDisease = (TextView) view;
    view = finder.findRequiredView(source, R.id.edt_comment_input, "field 'edtCommentInput'");
    target.edtCommentInput = (EditTextPlus) view;
    view = finder.findRequiredView(source, R.id.ll_patient_diagnose, "field 'llPatientDiagnose'");
    target.llPatientDiagnose = (LinearLayout) view;
  }

  public static void reset(com.selvotec.android.medicalimage.CommentCommitActivity target) {
    target.tvDisease = null;
    target.edtCommentInput = null;
    target.llPatientDiagnose = null;
  }
}
