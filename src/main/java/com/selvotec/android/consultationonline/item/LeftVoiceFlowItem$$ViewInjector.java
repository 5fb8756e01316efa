/*
 * Binds the six views of a left-side voice item to the item's fields and clears them again. inject
 * looks up each view by id in the source through the finder, which fails with the quoted field
 * name when a required view is absent, then casts it to the field's type; reset nulls the same
 * fields so the item holds no views afterwards.
 */
package com.selvotec.android.consultationonline.item;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class LeftVoiceFlowItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.consultationonline.item.LeftVoiceFlowItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_post_time, "field 'postTime'");
    target.postTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.id_icon_img, "field 'headerImg'");
    target.headerImg = (com.selvotec.android.doctor.activity.telorder.util.RoundImageView) view;
    // The name view's id comes from a different module's R class than the other ids.
    view = finder.findRequiredView(source, com.suirui.zhumu.R.id.name, "field 'name'");
    target.name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_voice_time, "field 'voiceTime'");
    target.voiceTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.post_content, "field 'voiceLayout'");
    target.voiceLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.icon_voice, "field 'iconVoice'");
    target.iconVoice = (android.widget.ImageView) view;
  }

  public static void reset(LeftVoiceFlowItem target) {
    target.postTime = null;
    target.headerImg = null;
    target.name = null;
    target.voiceTime = null;
    target.voiceLayout = null;
    target.iconVoice = null;
  }
}
