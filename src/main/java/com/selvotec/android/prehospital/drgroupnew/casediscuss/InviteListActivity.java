/*
 * Hosts InviteListFragment, which it looks up in its layout by id, and receives the result of the
 * doctor selection that the fragment starts. On a successful result it turns the chosen doctors
 * into DoctorListEntity items and keeps only those not already in the fragment's docList. If any
 * remain, it shows a waiting dialog and has the fragment submit them.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.entity.PhaCooperationItemEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;

import java.util.ArrayList;
import java.util.HashSet;

public class InviteListActivity extends AbsPreBaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_doctor_member;
    }


    private InviteListFragment fragment ;
    @Override
    protected void init() {
        fragment = (InviteListFragment) getSupportFragmentManager().findFragmentById(R.id.doctor_plus_fragmebnt);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

  @Override
    protected String getActionBarTitle() {
        return "医生成员";
    }

    /**
     * The fragment reads both extras from this intent; isAdd decides whether its grid shows an add
     * cell.
     */
    public static void startInviteListActivity(Activity activity,String caseId,boolean isAdd){
        Intent intent = new Intent(activity,InviteListActivity.class);
        intent.putExtra("patientCaseId",caseId);
        intent.putExtra("isAdd",isAdd);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for INVITED_REQUEST_CODE is handled. A null list extra stops right after
        // the manager has handled the data.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == InviteListFragment.INVITED_REQUEST_CODE) {
                fragment.selectCooperationAndClusterListManager.handleResultData(data);
                ArrayList<PhaCooperationItemEntity> cooperationList = (ArrayList<PhaCooperationItemEntity>)
                        data.getSerializableExtra("result_select_spaceid_list_key");
                HashSet<CooperationDoctorEntity.DoctorListEntity> cooperationSet = new HashSet<>();

                if (cooperationList != null)
                {
                    for (int i = 0 ; i < cooperationList.size() ;i++){
                        CooperationDoctorEntity.DoctorListEntity itemEntity = new CooperationDoctorEntity.DoctorListEntity();
                        itemEntity.spaceId = cooperationList.get(i).spaceId;
                        itemEntity.hospitalFacultyName = cooperationList.get(i).hospitalFacultyName;
                        itemEntity.doctorGrade = cooperationList.get(i).doctorGrade;
                        itemEntity.headImgUrl = cooperationList.get(i).headImgUrl;
                        itemEntity.hospitalName = cooperationList.get(i).hospitalName;
                        itemEntity.cooperationCnt =cooperationList.get(i).cooperationCnt;
                        itemEntity.doctorName = cooperationList.get(i).doctorName;
                        itemEntity.isSelect = true;
                        cooperationSet.add(itemEntity);
                    }

                    if (fragment.arList == null)
                    {
                        fragment.arList = new HashSet<>();
                    }
                    // arList is replaced rather than merged, then cut down by removeAll to the
                    // doctors not equal to any entry in docList; if nothing is left, no request is
                    // sent.
                    fragment.arList.clear();
                    fragment.arList.addAll(cooperationSet);
                    fragment.arList.removeAll(fragment.docList);
                    if (fragment.arList != null && fragment.arList.size() > 0)
                    {
                        // wait must be set before submitData because both submit callbacks dismiss
                        // it.
                        fragment.wait = WaitingDialog.getDialog(this).setCotnentText("提交中");
                        fragment.wait.showDialog();
                        fragment.submitData();
                    }
                }
            }
        }
    }
}
