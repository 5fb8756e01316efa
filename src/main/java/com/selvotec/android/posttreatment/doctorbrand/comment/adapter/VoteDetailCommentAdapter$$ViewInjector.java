/*
 * Binds the five views of one vote comment row to the VoteDetailCommentAdapter fields by resource
 * id, and clears them again. inject looks up each id under source through the finder and casts the
 * view to the field's type. reset sets all five fields back to null, so the row no longer holds
 * the views.
 */
package com.selvotec.android.posttreatment.doctorbrand.comment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;

public class VoteDetailCommentAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VoteDetailCommentAdapter target, Object source) {
    View view;
    // findRequiredView is given the field name as the label it reports when the id is absent. Both
    // image views below are cast to RoundImageView.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_patient_header, "field 'ivPatientHeader'");
    target.ivPatientHeader = (RoundImageView) view;
    view = finder.findRequiredView(source, R.id.iv_header_line, "field 'ivHeaderLine'");
    target.ivHeaderLine = (RoundImageView) view;
  }

  public static void reset(VoteDetailCommentAdapter target) {
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.ivPatientHeader = null;
    target.ivHeaderLine = null;
  }
}
