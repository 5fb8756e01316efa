/*
 * Shows a medicine selection screen whose layout hosts a MedicalSelectSectionFragment, looked up
 * by id in init. A header search area opens MedicalSearchActivity.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.fragment.MedicalSelectSectionFragment;

import java.util.ArrayList;
import java.util.List;

public class MedicineSelectSectionActivity extends AbsBaseActivity implements View.OnClickListener {
    private MedicalSelectSectionFragment fragment;

    public static void startActivity(Activity acivity) {
        Intent intent = new Intent(acivity, MedicineSelectSectionActivity.class);
        acivity.startActivity(intent);
    }

    @Override
    protected String getActionBarTitle() {
        // Fixed action-bar title; isOpenActionBar returning true is what makes it show.
        return "普通药品";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_medicine_select_section;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        // The fragment is declared in the layout and found by id; the cast fails if that id holds
        // another fragment type.
        fragment = (MedicalSelectSectionFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_medical_list);
        findViewById(R.id.ll_header_search).setOnClickListener(this);
    }


    /**
     * Reports every click to MobileDispatcher first. Only ll_header_search leads anywhere; other
     * ids fall through the switch with no action.
     */
    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<Object>();
        list.add(v);
        MobileDispatcher.monitorListener(
                list,
                "com/selvotec/android/onlineprescribe/activity/MedicineSelectSectionActivity",
                "onClick",
                "onClick(Landroid/view/View;)V");
        int id = v.getId();
        switch (id) {
            case R.id.ll_header_search:
                MedicalSearchActivity.startActivity(this);
                break;
        }
    }
}
