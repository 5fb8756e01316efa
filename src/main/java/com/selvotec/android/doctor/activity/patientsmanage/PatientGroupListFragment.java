/*
 * Shows the patient groups handed over by PatientGroupListActivity. Outside the 65288 open-list
 * mode, the user can toggle groups in and out of SelectGroup, a map from group id to name that the
 * activity reads when the user confirms. init only loads the list when PatientGroups is already
 * set, and initListData loads it later. Each row is bound by PatientGroupAdapter, which marks
 * selected groups in select mode and shows member counts in open mode.
 */
package com.selvotec.android.doctor.activity.patientsmanage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.PatientGroup;

import java.util.HashMap;
import java.util.List;

public class PatientGroupListFragment extends AbsBaseListFragment {
    PatientGroupListActivity mActivity;
    public List<PatientGroup> PatientGroups;
    public HashMap<Integer, String> SelectGroup;

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected void onInitHeader(View view) {
        super.onInitHeader(view);
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        // The adapter copies the activity's startType, so rows bind in the same mode as the
        // activity.
        return new PatientGroupAdapter(mActivity.startType);
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mActivity = (PatientGroupListActivity) getActivity();
        // PatientGroups is null until the activity assigns it, and then the list stays unloaded
        // until initListData is called.
        if (PatientGroups != null) {
            initdata();
        }

    }


    private void initdata() {
        // SelectGroup is recreated on every load, so earlier taps are dropped.
        SelectGroup = new HashMap<>();
        // In 65285 mode the caller's ids and names preselect groups, paired by position, and a
        // missing name falls back to the id. For example, groupId "3,7" with groupName "A" gives
        // 3→"A" and 7→"7". groupId must be present and every part numeric, or split or
        // Integer.valueOf throws.
        if (mActivity.startType == 65285) {
            String groupId = getActivity().getIntent().getExtras().getString("groupId");
            String split_id[] = groupId.split(",");
            String groupName = getActivity().getIntent().getExtras().getString("groupName");
            String split_name[] = groupName != null ? groupName.split(",") : split_id;
            for (int i = 0; i < split_id.length; i++) {
                SelectGroup.put(Integer.valueOf(split_id[i]), i < split_name.length ? split_name[i] : split_id[i]);
            }
        }
        setData(PatientGroups);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    public void initListData() {
        initdata();
    }


    class PatientGroupItem {
        public PatientGroupItem(String name, String num, int id) {
            this.id = id;
            this.name = name;
            this.num = num;
        }

        public int id;
        public String name;
        public String num;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        PatientGroup patientGroupItem = PatientGroups.get(position);
        // Only the selection modes toggle entries, so a tap in 65288 mode changes nothing.
        if (mActivity.startType != 65288) {
            if (SelectGroup.containsKey(patientGroupItem.getId())) {
                SelectGroup.remove(patientGroupItem.getId());
            } else {
                SelectGroup.put(patientGroupItem.getId(), patientGroupItem.getName());
            }
            updata();
        }

    }

    class PatientGroupAdapter extends AbsAdapterItem<PatientGroup> {
        @InjectView(R.id.group_name)
        public TextView group_name;

        @InjectView(R.id.group_num)
        public TextView group_num;

        @InjectView(R.id.im_select_icon)
        public ImageView im_select_icon;

        @InjectView(R.id.group_onclick_icon)
        public ImageView group_onclick_icon;

        private int startType;

        public PatientGroupAdapter(int startType) {
            this.startType = startType;
        }

        @Override
        public int getItemLayout() {
            return R.layout.item_patients_group_list;
        }

        @Override
        public void init(View contentView) {
            ButterKnife.inject(this, contentView);
        }

        @Override
        public void bindData(PatientGroup item) {
            // Open mode hides the select icon and shows the member count, so a group of 12 shows
            // "(12人)". Select mode hides the arrow icon and sets the select icon's state from
            // SelectGroup.
            if (startType == 65288){
                im_select_icon.setVisibility(View.GONE);
                group_num.setText("(" + item.getCount() + "人)");
            }
            else {
                im_select_icon.setVisibility(View.VISIBLE);
                group_onclick_icon.setVisibility(View.GONE);
                // SelectGroup exists here because initdata creates it before setData.
                boolean contains = SelectGroup.containsKey(item.getId());
                im_select_icon.setSelected(contains);
            }
            if (item.getName() != null)
                group_name.setText(item.getName());

        }
    }
}
