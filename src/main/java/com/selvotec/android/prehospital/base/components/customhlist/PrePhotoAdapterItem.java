/*
 * Renders one photo entry in the horizontal strip and forwards taps on it to a callback supplied
 * at construction. The view injection in init must run before bindData, because bindData and both
 * click handlers use the injected views. Each bind stores the entity so that taps report the entry
 * currently shown. It also shows or hides the delete icon as the callback decides, and loads the
 * picture from a local file path or, if that is empty, from a thumbnail address.
 */
package com.selvotec.android.prehospital.base.components.customhlist;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsHorizontalAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class PrePhotoAdapterItem extends AbsHorizontalAdapterItem<PhotoEntity> {

    public static final String TAG = "PhotoAdapterItem";
    @InjectView(R.id.iv_item_photo)
    View iv_item_photo;
    @InjectView(R.id.iv_item_photo_delete)
    View iv_item_photo_delete;
    /**
     * Entity from the most recent bindData call; it is null until the first bind and is used by
     * both click handlers.
     */
    PhotoEntity photoEntity;
    private IPhotoAdapterItem iPhotoAdapterItem;

    public PrePhotoAdapterItem(IPhotoAdapterItem iPhotoAdapterItem) {
        this.iPhotoAdapterItem = iPhotoAdapterItem;
    }

    /**
     * Implemented by the strip view, which owns the list and decides whether delete icons show.
     */
    public interface IPhotoAdapterItem {
        public void onDelete(PhotoEntity photoEntity);

        public void onShowImg(PhotoEntity mPhotoEntity);

        public boolean getShowDeleteBtn();
    }

    @Override
    public int getItemLayout() {
        return R.layout.a_item_photo_adapter;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    /**
     * Reports the entity from the latest bind, so after a recycle it is the one currently on
     * screen.
     */
    @OnClick(R.id.iv_item_photo_delete)
    public void onDelete() {
        iPhotoAdapterItem.onDelete(photoEntity);
    }

    @Override
    public void bindData(PhotoEntity photoEntity, int position) {
        this.photoEntity = photoEntity;
        //若显示删除按钮则显示删除按钮 否则隐藏
        if (iPhotoAdapterItem.getShowDeleteBtn())
            iv_item_photo_delete.setVisibility(View.VISIBLE);
        else
            iv_item_photo_delete.setVisibility(View.GONE);

        ((ImageView) iv_item_photo).setImageResource(R.drawable.icon_load_fail);
        // The placeholder set just above shows first, so a recycled row never keeps the previous
        // photo. A non-empty local path wins over the thumbnail, and with neither one the
        // placeholder stays.
        if (StringUtils.isNotEmpty(photoEntity.url)) {
            HelperFactory.getInstance().getImaghelper().load((ImageView) iv_item_photo, new File(photoEntity.url));
        } else if (StringUtils.isNotEmpty(photoEntity.thumbnailUrl)) {
            HelperFactory.getInstance().getImaghelper().check_load(photoEntity.thumbnailUrl, (ImageView) iv_item_photo, R.drawable.icon_load_fail);
        }
    }

    /**
     * Asks the callback to open the browser at the entity bound last.
     */
    @OnClick(R.id.iv_item_photo)
    public void onShowImg() {
        iPhotoAdapterItem.onShowImg(photoEntity);
    }
}
