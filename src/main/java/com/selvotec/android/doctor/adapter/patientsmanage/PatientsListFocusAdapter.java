/*
 * Same rows as the full group list, but each row's number is the group's attention count from
 * getAttentionCount.
 */
package com.selvotec.android.doctor.adapter.patientsmanage;

import android.support.v4.app.FragmentActivity;

import com.android.comm.entity.PageEntity;
import com.selvotec.android.doctor.entity.PatientGroup;

import java.util.List;

/**
 * 重点关注患者的分组列表：每行为分组名称和组内关注的患者数
 */
public class PatientsListFocusAdapter extends PatientsListAllAdapter {

    public PatientsListFocusAdapter(FragmentActivity context, List<Object> data, PageEntity page) {
        super(context, data, page);
    }

    @Override
    protected int getGroupCount(PatientGroup group) {
        return group.getAttentionCount();
    }
}
