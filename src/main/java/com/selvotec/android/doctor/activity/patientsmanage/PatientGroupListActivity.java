/*
 * Lists patient groups through an embedded PatientGroupListFragment in a mode chosen by the
 * startType extra. With 65288, as set by startActivityForOpenPatientGroupList, it shows the total
 * patient count and the dynamic bottom bar. Any other value shows the select button instead.
 * Tapping that button returns the fragment's selected group ids and names as comma-joined strings.
 * The static start helpers are the entry points, and init reads startType before initView and the
 * fragment use it.
 */
package com.selvotec.android.doctor.activity.patientsmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.selvotec.android.doctor.share.SendMessageHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Map;

public class PatientGroupListActivity extends AbsDoctorActivity implements View.OnClickListener {

    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_patientgroup_list;
    }

    private RelativeLayout button_layout;
    private TextView create_new_group;
    private TextView group_title_tv;
    private TextView select_group_btn;
    LinearLayout layout_dynamic_bottom;
    RelativeLayout activity_team_dynamic_bottom_right;
    RelativeLayout activity_team_dynamic_bottom_left;
    private PatientGroupListFragment mPatientGroupListFragment;
    public int startType;
    public ArrayList<Integer> SelectedList;
    private LinearLayout top_layout;

    @Override
    protected void init() {
        Bundle mBundle = getIntent().getExtras();
        // getExtras returns null when no extras were put, and each start helper below puts
        // startType.
        startType = mBundle.getInt("startType");
        // startType has to be set before initView, which branches on it.
        initView();

        initData();
    }

    private void initData() {
        FragmentManager manager = getSupportFragmentManager();
        // The fragment is declared in the layout and looked up by id. It reads PatientGroups in
        // its own init and in initListData.
        mPatientGroupListFragment = (PatientGroupListFragment) manager.findFragmentById(R.id.patientgrouplistfragment);
        mPatientGroupListFragment.PatientGroups = PatientGroup.findAll();
    }

    private void initView() {
        button_layout = (RelativeLayout) findViewById(R.id.button_layout);
        top_layout = (LinearLayout) findViewById(R.id.top_layout);
        create_new_group = (TextView) findViewById(R.id.create_new_group);
        group_title_tv = (TextView) findViewById(R.id.group_title_tv);
        select_group_btn = (TextView) findViewById(R.id.select_group_btn);
        layout_dynamic_bottom = (LinearLayout) findViewById(R.id.layout_dynamic_bottom);
        activity_team_dynamic_bottom_right = (RelativeLayout) findViewById(R.id.activity_team_dynamic_bottom_right);
        activity_team_dynamic_bottom_left = (RelativeLayout) findViewById(R.id.activity_team_dynamic_bottom_left);
        create_new_group.setOnClickListener(this);
        // In open-list mode both halves of the bottom bar get click listeners. Every other mode
        // hides that bar and wires only the select button.
        if (startType == 65288) {
            group_title_tv.setText("共有患者" + Patient.queryAllCount() + "人");
            button_layout.setVisibility(View.GONE);
            activity_team_dynamic_bottom_right.setOnClickListener(this);
            activity_team_dynamic_bottom_left.setOnClickListener(this);
        } else {
            layout_dynamic_bottom.setVisibility(View.GONE);
            select_group_btn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.create_new_group:
                Toast.makeText(PatientGroupListActivity.this, "等待接口中....", Toast.LENGTH_LONG).show();
                break;
            case R.id.select_group_btn:
                StringBuilder sb1 = new StringBuilder();
                StringBuilder sb2 = new StringBuilder();
                // SelectGroup maps group id to group name. Both builders walk the same entry
                // order, so ids and names stay aligned by position. For example, entries 3→A and
                // 7→B give "3,7," and "A,B,".
                for (Map.Entry<Integer, String> SelectItem : mPatientGroupListFragment.SelectGroup.entrySet()) {
                    sb1.append(String.valueOf(SelectItem.getKey()) + ",");
                    sb2.append(String.valueOf(SelectItem.getValue()) + ",");
                }
                Intent result = new Intent();
                result.putExtra("entry_type", 65281);
                // Drop the trailing separator
                result.putExtra("groupId", sb1.toString().substring(0, Math.max(0, sb1.length() - 1)));
                result.putExtra("groupName", sb2.toString().substring(0, Math.max(0, sb2.length() - 1)));

                setResult(RESULT_CANCELED, result);
                if (startType == 65285) {

                }
                this.finish();
                break;
            case R.id.activity_team_dynamic_bottom_right:
                // The right half of the bottom bar hands off to SendMessageHelper.
                SendMessageHelper.getInstance().startActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        // The action bar title follows the same mode split as initView.
        return startType == 65288 ? "所有分组" : "请选择分组";
    }

    /**
     * Opens the list in 65288 mode with startActivity, so no result comes back.
     */
    public static void startActivityForOpenPatientGroupList(Activity context) {
        Intent intent = new Intent(context, PatientGroupListActivity.class);
        intent.putExtra("startType", 65288);
        context.startActivity(intent);
    }

    /**
     * Opens the list in 65289 mode for a result. The caller receives the selection with the given
     * request code.
     */
    public static void startActivityForSelectPatientGroup(Activity context, int request) {
        Intent intent = new Intent(context, PatientGroupListActivity.class);
        intent.putExtra("startType", 65289);
        context.startActivityForResult(intent, request);
    }

    /**
     * Opens the list in 65285 mode with the current comma-joined group ids and names, which the
     * fragment parses to preselect those groups. patientId is passed along as well.
     */
    public static void startActivityForUpdataPatientGroup(Activity context, String groupId, String groupName, String patientId, int request) {
        Intent intent = new Intent(context, PatientGroupListActivity.class);
        intent.putExtra("startType", 65285);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("patientId", patientId);
        context.startActivityForResult(intent, request);
    }
}
