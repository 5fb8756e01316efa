/*
 * Fills one row for an active trip: location, booked patient count and a list of trip times. Each
 * time gets its own text view, inflated into a container with the inflater built from the
 * constructor's activity. The container is emptied on each bind, so times from an earlier bind are
 * not kept.
 */
package com.selvotec.android.posttreatment.publishconsultation.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.publishconsultation.entity.EvectionHomeEntity;

import java.util.List;

/**
 * 有效出差行程Item
 */
public class HomeValidTravelItem extends AbsAdapterItem<EvectionHomeEntity.ValidTravel> {


    TextView location_tv;
    TextView patient_numb_tv;
    LinearLayout evection_time_layout;

    private TextView patientTitle;

    Activity activity;

    LayoutInflater inflater;

    public HomeValidTravelItem(Activity activity){
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemLayout() {
        return R.layout.ptt_item_evection_home_validtravel_layout;
    }

    @Override
    public void init(View contentView) {
        location_tv = (TextView)contentView.findViewById(R.id.location_tv);
        patient_numb_tv = (TextView)contentView.findViewById(R.id.patient_numb_tv);
        evection_time_layout = (LinearLayout)contentView.findViewById(R.id.evection_time_layout);
        patientTitle = (TextView) contentView.findViewById(R.id.patient_title);
    }

    @Override
    public void bindData(EvectionHomeEntity.ValidTravel validTravel) {
        String content_str = validTravel.netProvince.concat(" ").concat(validTravel.netCity);
        location_tv.setText(content_str);

        // A count of exactly "0" hides the patient heading and shows the no-bookings text instead;
        // any other string is shown followed by the count suffix.
        if("0".equals(validTravel.orderPatientCount)){
            patientTitle.setVisibility(View.GONE);
        }else{
            patientTitle.setVisibility(View.VISIBLE);
        }

        String numb_str = "0".equals(validTravel.orderPatientCount)?"尚无患者预约":validTravel.orderPatientCount.concat("位");
        patient_numb_tv.setText(numb_str);
        // Each bind starts from an empty container, so a row that is bound again shows only the
        // new trip's times.
        if(evection_time_layout.getChildCount()>0){
            evection_time_layout.removeAllViews();
        }
        setTimeLayout(validTravel.evectionTimes);
    }

    private void setTimeLayout(List<String> evectionTimes){
        for (int i=0;i<evectionTimes.size();i++){
            // Inflating with a null parent means the view's layout attributes from the file are
            // not applied, and it gets the container's default layout params when added.
            TextView time_tv = (TextView) inflater.inflate(R.layout.ptt_evection_home_item_textview,null);
            time_tv.setText(evectionTimes.get(i));
            evection_time_layout.addView(time_tv);
        }
    }
}
