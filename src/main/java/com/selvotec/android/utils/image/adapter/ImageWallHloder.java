/*
 * Plain view holder that only wraps the item view for ImageWallAdapter.
 */
package com.selvotec.android.utils.image.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ImageWallHloder extends RecyclerView.ViewHolder {

    public ImageWallHloder(View itemView) {
        super(itemView);
    }
}
