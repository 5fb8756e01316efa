/*
 * Screen where a doctor picks groups for one or more patient case files; the groups list itself
 * lives in PatientsSelectGroupsListFragment, which pulls the entry type, patient id and
 * preselected group ids from this activity through the IGroupsListFragment callbacks. The static
 * launcher packs patient ids, group ids, entry type and a deleted-group id into the intent, and
 * handleIntent unpacks them during init into the fields read by those callbacks. Leaving via the
 * action bar or the back key can open a save/don't-save dialog; choosing not to save runs a
 * database request whose success callback closes the activity.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogHorizontalButton;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.casefolder.exitshare.ExitDBSharePatientRequestNew;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PatientsSelectGroupActivity extends AbsDoctorActivity implements PatientsSelectGroupsListFragment.IGroupsListFragment{

    public  long mDeleteGroupid;//删除分组的所在的组别id

    /**
     * Decides which flow the fragment shows and whether the exit dialog appears; defaults to
     * 0xFF00 when the intent carries no entry_type.
     */
    private int mEntryType;

    private long mPatientId;

    public  List<Long> mGroupIds = new ArrayList<>();

    public List<Long> mPatientIds = new ArrayList<>();


    @Override
    protected int getLayoutID() {
        return R.layout.ptt_a_activity_select_groups;
    }

    @Override
    protected void init() {
        UtilLog.d("init: ct=="+System.currentTimeMillis());
        handleIntent();
    }

    private void handleIntent() {
        Intent in = getIntent();

        // The default only applies when the caller omitted the extra; the static launcher below
        // always sets it.
        mEntryType=in.getIntExtra("entry_type",0xFF00);

        // The launcher below sets only the list extras, so this stays 0 unless a caller adds a
        // "patientId" long itself.
        mPatientId=in.getLongExtra("patientId",0);
        // The instanceof check keeps the current list when the extra is absent or not a List;
        // element types are not checked, so the cast trusts the caller to have stored Long values.
        Object patientIdsObj=in.getExtras().getSerializable("patientIds");
        if (patientIdsObj!=null&&(patientIdsObj instanceof List)){
            mPatientIds.clear();
            mPatientIds.addAll((List<Long>)patientIdsObj);
        }
        // Same rule as patientIds: the preselected group ids replace the field's contents only
        // when a List was passed.
        Object mGroupIdsobj=in.getExtras().getSerializable("groupId");
        if (mGroupIdsobj!=null&&(mGroupIdsobj instanceof List)){
            mGroupIds.clear();
            mGroupIds.addAll((List<Long>)mGroupIdsobj);
            UtilLog.d("initGroupInfo：groupIds from the above activity brought in == "+mGroupIds.toString());
        }

        mDeleteGroupid= in.getLongExtra("deletegroupid",0);
        UtilLog.d("==zj=mDeleteGroupid====", ""+mDeleteGroupid);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "选择组别";
    }

    @Override
    protected void onActionBarLeft(View v) {
       showExitDialog();
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }

    /*--------------------------PatientsSelectGroupsListFragment.IGroupsListFragment----------------------------*/
    @Override
    public int getEntryPageType() {
        UtilLog.d("==zj==PatientsSelectGroupActivity==getEntryPageType", ""+mEntryType);
        return mEntryType;
    }

    @Override
    public long getPatientId() {
        UtilLog.d("==zj==PatientsSelectGroupActivity==getPatientId", ""+mPatientId);
        return mPatientId;
    }

    @Override
    public List<Long> getGroupIds() {
        // Returns the live field, so changes the fragment makes to this list are seen by the
        // activity too.
        return mGroupIds;
    }
    /*--------------------------PatientsSelectGroupsListFragment.IGroupsListFragment----------------------------*/

    //dialog
    public void showExitDialog() {
        // Only entry type 1044514 shows a dialog; for every other type this method does nothing.
        if (mEntryType==1044514) {
            DialogHorizontalButton mDialogExit = Dialog.getDialogHorizontalButton().setDPosition(1).setButtonOne("保存").setButtonTwo("不保存");
            mDialogExit.setContent("不保存病历到分组吗？");
            mDialogExit.setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View view) {
                    switch (view.getId()) {
                        // The left button is labelled "保存" but only closes the dialog, leaving the
                        // user on this screen.
                        case R.id.tv_dialog_horizontal_left:
                            mDialogExit.closeDialog();
                            break;
                        case R.id.tv_dialog_horizontal_right:
                            // Passes type false and dbType 3 to the request; the activity finishes
                            // only when the request reports success through onCallBack.
                            MyExitDBSharePatientRequest exitDBSharePatientRequest = new MyExitDBSharePatientRequest(getPatientId(), false, 3);
                            HelperFactory.getInstance().getDbHelper().exe(exitDBSharePatientRequest);//不保存病历到分组
                            break;
                    }
                }

                @Override
                public boolean onKeyBack() {
                    // Consumes the back key inside the dialog so it just dismisses instead of
                    // reaching the activity.
                    mDialogExit.dismiss();
                    return true;
                }
            }).showD(getSupportFragmentManager());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The dialog is shown and the key is still handed to super, so the default back handling
        // runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void startPatientsSelectGroupActivity(Activity context,
                                                        int requestCode,
                                                        int entryType,
                                                        List<Long> patientIds,
                                                        List<Long> groupIds,
                                                        long mDeleteGroupid) {
        // A null groupIds aborts the launch, while a null patientIds is still allowed and stored
        // in the bundle.
        if (groupIds==null){
            UtilLog.d("startPatientsSelectGroupActivity: groupId is null , can not go to SelectGroupListActivity");
            return;
        }else {
            UtilLog.d("startPatientsSelectGroupActivity: patientId== "+patientIds+";groupIds=="+groupIds.toString()+";currentTime== "+ System.currentTimeMillis());
        }
        Intent in = new Intent(context,PatientsSelectGroupActivity.class);

        Bundle b=new Bundle();
        // Both lists are cast to Serializable, so callers must pass a Serializable implementation
        // such as ArrayList or the cast throws ClassCastException.
        b.putSerializable("groupId",(Serializable)groupIds);
        b.putSerializable("patientIds",(Serializable) patientIds);
        in.putExtras(b);
        in.putExtra("entry_type",entryType);
        in.putExtra("deletegroupid", mDeleteGroupid);//删除分组的id
        context.startActivityForResult(in, requestCode);
    }
    /*------------------------------不保存病历到分组的数据库请求--------------开始-------------*/
    public class MyExitDBSharePatientRequest extends ExitDBSharePatientRequestNew {
        private long patientId;
        private boolean type;
        private int dbType;
        /**
         * Keeps copies of the constructor arguments in this subclass in addition to passing them
         * to the parent request.
         */
        public MyExitDBSharePatientRequest(long patientId, boolean type, int dbType) {
            super(patientId, type, dbType);
            this.patientId = patientId;
            this.type = type;
            this.dbType = dbType;
        }
        @Override
        public void onCallBack(Boolean aBoolean) {
            // Success closes the activity, for example after tapping "不保存" with entry type
            // 1044514.
            finish();//不保存病历到分组后返回
        }
        /**
         * Errors are ignored, so a failed request leaves the activity open and the dialog's
         * outcome unreported.
         */
        @Override
        public void onError(DbError error) {
        }
    }
    /*------------------------------不保存病历到分组的数据库请求--------------结束----------*/
}
