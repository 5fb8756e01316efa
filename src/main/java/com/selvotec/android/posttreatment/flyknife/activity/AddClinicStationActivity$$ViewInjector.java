/*
 * Binds AddClinicStationActivity's five view fields to views that finder locates in source by
 * resource id. The commit button also gets a click listener that forwards the tapped view to
 * onViewClicked. findRequiredView receives a description naming the field, which it uses when no
 * view with that id exists. reset nulls the same five fields so the activity stops holding those
 * views.
 */
package com.selvotec.android.posttreatment.flyknife.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class AddClinicStationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddClinicStationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'mTvNotice'");
    target.mTvNotice = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_input, "field 'mEtInput'");
    target.mEtInput = (EditText) view;
    view = finder.findRequiredView(source, R.id.check_box, "field 'mCheckBox'");
    target.mCheckBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onViewClicked'");
    target.mBtnCommit = (Button) view;
    // DebouncingOnClickListener filters taps that arrive in quick succession before calling
    // doClick. target is declared final so this anonymous class can capture it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'mTvTel'");
    target.mTvTel = (TextView) view;
  }

  /**
   * Clears only the fields that inject assigned; the click listener stays attached to the button
   * view itself.
   */
  public static void reset(AddClinicStationActivity target) {
    target.mTvNotice = null;
    target.mEtInput = null;
    target.mCheckBox = null;
    target.mBtnCommit = null;
    target.mTvTel = null;
  }
}
