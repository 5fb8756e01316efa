/*
 * Renders one image-message row of the flow list from a TempletEntity: timestamp, avatar, sender
 * name and one thumbnail. getLayoutId and onViewCreated inflate the row and bind its views, and
 * onDataBind fills them on every bind, using router and activity from BaseItem. Tapping the avatar
 * dispatches the user's scheme through router when one exists. Tapping the thumbnail turns the
 * single attachment into a one-photo list and opens a picture browser at index 0, and the model
 * check picks which browser.
 */
package com.selvotec.android.flow.templet;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.flow.entity.TempletSchemeEntity;
import com.selvotec.android.flow.util.FlowHelper;
import com.selvotec.android.posttreatment.flow.browsepicture.FlowBrowsePictureActivity;

import java.util.ArrayList;
import java.util.List;

public class SingleImageLeftItem extends BaseItem{

    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.iv_head)
    ImageView ivHead;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.iv_img)
    ImageView ivImg;

    @Override
    protected int getLayoutId() {
        return R.layout.newflow_item_single_image_left;
    }

    @Override
    protected void onViewCreated(View view) {
        // Fills the injected fields, which onDataBind uses without null checks.
        ButterKnife.inject(this, view);
    }

    @Override
    protected void onDataBind(Object data, int position) {
        // The cast throws if data is not a TempletEntity.
        final TempletEntity templetEntity = (TempletEntity) data;
        //时间戳
        if(TextUtils.isEmpty(templetEntity.formatTime)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(templetEntity.formatTime);
        }

        final TempletEntity.UserInfo userInfo = templetEntity.userInfo;
        // Cleared before any branch, so a row with no userInfo or no scheme always ends with no
        // avatar handler.
        ivHead.setOnClickListener(null);
        //头像与姓名
        if (userInfo != null){
            final TempletSchemeEntity scheme = userInfo.scheme;
            if(!TextUtils.isEmpty(userInfo.headImage)) {
                // With no scheme, or a type other than "doctor", the patient drawable is passed.
                if(scheme != null){
                    if("doctor".equals(scheme.type)){
                        HelperFactory.getInstance().getImaghelper().load(userInfo.headImage, ivHead, R.drawable.icon_default_doctor_head);
                    } else {
                        HelperFactory.getInstance().getImaghelper().load(userInfo.headImage, ivHead, R.drawable.pre_patient_photo);
                    }
                } else {
                    HelperFactory.getInstance().getImaghelper().load(userInfo.headImage, ivHead, R.drawable.pre_patient_photo);
                }
            } else {
                ivHead.setImageResource(defaultHead(scheme));
            }

            // Visibility is set on both branches, so a reused row shows only the current name.
            if(TextUtils.isEmpty(userInfo.name)) {
                tvName.setVisibility(View.GONE);
            } else {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(userInfo.name);
            }

            // Avatar click is wired only when a scheme exists; otherwise it stays cleared.
            if (scheme != null) {
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/SingleImageLeftItem$1", "onClick", "onClick(Landroid/view/View;)V");
                        // Uses the scheme captured at bind time.
                        router.dispatchClick(scheme.type, scheme.params);
                    }
                });
            }

        }

        // Only oneAttachment is read, and it is drawn only when its type is exactly "image".
        final TempletEntity.Attachment imageAttachment = templetEntity.oneAttachment;
        if (imageAttachment != null && "image".equals(imageAttachment.type)) {
            // Loads the thumbnail URL turl into ivImg, with shape_white as the resource argument.
            HelperFactory.getInstance().getImaghelper().load(imageAttachment.turl, ivImg, R.drawable.shape_white);

            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/SingleImageLeftItem$2", "onClick", "onClick(Landroid/view/View;)V");

                    // A one-element list, so start index 0 always points at this image.
                    List<TempletEntity.Attachment> selectImagePaths = new ArrayList<>();
                    selectImagePaths.add(imageAttachment);
                    // FlowHelper converts the attachment list into the PhotoEntity list the
                    // browsers take.
                    ArrayList<PhotoEntity> tempPhotoEntityList = FlowHelper.getPhotoEntitys(selectImagePaths);
                    // Redmi Note 4 opens the older picture browser
                    if(Build.MODEL.equals("Redmi Note 4")){
                        BrowsePicturesActivity.startBrowsePicturesActivity(activity, 0, tempPhotoEntityList);
                    }else {
                        FlowBrowsePictureActivity.startBrowsePicturesActivity(activity, 0, tempPhotoEntityList);
                    }


                }
            });
        }
    }



}
