/*
 * List adapter showing each PatientGroup's name and a count with the 人 suffix. The count comes
 * from getGroupCount, which subclasses override to show a different number with the same row
 * layout.
 */
package com.selvotec.android.doctor.adapter.patientsmanage;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.PatientGroup;

import java.util.List;

/**
 * 本地患者分组列表（全部患者）：每行为分组名称和组内患者数，例如“朋友”“12人”。
 * 每一项都是 PatientGroup。
 */
public class PatientsListAllAdapter extends ListAdapter {

    public PatientsListAllAdapter(FragmentActivity context, List<Object> data, PageEntity page) {
        super(context, data, page);
    }

    /**
     * 行上显示的组内患者数
     */
    protected int getGroupCount(PatientGroup group) {
        return group.getCount();
    }

    @Override
    protected View getConverView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: the layout is inflated only when the list has no view to reuse.
        if (convertView == null) {
            convertView = getActivity().getLayoutInflater().inflate(R.layout.item_patients_manage, null);
        }
        // Every item must be a PatientGroup; anything else throws ClassCastException here.
        PatientGroup group = (PatientGroup) getObject(position);
        TextView tvGroup = (TextView) convertView.findViewById(R.id.all_group_tv);
        TextView tvGroupNum = (TextView) convertView.findViewById(R.id.all_group_num_tv);
        tvGroup.setText(group.getName());
        // A count of 12 shows as "12人".
        tvGroupNum.setText(getGroupCount(group) + "人");
        return convertView;
    }
}
