/*
 * Shows a list of strings as one plain text row each in an AdapterView such as a ListView. getView
 * reuses a recycled TextView when the list hands one back and builds and styles a new one only
 * when it must, so every row looks the same whichever path made it. The list given to the
 * constructor is kept, not copied, so later changes to it are read by every method here.
 */
package com.selvotec.android.biz.vipConsultation.business.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 出诊设置页的一行行文字(出诊时间地点、已预约患者), 每条一行
 */
public class SetInfoListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mList;

    public SetInfoListAdapter(Context context, ArrayList<String> list) {
        mContext = context;
        // A null list becomes an empty one, so getCount returns 0 and getView is never asked for a
        // row.
        mList = list == null ? new ArrayList<String>() : list;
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
        // The row index is the id, so ids are not stable when strings are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Only a recycled TextView is reused; null on first layout, or any other view, gets a new
        // one. Styling is done only for new views, so a reused view already carries it.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            // The padding is converted from dp to pixels for the screen's density, for example
            // 15dp at a density of 2.0 gives 30 pixels; the int cast drops any fraction.
            int paddingH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
            int paddingV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics());
            textView = new TextView(mContext);
            // AbsListView.LayoutParams are used because the list is the row's parent: full width,
            // with the height following the text and padding.
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setPadding(paddingH, paddingV, paddingH, paddingV);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.parseColor("#666666"));
        }
        textView.setText(mList.get(position));
        return textView;
    }
}
