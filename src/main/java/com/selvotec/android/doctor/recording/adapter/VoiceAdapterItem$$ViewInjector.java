/*
 * Binds VoiceAdapterItem's time view, icon view, delete view and ViewAnimator by id, and sends
 * debounced clicks on the delete view to onDelete. Only the animator is cast, to ViewAnimator; the
 * other three are stored as plain Views. The icon is looked up by R.id.iv_item_photo, the same id
 * PhotoAdapterItem's binder uses. reset sets all four fields to null.
 */
package com.selvotec.android.doctor.recording.adapter;

import android.view.View;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class VoiceAdapterItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VoiceAdapterItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_time, "field 'tv_item_time'");
    target.tv_item_time = view;
    view = finder.findRequiredView(source, R.id.iv_item_photo, "field 'iv_item_photo'");
    target.iv_item_photo = view;
    view = finder.findRequiredView(source, R.id.iv_item_photo_delete, "field 'iv_item_photo_delete' and method 'onDelete'");
    target.iv_item_photo_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDelete();
      }
    });
    target.va_view_animator = (ViewAnimator) finder.findRequiredView(source, R.id.va_view_animator, "field 'va_view_animator'");
  }

  public static void reset(VoiceAdapterItem target) {
    target.tv_item_time = null;
    target.iv_item_photo = null;
    target.iv_item_photo_delete = null;
    target.va_view_animator = null;
  }
}
