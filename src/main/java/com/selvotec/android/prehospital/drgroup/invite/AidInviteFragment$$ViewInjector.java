/*
 * Binds the five views of AidInviteFragment's invitation form. inject looks up each id in the
 * given source and casts the view into the matching field, and reset sets the same fields back to
 * null. findRequiredView fails when an id is missing from the source. The casts also require the
 * four inputs to be EditText views and the submit id to be a Button.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class AidInviteFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, AidInviteFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_aid_invite_doctor_name, "field 'pre_aid_invite_doctor_name'");
    target.pre_aid_invite_doctor_name = (EditText) view;
    view = finder.findRequiredView(source, R.id.pre_aid_invite_dortor_hospital, "field 'pre_aid_invite_dortor_hospital'");
    target.pre_aid_invite_dortor_hospital = (EditText) view;
    view = finder.findRequiredView(source, R.id.pre_aid_invite_dortor_fullGrade, "field 'pre_aid_invite_dortor_fullGrade'");
    target.pre_aid_invite_dortor_fullGrade = (EditText) view;
    view = finder.findRequiredView(source, R.id.pre_aid_invite_dortor_mobile, "field 'pre_aid_invite_dortor_mobile'");
    target.pre_aid_invite_dortor_mobile = (EditText) view;
    view = finder.findRequiredView(source, R.id.pre_aid_invite_submit, "field 'submitBut'");
    target.submitBut = (Button) view;
  }

  /**
   * Clears every field that inject set, so the fragment keeps no references to views after they
   * are gone.
   */
  public static void reset(AidInviteFragment target) {
    target.pre_aid_invite_doctor_name = null;
    target.pre_aid_invite_dortor_hospital = null;
    target.pre_aid_invite_dortor_fullGrade = null;
    target.pre_aid_invite_dortor_mobile = null;
    target.submitBut = null;
  }
}
