/*
 * Binds the comment row ViewHolder fields to views found by ID, which ButterKnife.inject(holder,
 * view) uses for HomePageCommentAdapter.ViewHolder. inject assigns each field from a required
 * view, and reset sets the same fields back to null.
 */
package com.selvotec.android.patienteducation.article.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.comm.view.RoundCornerImageView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.FlowLayout;

public class HomePageCommentAdapter$ViewHolder$$ViewInjector {
  /**
   * Each findRequiredView call looks up the ID in source. ButterKnife fails with the quoted field
   * description when a required view is missing. The result is then cast to the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.patienteducation.article.adapter.HomePageCommentAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivFace, "field 'ivFace'");
    target.ivFace = (RoundCornerImageView) view;
    view = finder.findRequiredView(source, R.id.tvPatientName, "field 'tvPatientName'");
    target.tvPatientName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvDateTime, "field 'tvDateTime'");
    target.tvDateTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.flowLayout, "field 'flowLayout'");
    target.flowLayout = (FlowLayout) view;
    view = finder.findRequiredView(source, R.id.tvCommentContent, "field 'tvCommentContent'");
    target.tvCommentContent = (TextView) view;
    // The ivGood ID feeds the ivGoodOrBad field, so the description names the field, not the ID.
    view = finder.findRequiredView(source, R.id.ivGood, "field 'ivGoodOrBad'");
    target.ivGoodOrBad = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iconTitle, "field 'iconTitle'");
    target.iconTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    // The layoutCommentContent ID is likewise stored in llCommentContent.
    view = finder.findRequiredView(source, R.id.layoutCommentContent, "field 'llCommentContent'");
    target.llCommentContent = (LinearLayout) view;
  }

  /**
   * Clears every field that inject assigned, in the same order.
   */
  public static void reset(com.selvotec.android.patienteducation.article.adapter.HomePageCommentAdapter.ViewHolder target) {
    target.ivFace = null;
    target.tvPatientName = null;
    target.tvDateTime = null;
    target.flowLayout = null;
    target.tvCommentContent = null;
    target.ivGoodOrBad = null;
    target.iconTitle = null;
    target.tvTitle = null;
    target.llCommentContent = null;
  }
}
