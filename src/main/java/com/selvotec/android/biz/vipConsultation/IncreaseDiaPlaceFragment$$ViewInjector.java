/*
 * Binds the seven view fields of IncreaseDiaPlaceFragment from its inflated layout and clears them
 * again. inject looks up each view by id through the finder and casts it to the field's declared
 * type. reset sets every field back to null, so the fragment holds no view references between the
 * two calls.
 */
package com.selvotec.android.biz.vipConsultation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class IncreaseDiaPlaceFragment$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a missing id in the layout fails here instead of leaving
   * a null field. The quoted text names the field for that failure message.
   */
  public static void inject(ButterKnife.Finder finder, final IncreaseDiaPlaceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_place_choice, "field 'layPlaceChoice'");
    target.layPlaceChoice = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tb_place_evection, "field 'tbEvection'");
    target.tbEvection = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.tv_place_evection, "field 'tvPlace'");
    target.tvPlace = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_place_to_choice, "field 'tvToChoicePlace'");
    // This id's view is cast to ImageView, not TextView, so the layout must declare an image view
    // there.
    target.tvToChoicePlace = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_show_place, "field 'tvLocation'");
    target.tvLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_place_title, "field 'tvPlaceTitle'");
    target.tvPlaceTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.ed_add_place, "field 'edPlace'");
    target.edPlace = (EditText) view;
  }

  /**
   * Call this when the fragment's view is destroyed, so that no stale view is kept.
   */
  public static void reset(IncreaseDiaPlaceFragment target) {
    target.layPlaceChoice = null;
    target.tbEvection = null;
    target.tvPlace = null;
    target.tvToChoicePlace = null;
    target.tvLocation = null;
    target.tvPlaceTitle = null;
    target.edPlace = null;
  }
}
