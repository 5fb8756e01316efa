/*
 * Binds the nine views of ArticleDetailActivity's layout to its fields, and clears them again.
 * inject looks up each required view by id in source through the Finder and casts it to the
 * field's declared type. reset sets the same nine fields back to null.
 */
package com.selvotec.android.prehospital.brandcollege.study;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ArticleDetailActivity$$ViewInjector {
  /**
   * The text passed with each id names the target field, so findRequiredView can report which view
   * is missing when source does not contain that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.study.ArticleDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.articlepcDetial_webview, "field 'articlepcDetialWebview'");
    // The cast has to match the view class in the layout; a view of another class under the same
    // id makes this line throw ClassCastException.
    target.articlepcDetialWebview = (com.android.comm.view.SecurityWebView) view;
    view = finder.findRequiredView(source, R.id.iv_pdf_image, "field 'ivPdfImage'");
    target.ivPdfImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_pdf_name, "field 'tvPdfName'");
    target.tvPdfName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pdf_size, "field 'tvPdfSize'");
    target.tvPdfSize = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pdf_status, "field 'tvPdfStatus'");
    target.tvPdfStatus = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.progress_bar_pdf, "field 'progressBarPdf'");
    target.progressBarPdf = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_pdf_button, "field 'tvPdfButton'");
    target.tvPdfButton = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.fl_pdf, "field 'flPdf'");
    target.flPdf = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.article_pc_content_layout, "field 'articlePcContentLayout'");
    target.articlePcContentLayout = (android.widget.LinearLayout) view;
  }

  /**
   * After reset the fields are null, so later code must check them first; initPdf and
   * refreshPdfState in the activity return early when flPdf is null.
   */
  public static void reset(com.selvotec.android.prehospital.brandcollege.study.ArticleDetailActivity target) {
    target.articlepcDetialWebview = null;
    target.ivPdfImage = null;
    target.tvPdfName = null;
    target.tvPdfSize = null;
    target.tvPdfStatus = null;
    target.progressBarPdf = null;
    target.tvPdfButton = null;
    target.flPdf = null;
    target.articlePcContentLayout = null;
  }
}
