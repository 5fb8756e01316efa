/*
 * Shows where a doctor's patients are located. init builds a ListView with a header holding a
 * province map and a per-region count text, sets an adapter with an empty list, and queues a
 * PatientDistributionApi. initData takes the loaded entity and passes the doctor's area and
 * patient list to the map, writes the region counts and refills the adapter. onRefresh sends the
 * same request again.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.brandcollege.adapteritem.PatientDistributionAdapter;
import com.selvotec.android.prehospital.brandcollege.personalcenter.api.PatientDistributionApi;
import com.selvotec.android.prehospital.brandcollege.personalcenter.entity.PatientDistributionEntity;
import com.selvotec.android.prehospital.brandcollege.views.ProvinceCoverView;

import java.util.ArrayList;

public class PatientDistributionFragment extends AbsPreBaseFragment {

    ListView listView;
    ProvinceCoverView preProvinceMap;
    TextView preFragmentLocCount;

    private PatientDistributionAdapter adapter;

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadData();
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        preProvinceMap = (ProvinceCoverView) contentView.findViewById(R.id.pre_province_map);
        preFragmentLocCount = (TextView) contentView.findViewById(R.id.pre_fragment_loc_count);
        // The content view itself is cast to ListView, so the content layout's root must be a
        // ListView. The two lookups above search this view and are then replaced by the lookups in
        // initheadView.
        listView = (ListView) contentView;
        // Starting with an empty list lets the adapter be attached before any data arrives.
        adapter = new PatientDistributionAdapter(getActivity(), new ArrayList<PatientDistributionEntity.ContentBean.ListBean>());
        View headView = View.inflate(getActivity(), R.layout.pre_fragment_patientdistribution_layout_header, null);
        // The header is added before setAdapter, which older Android versions require. It takes
        // list position 0, ahead of the adapter rows.
        listView.addHeaderView(headView);
        initheadView(headView);
        listView.setAdapter(adapter);
        //加载数据
        loadData();
    }

    private void initheadView(View headerView) {
        preProvinceMap = (ProvinceCoverView) headerView.findViewById(R.id.pre_province_map);
        preFragmentLocCount = (TextView) headerView.findViewById(R.id.pre_fragment_loc_count);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_patientdistribution_layout;
    }

    private void loadData() {
        PatientDistributionApi api = new PatientDistributionApi(this,true);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    public void initData(PatientDistributionEntity entity) {
        // Expects an entity with non-null content. The same list object feeds both the map and the
        // adapter.
        preProvinceMap.setProvinceCover2(entity.getContent().getDoctorArea(),entity.getContent().getList(),50,100);
        initCoverage(entity.getContent().getArea());
        adapter.setList(entity.getContent().getList());
        adapter.notifyDataSetChanged();
    }

    private void initCoverage(PatientDistributionEntity.ContentBean.AreaBean areaInfo) {
        // Builds seven lines, one per region, each with a label, a space and the count. The lines
        // are separated by newlines, and no newline follows the last one.
        StringBuilder text = new StringBuilder();
        text.append("华北 ").append(areaInfo.getHuabei()).append("\n");
        text.append("华南 ").append(areaInfo.getHuanan()).append("\n");
        text.append("华东 ").append(areaInfo.getHuadong()).append("\n");
        text.append("华中 ").append(areaInfo.getHuazhong()).append("\n");
        text.append("西北 ").append(areaInfo.getXibei()).append("\n");
        text.append("西南 ").append(areaInfo.getXinan()).append("\n");
        text.append("东北 ").append(areaInfo.getDongbei());
        preFragmentLocCount.setText(text);
    }
}
