/*
 * Shows a doctor-selection screen whose list lives in a PhaDoctorSelectFragment found by id, while
 * the activity owns the header controls: select-all, search and confirm. init binds the views,
 * sets the select-all icon and wires the clicks. onClick and onActivityResult then act through the
 * fragment, so it must be attached by the time either runs. setDoctorSelectAll keeps isSelectAll
 * and the checkbox icon in step. Back and the action-bar left button share one exit path.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.DiscussDoctorSearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生选择界面
 */
public class PhaDoctorSelectActivity extends AbsPreBaseActivity implements View.OnClickListener {

    /**
     * Request code checked in onActivityResult; a RESULT_OK reply to it submits through the
     * fragment and closes this screen.
     */
    public static final int SELECT_DR = 1;
    public static final int SELECTED_DOCTOR = 8;
    @InjectView(R.id.pre_ll_header_search)
    LinearLayout btnSearchDoctor;
    @InjectView(R.id.pre_btn_doctor_select_confirm)
    public Button btnConfirm;
    @InjectView(R.id.pre_btn_doctor_select_all)
    LinearLayout pre_btn_doctor_select_all;
    @InjectView(R.id.doctor_select_all)
    ImageView selectAll;
    @InjectView(R.id.pre_rl_select_all)
    RelativeLayout rlSelectAll;
    @InjectView(R.id.title_layout)
    LinearLayout titleLayout;
    @InjectView(com.suirui.zhumu.R.id.title)
    TextView title;
    public PhaDoctorSelectFragment fragment;
    public int selDrNum = 0;
    public static final String SEARCH_DR_LIST = "search_dr_list";
    public ArrayList<CooperationDoctorEntity.DoctorListEntity> arrayList;
    public boolean isCommonBack = false;
    public boolean isSelectAll = false;
    public String source;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_pha_doctor_select;
    }

    @Override
    protected void init() {
        isSelectAll = false;
        // Views are bound before initData runs, since initData sets the icon on the bound
        // selectAll view.
        ButterKnife.inject(this);
        source = getIntent().getStringExtra("source");
        // When opened with source "DoctorSelectCommonFragment", the confirm button starts
        // disabled.
        if("DoctorSelectCommonFragment".equals(source)){
            btnConfirm.setEnabled(false);
        }
        initData();
        pre_btn_doctor_select_all.setOnClickListener(this);
        btnSearchDoctor.setOnClickListener(this);
        // The search header keeps its listener but stays disabled, so its click branch runs only
        // after setEnabled(true) is called on it.
        btnSearchDoctor.setEnabled(false);
        btnConfirm.setOnClickListener(this);
        fragment = (PhaDoctorSelectFragment) getSupportFragmentManager()
                .findFragmentById(R.id.pre_fragment_discuss_doctor_select);
    }

    public void initData() {
        if (isSelectAll) {
            selectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
        } else {
            selectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
        }
    }

    /**
     * Stores the flag and swaps the icon: true shows the checked checkbox, false the normal one.
     */
    public void setDoctorSelectAll(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
        if (isSelectAll) {
            selectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
        } else {
            selectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Branches on resultCode first and then on requestCode, so the same request code is
        // handled differently for OK and for cancel.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == SELECT_DR) {
                    // The list is stored before fragment.initData is called, so that call sees the
                    // new value; submitting then closes this screen.
                    arrayList = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra(SEARCH_DR_LIST);
                    fragment.initData();
                    isCommonBack = false;
                    fragment.onSubmit();
                    finish();
                } else if (requestCode == 18) {
                    arrayList = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra(SEARCH_DR_LIST);
                    fragment.initData();
                } else if (333 == requestCode) {
                    // Passes the returned "entity" extra on as "selectedDoctor" and closes this
                    // screen with RESULT_OK.
                    setResult(RESULT_OK, new Intent().putExtra("selectedDoctor", data.getSerializableExtra("entity")));
                    this.finish();
                }
                break;
            case RESULT_CANCELED:
                // A cancelled reply to SELECT_DR still takes its list and refreshes the fragment,
                // without submitting or closing.
                if (requestCode == SELECT_DR) {
                    arrayList = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra(SEARCH_DR_LIST);
                    fragment.initData();
                }
                break;
            default:
                break;

        }
    }

    public void setBtnConfirm(int selDrNum) {
    }

    @Override
    protected String getActionBarTitle() {
        return "合作医生通讯录";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected void onActionBarLeft(View v) {
        backToBeforePage();
    }

    @Override
    public void onBackPressed() {
        backToBeforePage();
    }

    /**
     * Only when the intent carried "contentEntityCommon" is a cancel result with the fragment's
     * entity set; otherwise the screen closes with no result set.
     */
    private void backToBeforePage() {
        if (getIntent().getSerializableExtra("contentEntityCommon") != null) {
            setResult(RESULT_CANCELED, new Intent().putExtra("selectedDoctor", fragment.entity));
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Reports the click, with this class path and method signature, to the monitoring
        // dispatcher before handling it.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/pharma/doctorgroup/activity/PhaDoctorSelectActivity",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.pre_btn_doctor_select_all:// 全选
                isSelectAll = !isSelectAll;
                // With allContact non-zero the fragment handles the toggle; otherwise only the
                // icon changes, e.g. a false flag becomes true and shows the checked icon.
                if (fragment.allContact != 0) {
                    fragment.selectAll(isSelectAll);
                } else {
                    setDoctorSelectAll(isSelectAll);
                }
                break;
            case R.id.pre_ll_header_search:// 搜索
                // Opens the search screen with the fragment's current doctor list.
                DiscussDoctorSearchActivity.startDiscussDoctorSearchActivityFromDocSelectCommom(this, fragment.doctorListEntities,"oneClick");
                break;
            case R.id.pre_btn_doctor_select_confirm:  // 确定
                // When offline a toast is shown and nothing is submitted; when online,
                // isCommonBack is cleared before the fragment submits.
                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
                } else {
                    isCommonBack = false;
                    fragment.onSubmit();
                }
                break;
        }
    }
}
