/*
 * Shows the doctor's service star summary: a rating, a patient case count and a child list
 * fragment with disease details. init binds the views, finds ServiceStarListFragment in the child
 * manager by id, wires the back and introduce clicks and sends ServiceStarAPI, and the same
 * request runs again on refresh. dealSuccess stores the reply content, or an empty ContentEntity
 * when the content is missing. It then passes disease info, star count and reward URL to the list
 * fragment and sets the header from that fragment's resulting status.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.ServiceStarIntroductionActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.api.ServiceStarAPI;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.ServiceStarEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ServiceStarFragment extends AbsBaseFragment implements View.OnClickListener {
    @InjectView(R.id.tv_back)
    TextView tvBack;
    @InjectView(R.id.tv_go_introduce)
    TextView tvGoIntroduce;
    @InjectView(R.id.rb_star)
    RatingBar rbStar;
    @InjectView(R.id.tv_total)
    TextView tvTotal;
    @InjectView(R.id.rl_diagnosis_experience)
    RelativeLayout mRlDiagnosisExperiecce;

    /**
     * Content of the last reply; it is non-null once dealSuccess has run, and initData reads it.
     */
    private ServiceStarEntity.ContentEntity mServiceStarContentEntity;
    private ServiceStarListFragment mServiceStarListFragment;

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        // Looked up before any reply so that initData can pass data to it; the layout must hold
        // this child fragment under R.id.fragment, or initData throws.
        mServiceStarListFragment = (ServiceStarListFragment) getChildFragmentManager().findFragmentById(R.id.fragment);
        setListener();
        loadData();
    }

    private void setListener() {
        tvBack.setOnClickListener(this);
        tvGoIntroduce.setOnClickListener(this);
    }

    private void loadData() {
        // When offline, nothing is requested and the status is left as it was.
        if (NetWorkUtil.checkNetWork()) {
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new ServiceStarAPI(this));
        }
    }

    @Override
    public void setFragmentType(int type) {
    }

    @Override
    protected int getContentLayout() {
        return R.layout.brand_fragment_service_star;
    }

    public void dealSuccess(ServiceStarEntity serviceStarEntity) {
        if (serviceStarEntity != null && serviceStarEntity.getContent() != null) {
            mServiceStarContentEntity = serviceStarEntity.getContent();
        } else {
            mServiceStarContentEntity = new ServiceStarEntity.ContentEntity();
        }
        initData();
    }

    private void initData() {
        mServiceStarListFragment.initData(mServiceStarContentEntity.getDiseaseInfo(), mServiceStarContentEntity
                .getStarNum(), mServiceStarContentEntity.getRewardUrl());
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // The list fragment's status is read after it has been given its data. If its list was
        // empty (65282), the diagnosis experience block is hidden.
        if (mServiceStarListFragment.getFragmentStatus() == FRAGMENT_STATUS_EMPTY) {
            mRlDiagnosisExperiecce.setVisibility(View.GONE);
        } else {
            mRlDiagnosisExperiecce.setVisibility(View.VISIBLE);
            // The star number is parsed as a float, so "4.5" rates 4.5 and a non-numeric string
            // throws NumberFormatException; a blank patient case count shows 共0例.
            if (StringUtils.isNotBlank(mServiceStarContentEntity.getStarNum()))
                rbStar.setRating(Float.parseFloat(mServiceStarContentEntity.getStarNum()));
            if (StringUtils.isNotBlank(mServiceStarContentEntity.getPatientCase())) {
                tvTotal.setText("共" + mServiceStarContentEntity.getPatientCase() + "例");
            } else {
                tvTotal.setText("共0例");
            }
        }
    }

    /**
     * Error codes and messages go to the base fragment's default handling.
     */
    public void dealError(int errorCode, String errorMsg) {
        defaultErrorHandle(errorCode, errorMsg);
    }

    @Override
    protected void onRefresh() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/doctorbrand/servicestar/fragment/ServiceStarFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        // The click is reported before this check, so taps that Utils.isFastClick flags are still
        // reported but dropped, which keeps quick repeated taps from finishing or starting
        // activities twice.
        if (Utils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_go_introduce:
                goIntroduceActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Requires the fragment to be attached to an activity.
     */
    private void finish() {
        getActivity().finish();
    }

    private void goIntroduceActivity() {
        UmengUtil.umengClick(getActivity(),"doctor_servicestar_home_moreservicestar");
        ServiceStarIntroductionActivity.startServiceStarIntroductionActivity(getActivity());
    }
}
