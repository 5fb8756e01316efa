/*
 * Shows a list of PhotoEntity thumbnails and opens a picture browser at the tapped position.
 * getView loads each thumbnailUrl into a recycled ImageView and attaches a click listener. The
 * listener passes the whole list and the position to one of two browser activities, chosen by the
 * device model string. The adapter takes PhotoEntity objects directly, so no conversion step sits
 * between the list and the browser.
 */
package com.selvotec.android.posttreatment.flyknife.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.posttreatment.flow.browsepicture.FlowBrowsePictureActivity;

import java.util.ArrayList;
import java.util.List;

public class InfoPhotosAdapter extends BaseAdapter {

    Activity mContext;
    ArrayList<PhotoEntity> mPhotoEntitys;

    public InfoPhotosAdapter(Activity context, ArrayList<PhotoEntity> photoEntitys) {
        mContext = context;
        mPhotoEntitys = photoEntitys;
    }

    @Override
    public int getCount() {
        return mPhotoEntitys.size();
    }

    @Override
    public Object getItem(int position) {
        return mPhotoEntitys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // View.inflate with a null root gives a standalone row. The holder is stored as the
            // tag so recycled rows skip findViewById.
            convertView = View.inflate(mContext, R.layout.item_patient_info_photo, null);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        HelperFactory.getInstance().getImaghelper().load(mPhotoEntitys.get(position).thumbnailUrl, holder.mImageView, R.drawable.icon_load_fail);

        // Replaced on every bind, so a recycled row opens the browser at the position it currently
        // shows.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                // Passes the clicked view and the listener's class and method descriptors to
                // MobileDispatcher.monitorListener before choosing a browser.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flyknife/adapter/InfoPhotosAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // This device model uses the plain picture browser
                if (Build.MODEL.equals("Redmi Note 4")) {
                    BrowsePicturesActivity.startBrowsePicturesActivity(mContext, position, mPhotoEntitys);
                } else {
                    // Every model that does not match the string exactly, by Build.MODEL equality,
                    // gets FlowBrowsePictureActivity with the same list and position.
                    FlowBrowsePictureActivity.startBrowsePicturesActivity(mContext, position, mPhotoEntitys);
                }
            }
        });
        return convertView;
    }

    class Holder {
        ImageView mImageView;
    }
}
