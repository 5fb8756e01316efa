/*
 * Binds and clears ButterKnife's ivIcon field on the adapter's ViewHolder. inject finds the
 * required view with id image and casts it to ImageView, and reset sets the field back to null.
 */
package com.selvotec.android.flow.util;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selvotec.media.R;

public class LocalImgAttachmentAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final LocalImgAttachmentAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image, "field 'ivIcon'");
        target.ivIcon = (ImageView) view;
    }

    public static void reset(LocalImgAttachmentAdapter.ViewHolder target) {
        target.ivIcon = null;
    }
}
