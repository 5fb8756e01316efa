/*
 * Runs the screen that picks cooperating doctors for a case discussion, around a
 * DiscussDoctorSelectFragment found in the layout. The activity holds the shared state that the
 * fragment and the search screen read and write: the select-all flag, the returned doctor list,
 * the selected count and isCommonBack. Clicks hand work to the fragment: select-all toggles it,
 * and confirm or back call fragment.onSubmit(). Results from the search screen replace arrayList
 * and make the fragment reload from it.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The setter methods are public so the fragment can keep the header checkbox and the confirm
 * button in step with its own selection.
 */
public class DiscussDoctorSelectActivity extends AbsPreBaseActivity implements View.OnClickListener {

    /**
     * Request code for the search screen; onActivityResult acts on it for both RESULT_OK and
     * RESULT_CANCELED.
     */
    public static final int    SELECT_DR       = 1;
    /**
     * Intent extra key under which the search screen returns the doctor list.
     */
    public static final String SEARCH_DR_LIST = "search_dr_list";
    public DiscussDoctorSelectFragment fragment;
    @InjectView(R.id.pre_ll_header_search)
    LinearLayout btnSearchDoctor;
    @InjectView(R.id.pre_btn_doctor_select_all)
    LinearLayout pre_btn_doctor_select_all;
    @InjectView(R.id.pre_btn_doctor_select_confirm)
    Button       btnConfirm;
    @InjectView(R.id.doctor_select_all)
    ImageView selectAll;
    @InjectView(R.id.pre_rl_select_all)
    RelativeLayout rlSelectAll;
    @InjectView(R.id.title_layout)
    LinearLayout   titleLayout;
    @InjectView(com.suirui.zhumu.R.id.title)
    TextView       title;
    /**
     * The select-all state shown by selectAll; onClick flips it and setDoctorSelectAll overwrites
     * it.
     */
    public boolean isSelectAll;
    /**
     * Filled only from a returned intent in onActivityResult, just before fragment.initData()
     * runs.
     */
    public ArrayList<CooperationDoctorEntity.DoctorListEntity> arrayList;
    //记录选中医生的个数
    public int selDrNum;

    /**
     * Set to true only in backToBeforePage and reset to false before the other onSubmit calls, so
     * each submit carries the right value.
     */
    public boolean isCommonBack = false;
    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_discuss_doctor_select;
    }

    /**
     * ButterKnife.inject has to run before initData, because initData draws on the bound selectAll
     * view. The search button starts disabled here.
     */
    @Override
    protected void init() {
        isSelectAll = false;
        ButterKnife.inject(this);
        initData();
        pre_btn_doctor_select_all.setOnClickListener(this);
        btnSearchDoctor.setOnClickListener(this);
        btnSearchDoctor.setEnabled(false);
        btnConfirm.setOnClickListener(this);
        fragment = (DiscussDoctorSelectFragment) getSupportFragmentManager().findFragmentById(R.id.pre_fragment_discuss_doctor_select);
    }

    /**
     * Shows the icon that matches isSelectAll; since init sets the flag to false first, the first
     * draw is the unchecked icon.
     */
    public void initData() {

        if (isSelectAll) {
            selectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
        } else {
            selectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
        }
    }

    /**
     * Also turns the checkbox and its row back on, undoing setDoctorSelectUnaviable.
     */
    public void setDoctorSelectAll(boolean flag) {
        isSelectAll = flag;
        selectAll.setEnabled(true);
        pre_btn_doctor_select_all.setEnabled(true);

        if (flag) {
            selectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
        } else {
            selectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
        }
    }

    /**
     * Shows the checked icon but disables both the icon and its row, so select-all cannot be
     * toggled.
     */
    public void setDoctorSelectUnaviable() {
        selectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
        selectAll.setEnabled(false);
        pre_btn_doctor_select_all.setEnabled(false);
    }


    /**
     * The result code is checked first, then the request code; any pair not listed is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                // A confirmed search sends its list back, reloads the fragment, submits with
                // isCommonBack false, then closes this screen as well.
                if (requestCode == SELECT_DR) {
                    arrayList = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra(SEARCH_DR_LIST);
                    fragment.initData();
                    isCommonBack = false;
                    fragment.onSubmit();
                    finish();
                } else if (requestCode == 18) {
                    arrayList = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra(SEARCH_DR_LIST);
                    fragment.initData();
                }
                break;
            case Activity.RESULT_CANCELED:
                // A cancelled search still sends its list back, so the fragment reloads with any
                // changes but nothing is submitted.
                if (requestCode == SELECT_DR) {
                    arrayList = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra(SEARCH_DR_LIST);
                    fragment.initData();
                }
                break;
        }
    }

    /**
     * Example: 0 disables the button with a bare label; 5 gives "确定(5)"; 150 is capped as
     * "确定(99+)" and stays enabled.
     */
    public void setBtnConfirm(int number) {
        if (number == 0) {
            btnConfirm.setEnabled(false);
            btnConfirm.setText("确定");
        } else {
            btnConfirm.setEnabled(true);
            if (number > 99) {
                btnConfirm.setText("确定(99+)");
            } else {
                btnConfirm.setText("确定" + "(" + number + ")");
            }
        }
    }

    @Override
    protected String getActionBarTitle() {
        // The title depends on the "from" extra: "brandCollege" picks the training-class title,
        // and any other value or none gives the default.
        String from = getIntent().getStringExtra("from");

        if ("brandCollege".equals(from)) {
            return "邀请培训班成员";
        }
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
     * Back from the action bar and from the system back key both come here. Without a
     * "contentEntityCommon" extra the screen just closes.
     */
    private void backToBeforePage(){
        if (getIntent().getSerializableExtra("contentEntityCommon") == null) {
            finish();
        } else {
            // The flag is set before onSubmit, so it is already true when that call runs.
            isCommonBack = true;
            fragment.onSubmit();
        }
    }

    @Override
    public void onClick(View v) {
        // Reports each click, with the view, to the MobileDispatcher monitor before acting on it.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/drgroupnew/casediscuss/DiscussDoctorSelectActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.pre_ll_header_search:
                // Opens the search screen with the fragment's current doctor list and its
                // intExtraNumber.
                DiscussDoctorSearchActivity.startDiscussDoctorSearchActivity(this, fragment.doctorListEntities, fragment.intExtraNumber);
                break;
            case R.id.pre_btn_doctor_select_all:
                isSelectAll = !isSelectAll;
                // When fragment.allContact is nonzero the fragment carries out select-all; when it
                // is zero only the icon changes. Example: with no contacts, a tap just switches
                // the checkbox on.
                if (fragment.allContact != 0) {
                    fragment.selectAll(isSelectAll);
                } else {
                    setDoctorSelectAll(isSelectAll);
                }
                break;
            case R.id.pre_btn_doctor_select_confirm:
                // Without a network connection it shows a toast and returns before submitting.
                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
                    return;
                }
                isCommonBack = false;
                // Once submitted, the case falls through into default, which only breaks.
                fragment.onSubmit();
            default:
                break;
        }
    }
}
