/*
 * Hosts the suggestion-editing fragment under an action bar with cancel on the left and send on
 * the right, and implements IFragmentShowData to give FragmentShowData its type and starting
 * entity list. Send is forwarded to the fragment's addPatientCourseSuggestion, while back and
 * cancel both go through showConfirmDialog. Photos returned under request code 17 are rebroadcast
 * on EventBus as a PhotoCallBack. The two static starters differ only in extras: add passes
 * patientId alone, and update also passes the entity list and suggestionId.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddOrUpdateLocalPatientCourseSuggestionActivity extends AbsPreBaseActivity implements FragmentShowData.IFragmentShowData {
    private SimpleDialog                            confirmDialog;
    private AddOrUpdateLocalPatientCourseSuggestionFragment fragment;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_drgroup_add_local_suggestion_activity;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected Object getActionBarRightValue() {
        return getString(R.string.pre_drgroup_patient_course_send);
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.pre_sendSuggest_title);
    }


    @Override
    protected void onActionBarLeft(View view) {
        showConfirmDialog();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the same confirmation path as the left action bar button.
        onActionBarLeft(null);
    }


    private void showConfirmDialog() {
        // The fragment decides whether leaving needs confirmation; if it does not, the activity
        // finishes without setting a result.
        boolean isNeedToShowExitDialog = fragment.isNeedToShowExitDialog();
        if (isNeedToShowExitDialog) {
            confirmDialog = SimpleDialog.getDialog(this).setCotnentText(getString(R.string.pre_drgroup_add_patient_course_dialog_content)).setButton1Text(getString(R.string.pre_drgroup_dialog_cancel)).setButton2Text(getString(R.string.pre_drgroup_dialog_confirm)).setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                @Override
                public void onButton2Click() {
                    // Button 2 confirms leaving and returns RESULT_CANCELED, while button 1 only
                    // closes the dialog and stays on the screen.
                    setResult(RESULT_CANCELED);
                    finish();
                }

                @Override
                public void onButton1Click() {
                    confirmDialog.dismissDialog();
                }
            });
            confirmDialog.showDialog();
        } else {
            finish();
        }
    }

    @Override
    protected String getActionBarLeftTitle() {
        return getString(R.string.pre_drgroup_cancel);
    }


    @Override
    protected void onActionBarRight(View view) {
        fragment.addPatientCourseSuggestion();
    }

    @Override
    protected void init() {
        // The fragment is looked up from the layout by id and stays null until this runs, while
        // the back, cancel and send handlers all dereference it.
        fragment = (AddOrUpdateLocalPatientCourseSuggestionFragment) getSupportFragmentManager().findFragmentById(R.id.pre_drgroup_patient_add_patient_course_suggestion_fragment);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 17 with non-null data is handled, and resultCode is not checked.
        if (requestCode == 17 && data != null) {
            String flag = data.getStringExtra("flag");
            // The cast is unchecked; if the extra is absent, null is passed on inside the
            // PhotoCallBack.
            List<PhotoEntity> photos = (List<PhotoEntity>) data.getSerializableExtra("selected_photos");
            EventBus.getDefault().post(new PhotoCallBack((ArrayList) photos, flag));
        }
    }

    @Override
    public int getType() {
        return 56577;
    }

    @Override
    public ArrayList<BaseEntity> initData() {
        // The entities extra is set only by startUpdateSuggestionActivityForResult, so add mode
        // falls back to a new empty list.
        List<BaseEntity> outList = (List<BaseEntity>) getIntent().getSerializableExtra("entities");
        outList = outList == null ? new ArrayList<BaseEntity>(0) : outList;
        // The cast relies on the extra being an ArrayList, which the update starter supplies.
        return (ArrayList<BaseEntity>) outList;
    }

    @Override
    public InputEntity initInputData() {
        // No initial input entity and no input hint are supplied.
        return null;
    }

    @Override
    public String getInputHit() {
        return null;
    }

    public static void startAddSuggestionActivityForResult(Activity activity, long patientId, int requestCode){
        Intent intent = new Intent(activity,AddOrUpdateLocalPatientCourseSuggestionActivity.class);
        intent.putExtra("patientId",patientId);
        activity.startActivityForResult(intent,requestCode);
    }

    public static void startUpdateSuggestionActivityForResult(Activity activity, long patientId, int requestCode, ArrayList<BaseEntity> baseEntities,long suggestionId){
        Intent intent = new Intent(activity,AddOrUpdateLocalPatientCourseSuggestionActivity.class);
        intent.putExtra("patientId",patientId);
        // The list is serialized into the intent and read back by initData when the activity
        // opens.
        intent.putExtra("entities",baseEntities);
        intent.putExtra("suggestionId",suggestionId);
        activity.startActivityForResult(intent,requestCode);
    }
}
