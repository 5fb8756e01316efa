/*
 * Hosts GroupsListFragment for picking a patient's groups. It reads the entry type and the patient
 * id from its intent, passes the entry type to the fragment declared in its layout, and shows the
 * done button once the fragment reports that groups have loaded. For entry type 65285 the done
 * button saves the selection for the patient; for 65299 it returns the selection directly.
 * startSelectGroupListActivity packs the preselected ids under the key the fragment reads.
 */
package com.selvotec.android.doctor.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.Serializable;
import java.util.List;

/**
 * 选择分组列表页
 */
public class SelectGroupListActivity extends AbsDoctorActivity {

    /**
     * 入口类型
     */
    private int mEntryType;

    /**
     * Revealed by initParams once the group list arrives.
     */
    @InjectView(R.id.btn_groups_done)
    Button mBtnDone;

    private GroupsListFragment mFragment;

    /**
     * Patient whose groups change in the 65285 flow; it is 0 when the intent carries no patient
     * id.
     */
    private long mPatientId;

    @OnClick(R.id.btn_groups_done)
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // The names list is checked because the fragment keeps it in step with the ids; with
        // nothing selected, only a toast appears. Entry types other than the two cases do nothing
        // here.
        if (mFragment.getGroupNames().size() > 0) {
            switch (mEntryType) {
                case 65285: //患者详细资料修改已选分组
                    UtilLog.v("onClick: PATIENT_DETAIL need to change group ");
                    mFragment.changeBelongedGroups(mPatientId, mFragment.getGroupIds());
                    break;
                case 65299: //开新病例选择分组
                    UtilLog.v("onClick: CREATE_NEW_CASE need to select group ");
                    mFragment.done();
                    break;
            }
        } else {
            ToastUtil.shortShow(R.string.toast_select_group_tips1);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_groups_list;
    }

    @Override
    protected void init() {
        // Injection runs before setListener, whose callback uses mBtnDone.
        ButterKnife.inject(this);
        handleIntent();

        mFragment = (GroupsListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_groups_list);
        mFragment.setEntryType(mEntryType);

        setListener();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // 65280 is the fallback when no entry type is passed; none of the cases in the fragment or
        // in onClick handle it.
        mEntryType = intent.getIntExtra("entry_type", 65280);
        mPatientId = intent.getLongExtra("patientId", 0L);
    }

    private void setListener() {
        mFragment.setSelectOnDataCallBackListener(new OnDataCallBackListener() {

            @Override
            public void onDataCallBack(Object o) {
                initParams();
            }
        });
    }

    private void initParams() {
        mBtnDone.setVisibility(View.VISIBLE);
    }


    /**
     * 是否需要显示 ActionBar ，需要显示的拓展其父类返回 true
     *
     * @return
     */
    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    /**
     * 标题栏
     *
     * @return
     */
    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.groups_list_title);
    }


    public static void startSelectGroupListActivity(Activity context, int requestCode, int entryType, long patientId, List<Long> groupIds) {

        // A null list cancels the launch with only a log entry. An empty list is still passed on,
        // and the fragment then preselects the unaffiliated group.
        if (groupIds == null) {
            UtilLog.d("startSelectGroupListActivity: groupId is null , can not go to SelectGroupListActivity");
            return;
        }

        UtilLog.d("startSelectGroupListActivity: patientId== " + patientId
                + ";groupIds==" + groupIds.toString()
                + ";currentTime== "+ System.currentTimeMillis());
        Intent intent = new Intent(context, SelectGroupListActivity.class);

        Bundle bundle = new Bundle();
        // The cast throws if the caller's list is not Serializable; the key groupId matches the
        // one GroupsListFragment.initGroupInfo reads.
        bundle.putSerializable("groupId",(Serializable) groupIds);
        intent.putExtras(bundle);
        intent.putExtra("entry_type", entryType);
        intent.putExtra("patientId", patientId);

        context.startActivityForResult(intent, requestCode);

    }

}
