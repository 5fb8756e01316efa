/*
 * Shows one text message sent by the current user, with its time and head photo. init binds the
 * annotated views through ButterKnife, and then bindData copies content and ctime into them and
 * picks the head image.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

/**
 * 群聊我发的文字
 */
public class MyConversationAdapterItemMyText extends AbsAdapterItem<ConversationInfo> {

    @InjectView(R.id.pre_type3_item3_text)
    TextView textView;

    @InjectView(R.id.pre_type3_item2_photo)
    ImageView pre_type3_item2_photo;

    @InjectView(R.id.pre_type3_item1_time)
    TextView pre_type3_item1_time;

    @Override
    public int getItemLayout() {
        return R.layout.pre_expertsdoctor_type3_item;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(ConversationInfo info) {

        textView.setText(info.content);
        pre_type3_item1_time.setText(info.ctime);

        // An empty or null head URL falls back on roleType: "0" gives pre_doctor_photo and "1"
        // gives pre_patient_photo, while other values leave the image as it was. A real URL is
        // loaded with pre_doctor_photo as the default.
        if (info.headImgUrl == null || info.headImgUrl.equals("")) {

            if (info.roleType.equals("0")) {
                pre_type3_item2_photo.setImageResource(R.drawable.pre_doctor_photo);
            }
            if (info.roleType.equals("1")) {
                pre_type3_item2_photo.setImageResource(R.drawable.pre_patient_photo);
            }
        } else {

            HelperFactory.getInstance().getImaghelper()
                    .load(info.headImgUrl, pre_type3_item2_photo, R.drawable.pre_doctor_photo);
        }

    }
}
