/*
 * Renders a date header row of the timeline from a TimeLineDateEntity. init looks up the two views
 * once and keeps them, and bindData sets the date text and hides the blue line for the first
 * header.
 */
package com.selvotec.android.doctor.patientsignin;

import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

public class TimeLineDateAdapter extends AbsAdapterItem<TimeLineDateEntity> {

    private TextView mDateTv;
    private View mTimeLine;

    @Override
    public int getItemLayout() {
        return R.layout.time_line_list_title_item;
    }

    @Override
    public void init(View contentView) {
        mDateTv = (TextView) contentView.findViewById(R.id.time_line_date_title);
        mTimeLine = contentView.findViewById(R.id.title_blue_line_view);
    }

    @Override
    public void bindData(TimeLineDateEntity timeLineDateEntity) {
        mDateTv.setText(timeLineDateEntity.date);
        if (timeLineDateEntity.isFirst) {
            // INVISIBLE rather than GONE keeps the line's space in the layout, so the first header
            // lines up with later ones.
            mTimeLine.setVisibility(View.INVISIBLE);
        } else {
            mTimeLine.setVisibility(View.VISIBLE);
        }
    }
}
