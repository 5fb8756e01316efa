/*
 * Shows patient groups from entity maps, one row per group, with each row giving the group name
 * and a count line. A recycled row view is reused when one is given, and every field is set again
 * on each bind.
 */
package com.selvotec.android.doctor.adapter.patientsmanage;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.doctor.R;

import java.util.List;
import java.util.Map;

public class PatientsManageListAdapter extends ListAdapter {


    public PatientsManageListAdapter(FragmentActivity context, List<Object> data, PageEntity page) {


        super(context,data,page);

    }

    @Override
    protected View getConverView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getActivity().getLayoutInflater().inflate(R.layout.item_patients_manage, null);
        }
        Map<String, Object> contact = getEntity(position);
        Object obj = contact.get("groupName");

        TextView group = (TextView) convertView.findViewById(R.id.all_group_tv);
        // A missing or null groupName shows as an empty label rather than the text "null".
        group.setText(obj == null ? "" : obj.toString());

        obj = contact.get("groupCount");
        String num= obj==null?"":obj.toString();
        obj = contact.get("memberNum");
        String memberNum =obj==null?"":obj.toString();
        TextView groupnum = (TextView) convertView.findViewById(R.id.all_group_num_tv);
        // The two values are joined with no separator. For example, groupCount "3" with memberNum
        // missing shows "3".
        groupnum.setText(num+memberNum);

        return convertView;
    }
}
