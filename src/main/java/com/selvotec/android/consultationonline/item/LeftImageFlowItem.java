/*
 * Binds one consultation flow post that carries photo attachments to a list row. init must run on
 * the inflated view before bindData, because the view fields stay null until ButterKnife fills
 * them. bindData fills in the time, avatar and name, and converts every attachment into a
 * PhotoEntity list. It then shows the list's size as a count and sets a horizontal gallery whose
 * taps open a picture browser at the tapped position.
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

public class LeftImageFlowItem extends AbsAdapterItem<ConsultationFlowEntity.Posts> {

    @InjectView(R.id.tv_post_time)
    TextView postTime;
    @InjectView(R.id.id_icon_img)
    RoundImageView headerImg;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.id_photos)
    HorizontalListView gallery;
    @InjectView(R.id.id_photo_counts)
    TextView photoCount;

    /**
     * Used for the avatar's stroke colour and as the context that starts the picture browser.
     */
    private Activity mContext;

    public LeftImageFlowItem(Activity activity) {
        this.mContext = activity;
    }

    @Override
    public int getItemLayout() {
        return R.layout.consultation_item_left_image;
    }

    @Override
    public void init(View view) {
        ButterKnife.inject(this, view);
    }

    @Override
    public void bindData(final ConsultationFlowEntity.Posts posts) {

        // An empty or null time string hides the time row instead of leaving a blank line.
        if (TextUtils.isEmpty(posts.dateTime)) {
            postTime.setVisibility(View.GONE);
        } else {
            postTime.setVisibility(View.VISIBLE);
            postTime.setText(posts.dateTime);
        }

        headerImg.setStokeColor(mContext.getResources().getColor(R.color.color_cccccc));
        headerImg.setRectAdius(6.0F);

        // Without an avatar URL the image view shows the default placeholder.
        if (!TextUtils.isEmpty(posts.headImage)) {
            HelperFactory.getInstance().getImaghelper().loadImg(posts.headImage, headerImg, R.drawable.pre_patient_photo);
        } else {
            headerImg.setImageResource(R.drawable.pre_patient_photo);
        }

        name.setText(posts.name);

        // Built once per bind and captured by every thumbnail's click handler, so the browser
        // receives the whole set whichever thumbnail is tapped.
        final ArrayList<PhotoEntity> mPhotoEntitys = new ArrayList<>();

        // Copies each attachment's full, medium and thumbnail URLs and its size, in order, so
        // index i here matches index i in imageArray.
        for (ConsulationAttachmentUrls attachmentUrls : posts.imageArray) {
            PhotoEntity photoEntity = new PhotoEntity();
            photoEntity.net_url = attachmentUrls.url;
            photoEntity.murl = attachmentUrls.murl;
            photoEntity.thumbnailUrl = attachmentUrls.turl;
            photoEntity.size = attachmentUrls.size;
            mPhotoEntitys.add(photoEntity);
        }

        // For example, three attachments give 资料照片（3）.
        photoCount.setText("资料照片（" + mPhotoEntitys.size() + "）");

        gallery.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The adapter reads imageArray directly. Its size equals the size of
                // mPhotoEntitys, so gallery positions line up with the list handed to the browser.
                return posts.imageArray.size();
            }

            @Override
            public Object getItem(int i) {
                return posts.imageArray.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int position, View view, ViewGroup viewGroup) {

                // A new thumbnail is inflated for every position; the recycled view argument is
                // not used.
                View thumbnail = View.inflate(viewGroup.getContext(), R.layout.item_consultation_flow_img, null);

                ImageView photo = (ImageView) thumbnail.findViewById(com.selvotec.media.R.id.image);
                // Loads the attachment's thumbnail URL, with icon_load_fail passed as the fallback
                // drawable.
                HelperFactory.getInstance().getImaghelper().load(posts.imageArray.get(position).turl, photo, R.drawable.icon_load_fail);
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        // Reports the click to MobileDispatcher, with the clicked view and this
                        // listener's identifier, before opening the browser.
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/consultationonline/item/LeftImageFlowItem$1$1", "onClick",
                                "onClick(Landroid/view/View;)V");
                        // One exact device model string opens BrowsePicturesActivity, and every
                        // other model opens FlowBrowsePictureActivity. Both receive the tapped
                        // position as the start index, so tapping the second thumbnail passes 1.
                        if (Build.MODEL.equals("Redmi Note 4")) {
                            BrowsePicturesActivity.startBrowsePicturesActivity(mContext, position, mPhotoEntitys);
                        } else {
                            FlowBrowsePictureActivity.startBrowsePicturesActivity(mContext, position, mPhotoEntitys);
                        }
                    }
                });

                return thumbnail;
            }
        });
    }
}
