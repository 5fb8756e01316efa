/*
 * Shows one cooperating expert as a list row. init binds the annotated views by ButterKnife, and
 * bindData then fills them from a TheGuidance entry: photo, name, hospital with faculty, province
 * with city, and position.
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
import com.selvotec.android.prehospital.drgroup.entity.TheGuidanceExpertsInfo;

public class TheGuidanceOfExpertsAdapterItem extends AbsAdapterItem<TheGuidanceExpertsInfo.TheGuidance>
{
    String s;

    public TheGuidanceOfExpertsAdapterItem(String s)
    {
        this.s = s;

    }

    @InjectView(R.id.pre_gui_photo)
    ImageView pre_gui_photo;
    @InjectView(R.id.pre_send_name)
    TextView pre_send_name;
    @InjectView(R.id.pre_gui_hos)
    TextView pre_send_hospital;
    @InjectView(R.id.pre_gui_hospital)
    TextView pre_gui_hospital;
    @InjectView(R.id.pre_zhicheng)
    TextView pre_zhicheng;

    @Override
    public int getItemLayout()
    {
        return R.layout.pre_guidancelist_item;
    }

    @Override
    public void init(View contentView)
    {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(TheGuidanceExpertsInfo.TheGuidance data)
    {
        // The default photo is applied before any load, and only a non-null, non-empty headImgUrl
        // is passed to the image helper for the same view.
        pre_gui_photo.setImageResource(R.drawable.doctor_default_photo);
        if(null!=data.headImgUrl&&!data.headImgUrl.equals(""))
        {
            HelperFactory.getInstance().getImaghelper().load(data.headImgUrl,pre_gui_photo);
        }
        pre_send_name.setText(data.name);
        // hospitalName and faculty are joined directly, while province and city on the next line
        // get one space between them, so "X" and "Y" give "X Y".
        pre_send_hospital.setText(data.hospitalName+data.faculty);
        pre_gui_hospital.setText(data.province+" "+data.city);
        pre_zhicheng.setText(data.position);
    }
}
