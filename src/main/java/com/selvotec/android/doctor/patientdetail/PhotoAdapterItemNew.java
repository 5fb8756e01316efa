/*
 * Shows one photo attachment as a grid cell and reports taps on it to a callback. init binds the
 * views once per inflated cell. bindData records the entity and position on every reuse and starts
 * the image load. onShowImg hands both values to the IPhotoAdapterItem owner, such as the row's
 * grid adapter.
 */
package com.selvotec.android.doctor.patientdetail;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsHorizontalAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class PhotoAdapterItemNew extends AbsHorizontalAdapterItem<PhotoEntity> {

    public static final String TAG = "PhotoAdapterItem";

    /**
     * 当前条目，附带的数据对象
     */
    private PhotoEntity photoEntity;

    /**
     * 当前条目的索引
     */
    private int position;
    @InjectView(R.id.iv_item_photo)
    View iv_item_photo;
    @InjectView(R.id.iv_item_photo_delete)
    View iv_item_photo_delete;

    public interface IPhotoAdapterItem {
        /**
         * 点击图片条目
         */
        void onClickPhoto(PhotoEntity photoEntity, int position);
    }

    /**
     * May be null, in which case a tap is only logged.
     */
    private IPhotoAdapterItem iPhotoAdapterItem;

    public PhotoAdapterItemNew(IPhotoAdapterItem iPhotoAdapterItem) {
        this.iPhotoAdapterItem = iPhotoAdapterItem;
    }

    @Override
    public int getItemLayout() {

        return R.layout.ptt_item_photo_adapter;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);

    }

    @Override
    public void bindData(PhotoEntity photoEntity, int position) {
        this.photoEntity = photoEntity;
        this.position = position;
        // Hidden on every bind, so reused cells never show the delete control.
        iv_item_photo_delete.setVisibility(View.GONE);// 删除按钮一直不显示

        // A non-empty url is loaded as a local file and takes priority. Otherwise a non-empty
        // thumbnailUrl is loaded with a failure image. With neither set, no load is started.
        if (StringUtils.isNotEmpty(photoEntity.url)) {
            HelperFactory.getInstance().getImaghelper().load((ImageView) iv_item_photo, new File(photoEntity.url));
        } else if (StringUtils.isNotEmpty(photoEntity.thumbnailUrl)) {
            HelperFactory.getInstance().getImaghelper().load(photoEntity.thumbnailUrl, (ImageView) iv_item_photo, 0, 0, R.drawable.icon_load_fail);

        }

    }

    @OnClick(R.id.iv_item_photo)
    public void onShowImg() {
        UtilLog.i("= =OnClick Photo");
        if (iPhotoAdapterItem != null) {
            UtilLog.i("= =iPhotoAdapterItem is have");
            iPhotoAdapterItem.onClickPhoto(photoEntity, position);
        } else {
            UtilLog.i("= =iPhotoAdapterItem is null");
        }
    }
}
