/*
 * Shows one picture message sent by the current user: the time, a horizontal strip of photo
 * thumbnails and the head photo. The base adapter takes the row layout from getItemLayout, calls
 * init to bind views and then bindData for each ConversationInfo. Tapping a thumbnail opens
 * ShowDetaileActivity on the strip's list at that position.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.components.horizontallistview.library.widget.AdapterView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientdetail.PatientInfoListTypeDataNew;
import com.selvotec.android.doctor.patientdetail.ShowDetaileActivity;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.prehospital.base.components.customhlist.PreCustomHListView;

import java.util.ArrayList;

/**
 * 我发的群聊图片
 */
public class MyConversationAdapterItemMySendPic extends AbsAdapterItem<ConversationInfo> {

    @InjectView(R.id.pre_type4_item1_time)
    TextView pre_type4_item1_time;

    @InjectView(R.id.pre_type4_item2_headphoto)
    ImageView pre_type4_item2_headphoto;

    PreCustomHListView customHListView;
    TextView textView;
    /**
     * Cast to Activity on a thumbnail tap, so it must be an Activity.
     */
    Context context;

    public MyConversationAdapterItemMySendPic(Context context) {
        this.context = context;
    }

    @Override
    public int getItemLayout() {
        return R.layout.pre_expertsdoctor_type4_item;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
        // The strip has no @InjectView field, so it is looked up by id after injection.
        customHListView = (PreCustomHListView) contentView.findViewById(R.id.pre_type4_item4);
    }

    @Override
    public void bindData(final ConversationInfo info) {

        pre_type4_item1_time.setText(info.ctime);

        // Rows are reused, so the strip is cleared, and given an empty list if getData still
        // returns entries, before the new thumbnails are set.
        customHListView.clear();
        if (customHListView.getData() != null && customHListView.getData().size() > 0) {
            customHListView.setList(new ArrayList<BaseEntity>());
        }
        ArrayList<BaseEntity> result = new ArrayList<BaseEntity>();
        // Each image pair becomes a PhotoEntity with the small URL as thumbnail and the big URL as
        // net_url. An empty imgUrlArr gives an empty strip.
        for (int i = 0; i < info.imgUrlArr.size(); i++) {
            PhotoEntity baseEntity = new PhotoEntity();
            baseEntity.thumbnailUrl = info.imgUrlArr.get(i).smallUrl;
            baseEntity.net_url = info.imgUrlArr.get(i).bigUrl;
            result.add(baseEntity);
        }
        customHListView.setList(result);
        customHListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                PatientInfoListTypeDataNew mData = new PatientInfoListTypeDataNew();
                // The list is read when the tap happens, and position indexes into it.
                mData.list = customHListView.getData();
                ShowDetaileActivity.startShowDetaileActivity((Activity) context, mData, position);
            }
        });

        // With no head URL the image follows roleType: "0" gives pre_doctor_photo, "1" gives
        // pre_patient_photo, and any other value leaves the image unchanged. With a URL, it is
        // loaded with pre_doctor_photo as the default for every role.
        if (info.headImgUrl == null || info.headImgUrl.equals("")) {

            if (info.roleType.equals("0")) {
                pre_type4_item2_headphoto.setImageResource(R.drawable.pre_doctor_photo);
            }
            if (info.roleType.equals("1")) {
                pre_type4_item2_headphoto.setImageResource(R.drawable.pre_patient_photo);
            }
        } else {

            HelperFactory.getInstance().getImaghelper()
                    .load(info.headImgUrl, pre_type4_item2_headphoto, R.drawable.pre_doctor_photo);
        }

    }
}
