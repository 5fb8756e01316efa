/*
 * Binds the fragment's footer views. inject looks up each of eighteen view ids in the given source
 * through the ButterKnife finder and casts the result into the matching package-visible field of
 * ExportDoctorTeamFootFragment. reset sets the same eighteen fields back to null. inject needs the
 * layout holding these ids to exist already, and reset runs after the views are torn down so the
 * fragment drops its references to the old view tree.
 */
package com.selvotec.android.pharma.doctorgroup.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.view.AtEditText;

public class ExportDoctorTeamFootFragment$$ViewInjector {
  /**
   * A missing id fails inside findRequiredView, and the quoted field description names that
   * binding in the failure. A view of a different class fails at the cast that follows.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.pharma.doctorgroup.fragment.ExportDoctorTeamFootFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_xunfei, "field 'mTvXunfei'");
    target.mTvXunfei = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_voice, "field 'mTvVoice'");
    target.mTvVoice = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_input, "field 'mEtInput'");
    // The input box is cast to the package's own AtEditText, so the layout must declare that class
    // for et_input and not a plain EditText.
    target.mEtInput = (AtEditText) view;
    view = finder.findRequiredView(source, R.id.ll_content_flow, "field 'mLlContentFlow'");
    target.mLlContentFlow = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_voice, "field 'mBtnVoice'");
    target.mBtnVoice = (TextView) view;
    view = finder.findRequiredView(source, R.id.fl_btn_voice, "field 'mFlBtnVoice'");
    target.mFlBtnVoice = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.iv_switcher, "field 'mIvSwitcher'");
    target.mIvSwitcher = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend'");
    // tv_send is bound as an ImageView despite its prefix; the fragment swaps its image resource
    // as the text changes.
    target.mTvSend = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_reply_photo, "field 'mRlReplyPhoto'");
    target.mRlReplyPhoto = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_reply_assistant, "field 'mRlReplyAssistant'");
    target.mRlReplyAssistant = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_reply_voice, "field 'mRlReplyVoice'");
    target.mRlReplyVoice = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.v_panel, "field 'mVPanel'");
    target.mVPanel = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.v_panel_2, "field 'mVPanel2'");
    target.mVPanel2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_question, "field 'mLlQuestion'");
    target.mLlQuestion = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_consult_finish, "field 'mLlConsultFinish'");
    target.mLlConsultFinish = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_bottom_close_content, "field 'mTvBottomCloseContent'");
    target.mTvBottomCloseContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_reply_article, "field 'mRlReplyArticle'");
    target.mRlReplyArticle = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_reply_common, "field 'mRlReplyCommon'");
    target.mRlReplyCommon = (RelativeLayout) view;
  }

  /**
   * Must clear exactly the fields inject sets. A field added to inject but left out here would
   * keep its view referenced after the view is destroyed.
   */
  public static void reset(com.selvotec.android.pharma.doctorgroup.fragment.ExportDoctorTeamFootFragment target) {
    target.mTvXunfei = null;
    target.mTvVoice = null;
    target.mEtInput = null;
    target.mLlContentFlow = null;
    target.mBtnVoice = null;
    target.mFlBtnVoice = null;
    target.mIvSwitcher = null;
    target.mTvSend = null;
    target.mRlReplyPhoto = null;
    target.mRlReplyAssistant = null;
    target.mRlReplyVoice = null;
    target.mVPanel = null;
    target.mVPanel2 = null;
    target.mLlQuestion = null;
    target.mLlConsultFinish = null;
    target.mTvBottomCloseContent = null;
    target.mRlReplyArticle = null;
    target.mRlReplyCommon = null;
  }
}
