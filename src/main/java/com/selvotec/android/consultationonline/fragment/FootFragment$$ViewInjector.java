/*
 * Binds FootFragment's view fields to the views of its inflated layout, and clears them again.
 * inject looks up each id in source through the ButterKnife Finder, casts the result to the
 * field's declared type and assigns it. reset sets the same fields back to null. FootFragment
 * calls ButterKnife.inject in onViewCreated and ButterKnife.reset in onDestroyView, so the fields
 * hold views only between those two calls.
 */
package com.selvotec.android.consultationonline.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

/**
 * Holds only static methods that write FootFragment's package-private fields directly. It must
 * stay in the same package, and every field it names must keep its name and type.
 */
public class FootFragment$$ViewInjector {
  /**
   * Fills every injected field of target in one pass. Each lookup is required, so a layout that
   * lacks one of these ids makes findRequiredView fail with the quoted field description rather
   * than leave the field null. Each cast likewise fails at once if the layout declares a different
   * view class. source is the object passed to ButterKnife.inject, here the fragment's root view.
   */
  public static void inject(ButterKnife.Finder finder, final FootFragment target, Object source) {
    View view;
    // The quoted string is only the label used in the failure message, so it must name the field
    // being filled for errors to point at the right member.
    view = finder.findRequiredView(source, R.id.tv_xunfei, "field 'mTvXunfei'");
    target.mTvXunfei = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_voice, "field 'mTvVoice'");
    target.mTvVoice = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_input, "field 'mEtInput'");
    target.mEtInput = (EditText) view;
    view = finder.findRequiredView(source, R.id.ll_content_flow, "field 'mLlContentFlow'");
    target.mLlContentFlow = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_voice, "field 'mBtnVoice'");
    target.mBtnVoice = (TextView) view;
    view = finder.findRequiredView(source, R.id.fl_btn_voice, "field 'mFlBtnVoice'");
    target.mFlBtnVoice = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.iv_switcher, "field 'mIvSwitcher'");
    target.mIvSwitcher = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend'");
    // tv_send is cast to ImageView, matching the declared type of mTvSend. FootFragment calls
    // setImageResource on it, so the cast and the field declaration have to change together.
    target.mTvSend = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_popup_marker, "field 'mLlPopupMarker'");
    target.mLlPopupMarker = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_reply_photo, "field 'mIvReplyPhoto'");
    target.mIvReplyPhoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_reply_photo, "field 'mTvReplyPhoto'");
    target.mTvReplyPhoto = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_reply_photo, "field 'mRlReplyPhoto'");
    target.mRlReplyPhoto = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_reply_assistant, "field 'mIvReplyAssistant'");
    target.mIvReplyAssistant = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_reply_assistant, "field 'mTvReplyAssistant'");
    target.mTvReplyAssistant = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_reply_assistant, "field 'mRlReplyAssistant'");
    target.mRlReplyAssistant = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_reply_voice, "field 'mIvReplyVoice'");
    target.mIvReplyVoice = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_reply_voice, "field 'mTvReplyVoice'");
    target.mTvReplyVoice = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_reply_voice, "field 'mRlReplyVoice'");
    target.mRlReplyVoice = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.v_panel, "field 'mVPanel'");
    target.mVPanel = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_question, "field 'mLlQuestion'");
    target.mLlQuestion = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_accept, "field 'mTvAccept'");
    target.mTvAccept = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_refuse, "field 'mTvRefuse'");
    target.mTvRefuse = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_open, "field 'mLlOpen'");
    target.mLlOpen = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_consult_finish, "field 'mLlConsultFinish'");
    target.mLlConsultFinish = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_callassistant, "field 'mTvCallassistant'");
    target.mTvCallassistant = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_accept_tip, "field 'tvAcceptTip'");
    target.tvAcceptTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.horizontal_list, "field 'horizontalScrollView'");
    target.horizontalScrollView = (HorizontalScrollView) view;
    view = finder.findRequiredView(source, R.id.tv_add_material, "field 'tvAddMaterial'");
    target.tvAddMaterial = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_set_time, "field 'tvSetTime'");
    target.tvSetTime = (TextView) view;
    // The id ll_time_state is bound to rlTimeState and cast to RelativeLayout, so that view in the
    // layout must be a RelativeLayout or a subclass of it.
    view = finder.findRequiredView(source, R.id.ll_time_state, "field 'rlTimeState'");
    target.rlTimeState = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_goto_video_btn, "field 'tvGotoVideoBtn'");
    target.tvGotoVideoBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tip_divider, "field 'tipDivider'");
    // tipDivider is typed as a plain View, so no cast is needed and any view class works for
    // tip_divider.
    target.tipDivider = view;
    view = finder.findRequiredView(source, R.id.ll_refuse_new, "field 'mLlRefuseNew'");
    target.mLlRefuseNew = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.add_infomation, "field 'mAddInfomation'");
    target.mAddInfomation = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_set_order_time, "field 'mTvSetOrderTime'");
    target.mTvSetOrderTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_refuse_order, "field 'mTvRefuseOrder'");
    target.mTvRefuseOrder = (TextView) view;
  }

  /**
   * Drops the references to every view bound in inject, over the same set of fields, so the
   * fragment does not keep a destroyed view hierarchy alive. Any field added to inject needs a
   * matching line here.
   */
  public static void reset(FootFragment target) {
    target.mTvXunfei = null;
    target.mTvVoice = null;
    target.mEtInput = null;
    target.mLlContentFlow = null;
    target.mBtnVoice = null;
    target.mFlBtnVoice = null;
    target.mIvSwitcher = null;
    target.mTvSend = null;
    target.mLlPopupMarker = null;
    target.mIvReplyPhoto = null;
    target.mTvReplyPhoto = null;
    target.mRlReplyPhoto = null;
    target.mIvReplyAssistant = null;
    target.mTvReplyAssistant = null;
    target.mRlReplyAssistant = null;
    target.mIvReplyVoice = null;
    target.mTvReplyVoice = null;
    target.mRlReplyVoice = null;
    target.mVPanel = null;
    target.mLlQuestion = null;
    target.mTvAccept = null;
    target.mTvRefuse = null;
    target.mLlOpen = null;
    target.mLlConsultFinish = null;
    target.mTvCallassistant = null;
    target.tvAcceptTip = null;
    target.horizontalScrollView = null;
    target.tvAddMaterial = null;
    target.tvSetTime = null;
    target.rlTimeState = null;
    target.tvGotoVideoBtn = null;
    target.tvTime = null;
    target.tipDivider = null;
    target.mLlRefuseNew = null;
    target.mAddInfomation = null;
    target.mTvSetOrderTime = null;
    target.mTvRefuseOrder = null;
  }
}
