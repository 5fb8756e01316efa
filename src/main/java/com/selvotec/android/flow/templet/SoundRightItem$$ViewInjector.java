/*
 * Binds the views of a right-side voice message row to the fields of SoundRightItem and clears
 * them again. ButterKnife.inject in SoundRightItem reaches inject here, and reset releases the
 * references.
 */
package com.selvotec.android.flow.templet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SoundRightItem$$ViewInjector {
  /**
   * Looks up each view by id in source and casts it to the type of its field. findRequiredView
   * fails with the quoted field name when an id is absent from the inflated layout, so the layout
   * must hold all eight ids.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.flow.templet.SoundRightItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sound_time, "field 'tvSoundTime'");
    target.tvSoundTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_play_icon, "field 'ivPlayIcon'");
    target.ivPlayIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.view_progress, "field 'viewProgress'");
    target.viewProgress = (View) view;
    view = finder.findRequiredView(source, R.id.iv_fail, "field 'ivFail'");
    target.ivFail = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
    target.rlContainer = (RelativeLayout) view;
  }

  /**
   * Sets every bound field back to null so the item no longer holds the old views.
   */
  public static void reset(com.selvotec.android.flow.templet.SoundRightItem target) {
    target.tvTime = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvSoundTime = null;
    target.ivPlayIcon = null;
    target.viewProgress = null;
    target.ivFail = null;
    target.rlContainer = null;
  }
}
