/*
 * Feeds a photo grid. The first cell is a take-photo button, and each later cell shows one entry
 * of the ImageSelect list. Adapter position p shows list item p - 1. Taps go back to
 * PhotosFragment: the camera cell requests the camera permission and calls cameraMethod when it is
 * granted, and tapping a photo or its check mark calls selectPhoto with the list index. The list
 * is stored as passed in, not copied, so changes to it show once the grid redraws.
 */
package com.selvotec.android.basic.flow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.ImageSelect;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FlowPhotoAdapter extends BaseAdapter {
    ArrayList<ImageSelect> list;
    PhotosFragment photosFragment;

    public FlowPhotoAdapter(ArrayList<ImageSelect> list, PhotosFragment photosFragment) {

        this.list = list;

        this.photosFragment = photosFragment;
    }

    @Override
    public int getCount() {
        // Adds one cell for the camera button: 3 images give a count of 4, and an empty list still
        // shows the camera cell.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a fresh layout.
        View view;
        ImageView important_image;
        // Position 0 is always the camera cell, with its own layout, background and icon.
        if (position == 0) {
            view = android.view.View.inflate(
                    photosFragment.getActivity(), R.layout.show_camera_layout,
                    null);
            view.setBackgroundResource(R.drawable.shape_blue_for_take_photo);
            important_image = (ImageView) view
                    .findViewById(R.id.important_image);
            important_image
                    .setImageResource(R.drawable.image_outpatient_take_photo);
        } else {
            view = android.view.View.inflate(
                    photosFragment.getActivity(), R.layout.show_photo_layout,
                    null);
            important_image = (ImageView) view
                    .findViewById(R.id.important_image);
            ImageView ischeck = (ImageView) view
                    .findViewById(R.id.show_ischeck);
            ischeck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> viewList = new ArrayList<>();
                    viewList.add(v);
                    MobileDispatcher.monitorListener(viewList, "com/selvotec/android/basic/flow/FlowPhotoAdapter$1", "onClick",
                            "onClick(Landroid/view/View;)V");

                    // Only photo cells get this listener, so position is at least 1 here and
                    // position - 1 is a valid list index.
                    if (position > 0) {

                        photosFragment.selectPhoto(position - 1);
                    }
                }
            });
            // Loads the image file at the path of item position - 1, scaled to fit the view. The
            // placeholder shows while it loads, and the failure icon shows if the file cannot be
            // loaded.
            Picasso.with(photosFragment.getActivity()).load(new File(list.get(position - 1).getPath())).placeholder(R.drawable.icon_load_image).error(R.drawable.icon_load_fail).fit().into(important_image);
            // The check-mark icon reflects the item's isIscheck flag: the chosen icon when true,
            // the unchosen icon otherwise.
            if (list.get(position - 1).isIscheck()) {
                ischeck.setImageResource(R.drawable.icon_duplate_chosen);
            } else {
                ischeck.setImageResource(R.drawable.icon_duplate_new_unchosen);
            }
        }
        // One listener serves both kinds of cell and branches on the position captured when the
        // view was built.
        important_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> viewList = new ArrayList<>();
                viewList.add(v);
                MobileDispatcher.monitorListener(viewList, "com/selvotec/android/basic/flow/FlowPhotoAdapter$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                if (position == 0) {
                    // The camera opens only after the permission is granted; if it is denied,
                    // nothing happens.
                    PermissionUtil.getInstance().requestCamera(photosFragment.getActivity(), new OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            photosFragment.cameraMethod();
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                } else {
                    photosFragment.selectPhoto(position - 1);
                }
            }
        });
        return view;
    }

}
