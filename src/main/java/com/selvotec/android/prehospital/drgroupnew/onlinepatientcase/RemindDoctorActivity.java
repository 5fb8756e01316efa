/*
 * Lists the doctor names the case creator chose to remind, as a read-only screen with an action
 * bar. Callers open it through startRemindDoctorActivity, which puts the names into the "nameList"
 * extra; init reads that list back and hands it to a TextFlowLayout, which builds one item per
 * name from the pre_remind_doctor_item layout.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.flowlayout.TextFlowLayout;

import java.util.ArrayList;

public class RemindDoctorActivity extends AbsPreBaseActivity {


    // 创建者提醒谁医生
    TextFlowLayout mRemindedDoctor;

    private ArrayList<String> infos;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_remind_doctors;
    }

    @Override
    protected void init() {
        // Clears any existing children before setDate so that running init again does not
        // duplicate the name items.
        mRemindedDoctor = (TextFlowLayout) findViewById(R.id.reminded_doctor);
        infos = getIntent().getStringArrayListExtra("nameList");
        mRemindedDoctor.removeAllViews();
        mRemindedDoctor.setDate(R.layout.pre_remind_doctor_item, infos);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    /**
     * 获取ActionBar的标题内容
     */
    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.pre_patient_case_remind_doctor);
    }

    /**
     * The extra key must match the one init reads. The list is passed unchanged, so a null list
     * arrives in init as null.
     */
    public static void startRemindDoctorActivity(Activity context, ArrayList<String> info) {
        Intent intent = new Intent(context, RemindDoctorActivity.class);
        intent.putStringArrayListExtra("nameList", info);
        context.startActivity(intent);
    }
}
