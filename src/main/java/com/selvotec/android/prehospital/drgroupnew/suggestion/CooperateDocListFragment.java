/*
 * Shows the doctors for a patient case and returns a single choice. The list is requested on start
 * and on refresh. onSuccess marks the doctor passed in under "doc" by matching doctorId. A tap on
 * any row ends the screen with that row as the result under "doc". No row's selection is toggled
 * in place.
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

import java.util.List;

public class CooperateDocListFragment extends AbsPreBaseListFragment implements GetDrDocListApi.AtListCallBack {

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
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetDrDocListApi(this, getActivity().getIntent().getStringExtra("patientCaseId"), this));
    }

    @Override
    protected void onRefresh() {
        // Refresh repeats the first request with the same case id from the activity intent.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetDrDocListApi(this, getActivity().getIntent().getStringExtra("patientCaseId"), this));
    }

    @Override
    public void onSuccess(List<AtDataEntity.ContentEntity.DoctorListEntity> doctorList) {
        AtDataEntity.ContentEntity.DoctorListEntity doc = (AtDataEntity.ContentEntity.DoctorListEntity) getActivity().getIntent().getSerializableExtra("doc");
        // Without a "doc" extra no row is marked. With one, every row that shares its doctorId is
        // marked.
        if (doc != null) {
            for (AtDataEntity.ContentEntity.DoctorListEntity doctorListEntity : doctorList) {
                if (doc.doctorId.equals(doctorListEntity.doctorId))
                    doctorListEntity.isSelect = true;
            }

        }
         setData(doctorList);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row is returned at once, whatever its isSelect flag, and no selection state
        // changes.
        AtDataEntity.ContentEntity.DoctorListEntity doctorListEntity = (AtDataEntity.ContentEntity.DoctorListEntity) getData().get(position);
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("doc", doctorListEntity));
        getActivity().finish();
    }

    /**
     * Row holder for pre_item_case_doclist. Its two views are bound in init before bindData is
     * called.
     */
    static class MyAdatperItem extends AbsAdapterItem<AtDataEntity.ContentEntity.DoctorListEntity> {

        @InjectView(R.id.pre_item_doclist_src)
        ImageView preItemDoclistSrc;
        @InjectView(R.id.pre_item_doclist_name)
        TextView preItemDoclistName;

        @Override
        public int getItemLayout() {
            return R.layout.pre_item_case_doclist;
        }

        @Override
        public void init(View contentView) {
            ButterKnife.inject(this,contentView);
        }

        @Override
        public void bindData(AtDataEntity.ContentEntity.DoctorListEntity doctorListEntity) {

            // Marked rows show a check icon. Other rows get the clear colour resource, so the
            // image area stays empty.
            if (doctorListEntity.isSelect)
                preItemDoclistSrc.setImageResource(R.drawable.pre_icon_right);
            else
                preItemDoclistSrc.setImageResource(R.color.clear);

            preItemDoclistName.setText(doctorListEntity.doctorName);
        }
    }
}
