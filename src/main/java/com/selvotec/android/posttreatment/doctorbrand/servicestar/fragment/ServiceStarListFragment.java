/*
 * Lists the star doctor's diseases, and when there are none shows an empty layout whose content
 * depends on the doctor's star count. The owner calls initData with the disease list, star count
 * and reward URL. A non-empty list goes to setData; an empty or null one switches the fragment to
 * the empty status. onEmptyLayoutInit binds the empty-layout views and its two buttons, and
 * updateEmptyLayout later toggles those views, so the empty layout must be set up before initData
 * receives an empty list. Tapping a disease opens its service ranking.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.basic.me.ServiceTopListActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.MaterialActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.ServiceStarEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.item.ServiceStarItem;
import com.selvotec.libs.router.Router;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 疾病列表
 */
public class ServiceStarListFragment extends AbsBaseListFragment {

    private LinearLayout mLlNoPatient;

    private TextView mTvNoPatient;
    /**
     * Last non-empty list passed to initData.
     */
    private List<ServiceStarEntity.ContentEntity.DiseaseInfoEntity> mDiseaseInfoEntityList;
    /**
     * Reward URL from the last initData call; the sign-in introduction button falls back to the
     * global reward URL while this is blank.
     */
    private String mRewardUrl;

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return R.layout.brand_fragment_service_star_list_footer;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new ServiceStarItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        listView.setDivider(null);
    }


    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected int getFragmentStatus() {
        return super.getFragmentStatus();
    }

    public void initData(List<ServiceStarEntity.ContentEntity.DiseaseInfoEntity> diseaseInfoEntityList, String starNum, String url) {

        // Saved before the empty check so the empty layout's button can use it whichever branch
        // runs.
        mRewardUrl = url;
        if (diseaseInfoEntityList == null || diseaseInfoEntityList.size() == 0) {
            updateEmptyLayout(starNum);
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        } else {
            int size = diseaseInfoEntityList.size();
            // The first entry's case count becomes the maximum stamped on every entry: counts 12,
            // 8 and 3 all get 12. The value comes from the first element, not from a computed
            // maximum, so the order the caller gives decides it.
            int maxDiseaseCase = diseaseInfoEntityList.get(0).getDiseaseCase();
            for (int i = 0; i < size; i++) {
                diseaseInfoEntityList.get(i).setMaxDiseaseCase(maxDiseaseCase);
            }
            setData(diseaseInfoEntityList);
            mDiseaseInfoEntityList = diseaseInfoEntityList;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Taps are dropped when Utils.isFastClick reports a rapid repeat, before any item lookup.
        if (Utils.isFastClick()) {
            return;
        }
        ServiceStarEntity.ContentEntity.DiseaseInfoEntity entity = (ServiceStarEntity.ContentEntity.DiseaseInfoEntity) getItem(position);
        // A null item or no network makes the tap a no-op.
        if (entity != null && NetWorkUtil.checkNetWork()) {
            UmengUtil.umengClick(getContext(), "doctor_servicestar_disease");
            ServiceTopListActivity.startServiceTopActivity(getActivity(), entity.getDiseaseId(), entity.getDiseaseName());
        }
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.brand_fragment_service_star_list_empty;
    }

    @Override
    protected void onEmptyLayoutInit(View v) {
        TextView tvApplyQRCode = (TextView) v.findViewById(R.id.tv_apply_qrcode);
        TextView tvSigninIntroduction = (TextView) v.findViewById(R.id.tv_more_signin_introduction);
        mLlNoPatient = (LinearLayout) v.findViewById(R.id.ll_no_patient);
        mTvNoPatient = (TextView) v.findViewById(R.id.tv_no_patient);

        tvApplyQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                // The clicked view and this listener's class and method signature go to
                // MobileDispatcher before the fast-click check, so even dropped taps are reported.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/doctorbrand/servicestar/fragment/ServiceStarListFragment$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                if (Utils.isFastClick()) {
                    return;
                }
                UmengUtil.umengClick(HelperFactory.getInstance().getContext(), "doctor_apply_card_servicestar");
                // Same choice as on the introduction page: an empty stored applyWuliaoUrl opens
                // MaterialActivity, otherwise the stored value is routed.
                if ("".equals(SharedPreferencesHelper.getInstace().getValue("applyWuliaoUrl"))) {
                    MaterialActivity.startActivity(getActivity());
                } else {
                    Router.go(getActivity(), -1, SharedPreferencesHelper.getInstace().getValue("applyWuliaoUrl"));
                }
            }
        });
        tvSigninIntroduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/doctorbrand/servicestar/fragment/ServiceStarListFragment$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                // The click is recorded before the network check, so it is counted even when
                // offline and nothing opens.
                UmengUtil.umengClick(HelperFactory.getInstance().getContext(), "doctor_servicestar_home_morebaodao");
                if (NetWorkUtil.checkNetWork()) {
                    if (StringUtils.isBlank(mRewardUrl)) {
                        Router.go(getActivity(), -1, HelperFactory.getInstance().getGlobalHelper().getRewardUrl());
                    } else {
                        Router.go(getActivity(), -1, mRewardUrl);
                    }
                }
            }
        });
    }

    private void updateEmptyLayout(String starNum) {

        // Blank or "0" means no star yet, so the no-patient block is shown and the text hidden.
        // Any other value, such as "3", means a star doctor without signed patients, so only the
        // inactive-patient text is shown.
        if (StringUtils.isBlank(starNum) || "0".equals(starNum)) {
            mLlNoPatient.setVisibility(View.VISIBLE);
            mTvNoPatient.setVisibility(View.GONE);
        } else {
            //如果是星医生，但是签约患者为0
            mLlNoPatient.setVisibility(View.GONE);
            mTvNoPatient.setVisibility(View.VISIBLE);
            mTvNoPatient.setText(R.string.brand_service_star_patient_inative);
        }
    }
}
