/*
 * Feeds rows to a popup menu list. Each row shows an entity's name, and its Holder keeps the
 * entity's int tag, so a click handler can read the tag from the row view's Holder.
 */
package com.selvotec.android.doctor.patientdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvotec.android.doctor.R;

import java.util.List;

/**
 * 患者详情弹出菜单的列表：每行显示 name，行的 tag（Holder.tag）在点击时交给监听者
 */
public class PatientDetailPopupWindonAdapter extends BaseAdapter {

    private Context context;
    private List<PatientDetailPopupWindowEntity> list;

    public PatientDetailPopupWindonAdapter(Context context, List<PatientDetailPopupWindowEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public PatientDetailPopupWindowEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are only stable while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a new row is inflated and looked up. A recycled row reuses the Holder stored as its
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.a_item_pop_simple, parent, false);
            holder = new Holder();
            holder.item_name = (TextView) convertView.findViewById(R.id.tv_pop_content);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        PatientDetailPopupWindowEntity entity = getItem(position);
        holder.item_name.setText(entity.name);
        // This must be set on every bind, because a recycled row still carries the tag of the
        // entity it showed before.
        holder.tag = entity.tag;
        return convertView;
    }

    public static class Holder {
        public TextView item_name;
        public int tag;
    }
}
