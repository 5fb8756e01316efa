/*
 * Runs a doctor-picking screen around a DiscussDoctorSelectCommonFragment found in the layout. Its
 * select-all toggle, confirm button and result handling match the discussion picker. It adds a
 * request code for a second picker that returns a "select_dr_list" extra. backToDiscuss filters
 * that list down to the selected doctors and returns it to the caller. setBtnConfirm can apply a
 * 200-doctor limit when the intent asks for it.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DiscussDoctorSelectCommonActivity extends AbsPreBaseActivity implements View.OnClickListener
{

    public static final String SEARCH_DR_LIST = "search_dr_list";
    public static final int SELECT_DR = 1;
    /**
     * Request code for the picker that answers with a "select_dr_list" extra rather than
     * SEARCH_DR_LIST.
     */
    public static final int SELECT_FROM_COMMON = 256;
    /**
     * Boolean intent extra; when true, setBtnConfirm blocks confirming more than MAX_NUMBER
     * doctors.
     */
    public static final String BOOL_CHECK_MAX_NUMBER_KEY = "check_max_number_key";
    /**
     * The limit used by setBtnConfirm when the check is on.
     */
    private static final int MAX_NUMBER = 200;

    public DiscussDoctorSelectCommonFragment fragment;
    @InjectView(R.id.pre_btn_doctor_select_all)
    LinearLayout pre_btn_doctor_select_all;
    @InjectView(R.id.pre_btn_doctor_select_confirm)
    Button btnConfirm;
    @InjectView(R.id.doctor_select_all)
    ImageView selectAll;
    @InjectView(R.id.pre_rl_select_all)
    RelativeLayout rlSelectAll;

    public boolean isSelectAll;
    public ArrayList<CooperationDoctorEntity.DoctorListEntity> arrayList;
    //记录选中医生的个数
    public int selDrNum;

    @Override
    protected int getLayoutID()
    {
        return R.layout.pre_activity_discuss_doctor_select_common;
    }

    /**
     * The views are bound before initData draws the icon. The fragment is looked up last, so it is
     * null until init has run.
     */
    @Override
    protected void init()
    {
        isSelectAll = false;
        ButterKnife.inject(this);
        initData();
        pre_btn_doctor_select_all.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        fragment = (DiscussDoctorSelectCommonFragment) getSupportFragmentManager().findFragmentById(R.id.pre_fragment_discuss_doctor_select);

    }

    public void initData()
    {

        if (isSelectAll)
        {
            selectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
        } else
        {
            selectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
        }
    }

    /**
     * Stores the flag, re-enables the checkbox and its row, and swaps the icon.
     */
    public void setDoctorSelectAll(boolean flag)
    {
        isSelectAll = flag;
        selectAll.setEnabled(true);
        pre_btn_doctor_select_all.setEnabled(true);

        if (flag)
        {
            selectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
        } else
        {
            selectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
        }
    }

    /**
     * Locks select-all in a checked but disabled state.
     */
    public void setDoctorSelectUnaviable()
    {
        selectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
        selectAll.setEnabled(false);
        pre_btn_doctor_select_all.setEnabled(false);
    }


    /**
     * Dispatches on the result code, then on the request code; other pairs are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (resultCode)
        {
            case Activity.RESULT_OK:
                // A confirmed search reloads the fragment, submits and then closes this screen.
                if (requestCode == SELECT_DR)
                {
                    arrayList = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra(SEARCH_DR_LIST);
                    fragment.initData();
                    fragment.onSubmit();
                    finish();
                } else if (requestCode == 18)
                {
                    arrayList = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra(SEARCH_DR_LIST);
                    fragment.initData();
                } else if (requestCode == SELECT_FROM_COMMON){
                    arrayList = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra("select_dr_list");
                    backToDiscuss();
                }
                break;
            case Activity.RESULT_CANCELED:
                if (requestCode == SELECT_DR)
                {
                    arrayList = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra(SEARCH_DR_LIST);
                    fragment.initData();
                } else if(requestCode == SELECT_FROM_COMMON) {
                    arrayList = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra("select_dr_list");
                    fragment.initData();
                }
                break;
        }
    }

    /**
     * Copies only the entries whose isSelect is true into a new list. Example: three entries with
     * one selected return a one-item list.
     */
    public void backToDiscuss(){
        ArrayList<CooperationDoctorEntity.DoctorListEntity> result = new ArrayList<CooperationDoctorEntity.DoctorListEntity>();
        for (int i = 0, length = arrayList.size(); i < length; i++) {
            // With a list of this element type, the check is false only for null entries, so those
            // are skipped.
            if (arrayList.get(i) instanceof CooperationDoctorEntity.DoctorListEntity){
                CooperationDoctorEntity.DoctorListEntity item = arrayList.get(i);
                if (item.isSelect) {
                    result.add(item);
                }
            }
        }
        // Hands back the filtered list under "select_dr_list" with RESULT_OK, then closes.
        setResult(RESULT_OK, new Intent().putExtra("select_dr_list", result));
        finish();
    }

    /**
     * Example with the check on: 250 shows "确定(200+)" and disables the button, while 150 shows
     * "确定(99+)" and stays enabled. With the check off, 250 shows "确定(99+)" and stays enabled.
     */
    public void setBtnConfirm(final int number)
    {
        boolean isCheckMax = getIntent().getBooleanExtra(BOOL_CHECK_MAX_NUMBER_KEY, false);
        if (isCheckMax && number > MAX_NUMBER) {
            btnConfirm.setText("确定(" + MAX_NUMBER + "+)");
            btnConfirm.setEnabled(false);
        } else if (number == 0)
        {
            btnConfirm.setEnabled(false);
            btnConfirm.setText("确定");
        } else
        {
            btnConfirm.setEnabled(true);
            if (number > 99)
            {
                btnConfirm.setText("确定(99+)");
            } else
            {
                btnConfirm.setText("确定" + "(" + number + ")");
            }
        }
    }

    @Override
    protected String getActionBarTitle()
    {
        return "选择医生";
    }

    @Override
    protected boolean isOpenActionBar()
    {
        return true;
    }

    /**
     * Logs the click, with its view, to the MobileDispatcher monitor, then handles select-all and
     * confirm.
     */
    @Override
    public void onClick(View v)
    {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/drgroupnew/casediscuss/DiscussDoctorSelectCommonActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId())
        {
            case R.id.pre_btn_doctor_select_all:
                isSelectAll = !isSelectAll;
                // The fragment applies select-all only when allContact is nonzero; otherwise only
                // the icon changes.
                if (fragment.allContact != 0)
                {
                    fragment.selectAll(isSelectAll);
                } else
                {
                    setDoctorSelectAll(isSelectAll);
                }
                break;
            case R.id.pre_btn_doctor_select_confirm:
                if (!NetWorkUtil.isNetworkConnected())
                {
                    ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
                    return;
                }
                // Confirming requires a network connection; after submitting, control falls into
                // default and breaks.
                fragment.onSubmit();
            default:
                break;
        }
    }
}
