/*
 * Shows a list of case attachments as fixed-size square thumbnails and opens the picture browser
 * at the tapped one. The constructor converts the attachment list once into PhotoEntity objects,
 * in the same order, so a row position also indexes the converted list. getView builds each cell,
 * loads its thumbnail through the shared image helper and wires a tap to BrowsePicturesActivity
 * with that position and the converted list.
 */
package com.selvotec.android.doctor.activity.telorder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.entity.TelOrderCaseDetailEntity;
import com.selvotec.android.doctor.activity.telorder.util.DensityUtils;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;

import java.util.ArrayList;
import java.util.List;

public class TelOrderCaseDetailImgAdapter extends BaseAdapter {
    private Activity mContext;

    /**
     * Cell width and height in pixels: 60 dp converted with the application context when the class
     * is first loaded, then used both for the layout params and as the requested load size.
     */
    public static final int WIDHT = DensityUtils.dip2px(HelperFactory.getInstance().getContext(), 60);

    /**
     * Attachment list as given by the caller; getCount and getItem return 0 and null when it is
     * null.
     */
    private List<TelOrderCaseDetailEntity.ContentEntity.PhotoDetailListEntity.Attachment> mPhotoList;

    /**
     * Full-size and thumbnail URLs for each attachment, built once in the constructor, so later
     * changes to mPhotoList do not reach the browser.
     */
    private ArrayList<PhotoEntity> mPhotoEntitys;

    public TelOrderCaseDetailImgAdapter(Activity context,
                                        List<TelOrderCaseDetailEntity.ContentEntity.PhotoDetailListEntity.Attachment> mPhotoList) {
        mContext = context;
        this.mPhotoList = mPhotoList;
        mPhotoEntitys = getPhotoEntitys(this.mPhotoList);
    }

    @Override
    public int getCount() {
        return mPhotoList == null ? 0 : mPhotoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPhotoList == null ? null : mPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView = (convertView == null) ? new ImageView(mContext) : (ImageView) convertView;
        // Styling is applied only to a freshly created view; a recycled convertView was built here
        // earlier and already carries these settings.
        if (convertView == null) {
            imageView.setLayoutParams(new AbsListView.LayoutParams(WIDHT, WIDHT));
            imageView.setBackgroundResource(R.drawable.shape_telordercase_detail);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(8, 8, 8, 8);
        }

        // The image load and the click listener are set on every call, because a recycled view may
        // last have shown a different position.
        HelperFactory.getInstance().getImaghelper().load(mPhotoList.get(position).getThumbnailUrl(), imageView,
                WIDHT, WIDHT, R.drawable.icon_load_fail);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<Object>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/telorder/TelOrderCaseDetailImgAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                BrowsePicturesActivity.startBrowsePicturesActivity(mContext, position, mPhotoEntitys);
            }
        });

        return imageView;
    }

    /**
     * Copies each attachment's url and thumbnail url into a new PhotoEntity, keeping list order so
     * indexes match the adapter's positions.
     */
    private ArrayList<PhotoEntity> getPhotoEntitys(List<TelOrderCaseDetailEntity.ContentEntity.PhotoDetailListEntity.Attachment> list) {
        ArrayList<PhotoEntity> photoEntitys = new ArrayList<PhotoEntity>();
        for (int i = 0; i < list.size(); i++) {
            PhotoEntity entity = new PhotoEntity();
            entity.net_url = list.get(i).getUrl();
            entity.thumbnailUrl = list.get(i).getThumbnailUrl();
            photoEntitys.add(entity);
        }
        return photoEntitys;
    }
}
