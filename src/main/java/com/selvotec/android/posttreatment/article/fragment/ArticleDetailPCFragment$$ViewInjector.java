/*
 * Binds the eight views in ArticleDetailPCFragment's layout to its fields by resource id, and
 * clears them again. ButterKnife.inject and ButterKnife.reset on the fragment call inject and
 * reset here.
 */
package com.selvotec.android.posttreatment.article.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ArticleDetailPCFragment$$ViewInjector
{
  /**
   * findRequiredView throws, naming the field in its message, when an id is missing from source.
   * Each result is cast to the field's type, so a view of another class throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, ArticleDetailPCFragment target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.articlepcDetial_webview, "field 'webView'");
    target.webView = ((WebView)view);
    view = finder.findRequiredView(source, R.id.article_pc_content_layout, "field 'mArticlePcContentLayout'");
    target.mArticlePcContentLayout = ((LinearLayout)view);
    view = finder.findRequiredView(source, R.id.article_Title, "field 'mArticleTitle'");
    target.mArticleTitle = ((TextView)view);
    view = finder.findRequiredView(source, R.id.article_reportTime, "field 'mArticleReportTime'");
    target.mArticleReportTime = ((TextView)view);
    view = finder.findRequiredView(source, R.id.article_readCount, "field 'mArticleReadCount'");
    target.mArticleReadCount = ((TextView)view);
    view = finder.findRequiredView(source, R.id.article_detail_show_in_webview, "field 'mArticleDetailShowInWebview'");
    target.mArticleDetailShowInWebview = ((TextView)view);
    view = finder.findRequiredView(source, R.id.article_detail_doctor_name_and_grade, "field 'mArticleDetailDoctorNameAndGrade'");
    target.mArticleDetailDoctorNameAndGrade = ((TextView)view);
    view = finder.findRequiredView(source, R.id.article_detail_doctor_hospital_and_class, "field 'mArticleDetailDoctorHospitalAndClass'");
    target.mArticleDetailDoctorHospitalAndClass = ((TextView)view);
  }

  /**
   * Called through ButterKnife.reset in onDestroyView, so the fragment holds no views of a
   * destroyed layout; the fields stay null until the next inject.
   */
  public static void reset(ArticleDetailPCFragment target)
  {
    target.webView = null;
    target.mArticlePcContentLayout = null;
    target.mArticleTitle = null;
    target.mArticleReportTime = null;
    target.mArticleReadCount = null;
    target.mArticleDetailShowInWebview = null;
    target.mArticleDetailDoctorNameAndGrade = null;
    target.mArticleDetailDoctorHospitalAndClass = null;
  }
}
