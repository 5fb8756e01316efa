/*
 * Connects each view field of CourseDetailHeader to the view with the matching resource id inside
 * a source layout, and can clear those fields again. inject looks up every id through the Finder
 * and casts the result to the field's declared type before assigning it. reset sets the same
 * fields back to null, so the target no longer holds the old views. inject only works once the
 * layout holds these ids, which is why CourseDetailHeader calls ButterKnife.inject right after
 * inflating its header layout and before any of its fields are read.
 */
package com.selvotec.android.prehospital.brandcollege.communication.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class CourseDetailHeader$$ViewInjector {
  /**
   * Every lookup here is required: if an id is missing from source, findRequiredView throws
   * instead of leaving the field null. Every id in this list must therefore exist in the inflated
   * header layout. The quoted text only names the field in that failure message. Each cast throws
   * ClassCastException at this point if the element under that id has a different view type.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.communication.activity.CourseDetailHeader target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_doctor_face, "field 'ivDoctorFace'");
    target.ivDoctorFace = (com.selvotec.android.doctor.activity.telorder.util.RoundImageView) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'tvDoctorName'");
    target.tvDoctorName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_level_hospital, "field 'tvLevelAndHospital'");
    target.tvLevelAndHospital = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.layout_medias, "field 'layoutMedias'");
    target.layoutMedias = (android.widget.LinearLayout) view;
    // btnDelete is declared as a plain View, so no cast is applied and any view type under
    // btn_delete is accepted; the divider fields below are handled the same way.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.btnDelete = view;
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'tv_reply'");
    target.tv_reply = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.view_line = view;
    view = finder.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
    target.view_line1 = view;
    view = finder.findRequiredView(source, R.id.ll_bingli, "field 'll_bingli'");
    target.ll_bingli = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_bingli, "field 'rl_bingli'");
    target.rl_bingli = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_sex_age, "field 'tv_sex_age'");
    target.tv_sex_age = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_diagnosis, "field 'tv_diagnosis'");
    target.tv_diagnosis = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_add_video, "field 'll_add_video'");
    target.ll_add_video = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_video, "field 'rl_video'");
    target.rl_video = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_video_name, "field 'tv_video_name'");
    target.tv_video_name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_video_desc, "field 'tv_video_desc'");
    target.tv_video_desc = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_add_file, "field 'll_add_file'");
    target.ll_add_file = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_file_name, "field 'tv_file_name'");
    target.tv_file_name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_file_size, "field 'tv_file_size'");
    target.tv_file_size = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_remind, "field 'tv_remind'");
    target.tv_remind = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_zan, "field 'tv_zan'");
    target.tv_zan = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_vote, "field 'll_vote'");
    target.ll_vote = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_zan_text, "field 'tv_zan_text'");
    target.tv_zan_text = (android.widget.TextView) view;
    // The view under tv_pdf_status goes into mTvPdfButton, which the header uses as its download,
    // cancel and view action. The next lookup puts tv_file_status into mTvPdfStatus, which shows
    // progress and downloaded state. The receiving field, not the id, decides which role a view
    // plays, so the two assignments must not be swapped.
    view = finder.findRequiredView(source, R.id.tv_pdf_status, "field 'mTvPdfButton'");
    target.mTvPdfButton = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_file_status, "field 'mTvPdfStatus'");
    target.mTvPdfStatus = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_webview, "field 'll_webview'");
    target.ll_webview = (android.widget.LinearLayout) view;
    // The WebView cast fails here if the layout element under article_detail_webview is not a
    // WebView. The header relies on this field for rich-text descriptions.
    view = finder.findRequiredView(source, R.id.article_detail_webview, "field 'webView'");
    target.webView = (android.webkit.WebView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (android.widget.TextView) view;
  }

  /**
   * Clears every field that inject assigned, in the same order. After this call the header's view
   * fields are null, and any method that touches them would throw NullPointerException until
   * inject runs again.
   */
  public static void reset(com.selvotec.android.prehospital.brandcollege.communication.activity.CourseDetailHeader target) {
    target.ivDoctorFace = null;
    target.tvDoctorName = null;
    target.tvLevelAndHospital = null;
    target.tvDate = null;
    target.tv_title = null;
    target.tvContent = null;
    target.layoutMedias = null;
    target.btnDelete = null;
    target.tv_reply = null;
    target.view_line = null;
    target.view_line1 = null;
    target.ll_bingli = null;
    target.rl_bingli = null;
    target.tv_sex_age = null;
    target.tv_diagnosis = null;
    target.ll_add_video = null;
    target.rl_video = null;
    target.tv_video_name = null;
    target.tv_video_desc = null;
    target.ll_add_file = null;
    target.tv_file_name = null;
    target.tv_file_size = null;
    target.tv_remind = null;
    target.tv_zan = null;
    target.ll_vote = null;
    target.tv_zan_text = null;
    target.mTvPdfButton = null;
    target.mTvPdfStatus = null;
    target.ll_webview = null;
    target.webView = null;
    target.tv_time = null;
  }
}
