/*
 * Shows a date header row in the follow-up list. getItemLayout names the row layout, init binds
 * mFormatTime through ButterKnife, and bindData, which needs init to have run first, rewrites a
 * dash-separated date into year, month and day form.
 */
package com.selvotec.android.posttreatment.followup;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

public class DateAdapterItem extends AbsAdapterItem<FollowUpDate>{

    @InjectView(R.id.format_time)
    TextView mFormatTime;

    @Override
    public int getItemLayout() {
        return R.layout.ptt_item_follow_up_date;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this,contentView);
    }

    @Override
    public void bindData(FollowUpDate followUpDate) {
        // Needs at least three dash-separated parts: "A-B-C" becomes "A年B月C日". Fewer parts throw
        // ArrayIndexOutOfBoundsException, and any parts after the third are dropped.
        String dates[] = followUpDate.formatTime.split("-");
        StringBuilder sb = new StringBuilder();
        sb.append(dates[0]).append("年").append(dates[1]).append("月").append(dates[2]).append("日");
        mFormatTime.setText(sb);
    }
}
