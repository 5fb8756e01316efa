/*
 * Binds the photo cell's image view and delete view by id and routes taps on the image to
 * onShowImg through a debouncing click listener. reset nulls both fields so the item no longer
 * holds the views.
 */
package com.selvotec.android.doctor.patientdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class PhotoAdapterItemNew$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PhotoAdapterItemNew target, Object source) {
    View view;
    // The image view is both stored and given the click listener, so this one lookup serves the
    // field and the onShowImg method.
    view = finder.findRequiredView(source, R.id.iv_item_photo, "field 'iv_item_photo' and method 'onShowImg'");
    target.iv_item_photo = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onShowImg();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_item_photo_delete, "field 'iv_item_photo_delete'");
    target.iv_item_photo_delete = view;
  }

  public static void reset(PhotoAdapterItemNew target) {
    target.iv_item_photo = null;
    target.iv_item_photo_delete = null;
  }
}
