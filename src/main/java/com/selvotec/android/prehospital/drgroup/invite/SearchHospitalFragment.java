/*
 * Runs the hospital tab of the search screen. It shows hospital names from the host activity's
 * results, loads further pages through the shared counter, and opens a hospital's faculty and
 * doctor screen when a row is tapped. It has no footer and does no setup on the empty view.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.drgroup.entity.SearchResultEntity;

public class SearchHospitalFragment extends AbsPreBaseSearchFragment {
    private SearchResultsActivity searchActivity;

    @Override
    public void setFragmentType(int fragmentType) {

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
    protected void onFresh() {

    }

    @Override
    protected void onNextPage() {
        // Same paging as the doctor tab, but on hospital_page: with the counter at 1 it requests
        // page "2" with the hospital target type.
        searchActivity.pre_search_targetType = SearchResultsActivity.PRE_SEARCH_HOSPITAL;
        searchActivity.hospital_page++;
        loadDate(searchActivity.tragerKey, searchActivity.pre_search_targetType, String.valueOf(searchActivity.hospital_page));
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new HospitalAdapter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        searchActivity = (SearchResultsActivity) getActivity();
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        setListDividerHeight(0);
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.pre_fragment_search_hospital_empty;
    }

    @Override
    protected void onEmptyLayoutInit(View emptyView) {

    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the entity at the clicked position from the adapter data, so the position must
        // match the data list index.
        SearchResultEntity.HospitalArrEntity hos = (SearchResultEntity.HospitalArrEntity) getData().get(position);
        FacultyAndDoctorActivity.startActitity(getActivity(), hos.hospitalId);
    }

    /**
     * Binds a single hospital row by setting the name text.
     */
    private static class HospitalAdapter extends AbsAdapterItem<SearchResultEntity.HospitalArrEntity> {
        private TextView hospital_name_tv;


        @Override
        public int getItemLayout() {
            return R.layout.pre_item_search_hospital;
        }

        @Override
        public void init(View convertView) {
            hospital_name_tv = (TextView) convertView.findViewById(R.id.pre_item_search_hospital_name_tv);
        }

        @Override
        public void bindData(SearchResultEntity.HospitalArrEntity doctorArrEntity) {
            hospital_name_tv.setText(doctorArrEntity.hospitalName);

        }
    }
}
