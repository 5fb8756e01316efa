/*
 * Hosts PhaCreateDoctorGroupFragment and routes results from child screens into shared state and
 * refresh calls on that fragment. The public list field holds the chosen doctors: a SELECT_DR
 * result appends to it, a request-code-2 result from PhaDeleteGroupMemberActivity replaces it, and
 * the fragment is then told to redraw. Dialog button clicks reach this activity first, which
 * toggles the soft keyboard and forwards the view to the fragment.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.entity.DoctorClusterInfoEntityMemberListItem;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaCreateDoctorGroupFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;

public class PhaCreateDoctorGroupActivity extends AbsPreBaseActivity {

    private PhaCreateDoctorGroupFragment mFragment;

    public static final int EDIT_ANNOUNCEMENT = 3;

    public Patient patient = new Patient();
    public static final int SELECT_DR = 1;
    public ArrayList<CooperationDoctorEntity.DoctorListEntity> list;
    public static final String SOURCE_DELETE="deleteGroupMember";
    public static final String SOURCE_SEARCH="search";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            intent.getSerializableExtra("data");
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pha_create_doctor_group;
    }

    @Override
    protected void init() {
        // The fragment is declared in the layout, so it is found by id rather than added; init
        // must have run before any dialog click or result arrives, since those call into
        // mFragment.
        mFragment = (PhaCreateDoctorGroupFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_in_pha_create_group);
    }

    /**
     * toggleSoftInput flips the keyboard state rather than only hiding it, and the click is then
     * forwarded unchanged.
     */
    public void onDialogLeftClick(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        mFragment.onDialogLeftClick(view);
    }

    public void onDialogRightClick(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        mFragment.onDialogRightClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only for RESULT_OK; cancelled and other codes are ignored, so the
        // fragment keeps its current list.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == SELECT_DR) {
                    // Selected doctors are appended to the end of list without removing
                    // duplicates; list must already be assigned before this result arrives.
                    ArrayList<CooperationDoctorEntity.DoctorListEntity> newList= (ArrayList<CooperationDoctorEntity.DoctorListEntity>)
                    data.getSerializableExtra("select_dr_list");
                    list.addAll(newList);
                    mFragment.upDrList();
                }
                if(requestCode==EDIT_ANNOUNCEMENT){
                    // The edited announcement text comes back under the data extra and is handed
                    // to the fragment.
                    String resultText=data.getStringExtra("data");
                    mFragment.setAnnouncement(resultText);
                }
                // Request code 2 is the code PhaDeleteGroupMemberActivity.startActivityForResult
                // uses, and its data extra holds the members that list should now contain.
                if (requestCode == 2) {
                    if (data != null && data.getSerializableExtra("data") != null) {
                        ArrayList<DoctorClusterInfoEntityMemberListItem> mList = (
                                ArrayList<DoctorClusterInfoEntityMemberListItem>) data.getSerializableExtra("data");
                        // The list is cleared and rebuilt, copying only name, head image URL,
                        // faculty, hospital and spaceId into new DoctorListEntity objects; any
                        // other fields on the member items are not carried over.
                        list.clear();


                        for( int i=0;i<mList.size();i++){
                            CooperationDoctorEntity.DoctorListEntity item =new CooperationDoctorEntity.DoctorListEntity();
                            item.doctorName=mList.get(i).doctorName;
                            item.headImgUrl=mList.get(i).headImgUrl;
                            item.hospitalFacultyName=mList.get(i).hospitalFacultyName;
                            item.hospitalName=mList.get(i).hospitalName;
                            item.spaceId=mList.get(i).spaceId;
                            list.add(item);
                        }
                        String source=data.getStringExtra("source");

                        // A delete result refreshes with upDrList and a search result with
                        // upDrListByDelete; any other source value leaves the fragment unrefreshed
                        // even though list has already been replaced.
                        if(SOURCE_DELETE.equals(source)){
                            mFragment.upDrList();
                        }else if(SOURCE_SEARCH.equals(source)){
                            mFragment.upDrListByDelete();
                        }
                    }
                }
                break;
            case RESULT_CANCELED:
                break;
            default:
                break;
        }
    }

    public static void startActivityForResult(Activity mContext, int requestCode) {
        Intent intent = new Intent(mContext, PhaCreateDoctorGroupActivity.class);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startActivityForResult, but also puts the given doctors under the list extra.
     */
    public static void startActivityForResultWithData(Activity mContext, int requestCode, ArrayList<CooperationDoctorEntity.DoctorListEntity> list) {
        Intent intent = new Intent(mContext, PhaCreateDoctorGroupActivity.class);
        intent.putExtra("list", list);
        mContext.startActivityForResult(intent, requestCode);
    }
}
