/*
 * Shows one row per BookingTimeList: the weekDay label followed by a GridView of that day's times.
 * Each getView builds a fresh list of maps and a new SimpleAdapter for the row's grid. This way
 * the grid always shows the row being bound, recycled views included.
 */
package com.selvotec.android.biz.vipConsultation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.selvotec.android.biz.vipConsultation.entity.GetSettingInfoEntity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimeListAdapter extends BaseAdapter {
    private List<GetSettingInfoEntity.Content.BookingTimeList> bookingTimeLists;
    /**
     * Holds only the items of the most recently bound row, because getView replaces it every time.
     */
    private ArrayList<HashMap<String, Object>> lstTimeItem = new ArrayList<HashMap<String, Object>>();
    private Context context;

    public TimeListAdapter(Context context, List<GetSettingInfoEntity.Content.BookingTimeList> bookingTimeLists) {
        this.bookingTimeLists = bookingTimeLists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return bookingTimeLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the BookingTimeList entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.biz_timelist_adapter, null);
        }
        TextView week = (TextView) convertView.findViewById(R.id.week);
        week.setText(bookingTimeLists.get(position).weekDay + ":");
        GridView timeGrid = (GridView) convertView.findViewById(R.id.gridView);
        // each row's grid keeps its own list; a shared one would be overwritten by later rows
        lstTimeItem = new ArrayList<HashMap<String, Object>>();
        for (int n = 0; n < bookingTimeLists.get(position).timeList.length; n++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Each time gets a trailing semicolon and has all spaces removed, so "08:00 - 09:00"
            // becomes "08:00-09:00;".
            map.put("timeList", (bookingTimeLists.get(position).timeList[n] + ";").replaceAll(" ", ""));
            lstTimeItem.add(map);
        }

        // SimpleAdapter puts the map value under the key "timeList" into the view with id time in
        // each grid cell. That id comes from the com.selvotec.media R class.
        SimpleAdapter simpleAdapter = new SimpleAdapter(context, lstTimeItem,
                R.layout.biz_timelist_gridview_adapter, new String[]{
                "timeList"}, new int[]{com.selvotec.media.R.id.time});

        timeGrid.setAdapter(simpleAdapter);
        return convertView;
    }
}
