/*
 * Renders one conversation entry in the pre_expertsdoctor_type2_item layout. init binds the view
 * fields through ButterKnife, then bindData fills in the time, hospital and faculty, name and
 * message text, and picks an avatar by the sender's role. init must run before bindData, because
 * bindData writes straight into the injected views.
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

public class MyConversationAdapterItemOtherText extends AbsAdapterItem<ConversationInfo> {

    @InjectView(R.id.pre_type2_time)
    TextView ctime;
    @InjectView(R.id.pre_type2_item2_hospital)
    TextView pre_type2_item2_hospital;
    @InjectView(R.id.pre_type2_item1_name)
    TextView pre_type2_item1_name;
    @InjectView(R.id.pre_type2_item3_photo)
    ImageView pre_type2_item3_photo;
    @InjectView(R.id.pre_type2_item3_text)
    TextView pre_type2_item3_text;

    /**
     * Scratch copies of the last bound hospital and faculty. Both are reassigned on every bind, so
     * nothing carries over from one entry to the next.
     */
    String hospitalname;
    String faculty;

    @Override
    public int getItemLayout() {
        return R.layout.pre_expertsdoctor_type2_item;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this,contentView);
    }

    @Override
    public void bindData(ConversationInfo conversationInfo) {
        ctime.setText(conversationInfo.ctime);

        if(conversationInfo.hospitalName==null) {
            hospitalname="";
        }else {
            hospitalname=conversationInfo.hospitalName;
        }
        if(conversationInfo.faculty==null) {
            faculty="";
        }else {
            faculty=conversationInfo.faculty;
        }
        // Null parts become empty strings, so a null hospital with faculty Surgery shows "
        // Surgery", and two nulls show a single space.
        pre_type2_item2_hospital.setText(hospitalname + " " + faculty);
        pre_type2_item1_name.setText(conversationInfo.name);
        pre_type2_item3_text.setText(conversationInfo.content);
        String headImgUrl=conversationInfo.headImgUrl;
        // With no image URL, the avatar is the bundled doctor drawable for role "0" or the patient
        // drawable for role "1". With a URL, the image helper loads it and is given the same role
        // drawable. Any other role leaves the image view unchanged.
        if (conversationInfo.headImgUrl == null ||conversationInfo.headImgUrl.equals("")) {
            String roleType=conversationInfo.roleType;

            if (conversationInfo.roleType.equals("0")) {
                pre_type2_item3_photo.setImageResource(R.drawable.pre_doctor_photo);
            }
            if (conversationInfo.roleType.equals("1")) {
                pre_type2_item3_photo.setImageResource(R.drawable.pre_patient_photo);
            }
        }else {
            if (conversationInfo.roleType.equals("0")) {
                HelperFactory.getInstance().getImaghelper().load(conversationInfo.headImgUrl,pre_type2_item3_photo,R.drawable.pre_doctor_photo);
            }
            if (conversationInfo.roleType.equals("1")) {
                HelperFactory.getInstance().getImaghelper().load(conversationInfo.headImgUrl,pre_type2_item3_photo,R.drawable.pre_patient_photo);
            }
        }

    }
}
