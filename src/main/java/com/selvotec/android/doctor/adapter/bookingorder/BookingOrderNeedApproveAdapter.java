/*
 * Adapter for booking orders awaiting approval, laid out like the history list. It adds a date
 * header that appears only when an entry has a usable "time" value. The other fields are copied as
 * text, with empty strings for missing values.
 */
package com.selvotec.android.doctor.adapter.bookingorder;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.doctor.R;

import java.util.List;
import java.util.Map;

public class BookingOrderNeedApproveAdapter extends ListAdapter {
    /**
     * Holds the last date displayed; every row that shows a date overwrites it.
     */
    private String time = "";

    public BookingOrderNeedApproveAdapter(FragmentActivity context, List<Object> list, PageEntity entity) {
        super(context, list, entity);
    }

    @Override
    protected View getConverView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflateView(R.layout.item_bookingorder_approve);
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> map = (Map<String, Object>) getObject(position);
        // A null entry leaves the recycled view and its old contents untouched.
        if (map != null) {
            Object time1 = map.get("time");
            // A null time, or one of at most one character, hides the date header. For example ""
            // and "2" hide it, while "12" shows it.
            if (time1 == null || time1.toString().length() <= 1) {
                ((TextView) convertView.findViewById(R.id.order_date)).setVisibility(View.GONE);
            } else {
                // Besides recording the date, this branch sets the header text and makes it
                // VISIBLE again, because a recycled view may have had it hidden.
                time = time1.toString();
                ((TextView) convertView.findViewById(R.id.order_date)).setText(time1 == null ? "" : time1.toString());
                ((TextView) convertView.findViewById(R.id.order_date)).setVisibility(View.VISIBLE);
            }
            Object patientName = map.get("patientName");
            ((TextView) convertView.findViewById(R.id.order_name)).setText(patientName == null ? "" : patientName.toString());
            Object disease = map.get("disease");
            ((TextView) convertView.findViewById(R.id.order_disease)).setText(disease == null ? "" : disease.toString());
            Object schedule = map.get("schedule");
            ((TextView) convertView.findViewById(R.id.order_time)).setText(schedule == null ? "" : schedule.toString());
            Object status = map.get("status");
            ((TextView) convertView.findViewById(R.id.order_status)).setText(status == null ? "" : status.toString());
        }
        return convertView;
    }

}
