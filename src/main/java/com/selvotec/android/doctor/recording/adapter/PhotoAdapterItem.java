/*
 * Binds one PhotoEntity into a horizontal list item. It shows or hides the delete view according
 * to the host, puts in a placeholder, and then loads the image from the local url file or, failing
 * that, from thumbnailUrl without caching. Delete taps are always forwarded to the host's
 * IPhotoAdapterItem as onDelete. Image taps are forwarded as onShowImg only when the item was
 * built with isClick true.
 */
package com.selvotec.android.doctor.recording.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsHorizontalAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PhotoAdapterItem extends AbsHorizontalAdapterItem<PhotoEntity> {
    public static final String TAG = "PhotoAdapterItem";
    @InjectView(R.id.iv_item_photo)
    ImageView iv_item_photo;
    @InjectView(R.id.iv_item_photo_delete)
    View iv_item_photo_delete;

    PhotoEntity photoEntity;
    private IPhotoAdapterItem iPhotoAdapterItem;
    /**
     * False unless the two-argument constructor sets it. It controls whether bindData attaches a
     * tap listener to the image.
     */
    private boolean isClick;

    public PhotoAdapterItem(final IPhotoAdapterItem iPhotoAdapterItem) {
        this.iPhotoAdapterItem = iPhotoAdapterItem;
    }

    public PhotoAdapterItem(IPhotoAdapterItem iPhotoAdapterItem, boolean isClick) {
        this.iPhotoAdapterItem = iPhotoAdapterItem;
        this.isClick = isClick;
    }

    @Override
    public int getItemLayout() {
        return R.layout.ptt_item_photo_adapter;
    }

    @Override
    public void init(final View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @OnClick(R.id.iv_item_photo_delete)
    public void onDelete() {
        iPhotoAdapterItem.onDelete(photoEntity);
    }

    @Override
    public void bindData(final PhotoEntity item, int position) {
        photoEntity = item;
        if (iPhotoAdapterItem.getShowDeleteBtn() == true) {
            iv_item_photo_delete.setVisibility(View.VISIBLE);
        } else {
            iv_item_photo_delete.setVisibility(View.GONE);
        }
        // The placeholder is set first so an item bound again does not show the previous photo
        // while the new one loads. It stays in place when url and thumbnailUrl are both empty.
        iv_item_photo.setImageResource(R.drawable.icon_load_fail);
        // The local file takes priority over thumbnailUrl, in the same url-first order
        // FragmentShowImg uses.
        if (StringUtils.isNotEmpty(item.url)) {
            HelperFactory.getInstance().getImaghelper().load(iv_item_photo, new File(item.url));
        } else if (StringUtils.isNotEmpty(photoEntity.thumbnailUrl)) {
            // The uncached load is given 0, 0 as the size and icon_load_fail as a drawable
            // resource.
            HelperFactory.getInstance().getImaghelper()
                    .loadWithoutCache(photoEntity.thumbnailUrl, iv_item_photo, 0, 0, R.drawable.icon_load_fail);
        }
        // When isClick is true, each bind sets a new listener that replaces the old one. When
        // isClick is false, no image listener is ever set.
        if (isClick) {
            iv_item_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    // The clicked view is handed to MobileDispatcher before the photo is opened.
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/recording/adapter/PhotoAdapterItem$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    onShowImg();
                }
            });
        }
    }

    /**
     * Uses the entity stored by the latest bindData, so a tap opens the photo currently bound to
     * this item.
     */
    public void onShowImg() {
        iPhotoAdapterItem.onShowImg(photoEntity);
    }

    public interface IPhotoAdapterItem {
        public void onDelete(final PhotoEntity mPhotoEntity);

        public void onShowImg(final PhotoEntity mPhotoEntity);


        /**
         * 获取是否显示删除按钮
         *
         * @return the show delete btn
         */
        public boolean getShowDeleteBtn();
    }
}
