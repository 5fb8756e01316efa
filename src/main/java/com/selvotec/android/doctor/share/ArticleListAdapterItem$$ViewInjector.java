/*
 * Binds the fourteen view fields of an article list row to views found by id, and clears them
 * again. inject looks up each id through the ButterKnife Finder and casts the view to the field's
 * declared type; findRequiredView throws when no view has that id. reset sets every field back to
 * null. ArticleListAdapterItem.init reaches inject through ButterKnife.inject.
 */
package com.selvotec.android.doctor.share;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ArticleListAdapterItem$$ViewInjector {
  /**
   * source is the object handed to ButterKnife.inject, here the row's content view. The quoted
   * description only appears in the error raised for a missing id.
   */
  public static void inject(ButterKnife.Finder finder, ArticleListAdapterItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.artical_list_audio_icon, "field 'mArticalAudioIcon'");
    target.mArticalAudioIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.artical_list_local_lable, "field 'mLocalLableImageView'");
    target.mLocalLableImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.artical_list_read_count, "field 'mReadCountTextView'");
    target.mReadCountTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.artical_list_read_time, "field 'mReadTimeTextView'");
    target.mReadTimeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.artical_list_title, "field 'mArticalTitleTextView'");
    target.mArticalTitleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.artical_list_up_lable, "field 'mUpLableTextView'");
    target.mUpLableTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.artical_list_title_linner, "field 'mTitleLinner'");
    target.mTitleLinner = (LinearLayout) view;
    // This id's view is cast to TextView, so the layout must declare a TextView there or the cast
    // throws ClassCastException.
    view = finder.findRequiredView(source, R.id.artical_list_quote_icon, "field 'mArticalQuoteTextView'");
    target.mArticalQuoteTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.artical_list_phone_icon, "field 'mArticalPhoneIcon'");
    target.mArticalPhoneIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pre_cb_is_select, "field 'mCheckBox'");
    target.mCheckBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.yaoqi_activity, "field 'mYaoqiActivity'");
    target.mYaoqiActivity = (TextView) view;
    view = finder.findRequiredView(source, R.id.artical_list_price, "field 'mPrice'");
    target.mPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.video_lable, "field 'mVideoLable'");
    target.mVideoLable = (ImageView) view;
    view = finder.findRequiredView(source, R.id.artical_list_video_icon, "field 'mVideoArticalIcon'");
    target.mVideoArticalIcon = (ImageView) view;
  }

  /**
   * After reset, bindData would fail on any of these fields until inject runs again, since it
   * dereferences them without null checks.
   */
  public static void reset(ArticleListAdapterItem target) {
    target.mArticalAudioIcon = null;
    target.mLocalLableImageView = null;
    target.mReadCountTextView = null;
    target.mReadTimeTextView = null;
    target.mArticalTitleTextView = null;
    target.mUpLableTextView = null;
    target.mTitleLinner = null;
    target.mArticalQuoteTextView = null;
    target.mArticalPhoneIcon = null;
    target.mCheckBox = null;
    target.mYaoqiActivity = null;
    target.mPrice = null;
    target.mVideoLable = null;
    target.mVideoArticalIcon = null;
  }
}
