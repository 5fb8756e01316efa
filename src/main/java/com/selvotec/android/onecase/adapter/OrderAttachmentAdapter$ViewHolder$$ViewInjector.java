/*
 * Binds an attachment row's holder fields by looking up the image and text views in the source and
 * casting them. reset nulls both fields. The string passed with each lookup names the field in the
 * error raised when that view is missing.
 */
package com.selvotec.android.onecase.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.media.R;

/**
 * ButterKnife compiled code.
 */
public class OrderAttachmentAdapter$ViewHolder$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, OrderAttachmentAdapter.ViewHolder target, Object source) {
        View object = (View) finder.findRequiredView(source, R.id.image, "field 'ivIcon'");
        target.ivIcon = (ImageView) object;
        object = (View) finder.findRequiredView(source, R.id.text, "field 'tvText'");
        target.tvText = (TextView) object;
    }

    public static void reset(OrderAttachmentAdapter.ViewHolder target) {
        target.ivIcon = null;
        target.tvText = null;
    }

}
