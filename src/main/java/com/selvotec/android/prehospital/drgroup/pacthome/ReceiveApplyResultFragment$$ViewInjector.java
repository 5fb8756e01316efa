/*
 * Binds the seven widgets of ReceiveApplyResultFragment's layout to its fields, and clears them
 * again. inject looks up each view id in the given source through the ButterKnife Finder and
 * stores it in the matching field; the description string passed with each lookup names the field
 * in the error raised when the view is missing. reset sets the same seven fields back to null.
 */
package com.selvotec.android.prehospital.drgroup.pacthome;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ReceiveApplyResultFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ReceiveApplyResultFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_receive_doctor_head_img, "field 'pre_receive_doctor_head_img'");
    // The lookup returns a plain View, so each field gets a cast to its declared widget type; a
    // layout widget of a different type fails here.
    target.pre_receive_doctor_head_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pre_receive_doctor_name, "field 'pre_receive_doctor_name'");
    target.pre_receive_doctor_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_receive_hospital_name, "field 'pre_receive_hospital_name'");
    target.pre_receive_hospital_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_receive_apply_msg_tv, "field 'pre_receive_apply_msg_tv'");
    target.pre_receive_apply_msg_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_receive_apply_invate_tv, "field 'pre_receive_apply_invate_tv'");
    target.pre_receive_apply_invate_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_receive_apply_accept, "field 'pre_receive_apply_accept'");
    target.pre_receive_apply_accept = (Button) view;
    view = finder.findRequiredView(source, R.id.pre_receive_apply_refuse, "field 'pre_receive_apply_refuse'");
    target.pre_receive_apply_refuse = (Button) view;
  }

  /**
   * Nulling the fields drops the fragment's references to the destroyed view hierarchy; the fields
   * must be injected again before use.
   */
  public static void reset(ReceiveApplyResultFragment target) {
    target.pre_receive_doctor_head_img = null;
    target.pre_receive_doctor_name = null;
    target.pre_receive_hospital_name = null;
    target.pre_receive_apply_msg_tv = null;
    target.pre_receive_apply_invate_tv = null;
    target.pre_receive_apply_accept = null;
    target.pre_receive_apply_refuse = null;
  }
}
