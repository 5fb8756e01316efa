/*
 * Loads the doctors who can be reminded for a patient case and lets the user tick any number of
 * them. The list request is sent on start and on refresh. onSuccess pre-ticks the doctors passed
 * in under "atlist", gives the host activity the starting count and shows the rows. Every tap or
 * select-all change goes back through AtListActivity.setSubCount, and onSubmit returns the ticked
 * doctors to the caller. The host must be an AtListActivity, because the fragment casts its
 * activity to that type.
 */
package com.selvotec.android.prehospital.drgroupnew.suggestion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;

import java.util.ArrayList;
import java.util.List;

public class AtListFragment extends AbsPreBaseListFragment implements GetDrDocListApi.AtListCallBack {
    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        ((ListView)contentView).setDividerHeight(0);
    }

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
    protected void init(Bundle savedInstanceState) {
        // The case id comes from the host activity's intent, so the same request serves the first
        // load and every refresh.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetDrDocListApi(this, getActivity().getIntent().getStringExtra("patientCaseId"), this));

    }

    @Override
    protected void onRefresh() {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetDrDocListApi(this, getActivity().getIntent().getStringExtra("patientCaseId"), this));
    }

    public void onSelectAll() {
        select(true);
    }
    public void onSelectNull(){
        select(false);
    }

    /**
     * Writes one flag into every loaded row and redraws. The caller must update the count itself.
     */
    private void select(boolean isAll){
        List<AtDataEntity.ContentEntity.DoctorListEntity> data = getData();

        for (AtDataEntity.ContentEntity.DoctorListEntity entity : data) {
            entity.isSelect = isAll;
        }

        updata();
    }

    /**
     * Collects the ticked rows into atlist, which was emptied at the end of onSuccess, returns it
     * under "atList" and closes the screen.
     */
    public void onSubmit(){
        List<AtDataEntity.ContentEntity.DoctorListEntity> data = getData();
        for (AtDataEntity.ContentEntity.DoctorListEntity entity : data) {
            if (entity.isSelect){
                atlist.add(entity);
            }
        }

        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("atList", atlist));
        getActivity().finish();
    }

    ArrayList<AtDataEntity.ContentEntity.DoctorListEntity> atlist;
    /**
     * Number of loaded doctors. setSubCount compares each count with it to decide the all-toggle
     * state.
     */
    public int listSize;
    @Override
    public void onSuccess(List<AtDataEntity.ContentEntity.DoctorListEntity> doctorList) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

        atlist = (ArrayList<AtDataEntity.ContentEntity.DoctorListEntity>) getActivity().getIntent().getSerializableExtra("atlist");
        // Pre-selection matches on doctorOwnerId, so one passed-in doctor ticks every loaded row
        // that has the same owner id.
        if(atlist !=null) {
            for (AtDataEntity.ContentEntity.DoctorListEntity doctor : doctorList) {
                for (AtDataEntity.ContentEntity.DoctorListEntity at : atlist) {
                    if(doctor.doctorOwnerId.equals(at.doctorOwnerId)){
                        doctor.isSelect = true;
                    }
                }
            }
        } else {
            atlist = new ArrayList<AtDataEntity.ContentEntity.DoctorListEntity>();
        }
        // listSize must be set before the host's setSubCount runs, because that call compares
        // against it. The count passed is the size of the passed-in list, so 2 doctors passed in
        // give 确定(2).
        listSize = doctorList.size();
        ((AtListActivity) getActivity()).setSubCount(atlist.size());

        // reused to collect the selection on submit
        atlist.clear();

        // With no doctors, the bottom bar that holds the all-toggle and the submit button is
        // hidden.
        if (doctorList.size() == 0){
            ((AtListActivity) getActivity()).bottom_layout.setVisibility(View.GONE);
        }

        setData(doctorList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<AtDataEntity.ContentEntity.DoctorListEntity> doctorList = getData();

        // Toggles the tapped row, redraws, then recounts every ticked row. With 2 of 4 rows
        // ticked, tapping an unticked row reports 3.
        doctorList.get(position).isSelect =! doctorList.get(position).isSelect;
        updata();

        AtListActivity activity = (AtListActivity) getActivity();
        int count = 0;
        for (AtDataEntity.ContentEntity.DoctorListEntity doctorListEntity : doctorList) {
            if (doctorListEntity.isSelect)
                count++;
        }
        activity.setSubCount(count);
    }

    static class MyAdatperItem extends AbsAdapterItem<AtDataEntity.ContentEntity.DoctorListEntity> {

        @InjectView(R.id.pre_item_atlist_icon)
        ImageView preItemAtlistIcon;
        @InjectView(R.id.pre_item_atlist_name)
        TextView preItemAtlistName;

        @Override
        public int getItemLayout() {
            return R.layout.pre_item_atlist;
        }

        @Override
        public void init(View contentView) {
            ButterKnife.inject(this, contentView);
        }

        @Override
        public void bindData(AtDataEntity.ContentEntity.DoctorListEntity doctorListEntity) {

            if (doctorListEntity.isSelect)
                preItemAtlistIcon.setImageResource(R.drawable.icon_duplate_chosen);
            else
                preItemAtlistIcon.setImageResource(R.drawable.icon_duplate_unchosen);

            preItemAtlistName.setText(doctorListEntity.doctorName);

        }
    }
}
