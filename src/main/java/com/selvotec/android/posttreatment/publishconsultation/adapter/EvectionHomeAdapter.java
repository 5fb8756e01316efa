/*
 * Adapter that repeats a list of dynamic entries without end. getCount reports Integer.MAX_VALUE,
 * so the list can be scrolled past its last entry and wrap to the first, and every position maps
 * back to an entry by modulo. Each row fills a string resource with the patient name, a hospital,
 * faculty, doctor and time string, and the province and city, shows it as HTML, and puts ctime
 * beside it.
 */
package com.selvotec.android.posttreatment.publishconsultation.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.publishconsultation.entity.EvectionHomeEntity;

import java.util.List;

public class EvectionHomeAdapter extends BaseAdapter {

    Context activity;
    List<EvectionHomeEntity.Dynamic> mList;

    public EvectionHomeAdapter(List<EvectionHomeEntity.Dynamic> list, Context context) {
        mList = list;
        this.activity = context;
    }

    @Override
    public int getCount() {
        // Example: with 3 entries, position 7 maps to 7 % 3 = 1, the second entry.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int i) {
        // Expects a non-empty mList, since the modulo divides by its size.
        return mList.get(i % mList.size());
    }

    @Override
    public long getItemId(int i) {
        // Uses the raw position, so each repeat of an entry gets its own ID.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.ptt_item_evection_home_adapter_layout, null);
            holder.dynamic_content_tv = (TextView) convertView.findViewById(R.id.dynamic_content_tv);
            holder.dynamic_time_tv = (TextView) convertView.findViewById(R.id.dynamic_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(i, holder);

        return convertView;
    }

    private void bindData(int i, ViewHolder holder) {
        // With a null or empty list nothing is bound, so the row keeps its layout text or whatever
        // a recycled view already showed.
        if (mList != null && mList.size() > 0) {
            EvectionHomeEntity.Dynamic info = mList.get(i % mList.size());
            // String.concat throws on a null argument, so every field used here must be set. The
            // parts are joined with single spaces, and a fixed suffix follows evectiontime.
            String tmpHosDea = info.hospitalname.concat(" ").concat(info.facultyname).concat(" ").concat(info.doctorname).concat(" ").concat(info.evectiontime).concat("医生");
            String addressInfo = info.province.concat(" ").concat(info.city);
            String content = activity.getString(R.string.evection_dynamic_list_item, info.patientname, tmpHosDea, addressInfo);
            // fromHtml turns markup in the formatted resource string into styled text.
            holder.dynamic_content_tv.setText(Html.fromHtml(content));
            holder.dynamic_time_tv.setText(info.ctime);
        }
    }

    private static class ViewHolder {
        public TextView dynamic_content_tv;
        public TextView dynamic_time_tv;
    }
}
