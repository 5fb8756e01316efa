/*
 * Renders an outgoing image post: time stamp, avatar, a count label and a horizontal strip of
 * thumbnails that opens a full-screen picture browser at the tapped position. bindData first
 * copies each attachment into a PhotoEntity list for the browser, then sets an adapter that reads
 * thumbnails straight from the post's imageArray. Both collections come from the same list in the
 * same order, so an adapter position indexes the photo list too.
 */
package com.selvotec.android.consultationonline.item;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.consultationonline.entity.ConsulationAttachmentUrls;
import com.selvotec.android.consultationonline.entity.ConsultationFlowEntity;
import com.selvotec.android.base.components.horizontallistview.HorizontalListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.posttreatment.flow.browsepicture.FlowBrowsePictureActivity;

import java.util.ArrayList;
import java.util.List;

public class RightImageFlowItem extends AbsAdapterItem<ConsultationFlowEntity.Posts> {

    @InjectView(R.id.tv_post_time)
    TextView postTime;
    @InjectView(R.id.id_icon_img)
    RoundImageView headerImg;
    @InjectView(R.id.id_photos)
    HorizontalListView gallery;
    @InjectView(R.id.id_photo_counts)
    TextView photoCount;

    public RightImageFlowItem(Activity activity) {
        mContext = activity;
    }

    /**
     * Activity used for resources and as the starting context for the picture browser.
     */
    private Activity mContext;

    @Override
    public int getItemLayout() {
        return R.layout.consultation_item_right_image;
    }

    @Override
    public void init(View view) {
        ButterKnife.inject(this, view);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void bindData(final ConsultationFlowEntity.Posts posts) {
        if (TextUtils.isEmpty(posts.dateTime)) {
            postTime.setVisibility(View.GONE);
        }
        else {
            postTime.setVisibility(View.VISIBLE);
            postTime.setText(posts.dateTime);
        }
        headerImg.setStokeColor(mContext.getResources().getColor(R.color.color_cccccc));
        headerImg.setRectAdius(6);
        if (!TextUtils.isEmpty(posts.headImage)) {
            HelperFactory.getInstance().getImaghelper().loadImg(posts.headImage, headerImg, R.drawable.icon_default_doctor_head);
        } else {
            headerImg.setImageResource(R.drawable.icon_default_doctor_head);
        }

        final ArrayList<PhotoEntity> mPhotoEntitys = new ArrayList<>();
        // Maps each attachment: url to net_url, murl kept, turl to thumbnailUrl, size kept; the
        // list is final so the click listeners below share it.
        for (ConsulationAttachmentUrls attachmentUrls : posts.imageArray) {
            PhotoEntity photoEntity = new PhotoEntity();
            photoEntity.net_url = attachmentUrls.url;
            photoEntity.murl = attachmentUrls.murl;
            photoEntity.thumbnailUrl = attachmentUrls.turl;
            photoEntity.size = attachmentUrls.size;
            mPhotoEntitys.add(photoEntity);
        }
        // The label shows the photo count in parentheses, e.g. three attachments give 3.
        photoCount.setText("资料照片（" + mPhotoEntitys.size() + "）");
        // A new adapter is set on every bind, so a recycled item never shows the previous post's
        // images.
        gallery.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return posts.imageArray.size();
            }

            @Override
            public Object getItem(int position) {
                return posts.imageArray.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Inflates a fresh view for every position without reusing convertView; the
                // thumbnail loads from turl with a failure placeholder.
                View view = View.inflate(parent.getContext(), R.layout.item_consultation_flow_img, null);
                ImageView imageView = (ImageView) view.findViewById(com.selvotec.media.R.id.image);
                HelperFactory.getInstance().getImaghelper().load(posts.imageArray.get(position).turl, imageView, R.drawable.icon_load_fail);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        // Reports the tap with the listener's class path and method descriptor to
                        // a monitoring dispatcher before handling it.
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/consultationonline/item/RightImageFlowItem$1$1", "onClick",
                                "onClick(Landroid/view/View;)V");
                        // One specific device model is sent to a different browse activity, and
                        // every other model uses FlowBrowsePictureActivity; both get the same
                        // tapped position and photo list.
                        if (Build.MODEL.equals("Redmi Note 4")) {
                            //适配红米系列手机
                            BrowsePicturesActivity.startBrowsePicturesActivity(mContext, position, mPhotoEntitys);
                        }
                        else {
                            FlowBrowsePictureActivity.startBrowsePicturesActivity(mContext, position, mPhotoEntitys);
                        }
                    }
                });
                return view;
            }
        });
    }

}
