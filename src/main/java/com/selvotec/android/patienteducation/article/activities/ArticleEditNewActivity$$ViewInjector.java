/*
 * Binds the views that ArticleEditNewActivity's injected fields need and wires its tap handler.
 * inject finds each view in source by id, casts it into one of twelve target fields, and attaches
 * a debouncing click listener to six views, each of which forwards to target.onClick. reset sets
 * the same twelve fields back to null. inject must run before the target reads any of these
 * fields, and the ids must exist in the inflated layout.
 */
package com.selvotec.android.patienteducation.article.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.view.KeyboardLayout;

import pl.droidsonroids.gif.GifImageView;

public class ArticleEditNewActivity$$ViewInjector {
  /**
   * Each findRequiredView call throws if the id is absent from source, and the quoted text names
   * the field or method in that error. Because of this, a missing view fails here rather than
   * later as a null field.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.patienteducation.article.activities.ArticleEditNewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_article_edit, "field 'llArticleEdit'");
    target.llArticleEdit = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_voice_start, "field 'rlVoiceStart'");
    target.rlVoiceStart = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_bottom_tab_button, "field 'llBottomTabButton'");
    target.llBottomTabButton = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_icon_voice, "field 'ivVoice'");
    target.ivVoice = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
    target.rlMain = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_voice_speaking, "field 'ivVoiceSpeaking' and method 'onClick'");
    target.ivVoiceSpeaking = (GifImageView) view;
    // iv_voice_speaking and iv_voice_start are both stored in a field and made clickable.
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive in quick succession
    // before they reach target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_voice_start, "field 'ivVoiceStart' and method 'onClick'");
    target.ivVoiceStart = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sv_article_items, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.tv_speak, "field 'tvSpeak'");
    target.tvSpeak = (TextView) view;
    view = finder.findRequiredView(source, R.id.main_kl, "field 'keyboardLayoutMain'");
    target.keyboardLayoutMain = (KeyboardLayout) view;
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_transparent, "field 'rlTransparent'");
    target.rlTransparent = (RelativeLayout) view;
    // These four views are only made clickable and are not stored in a field. All six listeners
    // call the same target.onClick, which then branches on the view id.
    view = finder.findRequiredView(source, R.id.rl_voice_button, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_add_photo, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_add_title, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_voice_complete, "method 'onClick'");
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
   * Clears only the twelve stored fields. The click listeners stay attached to their views.
   */
  public static void reset(com.selvotec.android.patienteducation.article.activities.ArticleEditNewActivity target) {
    target.llArticleEdit = null;
    target.rlVoiceStart = null;
    target.llBottomTabButton = null;
    target.ivVoice = null;
    target.rlMain = null;
    target.ivVoiceSpeaking = null;
    target.ivVoiceStart = null;
    target.scrollView = null;
    target.tvSpeak = null;
    target.keyboardLayoutMain = null;
    target.rlContent = null;
    target.rlTransparent = null;
  }
}
