/*
 * Binds the photo item's two child views from the inflated row and wires their taps: the photo
 * calls onShowImg and the delete icon calls onDelete on the target item. Both views are required,
 * so findRequiredView fails for a layout that lacks either one. The listeners come from a
 * debouncing base class that absorbs rapid repeated taps.
 */
package com.selvotec.android.prehospital.base.components.customhlist;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class PrePhotoAdapterItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.base.components.customhlist.PrePhotoAdapterItem target, Object source) {
        View view;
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
        view = finder.findRequiredView(source, R.id.iv_item_photo_delete, "field 'iv_item_photo_delete' and method 'onDelete'");
        target.iv_item_photo_delete = view;
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                        View p0
                ) {
                    target.onDelete();
                }
            });
    }

    /**
     * Drops the references to both views so the item stops holding the row's children.
     */
    public static void reset(com.selvotec.android.prehospital.base.components.customhlist.PrePhotoAdapterItem target) {
        target.iv_item_photo = null;
        target.iv_item_photo_delete = null;
    }
}
