/*
 * Shows one picture message sent by someone else: time, name, hospital and faculty, head photo,
 * and a horizontal strip of thumbnails. init binds all annotated views through ButterKnife.
 * bindData builds the strip's list from imgUrlArr and fills the text and image views. Tapping a
 * thumbnail opens ShowDetaileActivity with the strip's current list and the tapped position.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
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
 * 别人发的群聊图片
 */
public class MyConversationAdapterItemOtherSendPic extends AbsAdapterItem<ConversationInfo> {

    @InjectView(R.id.pre_type5_item1_time)
    TextView pre_type5_item1_time;

    @InjectView(R.id.pre_type5_item3_photo)
    ImageView pre_type5_item3_photo;

    @InjectView(R.id.pre_type5_item1_name)
    TextView pre_type5_item1_name;

    @InjectView(R.id.pre_type5_item2_hospital)
    TextView pre_type5_item2_hospital;

    @InjectView(R.id.pre_type5_item4)
    PreCustomHListView customHListView;
    /**
     * Cast to Activity when a thumbnail is tapped, so it must be an Activity.
     */
    Context context;
    String hospitalname;
    String faculty;

    public MyConversationAdapterItemOtherSendPic(Context context) {
        this.context = context;
    }

    @Override
    public int getItemLayout() {
        return R.layout.pre_expertsdoctor_type5_item;
    }

    @Override
    public void init(View contentView) {
        // All five views, the strip included, come from the injector, so no findViewById is
        // needed.
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(final ConversationInfo info) {

        // Each image pair becomes a PhotoEntity with the small URL as thumbnail and the big URL as
        // net_url. setList then receives a fresh list, and an empty imgUrlArr gives an empty
        // strip.
        ArrayList<BaseEntity> result = new ArrayList<BaseEntity>();
        for (int i = 0; i < info.imgUrlArr.size(); i++) {
            PhotoEntity baseEntity = new PhotoEntity();
            baseEntity.thumbnailUrl = info.imgUrlArr.get(i).smallUrl;
            baseEntity.net_url = info.imgUrlArr.get(i).bigUrl;
            UtilLog.d("baseEntity.net_url====" + baseEntity.net_url);
            result.add(baseEntity);
        }
        customHListView.setList(result);
        customHListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                PatientInfoListTypeDataNew mData = new PatientInfoListTypeDataNew();
                // The strip's list is read at tap time, so position indexes the thumbnails
                // currently shown.
                mData.list = customHListView.getData();
                ShowDetaileActivity.startShowDetaileActivity((Activity) context, mData, position);
            }
        });

        pre_type5_item1_time.setText(info.ctime);

        // Without a head URL, roleType "0" gives pre_doctor_photo and "1" gives pre_patient_photo.
        // With a URL, the role picks which of those the loader uses as its default. Any other
        // roleType changes nothing, so a reused row keeps its earlier image.
        if (info.headImgUrl == null || info.headImgUrl.equals("")) {

            if (info.roleType.equals("0")) {
                pre_type5_item3_photo.setImageResource(R.drawable.pre_doctor_photo);
            }
            if (info.roleType.equals("1")) {
                pre_type5_item3_photo.setImageResource(R.drawable.pre_patient_photo);
            }
        } else {

            if (info.roleType.equals("0")) {
                HelperFactory.getInstance().getImaghelper()
                        .load(info.headImgUrl, pre_type5_item3_photo, R.drawable.pre_doctor_photo);
            }
            if (info.roleType.equals("1")) {

                HelperFactory.getInstance().getImaghelper()
                        .load(info.headImgUrl, pre_type5_item3_photo, R.drawable.pre_patient_photo);
            }
        }
        pre_type5_item1_name.setText(info.name);
        // Null hospital or faculty becomes an empty string so the label never shows "null". With
        // both empty it holds just the joining space.
        if (info.hospitalName == null) {
            hospitalname = "";
        } else {

            hospitalname = info.hospitalName;
        }

        if (info.faculty == null) {

            faculty = "";
        } else {
            faculty = info.faculty;
        }
        pre_type5_item2_hospital.setText(hospitalname + " " + faculty);

    }
}
