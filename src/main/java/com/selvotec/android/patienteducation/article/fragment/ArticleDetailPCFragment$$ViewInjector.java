/*
 * Binds the view fields of ArticleDetailPCFragment to widgets found in an inflated layout, and
 * later clears them. inject looks up each id through the ButterKnife Finder on the given source,
 * casts the result to the field's declared type and writes it straight into the target. reset sets
 * the same fields back to null, and the fragment reaches it through ButterKnife.reset in
 * onDestroyView. inject can only succeed once a view tree containing every one of these ids
 * exists.
 */
package com.selvotec.android.patienteducation.article.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.view.LookMoreFlowLayout;

/**
 * Has only static methods and no state of its own. It writes the target's fields directly, so
 * those fields must stay non-private and the fragment must stay in this package.
 */
public class ArticleDetailPCFragment$$ViewInjector {
  /**
   * findRequiredView throws instead of returning null when an id is absent, and its message
   * carries the quoted field name. Fields assigned before the missing id stay set, and the ones
   * after it stay untouched.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.patienteducation.article.fragment.ArticleDetailPCFragment target, Object source) {
    View view;
    // Every lookup reuses the one local variable and is cast right away. If the widget type
    // declared in the layout XML does not match the field type, a ClassCastException is thrown at
    // that lookup.
    view = finder.findRequiredView(source, R.id.articlepcDetial_webview, "field \'webView\'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.article_detail_show_in_webview, "field \'mArticleDetailShowInWebview\'");
    target.mArticleDetailShowInWebview = (TextView) view;
    view = finder.findRequiredView(source, R.id.article_detail_doctor_name_and_grade, "field \'mArticleDetailDoctorNameAndGrade\'");
    target.mArticleDetailDoctorNameAndGrade = (TextView) view;
    view = finder.findRequiredView(source, R.id.article_detail_doctor_hospital_and_class, "field \'mArticleDetailDoctorHospitalAndClass\'");
    target.mArticleDetailDoctorHospitalAndClass = (TextView) view;
    view = finder.findRequiredView(source, R.id.article_Title_scroll, "field \'articleTitleScroll\'");
    target.articleTitleScroll = (TextView) view;
    view = finder.findRequiredView(source, R.id.article_detail_price, "field \'articlePrice\'");
    target.articlePrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvDoctorInfoInScroll, "field \'tvDoctorInfoInScroll\'");
    target.tvDoctorInfoInScroll = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvCreateDataInScroll, "field \'tvCreateDataInScroll\'");
    target.tvCreateDataInScroll = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvReadHintsInScroll, "field \'tvReadHintsInScroll\'");
    target.tvReadHintsInScroll = (TextView) view;
    view = finder.findRequiredView(source, R.id.article_pc_content_layout_scroll, "field \'articlePcContentLayoutScroll\'");
    target.articlePcContentLayoutScroll = (LinearLayout) view;
    // scrollView resolves its id through com.selvotec.media.R rather than the app's own R, so the
    // layout must contain that library id.
    view = finder.findRequiredView(source, com.selvotec.media.R.id.scrollView, "field \'scrollView\'");
    target.scrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.article_detail_show_in_scrollView, "field \'articleDetailShowInScrollView\'");
    target.articleDetailShowInScrollView = (TextView) view;
    view = finder.findRequiredView(source, R.id.article_detail_doctor_name_and_grade_scrollView, "field \'articleDetailDoctorNameAndGradeScrollView\'");
    target.articleDetailDoctorNameAndGradeScrollView = (TextView) view;
    view = finder.findRequiredView(source, R.id.article_detail_doctor_hospital_and_class_scrollView, "field \'articleDetailDoctorHospitalAndClassScrollView\'");
    target.articleDetailDoctorHospitalAndClassScrollView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content_in_scrollView, "field \'tvContentInScrollView\'");
    target.tvContentInScrollView = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_end_item, "field \'mLlEndItem\'");
    target.mLlEndItem = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fl_pdf, "field \'mFlPdf\'");
    target.mFlPdf = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.iv_pdf_image, "field \'mIvPdfImage\'");
    target.mIvPdfImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_pdf_name, "field \'mTvPdfName\'");
    target.mTvPdfName = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress_bar_pdf, "field \'mProgressBarPdf\'");
    target.mProgressBarPdf = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_pdf_size, "field \'mTvPdfSize\'");
    target.mTvPdfSize = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pdf_status, "field \'mTvPdfStatus\'");
    target.mTvPdfStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pdf_button, "field \'mTvPdfButton\'");
    target.mTvPdfButton = (TextView) view;
    // Stored as a plain View with no cast, so any widget type is accepted for this id;
    // layoutCommentTitle and layoutUseful are bound the same way.
    view = finder.findRequiredView(source, R.id.layoutFooterComments_1, "field \'layoutFooterComments\'");
    target.layoutFooterComments = view;
    view = finder.findRequiredView(source, R.id.tvGoodRate, "field \'tvGoodRate\'");
    target.tvGoodRate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvEvaluate, "field \'tvEvaluate\'");
    target.tvEvaluate = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnTagsSwitch, "field \'btnTagsSwitch\'");
    target.btnTagsSwitch = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivArrowSwitch, "field \'ivArrowSwitch\'");
    target.ivArrowSwitch = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvNoTag, "field \'tvNoTag\'");
    target.tvNoTag = (TextView) view;
    view = finder.findRequiredView(source, R.id.layoutCommentTags, "field \'layoutCommentTags\'");
    target.layoutCommentTags = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layoutTags, "field \'layoutTags\'");
    // Cast to the custom flow layout, so the layout must declare a LookMoreFlowLayout under this
    // id or the cast fails.
    target.layoutTags = (LookMoreFlowLayout) view;
    view = finder.findRequiredView(source, R.id.layoutCommentTitle, "field \'layoutCommentTitle\'");
    target.layoutCommentTitle = view;
    view = finder.findRequiredView(source, R.id.layoutUseful, "field \'layoutUseful\'");
    target.layoutUseful = view;
    view = finder.findRequiredView(source, R.id.progressBarRate, "field \'progressBarRate\'");
    target.progressBarRate = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tvUsefulNum, "field \'tvUsefulNum\'");
    target.tvUsefulNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvUnusefulNum, "field \'tvUnusefulNum\'");
    target.tvUnusefulNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnAllComments, "field \'btnAllComments\'");
    target.btnAllComments = (TextView) view;
    view = finder.findRequiredView(source, R.id.layoutComments, "field \'layoutComments\'");
    target.layoutComments = (LinearLayout) view;
    // The id is tvUnuseful but the field is tvUnusefulText, and the quoted name in the failure
    // message follows the field, not the id.
    view = finder.findRequiredView(source, R.id.tvUnuseful, "field \'tvUnusefulText\'");
    target.tvUnusefulText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_tip, "field \'tvCommentTip\'");
    target.tvCommentTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_article_original_tips, "field \'tvArticleOriginalTips\'");
    target.tvArticleOriginalTips = (TextView) view;
  }

  /**
   * Nulls the same fields that inject sets, in the same order. Fragment code that can run after
   * teardown, such as the delayed page-finished task, initPdfView and refreshPdfState, checks
   * webView, mLlEndItem or mFlPdf for null before touching views.
   */
  public static void reset(com.selvotec.android.patienteducation.article.fragment.ArticleDetailPCFragment target) {
    target.webView = null;
    target.mArticleDetailShowInWebview = null;
    target.mArticleDetailDoctorNameAndGrade = null;
    target.mArticleDetailDoctorHospitalAndClass = null;
    target.articleTitleScroll = null;
    target.articlePrice = null;
    target.tvDoctorInfoInScroll = null;
    target.tvCreateDataInScroll = null;
    target.tvReadHintsInScroll = null;
    target.articlePcContentLayoutScroll = null;
    target.scrollView = null;
    target.articleDetailShowInScrollView = null;
    target.articleDetailDoctorNameAndGradeScrollView = null;
    target.articleDetailDoctorHospitalAndClassScrollView = null;
    target.tvContentInScrollView = null;
    target.mLlEndItem = null;
    target.mFlPdf = null;
    target.mIvPdfImage = null;
    target.mTvPdfName = null;
    target.mProgressBarPdf = null;
    target.mTvPdfSize = null;
    target.mTvPdfStatus = null;
    target.mTvPdfButton = null;
    target.layoutFooterComments = null;
    target.tvGoodRate = null;
    target.tvEvaluate = null;
    target.btnTagsSwitch = null;
    target.ivArrowSwitch = null;
    target.tvNoTag = null;
    target.layoutCommentTags = null;
    target.layoutTags = null;
    target.layoutCommentTitle = null;
    target.layoutUseful = null;
    target.progressBarRate = null;
    target.tvUsefulNum = null;
    target.tvUnusefulNum = null;
    target.btnAllComments = null;
    target.layoutComments = null;
    target.tvUnusefulText = null;
    target.tvCommentTip = null;
    target.tvArticleOriginalTips = null;
  }
}
