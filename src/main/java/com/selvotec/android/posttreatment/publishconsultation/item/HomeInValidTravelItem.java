/*
 * Fills one row for an expired trip: the trip time, province and city joined into one text, and
 * the creation time in a second view.
 */
package com.selvotec.android.posttreatment.publishconsultation.item;

import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.publishconsultation.entity.EvectionHomeEntity;

/**
 * 已失效的出差Item
 */
public class HomeInValidTravelItem extends AbsAdapterItem<EvectionHomeEntity.InValidTravel>{

    TextView busuness_content_tv;
    TextView busuness_time_tv;
    @Override
    public int getItemLayout() {
        return R.layout.ptt_item_evection_home_invalidtravel_layout;
    }

    @Override
    public void init(View contentView) {
        busuness_content_tv = (TextView)contentView.findViewById(R.id.busuness_content_tv);
        busuness_time_tv = (TextView)contentView.findViewById(R.id.busuness_time_tv);
    }

    @Override
    public void bindData(EvectionHomeEntity.InValidTravel travel) {
        // The three parts are joined with no separator between them, unlike the valid-trip row,
        // which puts a space between province and city.
        String content_str = travel.evectionTime.concat(travel.netProvince).concat(travel.netCity);
        busuness_content_tv.setText(content_str);
        busuness_time_tv.setText(travel.cTime);
    }
}
