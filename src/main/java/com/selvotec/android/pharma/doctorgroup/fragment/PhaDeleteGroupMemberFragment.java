/*
 * Shows the group members passed in the hosting activity's intent extra "data" as a selectable
 * list, and keeps the activity's confirm button and select-all state in step with the selection.
 * Taps flip an item's isSelect flag through getData(), while counting and reading the result go
 * over memberList. Every change recounts the selected items, pushes the count to the activity and
 * calls updata to redraw. getSelectMember turns the selection into a string of spaceIds, and
 * tapping the search header opens a search screen with the member list minus the current user.
 */
package com.selvotec.android.pharma.doctorgroup.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.pharma.doctorgroup.activity.PhaDeleteGroupMemberActivity;
import com.selvotec.android.pharma.doctorgroup.activity.PhaDoctorGroupSearchActivity;
import com.selvotec.android.pharma.doctorgroup.adapter.PhaDeleteGroupMemberListAdapterItem;
import com.selvotec.android.pharma.doctorgroup.entity.DoctorClusterInfoEntityMemberListItem;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;

import java.util.ArrayList;
import java.util.List;

public class PhaDeleteGroupMemberFragment extends AbsPreBasePullListFragment implements View.OnClickListener {

    //搜索框
    private View searchView;

    /**
     * Null when the intent carries no "data" extra; getDiscussDoctorNum, isSelectAll and the
     * search click all call methods on it, so they expect initData to have found a non-empty list.
     */
    public ArrayList<DoctorClusterInfoEntityMemberListItem> memberList;
    private PhaDeleteGroupMemberActivity mActivity;
    //已经选择的人的数量
    private int selectedDoctorNum;
    private ListView listView;

    @Override
    protected int getMode() {
        return 4;
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.pha_activity_doctor_top_group_search;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected void onInitHeader(View header) {
        super.onInitHeader(header);
        searchView = header.findViewById(R.id.layout_search);
        searchView.setOnClickListener(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        super.init(savedInstanceState, view);
        // The cast throws ClassCastException unless the fragment is hosted by
        // PhaDeleteGroupMemberActivity; it must come before initData, which calls showSelectAll on
        // it.
        mActivity = (PhaDeleteGroupMemberActivity) getActivity();
        setListDividerHeight(0);
        // The content view handed in is the list itself, so it can be cast and styled directly.
        listView = (ListView) view;
        listView.setSelector(getResources().getDrawable(R.color.pre_color_00000000));
        listView.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
        initData();
    }

    private void initData() {
        memberList = (ArrayList<DoctorClusterInfoEntityMemberListItem>) getActivity().getIntent().getSerializableExtra("data");
        // A missing or empty list only sets the empty status, so no count is pushed and select-all
        // is not shown.
        if (memberList != null && memberList.size() > 0) {
            setData(memberList);
            // Counts items whose isSelect flag was already set when they arrived, so the confirm
            // button starts with the right number.
            getDiscussDoctorNum();
            mActivity.showSelectAll();
        } else {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        }
    }


    /**
     * 选择全部
     */
    public void selectAll(boolean b) {
        // Sets every member's flag to b, then recounts so the confirm button and the select-all
        // state match the new selection.
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            if (getData().get(i) instanceof DoctorClusterInfoEntityMemberListItem) {
                ((DoctorClusterInfoEntityMemberListItem) getData().get(i)).isSelect = b;
            }
        }
        getDiscussDoctorNum();
        updata();
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }


    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new PhaDeleteGroupMemberListAdapterItem();
    }

    @Override
    protected void onFresh() {

    }

    @Override
    protected void onNextPage() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Object> list = new ArrayList<>();
        list.add(parent);
        list.add(view);
        list.add(Integer.valueOf(position));
        list.add(Long.valueOf(id));
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/pharma/doctorgroup/fragment/PhaDeleteGroupMemberFragment", "onItemClick",
                "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
        super.onItemClick(parent, view, position, id);
        // Row 0 is the search header, so data index is position minus one; tapping position 3
        // toggles getData().get(2).
        if (position != 0) {
            if (getData().get(position - 1) instanceof DoctorClusterInfoEntityMemberListItem) {
                DoctorClusterInfoEntityMemberListItem doctorClusterInfoEntityMemberListItem = (DoctorClusterInfoEntityMemberListItem) getData().get(position - 1);
                if (doctorClusterInfoEntityMemberListItem.isSelect) {
                    // Adjusted from the flag before it is flipped; getDiscussDoctorNum below then
                    // recounts from scratch and overwrites it.
                    selectedDoctorNum -= 1;
                } else {
                    selectedDoctorNum += 1;
                }
                doctorClusterInfoEntityMemberListItem.isSelect = !doctorClusterInfoEntityMemberListItem.isSelect;
                // isSelectAll can only clear the activity's flag, never set it; setDoctorSelectAll
                // in getDiscussDoctorNum supplies the true case.
                isSelectAll();
                getDiscussDoctorNum();
                mActivity.setBtnConfirm(selectedDoctorNum);
                updata();
            }
        }
    }

    public void isSelectAll() {
        int listSize = memberList.size();
        for (int i = 0; i < listSize; i++) {
            if (memberList.get(i) instanceof DoctorClusterInfoEntityMemberListItem) {
                if (!((DoctorClusterInfoEntityMemberListItem) getData().get(i)).isSelect) {
                    mActivity.isSelectAll = false;
                }
            }
        }
    }

    public String getSelectMember() {
        // Each selected spaceId is added with a leading comma, so selecting "a" and "b" gives
        // ",a,b" and selecting nothing gives the empty string.
        String dels = "";
        if (null != memberList && 0 < memberList.size()) {
            for (int i = 0; i < memberList.size(); i++) {
                DoctorClusterInfoEntityMemberListItem mItem = memberList.get(i);
                if (mItem.isSelect) {
                    dels += "," + mItem.spaceId;
                }
            }
        }
        return dels;
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/pharma/doctorgroup/fragment/PhaDeleteGroupMemberFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.layout_search:
                List mData = getData();
                if (null != mData && 0 < mData.size()) {
                    // Removes the current user's entry from memberList itself, comparing spaceId
                    // with the user's spaceId as text, so later counts and getSelectMember no
                    // longer see that member.
                    for (int i = 0; i < memberList.size(); i++) {
                        if(memberList.get(i).spaceId.equals(User.getInstance().getSpaceId()+"")){
                            memberList.remove(i);
                        }
                    }
                    // The search screen gets the filtered list and the clusterId read from the
                    // activity's own intent.
                    PhaDoctorGroupSearchActivity.startActivityForResultWithClusterId(
                            mActivity, memberList,
                            PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_DELETE_GROUP_MEMBER,
                            1,
                            mActivity.getIntent().getStringExtra("clusterId"));

                }
                break;
        }
    }

    /**
     * Recounts from memberList each time; with 5 members and 2 selected it sends setBtnConfirm(2)
     * and setDoctorSelectAll(false), and with all 5 selected the flag becomes true.
     */
    public void getDiscussDoctorNum() {
        selectedDoctorNum = 0;
        int size = memberList.size();
        for (int i = 0; i < size; i++) {
            if (memberList.get(i).isSelect) {
                selectedDoctorNum += 1;
            }
        }

        mActivity.setBtnConfirm(selectedDoctorNum);
        mActivity.setDoctorSelectAll(selectedDoctorNum == memberList.size());
    }

    @Override
    public void updata() {
        super.updata();
    }

    @Override
    public void setData(List list) {
        super.setData(list);
    }
}
