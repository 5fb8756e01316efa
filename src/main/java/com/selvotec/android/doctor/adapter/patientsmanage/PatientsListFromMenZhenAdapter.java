/*
 * Shows one row per PatientGroup in a paged list, each row giving only the group's name. A
 * recycled row view is reused when one is given. Otherwise the item layout is inflated, and the
 * name is set again on every bind.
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

public class PatientsListFromMenZhenAdapter extends ListAdapter {


    public PatientsListFromMenZhenAdapter(FragmentActivity context, List<Object> data, PageEntity page) {


        super(context,data,page);

    }

    @Override
    protected View getConverView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getActivity().getLayoutInflater().inflate(R.layout.item_patients_group_list_from_menzhen, null);
        }
        // Every item in the data list must be a PatientGroup, or this cast fails.
        PatientGroup group = (PatientGroup) getObject(position);

        TextView tvDepartment = (TextView) convertView.findViewById(R.id.group_name);
        tvDepartment.setText(group.getName());
        return convertView;
    }
}
