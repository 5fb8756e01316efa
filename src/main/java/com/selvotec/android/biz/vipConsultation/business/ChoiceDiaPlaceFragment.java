/*
 * Shows a list of diagnosis places taken from the hosting activity's intent. The activity can then
 * be closed, with a result that depends on whether a chosen place is still in that list. init
 * binds the list view, creates ChoicePlaceAdapter only once and fills it from the
 * ChoiceDiaPlaceActivity.INTENT_DATALIST extra. adapterRefrush later replaces the data on the same
 * adapter.
 */
package com.selvotec.android.biz.vipConsultation.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.biz.vipConsultation.business.adapter.ChoicePlaceAdapter;
import com.selvotec.android.biz.vipConsultation.business.entity.ConsultationLocationListEntity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;

public class ChoiceDiaPlaceFragment extends AbsBaseFragment {

    @InjectView(R.id.fragment_choice_place_list)
    ListView mListView;
    public ChoicePlaceAdapter mAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.biz_fragment_business_choice_place_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Views are looked up from the activity rather than from contentView, so the list view
        // must be reachable from the activity's view hierarchy.
        ButterKnife.inject(this, getActivity());
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // The extra is cast without a check. If it is missing, list is null and setDatas receives
        // null.
        ArrayList<ConsultationLocationListEntity.DiagnosisPlace> list = (ArrayList<ConsultationLocationListEntity.DiagnosisPlace>) getActivity().getIntent()
                .getSerializableExtra(ChoiceDiaPlaceActivity.INTENT_DATALIST);
        if (mAdapter == null) {
            mAdapter = new ChoicePlaceAdapter(getActivity());
        }
        mListView.setAdapter(mAdapter);
        mAdapter.setDatas(list);
    }

    /**
     * Creates the adapter if init has not run yet, but does not attach it to mListView. Attaching
     * is left to init.
     */
    public void adapterRefrush(ArrayList<ConsultationLocationListEntity.DiagnosisPlace> list) {
        if (mAdapter == null) {
            mAdapter = new ChoicePlaceAdapter(getActivity());
        }
        mAdapter.setDatas(list);
    }

    /**
     * Searches the adapter's current list for place by locationId. If a place is given and no
     * listed item matches, result code 12 is set before finishing. For example, place id "7"
     * against listed ids "3" and "5" gives 12. If it is found, or place is null, the activity
     * finishes with no result set here.
     */
    public void backLastActivity(ConsultationLocationListEntity.DiagnosisPlace place) {
        if (place != null) {
            boolean isExist = false;
            for (int i = 0; i < mAdapter.mList.size(); i++) {
                if (mAdapter.mList.get(i).locationId.equals(place.locationId)) {
                    isExist = true;
                }
            }
            if (!isExist) {
                Intent intent = new Intent();
                getActivity().setResult(12, intent);
                getActivity().finish();
            } else {
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtil.umengOnFragmentResume(this, null);
    }

}
