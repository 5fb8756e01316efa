/*
 * Renders one album row of the photo picker's album list. init binds the row views once, and
 * bindData then fills the title, the photo count and the cover image from a
 * PhotoUpImageBucketEntity.
 */
package com.selvotec.android.posttreatment.casefolder.patientcourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.casefolder.patientcourse.entity.PhotoUpImageBucketEntity;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class PhotoAlbumListAdapterItem extends AbsAdapterItem<PhotoUpImageBucketEntity> {

    //相册封面图片路径
    private String imagePath;
    @InjectView(R.id.iv_index_album)
    ImageView mAlbumIndex;//显示的第一张图片
    @InjectView(R.id.tv_album_title)
    TextView mAlbumTitle;//相册名字
    @InjectView(R.id.tv_album_photo_count)
    TextView mAlbumPhotoCounts;//相簿包含相片的总量

    @Override
    public int getItemLayout() {
        return R.layout.ptt_photo_album_item;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(PhotoUpImageBucketEntity photoUpImageBucketEntity) {
        // A null name or a negative count leaves that view's existing text unchanged.
        if (photoUpImageBucketEntity.bucketName != null) {
            mAlbumTitle.setText(photoUpImageBucketEntity.bucketName);
        }
        if (photoUpImageBucketEntity.count > -1) {
            mAlbumPhotoCounts.setText(photoUpImageBucketEntity.count + "");

        }

        // The cover is the first image with a non-empty path; for example, paths null, a.jpg,
        // b.jpg load a.jpg and the loop stops there. If none qualifies, no image is loaded and
        // imagePath keeps its earlier value.
        for (int i = 0; i < photoUpImageBucketEntity.getImageList().size(); i++) {
            if (StringUtils.isNotEmpty(photoUpImageBucketEntity.getImageList().get(i).getPath())) {
                imagePath = photoUpImageBucketEntity.getImageList().get(i).getPath();
                File file = new File(imagePath);
                HelperFactory.getInstance().getImaghelper().load(mAlbumIndex, file);
                break;
            }
        }

    }
}
