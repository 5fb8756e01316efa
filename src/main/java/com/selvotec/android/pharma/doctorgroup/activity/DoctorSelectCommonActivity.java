/*
 * Hosts a doctor-selection screen whose list lives in a DoctorSelectCommonFragment found in the
 * layout, while this activity owns the select-all indicator, the confirm button and the results of
 * sub-screens. init binds the views, reads the launching Intent's "source" and
 * "selectedDoctorEntity" extras, and enables confirm only when an entity was passed in.
 * onActivityResult dispatches on result code, then request code, storing the returned list or
 * doctor. It then refreshes the fragment, submits through it, or finishes with the doctor as this
 * screen's result. Confirm clicks submit through the fragment only when a network connection
 * exists.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择医生
 */
public class DoctorSelectCommonActivity extends AbsPreBaseActivity implements View.OnClickListener {


    /**
     * Bound by the generated view injector; stays null until ButterKnife.inject runs in init.
     */
    @InjectView(R.id.pre_btn_doctor_select_all)
    LinearLayout pre_btn_doctor_select_all;
    @InjectView(R.id.pre_btn_doctor_select_confirm)
    public Button btnConfirm;
    @InjectView(R.id.doctor_select_all)
    ImageView selectAll;

    //是否全选
    public boolean isSelectAll;
    public static final String SEARCH_DR_LIST = "search_dr_list";
    //选择医生
    public static final int SELECT_DR = 1;
    /**
     * Request code for the common-doctor sub-screen; its result carries the doctor under the
     * "selectedDoctor" extra.
     */
    public static final int SELECT_FROM_COMMON = 0x00000100;

    /**
     * Latest doctor list returned by a sub-screen, assigned before each fragment.initData() call
     * that follows it.
     */
    public ArrayList<CooperationDoctorEntity.DoctorListEntity> arrayList;
    /**
     * Doctor that backToDiscuss returns as this screen's result; whether it was present at launch
     * decides if confirm starts enabled.
     */
    public CooperationDoctorEntity.DoctorListEntity entity;
    public String source;
    public DoctorSelectCommonFragment fragment;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_doctor_select_common;
    }

    @Override
    protected void init() {
        isSelectAll = false;
        // Binding must come before initData, which sets the image on selectAll.
        ButterKnife.inject(this);
        initData();
        source = getIntent().getStringExtra("source");
        if("LocalApplyForTransferCureFragment".equals(source)) {
            btnConfirm.setEnabled(false);
        }
        pre_btn_doctor_select_all.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // The fragment comes from the layout, so it exists once the content view is set; later
        // refresh and submit calls go through this reference.
        fragment = (DoctorSelectCommonFragment) getSupportFragmentManager()
                .findFragmentById(R.id.pre_fragment_discuss_doctor_select);
        //判断按钮是否可以点击
        entity = (CooperationDoctorEntity.DoctorListEntity) getIntent().getSerializableExtra("selectedDoctorEntity");
        if (entity == null) {
            btnConfirm.setEnabled(false);
        } else {
            btnConfirm.setEnabled(true);
        }
    }

    public void initData() {
        if (isSelectAll) {
            selectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
        } else {
            selectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);

        }
    }

    /**
     * Unlike initData, this stores the new state before updating the icon; for example, true sets
     * isSelectAll to true and shows the checked drawable.
     */
    public void setDoctorSelectAll(boolean booleanExtra) {
        this.isSelectAll = booleanExtra;
        if (booleanExtra) {
            selectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
        } else {
            selectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches read extras from data, so a sub-screen closed without a result Intent
        // would throw here.
        switch (resultCode) {
            case Activity.RESULT_OK: {
                switch (requestCode) {
                    // A search result: refresh the fragment with the new list, submit it, then
                    // close this screen.
                    case SELECT_DR: {
                        arrayList = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra(SEARCH_DR_LIST);
                        fragment.initData();
                        fragment.onSubmit();
                        finish();
                    }
                    break;
                    case SELECT_FROM_COMMON: {
                        entity = (CooperationDoctorEntity.DoctorListEntity) data.getSerializableExtra("selectedDoctor");
                        backToDiscuss();
                    }
                    break;
                    // Refreshes the list the same way as SELECT_DR, but does not submit or close.
                    case 18: {
                        arrayList = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra(SEARCH_DR_LIST);
                        fragment.initData();
                    }
                    break;
                    case 333: {
                        // Relays the sub-screen's "entity" extra to this screen's caller under the
                        // same "selectedDoctor" key that backToDiscuss uses.
                        setResult(Activity.RESULT_OK, new Intent().putExtra("selectedDoctor", data.getSerializableExtra("entity")));
                        finish();
                    }

                }
            }
            break;
            case Activity.RESULT_CANCELED: {
                switch (requestCode) {
                    case SELECT_DR: {
                        arrayList = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra(SEARCH_DR_LIST);

                        fragment.initData();
                    }
                    break;
                    case SELECT_FROM_COMMON: {
                        arrayList = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data
                                .getSerializableExtra("select_dr_list");
                        arrayList = new ArrayList<>();
                        // A returned doctor enables confirm and becomes both the result entity and
                        // the only item in the list.
                        if (data.getSerializableExtra("selectedDoctor") != null) {
                            btnConfirm.setEnabled(true);
                            entity = (CooperationDoctorEntity.DoctorListEntity) data.getSerializableExtra("selectedDoctor");
                            arrayList.add((CooperationDoctorEntity.DoctorListEntity) data.getSerializableExtra("selectedDoctor"));

                        }
                        // isEmpty handles the null case before equals is called; only a launch
                        // from ApplyTransferCureActivity passes the doctor to the fragment
                        // directly.
                        if (!TextUtils.isEmpty((getIntent().getStringExtra("FromWHere"))) &&
                                getIntent().getStringExtra("FromWHere").equals("ApplyTransferCureActivity")) {
                            fragment.initDatanew((CooperationDoctorEntity.DoctorListEntity) data.getSerializableExtra("selectedDoctor"));
                        } else {
                            fragment.initData();
                        }

                    }
                    break;
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Hands the current entity, which may be null, back to the caller as an OK result.
     */
    public void backToDiscuss() {
        setResult(Activity.RESULT_OK, new Intent().putExtra("selectedDoctor", entity));
        finish();
    }

    public void setBtnConfirm(int count) {
    }

    @Override
    protected String getActionBarTitle() {
        return "选择医生";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        // Reports the click to the monitoring dispatcher, with this class and method's descriptor,
        // before any handling.
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/pharma/doctorgroup/activity/DoctorSelectCommonActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        int _id = view.getId();
        switch (_id) {
            case R.id.pre_btn_doctor_select_confirm:
                // Without a connection, the user is told to connect and nothing is submitted.
                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
                    return;
                }
                fragment.onSubmit();
                break;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the select-all row's space in the layout; for example, true
     * hides the row without shifting neighbouring views.
     */
    public void setBtnHide(boolean isSelect) {
        if (isSelect) {
            pre_btn_doctor_select_all.setVisibility(View.INVISIBLE);
        } else {
            pre_btn_doctor_select_all.setVisibility(View.VISIBLE);
        }
    }
}
