/*
 * Lets the user choose an expert-team leader from the doctors in the "DoctorList" intent extra,
 * and returns the choice to the calling activity. Before showing the list, all selection flags are
 * cleared and the current user is put at the top if missing. Only after that is the doctor in the
 * "selectedDoctor" extra, matched by spaceId, marked with a check. A tap puts the tapped entry
 * into the result under "selectedDoctor" and finishes the activity.
 */
package com.selvotec.android.pharma.doctorgroup.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;

import java.util.ArrayList;

public class SelectExperTeamLeaderDocListFragment extends AbsPreBaseListFragment {
    /**
     * Starts empty, but init replaces it with the intent list, which may be null.
     */
    private ArrayList<CooperationDoctorEntity.DoctorListEntity> mDoctorList = new ArrayList<CooperationDoctorEntity.DoctorListEntity>();

    /**
     * The doctor passed in as already chosen, and later the one tapped.
     */
    private CooperationDoctorEntity.DoctorListEntity selectedDoctor;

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
        // The list from the intent is changed in place: flags are reset, the user may be inserted,
        // and the selected doctor is flagged.
        mDoctorList = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) getActivity().getIntent().getSerializableExtra("DoctorList");
       
        // This must run before the selected doctor is marked, because it sets every isSelect to
        // false and would erase that mark.
        initListDoctorStatue();

        if (getActivity().getIntent().getSerializableExtra("selectedDoctor") != null) {
            selectedDoctor = (CooperationDoctorEntity.DoctorListEntity) getActivity().getIntent().getSerializableExtra("selectedDoctor");
            setSelectedDoctorStatue();
        }
        setData(mDoctorList);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    private void setSelectedDoctorStatue() {
        // Matching uses TextUtils.equals on spaceId, so null ids compare without throwing. Every
        // entry with a matching spaceId is checked, not only the first.
        if (mDoctorList != null && mDoctorList.size() > 0) {
            for (int i = 0; i < mDoctorList.size(); i++) {
                if (TextUtils.equals(mDoctorList.get(i).spaceId, selectedDoctor.spaceId)) {
                    mDoctorList.get(i).isSelect = true;
                }
            }
        }
    }

    /**
     * Example: list [A, B] with the user C absent becomes [C, A, B], all unchecked. C is named
     * from the global host name and carries the user's spaceId. A null or empty list is left as it
     * is, with no entry for the user.
     */
    private void initListDoctorStatue() {
        if (mDoctorList != null && mDoctorList.size() > 0) {
            boolean isMyExist = false;
            for (int i = 0; i < mDoctorList.size(); i++) {
                mDoctorList.get(i).isSelect = false;
                if (TextUtils.equals(mDoctorList.get(i).spaceId, String.valueOf(User.getInstance().getSpaceId()))) {
                    isMyExist = true;
                }
            }

            if (!isMyExist) {
                CooperationDoctorEntity.DoctorListEntity entity = new CooperationDoctorEntity.DoctorListEntity();
                entity.doctorName = HelperFactory.getInstance().getGlobalHelper().getHostName();
                entity.isSelect = false;
                entity.spaceId = "" + User.getInstance().getSpaceId();
                mDoctorList.add(0, entity);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // There is no header, so the position indexes the data directly.
        CooperationDoctorEntity.DoctorListEntity entity = (CooperationDoctorEntity.DoctorListEntity) getData().get(position);
        selectedDoctor = entity;
        // The tapped entity is returned under "selectedDoctor", the same key used to pass in the
        // current choice.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("selectedDoctor", entity));
        getActivity().finish();
    }

    /**
     * Each row shows a doctor's name and a check icon.
     */
    private static class MyAdatperItem extends AbsAdapterItem<CooperationDoctorEntity.DoctorListEntity> {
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
        public void bindData(CooperationDoctorEntity.DoctorListEntity data) {
            // Checked rows show the right-tick icon. Other rows get a clear color, so recycled
            // views lose an earlier tick.
            if (data.isSelect) {
                preItemDoclistSrc.setImageResource(R.drawable.pre_icon_right);
            } else {
                preItemDoclistSrc.setImageResource(R.color.clear);
            }
            preItemDoclistName.setText(data.doctorName);
        }
    }
}
