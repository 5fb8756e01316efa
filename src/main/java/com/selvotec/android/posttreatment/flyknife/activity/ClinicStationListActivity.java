/*
 * Lists the doctor's hospitals as rows built in code, followed by an add button, using data from a
 * doctorregistration_getHospitalListBySpaceId request. onViewCreated inflates the add button once
 * and calls onReload. The request callback stores the entity in mHospitalListEntity, and
 * refreshData rebuilds the list from it. Each row carries its ContentBean as a tag, which onClick
 * reads to open HospitalPatientListActivity; the add button opens AddClinicStationActivity
 * instead. Both click handlers first pass the clicked view to MobileDispatcher.monitorListener.
 */
package com.selvotec.android.posttreatment.flyknife.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.DensityUtils;
import com.selvotec.android.posttreatment.flyknife.entity.HospitalListEntity;

import java.util.ArrayList;
import java.util.List;

public class ClinicStationListActivity extends BaseActivity implements View.OnClickListener {

    private HospitalListEntity mHospitalListEntity;
    private LinearLayout mLlList;
    private View mBtnAddClinic;

    @Override
    protected int getLayoutId() {
        return R.layout.clinic_station_list_acitvity;
    }

    @Override
    protected void onViewCreated(View view) {
        getWindow().setBackgroundDrawableResource(com.suirui.zhumu.R.color.white);
        mLlList = (LinearLayout) view.findViewById(R.id.ll_list);
        // Inflated once with a null parent, so the button has no layout params of its own;
        // refreshData supplies them each time it adds the button again.
        mBtnAddClinic = getLayoutInflater().inflate(R.layout.add_clinic_station_btn, null);
        mBtnAddClinic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flyknife/activity/ClinicStationListActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                AddClinicStationActivity.startActivity(ClinicStationListActivity.this);
            }
        });
        onReload();
    }

    @Override
    public void onReload() {
        setStatus(2);
        new BaseRequest.Builder().api("doctorregistration_getHospitalListBySpaceId").clazz(HospitalListEntity.class)
                .callback(new RequestCallback() {
                    @Override
                    public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                        // Only errorCode 0 stores and renders the data. Any other code leaves the
                        // previous rows on screen and sets status 4.
                        if (entity.errorCode == 0) {
                            mHospitalListEntity = (HospitalListEntity) entity;
                            refreshData();
                            setStatus(3);
                        } else {
                            setStatus(4);
                        }
                    }
                }).request();
    }

    private void refreshData() {
        // Clearing first also detaches mBtnAddClinic. addView needs the button to have no parent;
        // without this step, a second refresh would try to add an already attached view and throw.
        mLlList.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A null entity or content list skips the rows but still adds the add button, so an empty
        // result shows only that button.
        if (mHospitalListEntity != null && mHospitalListEntity.getContent() != null) {
            for (HospitalListEntity.ContentBean item : mHospitalListEntity.getContent()) {
                View view = getLayoutInflater().inflate(R.layout.item_clinic_station, null);
                TextView mTvName = (TextView) view.findViewById(R.id.tv_hospital_name);
                TextView mTvWaitConsultCnt = (TextView) view.findViewById(R.id.tv_wait_consult_value);
                TextView mTvCompleteCnt = (TextView) view.findViewById(R.id.tv_complete_value);
                mTvName.setText(item.getHospitalName());
                mTvWaitConsultCnt.setText(item.getWaitConsultCnt());
                mTvCompleteCnt.setText(item.getCompleteCnt());
                // The row stores its item as a tag so onClick can recover it without tracking an
                // index.
                view.setTag(item);
                view.setOnClickListener(this);
                mLlList.addView(view, params);
            }
        }
        // The button is 240 by 45 dp, with 40 dp above and below, and is centred horizontally.
        // dip2px converts each size to pixels for the current screen density.
        params = new LinearLayout.LayoutParams(DensityUtils.dip2px(this, 240), DensityUtils.dip2px(this, 45));
        params.topMargin = DensityUtils.dip2px(this, 40);
        params.bottomMargin = params.topMargin;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mLlList.addView(mBtnAddClinic, params);

    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("名医挂号");
    }

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ClinicStationListActivity.class));
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/flyknife/activity/ClinicStationListActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        HospitalListEntity.ContentBean contentBean = null;
        try {
            // The cast sits in a try block, so a tag that is not a ContentBean leaves contentBean
            // null. A null tag also yields null, and in both cases the click does nothing.
            contentBean = (HospitalListEntity.ContentBean) v.getTag();
        } catch (Exception e) {

        }
        if (contentBean != null) {
            HospitalPatientListActivity.startActivity(this, contentBean);
        }
    }
}
