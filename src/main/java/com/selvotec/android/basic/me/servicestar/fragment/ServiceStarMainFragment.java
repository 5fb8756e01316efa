/*
 * Shows a doctor's service star summary: a star rating and total and recent case counts. It hands
 * the per-disease data to a list fragment hosted in the same activity. init binds views, looks up
 * that list fragment, wires the two click targets and starts a load. The load queues
 * GetServiceStarInfoAPI with this fragment, and dealSuccess or dealError are the public entry
 * points for its result. dealSuccess stores the content entity, fills the header views and passes
 * disease info and star number on before marking the fragment successful.
 */
package com.selvotec.android.basic.me.servicestar.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.basic.me.servicestar.ServiceStarIntroductionActivity;
import com.selvotec.android.basic.me.servicestar.api.GetServiceStarInfoAPI;
import com.selvotec.android.basic.me.servicestar.entity.ServiceStarEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import org.apache.commons.lang.StringUtils;

/**
 * @desc 服务之星主界面
 */
public class ServiceStarMainFragment extends AbsBaseFragment implements View.OnClickListener {
    @InjectView(R.id.tv_back)
    TextView tvBack;
    @InjectView(R.id.tv_go_introduce)
    TextView tvGoIntroduce;
    @InjectView(R.id.rb_star)
    RatingBar rbStar;
    @InjectView(R.id.tv_total)
    TextView tvTotal;
    @InjectView(R.id.tv_recent)
    TextView tvRecent;
    private ServiceStarListFragment mServiceStarListFragment;
    /**
     * Never null after dealSuccess: a missing response or missing content becomes an empty
     * ContentEntity, so initData can always read it.
     */
    private ServiceStarEntity.ContentEntity mServiceStarContentEntity;//服务之星信息

    @Override
    protected void init(Bundle savedInstanceState, View mView) {
        ButterKnife.inject(this, mView);
        // Looked up by R.id.fragment in the activity's fragment manager, not this fragment's.
        // initData calls it unconditionally, so the activity layout must host a
        // ServiceStarListFragment under that id.
        mServiceStarListFragment = (ServiceStarListFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment);
        setListener();
        loadData();
    }

    private void setListener() {
        tvBack.setOnClickListener(this);
        tvGoIntroduce.setOnClickListener(this);
    }

    private void loadData() {
        // Without a network the load is skipped entirely and the fragment status stays as it was.
        // onRefresh goes through the same check.
        if (NetWorkUtil.checkNetWork()) {
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetServiceStarInfoAPI(this));
        }
    }

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_service_star_main_fragment;
    }

    public void dealSuccess(ServiceStarEntity entity) {//请求服务之星信息成功
        if (entity == null || entity.getContent() == null) {
            mServiceStarContentEntity = new ServiceStarEntity.ContentEntity();
        } else {
            mServiceStarContentEntity = entity.getContent();
        }
        initData();
    }

    private void initData() {
        // The rating is only changed when starNum is non-blank, and that value must parse as a
        // float.
        if (StringUtils.isNotBlank(mServiceStarContentEntity.getStarNum())) {
            rbStar.setRating(Float.parseFloat(mServiceStarContentEntity.getStarNum()));
        }
        if (StringUtils.isNotBlank(mServiceStarContentEntity.getPatientCase())) {
            // For example, a patient case of "12" shows as 共12例 and a blank one as 共0例. Recent
            // cases below follow the same pattern.
            tvTotal.setText("共" + mServiceStarContentEntity.getPatientCase() + "例");
        } else {
            tvTotal.setText("共" + 0 + "例");
        }
        if (StringUtils.isNotBlank(mServiceStarContentEntity.getRecentCase())) {
            tvRecent.setText("近期" + mServiceStarContentEntity.getRecentCase() + "例");
        } else {
            tvRecent.setText("近期" + 0 + "例");
        }
        mServiceStarListFragment.initData(mServiceStarContentEntity.getDiseaseInfo(), mServiceStarContentEntity.getStarNum());
        // Marked successful only after the list fragment has received its data.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    public void dealError(int requestId, String errMsg) {
        defaultErrorHandle(requestId, errMsg);
    }

    @Override
    protected void onRefresh() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_go_introduce:
                goIntroduceActivity();
                break;
        }
    }

    private void finish() {
        getActivity().finish();
    }

    private void goIntroduceActivity() {
        UmengUtil.umengClick(getActivity(), "doctor_servicestar_descriptionbutton1");
        ServiceStarIntroductionActivity.startServiceStarIntroductionActivity(getActivity());
    }
}
