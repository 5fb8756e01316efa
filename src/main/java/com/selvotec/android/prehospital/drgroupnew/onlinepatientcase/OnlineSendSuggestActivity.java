/*
 * An activity that hosts OnlineSendSuggestFragment for posting a statement or discussion on a
 * patient case. The action bar's left text asks for confirmation before leaving, and its right
 * text calls the fragment's connect. As a FragmentShowData source it supplies initial items from
 * the "caseList" extra and an empty input. Photo picker results with request code 17 are reposted
 * on the default EventBus as PhotoCallBack. The two start methods fill the intent extras that are
 * read later.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.FragmentShowData;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.location.PhotoCallBack;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.suggestion.AtDataEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class OnlineSendSuggestActivity extends AbsPreBaseActivity implements FragmentShowData.IFragmentShowData {

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_sendsuggest;
    }

    /**
     * Looked up in init by its layout id, so connect works only if the layout contains
     * fragment_sendsuggest.
     */
    OnlineSendSuggestFragment fragment;
    /**
     * Kept as a field so the anonymous click listener can dismiss the dialog it belongs to.
     */
    SimpleDialog simpleDialog;

    @Override
    protected void init() {
        openShowLeftText("取消");
        fragment = (OnlineSendSuggestFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_sendsuggest);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "发言/讨论";
    }

    @Override
    protected Object getActionBarRightValue() {
        return "发表";
    }

    @Override
    protected void onActionBarLeft(View v) {
        // The left action goes through onBackPressed, so both exits ask for confirmation.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Every back press builds a new dialog. The first button only dismisses it and stays on
        // the screen. The second button finishes the activity directly, without calling
        // super.onBackPressed.
        simpleDialog = SimpleDialog.getDialog(this).setCotnentText(getString(R.string.pre_drgroup_add_patient_course_dialog_content)).setButton1Text(getString(R.string.pre_drgroup_dialog_cancel)).setButton2Text(getString(R.string.pre_drgroup_dialog_confirm)).setDialogClick((new SimpleDialog.IOnSimpleDialogCilck() {
            @Override
            public void onButton1Click() {
                simpleDialog.dismissDialog();
            }

            @Override
            public void onButton2Click() {
                OnlineSendSuggestActivity.this.finish();
            }
        }));
        simpleDialog.showDialog();
    }

    @Override
    protected void onActionBarRight(View v) {
        super.onActionBarRight(v);
        // Sending is delegated to the fragment, which does its own checks.
        fragment.connect();
    }

    @Override
    public int getType() {
        // A fixed type value reported to FragmentShowData.
        return 56577;
    }

    @Override
    public ArrayList<BaseEntity> initData() {
        // A missing extra gives an empty list. The extra is set only by the long
        // startSuggestActivity overload, and a value that is not an ArrayList throws
        // ClassCastException.
        Object serializableExtra = getIntent().getSerializableExtra("caseList");
        return serializableExtra == null ? new ArrayList<BaseEntity>(0) : (ArrayList<BaseEntity>) serializableExtra;
    }

    @Override
    public InputEntity initInputData() {
        // The input always starts as a fresh, empty entity.
        return new InputEntity();
    }

    @Override
    public String getInputHit() {
        return null;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 17 is handled, and a null data intent is ignored. photos may be null
        // if the "selected_photos" extra is absent.
        if (requestCode == 17) {
            if (data!=null) {
                String flag = data.getStringExtra("flag");
                ArrayList<PhotoEntity> photos = (ArrayList<PhotoEntity>) data.getSerializableExtra("selected_photos");
                // Posted on the default EventBus, so whichever subscriber handles PhotoCallBack
                // receives the photos together with the flag.
                EventBus.getDefault().post(new PhotoCallBack(photos, flag));
            }
        }
    }

    /**
     * Passes every extra, including the at-list and the case items read by initData. The
     * suggestion id is stored under the key "SuggestId".
     */
    public static void startSuggestActivity(Activity context, String patientCaseId, String SuggestionId, ArrayList<AtDataEntity.ContentEntity.DoctorListEntity> atList, ArrayList<BaseEntity> caseList, String caseContent, String caseContentId) {
        Intent intent = new Intent(context, OnlineSendSuggestActivity.class);
        intent.putExtra("patientCaseId", patientCaseId);
        intent.putExtra("SuggestId", SuggestionId);
        intent.putExtra("atList", atList);
        intent.putExtra("caseList", caseList);
        intent.putExtra("caseContent", caseContent);
        intent.putExtra("caseContentId", caseContentId);
        context.startActivity(intent);
    }

    /**
     * Passes only patientCaseId, so initData returns an empty list for screens opened this way.
     */
    public static void startSuggestActivity(Activity context, String patientCaseId) {
        Intent intent = new Intent(context, OnlineSendSuggestActivity.class);
        intent.putExtra("patientCaseId", patientCaseId);
        context.startActivity(intent);
    }

}
