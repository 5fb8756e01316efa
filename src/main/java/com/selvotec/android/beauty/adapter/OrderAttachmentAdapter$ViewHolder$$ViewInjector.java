/*
 * Binds OrderAttachmentAdapter.ViewHolder's ivIcon to the view with the image id from the media
 * module's R class; reset sets ivIcon back to null.
 */
package com.selvotec.android.beauty.adapter;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selvotec.media.R;

public class OrderAttachmentAdapter$ViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, OrderAttachmentAdapter.ViewHolder target, Object source)
    {
        target.ivIcon = ((ImageView)finder.findRequiredView(source, R.id.image, "field 'ivIcon'"));
    }
    
    public static void reset(OrderAttachmentAdapter.ViewHolder target)
    {
        target.ivIcon = null;
    }
}
