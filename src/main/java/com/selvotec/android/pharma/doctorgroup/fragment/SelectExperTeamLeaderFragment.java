/*
 * Lets the user choose a team leader from the parcelable member list in the "DoctorList" intent
 * extra, and returns the choice to the calling activity. Each row shows the member's name, with a
 * tick when the member is marked as leader in the data. A tap puts that member into the result
 * under "leader" and finishes the activity.
 */
package com.selvotec.android.pharma.doctorgroup.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.entity.EditDoctorTeamResponse;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;

import java.util.ArrayList;

public class SelectExperTeamLeaderFragment extends AbsPreBaseListFragment {
    /**
     * Replaced in init by the intent list, which can be null when the extra is absent.
     */
    private ArrayList<EditDoctorTeamResponse.MemberBean> mDoctorList = new ArrayList<>();

    private EditDoctorTeamResponse.MemberBean            mLeader;

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new MyAdatperItem();
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        ListView mListView = (ListView) contentView;
        mListView.setDividerHeight(0);
        // The list is shown exactly as passed in. Nothing is reset or inserted, unlike the
        // doctor-list variant.
        mDoctorList = getActivity().getIntent().getParcelableArrayListExtra("DoctorList");
        setData(mDoctorList);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // There is no header, so the position indexes the data directly.
        EditDoctorTeamResponse.MemberBean entity = (EditDoctorTeamResponse.MemberBean) getData().get(position);
        mLeader = entity;
        // The caller reads the chosen member from the "leader" extra of the result.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("leader", mLeader));
        getActivity().finish();
    }

    private static class MyAdatperItem extends AbsAdapterItem<EditDoctorTeamResponse.MemberBean> {
        private TextView  preItemDoclistName;
        private ImageView preItemDoclistSrc;

        @Override
        public int getItemLayout() {
            return R.layout.pre_item_case_doclist;
        }

        @Override
        public void init(View view) {
            preItemDoclistName = (TextView) view.findViewById(R.id.pre_item_doclist_name);
            preItemDoclistSrc = (ImageView) view.findViewById(R.id.pre_item_doclist_src);
        }

        @Override
        public void bindData(EditDoctorTeamResponse.MemberBean data) {
            // The tick follows the member's own leader flag. Tapping a row does not update the
            // flag while this screen is open.
            if (data.isLeader()) {
                preItemDoclistSrc.setImageResource(R.drawable.pre_icon_right);
            } else {
                preItemDoclistSrc.setImageResource(R.color.clear);
            }
            preItemDoclistName.setText(data.getDoctorName());
        }
    }
}
