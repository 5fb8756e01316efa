/*
 * Binds PhotoAdapterItem's image view, cast to ImageView, and its delete view, and sends debounced
 * delete clicks to onDelete. The image gets no listener here because PhotoAdapterItem attaches one
 * itself in bindData when isClick is set. reset sets both fields to null.
 */
package com.selvotec.android.doctor.recording.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class PhotoAdapterItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PhotoAdapterItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_photo, "field 'iv_item_photo'");
    target.iv_item_photo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_item_photo_delete, "field 'iv_item_photo_delete' and method 'onDelete'");
    target.iv_item_photo_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDelete();
      }
    });
  }

  public static void reset(PhotoAdapterItem target) {
    target.iv_item_photo = null;
    target.iv_item_photo_delete = null;
  }
}
