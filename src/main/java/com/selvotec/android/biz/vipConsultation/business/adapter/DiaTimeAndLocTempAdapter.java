/*
 * Lists rows of a day label and that day's visit times, in the same layout as the weekly adapter.
 * Each row is a horizontal LinearLayout built in code, with its two labels cached in a ViewHolder
 * on the row's tag so reused rows skip construction. A bind sets the weekDay text and the timeList
 * joined by two spaces.
 */
package com.selvotec.android.biz.vipConsultation.business.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.biz.vipConsultation.business.entity.DiaTimeAndLocationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 临时出诊: 每行一个日期(weekDay)及当天的出诊时间, 多个时间以空格隔开
 */
public class DiaTimeAndLocTempAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<DiaTimeAndLocationEntity.WeekDayTimeList> mList;

    public DiaTimeAndLocTempAdapter(Context context, ArrayList<DiaTimeAndLocationEntity.WeekDayTimeList> list) {
        mContext = context;
        // A null list is replaced by an empty one, so an adapter with no data shows no rows. A
        // list passed in is held by reference, not copied.
        mList = list == null ? new ArrayList<DiaTimeAndLocationEntity.WeekDayTimeList>() : list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only one row type exists, so a reused convertView always carries the ViewHolder set
        // below.
        if (convertView == null) {
            // 12 dp as pixels, for example 36 px at density 3.0. It is applied as padding on every
            // side and as the day label's right padding.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.tvWeekDay = new TextView(mContext);
            holder.tvWeekDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.tvWeekDay.setTextColor(Color.parseColor("#333333"));
            holder.tvWeekDay.setPadding(0, 0, padding, 0);
            row.addView(holder.tvWeekDay, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.tvTimes = new TextView(mContext);
            holder.tvTimes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.tvTimes.setTextColor(Color.parseColor("#666666"));
            // Zero width with weight 1 makes the times label fill the rest of the row after the
            // day label, and its text wraps there.
            row.addView(holder.tvTimes, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.setTag(holder);
            convertView = row;
        } else {
            // getTag is cast straight to ViewHolder, which holds only because every row comes from
            // the branch above.
            holder = (ViewHolder) convertView.getTag();
        }
        DiaTimeAndLocationEntity.WeekDayTimeList item = mList.get(position);
        // The weekDay string is set directly; setText(null) shows an empty label.
        holder.tvWeekDay.setText(item.weekDay);
        // A null timeList gives an empty label. For example, ["09:00", "15:30", "19:00"] is shown
        // as "09:00  15:30  19:00".
        holder.tvTimes.setText(item.timeList == null ? "" : TextUtils.join("  ", item.timeList));
        return convertView;
    }

    static class ViewHolder {
        TextView tvWeekDay;
        TextView tvTimes;
    }
}
