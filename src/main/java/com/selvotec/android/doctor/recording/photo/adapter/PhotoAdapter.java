/*
 * Backs a photo-picker grid whose first cell is a camera tile and whose other cells show the
 * images in content, so adapter position p maps to list index p-1. Each cell is inflated fresh and
 * its thumbnail loads from the item's file path through Picasso. Taps go to the owning
 * SelectPhotoAlbumActivity: the camera tile calls cameraMethod, a photo's check mark calls
 * selectPhoto, and a photo itself calls showImageDetail.
 */
package com.selvotec.android.doctor.recording.photo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.ImageSelect;
import com.selvotec.android.doctor.recording.photo.SelectPhotoAlbumActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter{
    int[] cartoon = {R.drawable.icon_voice_step1,R.drawable.icon_voice_step2,R.drawable.icon_voice_step3,R.drawable.icon_voice_step4};
    ArrayList<ImageSelect> content;
    String Tag = "PhotoAdapter";
    SelectPhotoAlbumActivity mActivity;
    int max = 5;
    boolean load = true;
    int num;
    /**
     * Sized once from the list length at construction, so it does not grow if content gains items
     * later.
     */
    boolean[] isselect;
    public PhotoAdapter(ArrayList<ImageSelect> content, SelectPhotoAlbumActivity mActivity) {
        this.content = content;
        this.mActivity = mActivity;
        isselect = new boolean[content.size()];
    }

    @Override
    public int getCount() {
        // One extra cell for the camera tile at position 0; with 3 images the grid shows 4 cells.
        return content.size()+1;
    }

    @Override
    public Object getItem(int position) {
        return content.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ImageView image;
        ImageView check;
        View view;
        // Position 0 is always the camera tile; convertView is not reused, so every call inflates
        // a new layout.
        if (position == 0) {
            view = View.inflate(mActivity, R.layout.show_camera_layout, null);
            view.setBackgroundResource(R.drawable.shape_blue_for_take_photo);
            image = (ImageView) view.findViewById(R.id.important_image);
            image.setImageResource(R.drawable.image_outpatient_take_photo);
        }else {
            view = View.inflate(mActivity, R.layout.show_photo_layout, null);
            image = (ImageView) view.findViewById(R.id.important_image);
            check = (ImageView)view.findViewById(R.id.show_ischeck);
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    UtilLog.e("%%%%%%%", "" + position  );
                    UtilLog.i(Tag, "check:" + position    );
                    if (position > 0) {
                        // Converts the adapter position back to a list index, e.g. cell 3 selects
                        // content item 2.
                        mActivity.selectPhoto(position-1);
                    }
                }
            });
            Picasso.with(mActivity).load(new File(content.get(position - 1).getPath())).placeholder(R.drawable.icon_load_image).error(R.drawable.icon_load_fail).fit().into(image);
            // The check icon follows the item's stored isIscheck flag, so a selection changed by
            // the activity shows once the grid redraws this cell.
            if(content.get(position - 1).isIscheck()){
                check.setImageResource(R.drawable.icon_duplate_chosen);
            }else{
                check.setImageResource(R.drawable.icon_duplate_new_unchosen);
            }
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                UtilLog.e("******", "" + position  );
                UtilLog.i(Tag, "image:" + position    );
                // The same listener serves both cell kinds, branching on position: the camera tile
                // opens the camera, any photo opens its detail view.
                if (position == 0) {
                    mActivity.cameraMethod();
                } else {
                    showimage(position-1);
                }
            }
        });
        return view;
    }
    /**
     * Takes a list index, not an adapter position, and passes the item, the list size, num and
     * that index to the activity.
     */
    private void showimage(int position){

        mActivity.showImageDetail(content.get(position), content.size(), num, position);

    }
}
