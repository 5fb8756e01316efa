/*
 * Looks up the album row's thumbnail, title and count views by resource id in the given source,
 * then casts and stores them in the target item's fields. reset nulls the same three fields so the
 * item stops holding the views.
 */
package com.android.comm.album.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class LocalAlbumListItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.android.comm.album.item.LocalAlbumListItem target, Object source) {
    View view;
    // The quoted field name is only a label, used to identify the field when the id cannot be
    // found in the source.
    view = finder.findRequiredView(source, R.id.iv_index_album, "field 'mAlbumIndex'");
    target.mAlbumIndex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_album_title, "field 'mAlbumTitle'");
    target.mAlbumTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_album_photo_count, "field 'mAlbumPhotoCounts'");
    target.mAlbumPhotoCounts = (TextView) view;
  }

  public static void reset(com.android.comm.album.item.LocalAlbumListItem target) {
    target.mAlbumIndex = null;
    target.mAlbumTitle = null;
    target.mAlbumPhotoCounts = null;
  }
}
