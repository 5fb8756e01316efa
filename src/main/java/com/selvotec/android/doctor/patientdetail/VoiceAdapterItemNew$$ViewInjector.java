/*
 * Binds the three views of a voice item row into a VoiceAdapterItemNew as plain View fields. Taps
 * on the photo view are wired to onShowImgAndPlay, with quick repeats dropped. reset sets all
 * three fields to null.
 */
package com.selvotec.android.doctor.patientdetail;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class VoiceAdapterItemNew$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, VoiceAdapterItemNew target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_time, "field 'tv_item_time'");
    target.tv_item_time = view;
    view = finder.findRequiredView(source, R.id.iv_item_photo, "field 'iv_item_photo' and method 'onShowImgAndPlay'");
    target.iv_item_photo = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The cast requires iv_item_photo to be an ImageView in the layout; any other widget
          // type would throw ClassCastException on tap.
          target.onShowImgAndPlay((ImageView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_item_photo_delete, "field 'iv_item_photo_delete'");
    target.iv_item_photo_delete = view;
  }

  public static void reset(VoiceAdapterItemNew target) {
    target.tv_item_time = null;
    target.iv_item_photo = null;
    target.iv_item_photo_delete = null;
  }
}
