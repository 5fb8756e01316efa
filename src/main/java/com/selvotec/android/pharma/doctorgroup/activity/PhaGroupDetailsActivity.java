/*
 * Hosts the group details fragment for the cluster id passed under "clusterId" and guards leaving
 * the screen. When the fragment reports that the user is the creator and the member count is at
 * most 1, both the back key and the action bar's left button open a dialog offering to dissolve
 * the group. Confirming queues a PhaDeleteGroupApi, bound to the fragment and the current
 * clusterId, on the shared API helper. Results from child screens update the fragment: a chosen
 * doctor list, a member deletion that triggers a reload, or a new announcement text.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.comm.consts.Config;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.pharma.doctorgroup.api.PhaDeleteGroupApi;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaGroupDetailsFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 群组详情
 */
public class PhaGroupDetailsActivity extends AbsPreBaseActivity {

    private PhaGroupDetailsFragment mFragment;
    private boolean isBack;
    /**
     * Extra key read in init and onNewIntent and written by startActivity, so all three must
     * agree.
     */
    public  static  final  String CLUSTERID_KEY="clusterId"  ;
    public String  clusterId;
    SimpleDialog dialog;
    public static final int SELECT_DR = 1;
    public static final int DELETE_MEMBER_REQUEST = 2;
    /**
     * Filled from the doctor-select result before mFragment.upDrList is called.
     */
    public ArrayList<CooperationDoctorEntity.DoctorListEntity> list;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A reused instance switches to the new group: clusterId is replaced and, if the fragment
        // already exists, its data is requested again.
        clusterId = intent.getStringExtra(CLUSTERID_KEY);
        UtilLog.e("onNewIntent:" + (mFragment != null));
        if (mFragment != null) {
            mFragment.doRequest();
        }
    }

    public void setActionBarTitle(String value) {
        super.setActionBarTitle(value);
    }

    @Override
    protected String getActionBarTitle() {
        // An empty title to start with; setActionBarTitle can set it later.
        return "";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pha_group_details;
    }

    @Override
    protected void init() {
        // Read before the fragment lookup; clusterId is null if the extra is missing.
        clusterId=getIntent().getStringExtra(CLUSTERID_KEY);
        mFragment = (PhaGroupDetailsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_in_pha_group_details);
    }

    public static void startActivity(Context contenxt, String clusterId) {
        Intent intent = new Intent(contenxt, PhaGroupDetailsActivity.class);
        intent.putExtra(CLUSTERID_KEY, clusterId);
        contenxt.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isFinish = true;
        // The key code is checked first, so mFragment is only dereferenced for the back key;
        // returning true consumes the press, so the screen stays open while the dialog decides.
        if (keyCode == KeyEvent.KEYCODE_BACK && mFragment.isCreator
                && mFragment.getMemberCount() <= 1) {
            handleBack();
        } else {
            isFinish = super.onKeyDown(keyCode, event);
        }
        return isFinish;
    }

    @Override
    protected void onActionBarLeft(View v) {
        // The same creator and one-member rule as the back key, so both ways out lead to the
        // dissolve dialog.
        if (mFragment.isCreator && mFragment.getMemberCount() <= 1) {
            handleBack();
        } else {
            super.onActionBarLeft(v);
        }
    }

    /**
     * 创建者且成员不超过1时按钮处理
     */
    private void handleBack() {
        isBack = true;
        showDialog();
    }

    private void showDialog() {
        // The dialog is built once and reused; its callbacks read the clusterId field at click
        // time, so a clusterId changed by onNewIntent is the one deleted.
        if (dialog == null) {
            dialog = SimpleDialog.getDialog(this);
            dialog.setCotnentText("群组就您自己了，解散群组吗？")
                    .setButton1Text("我再想想").setButton2Text("解散吧")
                    .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton1Click() {
                            // Analytics events are sent only when Config.RELEASE is set; the
                            // dialog is dismissed either way.
                            if (Config.RELEASE)
                                MobclickAgent.onEvent(PhaGroupDetailsActivity.this,
                                        "mydoctorgroup_dissolveno");
                            dialog.dismissDialog();
                        }

                        @Override
                        public void onButton2Click() {
                            if (Config.RELEASE)
                                MobclickAgent.onEvent(PhaGroupDetailsActivity.this,
                                        "mydoctorgroup_dissolveyes");
                            dialog.dismissDialog();
                            // The delete request is given the fragment as its reference and the
                            // clusterId current at the moment of the click.
                            PhaDeleteGroupApi mApi=new PhaDeleteGroupApi(mFragment,clusterId);
                            HelperFactory.getInstance().getAPIHelper().putNewAPI(mApi);

                        }
                    });
        }
        dialog.showDialog();
    }


    /**
     * toggleSoftInput flips the keyboard, showing it if hidden and hiding it if shown, before the
     * fragment handles the dialog button.
     */
    public void onDialogLeftClick(View v) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        mFragment.onDialogLeftClick();
    }

    public void onDialogRightClick(View v) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        mFragment.onDialogRightClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; any other result leaves the fragment as it was.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == SELECT_DR) {
                    // The list is stored in the public field before upDrList runs; the cast from
                    // the Serializable extra is unchecked.
                    list = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data
                            .getSerializableExtra("select_dr_list");
                    mFragment.upDrList();
                }
                if (requestCode == DELETE_MEMBER_REQUEST) {
                    mFragment. doRequest();
                }
                // TextUtils.isEmpty is true for both null and "", so a missing or blank
                // announcement leaves the fragment's text unchanged.
                if (requestCode == 3) {
                    String groupAnnouncement = data.getStringExtra("data");
                    if (!TextUtils.isEmpty(groupAnnouncement)) {
                        mFragment.changeGroupAnnouncement(groupAnnouncement);
                    }
                }
                break;
        }
    }

}
