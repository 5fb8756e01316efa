/*
 * Shows local image files in a RecyclerView, one item per path, and opens a picture browser over
 * all the paths when an item is tapped. onBindViewHolder loads the file into the item's ImageView
 * and sets click, long-click and touch listeners, and each listener first reports itself through
 * monitorListener. Long presses and raw touch coordinates go to the optional LongClickListener.
 * The adapter keeps the caller's own path list rather than a copy, so the caller's changes appear
 * here once the adapter is notified.
 */
package com.selvotec.android.flow.util;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.posttreatment.flow.browsepicture.FlowBrowsePictureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalImgAttachmentAdapter extends RecyclerView.Adapter<LocalImgAttachmentAdapter.ViewHolder> {

    /**
     * Replaced by the constructor's list; a null list there makes getItemCount throw.
     */
    private List<String> imgPaths = new ArrayList<>();

    private Activity context;
    private LongClickListener longClickListener;

    public LocalImgAttachmentAdapter(Activity context, List<String> imgPaths) {
        this.imgPaths = imgPaths;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.newflow_sub_item_all_attachment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String localFileUrl = imgPaths.get(position);
        HelperFactory.getInstance().getImaghelper().load(holder.ivIcon, new File(localFileUrl));

        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/util/LocalImgAttachmentAdapter$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Every path becomes a PhotoEntity with all four url fields set to that local
                // path. Its size comes from File.length, which is 0 for a missing file.
                ArrayList<PhotoEntity> mPhotoEntitys = new ArrayList<>();
                for (String path : imgPaths) {
                    PhotoEntity photoEntity = new PhotoEntity();
                    photoEntity.net_url = path;
                    photoEntity.thumbnailUrl = path;
                    photoEntity.murl = path;
                    photoEntity.url = path;
                    photoEntity.size = Str.toString(new File(path).length());
                    mPhotoEntitys.add(photoEntity);
                }

                // One device model, matched exactly by name, gets BrowsePicturesActivity and every
                // other model gets FlowBrowsePictureActivity. Both start at the tapped position.
                if ("Redmi Note 4".equals(android.os.Build.MODEL)){
                    BrowsePicturesActivity.startBrowsePicturesActivity(context, position, mPhotoEntitys);
                }else {
                    FlowBrowsePictureActivity.startBrowsePicturesActivity(context, position, mPhotoEntitys);
                }
            }
        });

        holder.ivIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/util/LocalImgAttachmentAdapter$2",
                        "onLongClick", "onLongClick(Landroid/view/View;)Z");
                if (longClickListener != null) {
                    longClickListener.onLongClickListener(holder.ivIcon);
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
        holder.ivIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/util/LocalImgAttachmentAdapter$3",
                        "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                //长按、移动都会导致onTouch事件，所以这里仅仅返回坐标
                if (longClickListener != null) {
                    longClickListener.onTouch(event.getRawX(), event.getRawY());
                }
                // Returning false lets the event go on to click and long-click handling, so both
                // still work.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return imgPaths.size();
    }

    public void setLongClickListener(LongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Bound from com.selvotec.media.R, not the app's R, so the layout must hold that id.
         */
        @InjectView(com.selvotec.media.R.id.image) ImageView ivIcon;
        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before any bind, since onBindViewHolder uses ivIcon directly.
            ButterKnife.inject(this,itemView);
        }
    }
}
