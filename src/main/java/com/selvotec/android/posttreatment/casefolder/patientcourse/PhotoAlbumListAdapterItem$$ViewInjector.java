/*
 * Binds one album row's views. inject finds the cover image, the album title and the photo-count
 * text in the row view and stores them in the item's fields; findRequiredView is given each field
 * name for reporting a missing id. reset sets all three back to null.
 */
package com.selvotec.android.posttreatment.casefolder.patientcourse;

import android.view.View;

import com.selvotec.android.doctor.R;

public class PhotoAlbumListAdapterItem$$ViewInjector {
    public static void inject(butterknife.ButterKnife.Finder finder, final com.selvotec.android.posttreatment.casefolder.patientcourse.PhotoAlbumListAdapterItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_index_album, "field 'mAlbumIndex'");
        target.mAlbumIndex = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_album_title, "field 'mAlbumTitle'");
        target.mAlbumTitle = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_album_photo_count, "field 'mAlbumPhotoCounts'");
        target.mAlbumPhotoCounts = (android.widget.TextView) view;
    }

    public static void reset(com.selvotec.android.posttreatment.casefolder.patientcourse.PhotoAlbumListAdapterItem target) {
        target.mAlbumIndex = null;
        target.mAlbumTitle = null;
        target.mAlbumPhotoCounts = null;
    }
}
