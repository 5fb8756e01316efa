/*
 * Shows one sent application as a list row. The list fragment supplies this item, and init binds
 * the row's views by ButterKnife using the @InjectView ids. bindData then writes an OwnSend's
 * photo, name, position, time, hospital with faculty, and a status icon into those views. The icon
 * depends on both the numeric status and whether the application has been read.
 */
package com.selvotec.android.prehospital.drgroup.apply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.drgroup.entity.OwnSendInfo;

public class OwnSendListFramentItem extends AbsAdapterItem<OwnSendInfo.OwnSend>
{
    @InjectView(R.id.pre_gui_photo)
    ImageView pre_gui_photo;
    @InjectView(R.id.pre_rec_status)
    ImageView pre_rec_status;
    @InjectView(R.id.pre_send_name)
    TextView pre_send_name;
    @InjectView(R.id.pre_send_level)
    TextView pre_send_level;
    @InjectView(R.id.pre_send_time)
    TextView pre_send_time;
    @InjectView(R.id.pre_gui_hos)
    TextView pre_send_hospital;

    @Override
    public int getItemLayout()
    {
        return R.layout.pre_ownsendinv_item;
    }

    @Override
    public void init(View contentView)
    {
        // Must run before bindData, since every injected field stays null until the views are
        // bound here.
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(OwnSendInfo.OwnSend data)
    {
        // The default photo is set first so the row always gets an image; only a non-null,
        // non-empty URL is then handed to the image helper to load into the same view.
        pre_gui_photo.setImageResource(R.drawable.doctor_default_photo);
        if(null!=data.headImgUrl&&!data.headImgUrl.equals(""))
        {
            HelperFactory.getInstance().getImaghelper().load(data.headImgUrl,pre_gui_photo);
        }

        pre_send_name.setText(data.doctorName);
        pre_send_level.setText(data.position);
        pre_send_time.setText(data.ctime);
        // Hospital and faculty are joined with no separator, so "A" and "B" show as "AB".
        pre_send_hospital.setText(data.hospital+data.faculty);
        //已查看过此申请函
        if(data.isRead.equals("1"))
        {
            // status is parsed as an integer. Codes 1 to 3 map to the same icons in both branches,
            // and a value outside 0 to 3 matches no case, leaving the icon as it was.
            switch(Integer.parseInt(data.status))
            {
                //未接收
                case 0 :
                    pre_rec_status.setImageResource(R.drawable.pre_notake);
                    break;
                //已同意
                case 1 :
                    pre_rec_status.setImageResource(R.drawable.pre_hasagree);
                    break;
                //已拒绝
                case 2 :
                    pre_rec_status.setImageResource(R.drawable.pre_hasrefused);
                    break;
                //已结束
                case 3 :
                    pre_rec_status.setImageResource(R.drawable.pre_dofinish);
                    break;
            }

        }else{
            // Only status 0 differs from the read branch: an unread application that has not been
            // taken shows the new-application icon instead of the not-taken one.
            switch(Integer.parseInt(data.status))
            {
                //未接收
                case 0 :
                    pre_rec_status.setImageResource(R.drawable.pre_newinv);
                    break;
                //已同意
                case 1 :
                    pre_rec_status.setImageResource(R.drawable.pre_hasagree);
                    break;
                //已拒绝
                case 2 :
                    pre_rec_status.setImageResource(R.drawable.pre_hasrefused);
                    break;
                //已结束
                case 3 :
                    pre_rec_status.setImageResource(R.drawable.pre_dofinish);
                    break;
            }
        }
    }

}
