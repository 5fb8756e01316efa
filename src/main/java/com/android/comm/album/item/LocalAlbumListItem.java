/*
 * Renders one photo folder as a list row. The adapter base class takes the layout id from
 * getItemLayout, init binds the three view fields, and bindData then fills the title, a localized
 * photo-count string and the thumbnail. init has to run before bindData, because the view fields
 * stay null until it does.
 */
package com.android.comm.album.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.album.bean.PhotoFolder;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import java.io.File;

public class LocalAlbumListItem extends AbsAdapterItem<PhotoFolder> {

    @InjectView(R.id.iv_index_album) ImageView mAlbumIndex;
    @InjectView(R.id.tv_album_title) TextView mAlbumTitle;
    @InjectView(R.id.tv_album_photo_count) TextView mAlbumPhotoCounts;

    @Override
    public int getItemLayout() {
        return R.layout.album_list_local_item_layout;
    }

    @Override
    public void init(View view) {
        ButterKnife.inject(this, view);
    }

    @Override
    public void bindData(final PhotoFolder photoFolder) {
        mAlbumTitle.setText(photoFolder.name);
        // The count is passed as the format argument of the album_album_photo_count string, so the
        // wording and its position come from the resource.
        String album_count = HelperFactory.getInstance().getContext().getString(R.string.album_album_photo_count, photoFolder.getCount());
        mAlbumPhotoCounts.setText(album_count);
        mAlbumPhotoCounts.setVisibility(View.VISIBLE);
        String path = photoFolder.getAlbumThumbnail();

        // A null or empty thumbnail path skips the load, so the image view keeps whatever it
        // already showed.
        if (!TextUtils.isEmpty(path)) {
            File index_file = new File(path);
            HelperFactory.getInstance().getImaghelper().load(mAlbumIndex, index_file);
        }
    }
}
