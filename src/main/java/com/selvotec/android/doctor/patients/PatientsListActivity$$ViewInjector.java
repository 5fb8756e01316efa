/*
 * Binds PatientsListActivity's view fields and click handling to an inflated layout. inject looks
 * up each id in the source through the ButterKnife finder and casts the view into the matching
 * target field. For six of the views it attaches a listener that forwards to the single
 * target.onClick(View). reset sets the ten view fields back to null and leaves the click listeners
 * on the views.
 */
package com.selvotec.android.doctor.patients;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class PatientsListActivity$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the quoted field or method when the id is absent,
   * so every id here must exist in the source layout. Each cast that follows fails if the view's
   * class does not match the field type.
   */
  public static void inject(ButterKnife.Finder finder, final PatientsListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.patients_bottom, "field 'mPatientsBottom'");
    target.mPatientsBottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_patients_search_tips, "field 'mTvTips'");
    target.mTvTips = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_patients_share_article, "field 'mRlShare' and method 'onClick'");
    target.mRlShare = (RelativeLayout) view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start the
    // same action twice. Every listener here calls the same onClick, which branches on the view
    // id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_patients_send_message, "field 'mRlSendMsg' and method 'onClick'");
    target.mRlSendMsg = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_patients_export_data, "field 'mRlExportData' and method 'onClick'");
    target.mRlExportData = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_header_search_edit, "field 'mEtSearchContent'");
    target.mEtSearchContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_header_search_clear, "field 'mIvSearchClear' and method 'onClick'");
    target.mIvSearchClear = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_search, "field 'mRlSearch'");
    target.mRlSearch = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_create_patient, "field 'mRlCreate'");
    target.mRlCreate = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.image_header_search_senior_btn, "field 'mIvSeniorSearch' and method 'onClick'");
    target.mIvSeniorSearch = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This view is wired only for clicks and has no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_header_create_new_case, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the field references; the listeners set by inject stay attached to the views.
   */
  public static void reset(PatientsListActivity target) {
    target.mPatientsBottom = null;
    target.mTvTips = null;
    target.mRlShare = null;
    target.mRlSendMsg = null;
    target.mRlExportData = null;
    target.mEtSearchContent = null;
    target.mIvSearchClear = null;
    target.mRlSearch = null;
    target.mRlCreate = null;
    target.mIvSeniorSearch = null;
  }
}
