/*
 * Fills the six view fields of a SoundLeftItem from its layout and clears them again.
 * ButterKnife.inject in the item's onViewCreated runs inject, and reset nulls the same six fields.
 */
package com.selvotec.android.flow.templet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SoundLeftItem$$ViewInjector
{
  /**
   * Each id is resolved against source through the Finder and cast to the field's declared type. A
   * layout whose id holds a different widget class therefore fails at that cast.
   */
  public static void inject(ButterKnife.Finder finder, SoundLeftItem target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = ((TextView)view);
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = ((TextView)view);
    view = finder.findRequiredView(source, R.id.tv_sound_time, "field 'tvSoundTime'");
    target.tvSoundTime = ((TextView)view);
    view = finder.findRequiredView(source, R.id.iv_play_icon, "field 'ivPlayIcon'");
    target.ivPlayIcon = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
    target.rlContainer = ((RelativeLayout)view);
  }

  public static void reset(SoundLeftItem target)
  {
    target.tvTime = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvSoundTime = null;
    target.ivPlayIcon = null;
    target.rlContainer = null;
  }
}
