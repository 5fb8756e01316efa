/*
 * Lists a doctor's service star diseases as ServiceStarDiseaseItem rows, with a footer, and shows
 * an empty layout with a QR code apply button when there are none. The list is passed in from
 * outside through initData and not fetched here. It is kept so that a row tap can open the top
 * list for that disease.
 */
package com.selvotec.android.basic.me.servicestar.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.basic.me.ServiceTopListActivity;
import com.selvotec.android.basic.me.servicestar.QRCodeAndMaterialApplyActivity;
import com.selvotec.android.basic.me.servicestar.entity.ServiceStarEntity;
import com.selvotec.android.basic.me.servicestar.item.ServiceStarDiseaseItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ServiceStarListFragment extends AbsBaseListFragment {
    private TextView tvNoPatient;
    private List<ServiceStarEntity.ContentEntity.DiseaseInfoEntity> mDiseaseInfoEntityList;

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return R.layout.ptt_footer_service_star_disease_list;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new ServiceStarDiseaseItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        //去除分割线
        listView.setDivider(null);
    }

    @Override
    public void setFragmentType(int type) {

    }

    /**
     * Null or empty input switches to the empty layout, and its text is chosen from diseaseCount.
     * Otherwise every entry gets the first entry's case count as its maximum: for counts 12, 7 and
     * 3, all three get 12, so each row carries the same reference value. The list is then shown
     * and kept for onItemClick.
     */
    public void initData(List<ServiceStarEntity.ContentEntity.DiseaseInfoEntity> diseaseInfoEntityList, String diseaseCount) {
        if (diseaseInfoEntityList == null || diseaseInfoEntityList.size() == 0) {
            updateEmptyLayout(diseaseCount);
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        } else {
            int size = diseaseInfoEntityList.size();
            int firstItemDiseaseCount = diseaseInfoEntityList.get(0).getDiseaseCase();
            for (int i = 0; i < size; i++) {
                diseaseInfoEntityList.get(i).setMaxDiseaseCase(firstItemDiseaseCount);
            }
            setData(diseaseInfoEntityList);
            mDiseaseInfoEntityList = diseaseInfoEntityList;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no network the tap is ignored.
        if (NetWorkUtil.checkNetWork()) {
            UmengUtil.umengClick(getContext(), "doctor_servicestar_disease");
            // The position indexes the stored list, which only a non-empty initData call sets.
            ServiceStarEntity.ContentEntity.DiseaseInfoEntity diseaseInfoEntity = mDiseaseInfoEntityList.get(position);
            ServiceTopListActivity.startServiceTopActivity(getActivity(), diseaseInfoEntity.getDiseaseId(), diseaseInfoEntity.getDiseaseName());
        }

    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.ptt_empty_service_star_list;
    }

    @Override
    protected void onEmptyLayoutInit(View emptyConvertView) {
        // tvNoPatient is kept so that updateEmptyLayout can change its text later.
        TextView tvApplyQRCode = (TextView) emptyConvertView.findViewById(R.id.tv_apply_qrcode);
        tvNoPatient = (TextView) emptyConvertView.findViewById(R.id.tv_no_patient);
        tvApplyQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                UmengUtil.umengClick(HelperFactory.getInstance().getContext(), "doctor_servicestar_lqewm2");
                QRCodeAndMaterialApplyActivity.startActivity(getActivity());
            }
        });
    }

    //更新emptyLayout里面的一些数据
    private void updateEmptyLayout(String starCount) {
        // A blank count or "0" selects the first message, and any other value, such as "5",
        // selects the second. This needs the tvNoPatient that onEmptyLayoutInit stores.
        if (StringUtils.isBlank(starCount) || "0".equals(starCount)) {
            tvNoPatient.setText("暂无患者报到");
        } else {
            tvNoPatient.setText("暂无患者分布");
        }
    }
}
