/*
 * Backs a ListView of clinic summaries, one row per SimpleClinicEntity. setData swaps in the
 * caller's list, addData appends to it and claer empties it, and each of them notifies the view.
 * getView reuses row views through a ViewHolder stored as the view's tag and fills them from the
 * item at that position. The adapter keeps the caller's list object itself, so addData and claer
 * change that same list.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.entity.SimpleClinicListEntity;

import java.util.ArrayList;

/**
 * 描述:门诊粗列表 adapter
 */
public class SimpleClinicListAdapter extends BaseAdapter {


    /**
     * Null until setData or addData runs. getCount and getItem treat null as empty.
     */
    private ArrayList<SimpleClinicListEntity.SimpleClinicEntity> dataList;
    private LayoutInflater inflater;
    private Activity activity;
    public SimpleClinicListAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public void setData(ArrayList<SimpleClinicListEntity.SimpleClinicEntity> data) {
        this.dataList = data;
        // Uses invalidated rather than changed, telling the list that the earlier data no longer
        // holds.
        notifyDataSetInvalidated();
    }

    public void addData(ArrayList<SimpleClinicListEntity.SimpleClinicEntity> data) {
        // Creates the list on first use, so a first page can be added without calling setData.
        if(dataList == null) {
            dataList = new ArrayList<SimpleClinicListEntity.SimpleClinicEntity>();
        }
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public SimpleClinicListEntity.SimpleClinicEntity getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids change after setData or claer.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and tagged with its holder only when no recycled view is passed
        // in. A recycled view already carries its holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.onlineprecribe_item_sample_clinic_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SimpleClinicListEntity.SimpleClinicEntity item = getItem(position);
        holder.tvPatientName.setText(item.name);
        // Both badges are set to visible or gone on every call, so a recycled row never keeps a
        // badge from its previous item.
        if(item.isQuickClinic()) {
            holder.tvQuickClinic.setVisibility(View.VISIBLE);
        } else {
            holder.tvQuickClinic.setVisibility(View.GONE);
        }
        if(item.isQuickMedicine()) {
            holder.tvQuickMedicine.setVisibility(View.VISIBLE);
        } else {
            holder.tvQuickMedicine.setVisibility(View.GONE);
        }
        holder.tvSex.setText(item.sex);
        holder.tvAge.setText(item.age);
        holder.tvCity.setText(item.address);
        holder.tvTime.setText(item.ctime);
        holder.tvDiseaseName.setText(item.disease);

        return convertView;
    }

    /**
     * Does nothing while the list is still null; otherwise it empties the list in place.
     */
    public void claer() {
        if(dataList != null) {
            dataList.clear();
            notifyDataSetInvalidated();
        }
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row. The two badges are
     * kept as plain View, since only their visibility is changed.
     */
    class ViewHolder {
        public TextView tvPatientName;
        public View tvQuickClinic;
        public View tvQuickMedicine;
        public TextView tvSex;
        public TextView tvAge;
        public TextView tvCity;
        public TextView tvTime;
        public TextView tvDiseaseName;
        public ViewHolder(View contentView) {
            tvPatientName = (TextView) contentView.findViewById(R.id.tv_patient_name);
            tvQuickClinic = contentView.findViewById(R.id.tv_quick_clinic);
            tvQuickMedicine = contentView.findViewById(R.id.tv_quick_medicine);
            tvSex = (TextView) contentView.findViewById(R.id.tv_sex);
            tvAge = (TextView) contentView.findViewById(R.id.tv_age);
            tvCity = (TextView) contentView.findViewById(R.id.tv_city);
            tvTime = (TextView) contentView.findViewById(R.id.tv_time);
            tvDiseaseName = (TextView) contentView.findViewById(R.id.tv_disease_name);
        }
    }
}
