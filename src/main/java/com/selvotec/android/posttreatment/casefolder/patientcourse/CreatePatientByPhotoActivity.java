/*
 * Screen for entering a new patient case from photos, text and recordings, hosting a
 * CreatePatientByPhotoFragment that performs the save. The case passed in the intent is copied,
 * and the copy's entry list feeds the data fragment through initData. EventBus events toggle the
 * data panel, open and close a recording dialog, and carry photos picked in another activity back
 * as a PhotoCallBack. The back key and the left bar button both go through exitJudge, which asks
 * for confirmation when entries or text exist. The entry list and group choice are kept across
 * recreation through the saved-state bundle.
 */
package com.selvotec.android.posttreatment.casefolder.patientcourse;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.audiorecoder.SelvotecAudioRecorder;
import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogHorizontalButton;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.groups.groups.GroupsEvent;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.patientcourse.PrepareRecord;
import com.selvotec.android.doctor.recording.FragmentShowData;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.location.PhotoCallBack;
import com.selvotec.android.doctor.recording.location.ShowDataCallBack;
import com.selvotec.android.doctor.sqlite.entity.PatientCourseContentListEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.talkshow.RecordDialog;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreatePatientByPhotoActivity extends AbsDoctorActivity implements FragmentShowData.IFragmentShowData, CreatePatientByPhotoFragment.ICreatePatientFragment {

    /**
     * Filled in init by the generated injector, which assigns these fields directly and so needs
     * them non-private.
     */
    @InjectView(R.id.ll_bottom)
    public LinearLayout ll_bottom;

    @InjectView(R.id.rcChat_popup)
    public LinearLayout rcChat_popup;

    @InjectView(R.id.btn_rcd)
    public RelativeLayout btn_rcd;

    /**
     * A new receiver is created and registered in each onResume and unregistered in onPause, so
     * one is registered only while the screen is in front.
     */
    private CloseSystemDialogsIntentReceiver mReceiver;

    private CreatePatientByPhotoFragment mFragment;
    private PatientCourseContentListEntity mEntityNew;
    /**
     * mEntityOld is the case from the intent; mEntityNew is the working copy whose entry list is
     * handed to the data fragment.
     */
    private PatientCourseContentListEntity mEntityOld;

    private RecordDialog mRecordDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_create_patient_by_photo;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.ptt_create_patient);
    }

    @Override
    protected Object getActionBarRightValue() {
        return getResources().getString(R.string.ptt_save);
    }


    @Override
    protected void onActionBarRight(View button) {
        save();
    }

    @Override
    protected void onActionBarLeft(View button) {
            exitJudge();
    }

    private void save() {

        // The toast appears only when the data list is null or empty and the fragment's mark text
        // is also empty; any entry or any typed text lets the fragment save.
        if ((FragmentShowData.getListData(getSupportFragmentManager()) == null
                || 0 == FragmentShowData.getListData(getSupportFragmentManager()).size())
                && 0 == (mFragment.mMarkContent.getText().toString().length())) {
            ToastUtil.longShow(getResources().getString(R.string.ptt_case_null));
        } else {
            mFragment.saveCase();
        }
    }

    @Override
    protected void init() {
        ButterKnife.inject(CreatePatientByPhotoActivity.this);
        // As a sticky subscriber, the last posted event of each type it handles is delivered at
        // once on registration.
        EventBus.getDefault().registerSticky(this);
        handleIntent();
        mFragment = (CreatePatientByPhotoFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_create_patient_by_photo);
        mGroupName = getIntent().getStringExtra("groupName");
        // Stays 0 when started through the overload without a group.
        mGroupId = getIntent().getLongExtra("groupId", 0);
    }

    /**
     * 处理intent传递过来的参数
     */
    private void handleIntent() {
        if (getIntent().getSerializableExtra("categery") != null) {
            mEntityOld = (PatientCourseContentListEntity) getIntent().getSerializableExtra("categery");
            mEntityNew = new PatientCourseContentListEntity();
            List<BaseEntity> temp = new ArrayList<BaseEntity>();
            // The list is copied into a new ArrayList, so adding or removing entries in the copy
            // leaves the old entity's list alone; the entries themselves are shared.
            temp.addAll(mEntityOld.baseEntityList);
            mEntityNew.baseEntityList = temp;
            mEntityNew.occurDate = mEntityOld.occurDate;
            mEntityNew.textContent = mEntityOld.textContent;
            mEntityNew.categoryName = mEntityOld.categoryName;
        }
    }

    /**
     * Static so the inner receiver can call it; it stops playback only if something is playing.
     */
    public static void closeAudio() {
        if (AudioPlayUtil.getInstance().isPlaying()) {
            AudioPlayUtil.getInstance().stopPlay();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        UtilLog.i("---->dispatchTouchEvent");
        // Checked only on ACTION_DOWN, and the event always goes on to super so the tap still
        // reaches its view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideSoftInput(v, ev) && KeyBoardManager.isActive(this)) {
                UtilLog.i("---->点击空白处，隐藏键盘");
                KeyBoardManager.hide(this);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its window bounds.
     * With an EditText at x 100 and width 200, x 150 keeps the keyboard while x 300 or x 50 hides
     * it; a touch exactly on an edge counts as outside.
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1];
            if (event.getX() > left && event.getY() > top && event.getX() < left + v.getWidth() && event.getY() < top + v.getHeight()) {
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    private class CloseSystemDialogsIntentReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // The close-system-dialogs broadcast carries a "reason" extra; only "homekey" stops
            // audio, and other reasons are ignored.
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
                closeAudio();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mReceiver = new CloseSystemDialogsIntentReceiver();
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mReceiver);
    }

    private int mChangeCount = 0;

    private boolean firstVisit = true;

    public void onEvent(ShowDataCallBack event) {
        UtilLog.i(event.getData() + "");
        mChangeCount++;
        // Each event bumps mChangeCount; a value of 1044481 hides the data panel and any other
        // value shows it.
        if (event.getData().intValue() == 1044481) {
            FragmentShowData.setShowAndHide(getSupportFragmentManager(), false);
        } else {
            if (firstVisit) {
                firstVisit = false;
            }
            FragmentShowData.setShowAndHide(getSupportFragmentManager(), true);
        }
    }


    /**
     * Without a group: the new patient goes into no group (the group id extra stays unset, 0).
     */
    public static void startCreatePatientByPhotoActivity(Activity context, PatientCourseContentListEntity categery) {
        Intent intent = new Intent(context, CreatePatientByPhotoActivity.class);
        intent.putExtra("categery", categery);
        context.startActivity(intent);
    }

    /**
     * The group id and name set here are read back in init and exposed through getGroupId and
     * getGroupName.
     */
    public static void startCreatePatientByPhotoActivity(Activity context, PatientCourseContentListEntity categery,
                                                         long groupsId, String groupsName) {
        Intent intent = new Intent(context, CreatePatientByPhotoActivity.class);
        intent.putExtra("categery", categery);
        intent.putExtra("groupName", groupsName);
        intent.putExtra("groupId", groupsId);
        context.startActivity(intent);
    }


    /**
     * FragmentShowData
     */
    @Override
    public int getType() {
        // Type code reported to FragmentShowData.
        return 56577;
    }

    @Override
    public ArrayList<BaseEntity> initData() {
        // The cast holds for the list built in handleIntent, which is an ArrayList.
        return (ArrayList<BaseEntity>) mEntityNew.baseEntityList;
    }

    @Override
    public InputEntity initInputData() {
        return null;
    }

    @Override
    public String getInputHit() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so that exitJudge alone decides between finishing and the confirmation
        // dialog.
        if (keyCode == event.KEYCODE_BACK) {
            exitJudge();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exitJudge() {
        // Finishes at once only when the fragment's child data list is null or empty and the
        // fragment reports no content; otherwise the user must confirm discarding.
        if ((FragmentShowData.getListData(mFragment.getChildFragmentManager()) == null
                || FragmentShowData.getListData(mFragment.getChildFragmentManager()).size() == 0) && mFragment.isContentNull) {
            finish();
        } else {
            showExitDialog();
        }
    }

    DialogHorizontalButton mDialogExit;

    public void showExitDialog() {
        // Button one (left, "否") only closes the dialog to keep editing, button two (right, "是")
        // finishes the activity and drops the input, and the back key inside the dialog dismisses
        // it.
        mDialogExit = Dialog.getDialogHorizontalButton().
                setDPosition(1).setButtonOne("否").setButtonTwo("是");
        mDialogExit.setContent("您要取消本次录入的内容？").setTitle("温馨提示");
        mDialogExit.setDOnClick(new IDialog() {
            @Override
            public void onClickButton(View v) {
                switch (v.getId()) {
                    case R.id.tv_dialog_horizontal_left://否
                        mDialogExit.closeDialog();
                        break;
                    case R.id.tv_dialog_horizontal_right://是
                        CreatePatientByPhotoActivity.this.finish();
                        break;
                }
            }

            @Override
            public boolean onKeyBack() {
                mDialogExit.dismiss();
                return true;
            }
        }).showD(getSupportFragmentManager());
    }

    private long mGroupId;
    private String mGroupName;

    /**
     * EventBus
     * 录音计时器
     */
    public void onEvent(PrepareRecord event) {
        UtilLog.e("onEvent(PrepareRecord callBack)");
        int status = (Integer) event.getData();
        // Status 17 opens a new recording dialog and 18 closes the current one and hides the
        // popup; other values are ignored.
        if (status == 17) {
            mRecordDialog = new RecordDialog();
            mRecordDialog.show(this);
        } else if (status == 18) {
            // Guards against an 18 arriving before any 17 has created the dialog.
            if (mRecordDialog != null) {
                mRecordDialog.dismiss();
                rcChat_popup.setVisibility(View.GONE);
            }
        }
    }

    SelvotecAudioRecorder record;

    /**
     * 数据重置
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The keys read here must match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            if (mEntityNew == null) {
                mEntityNew = new PatientCourseContentListEntity();
            }
            List<BaseEntity> list = (List<BaseEntity>) savedInstanceState.getSerializable("data");
            mEntityNew.baseEntityList.clear();
            // The restored list replaces the working copy's list, so initData returns the saved
            // entries after recreation.
            mEntityNew.baseEntityList = list;

            //组件数据重置
            GroupsEvent mGroupsEvent = new GroupsEvent();
            mGroupsEvent.setGroupsId((List<Long>) savedInstanceState.getSerializable("groupsIds"));
            mGroupsEvent.setGroupsName(savedInstanceState.getString("groupsName"));
            // Posting the GroupsEvent lets its subscribers restore the saved group ids and name.
            EventBus.getDefault().post(mGroupsEvent);

            if (list != null && !list.isEmpty()) {
                // The entry list is posted only when it has items, so an empty or missing list
                // triggers no refresh.
                EventBus.getDefault().post(list);
            }
        }
    }

    /**
     * 保存数据
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the data fragment's list together with the fragment's group name and ids under the
        // keys onRestoreInstanceState reads.
        outState.putSerializable("data", (Serializable) FragmentShowData.getListData(getSupportFragmentManager()));
        //接收GroupsEvent的组件名称
        outState.putString("groupsName", mFragment.mGroupName);
        //接收GroupsEvent的组件ID
        outState.putSerializable("groupsIds", (Serializable) mFragment.mGroupsIds);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UtilLog.d("permission CreatePatientByPhotoActivity  onActivityResult....");
        // Request code 17 with result data is turned into a PhotoCallBack carrying the selected
        // photos and the "flag" extra; a missing photos extra is still posted as null, and a null
        // result is dropped.
        if (requestCode == 17) {
            if (data != null) {
                String flag = data.getStringExtra("flag");
                ArrayList<PhotoEntity> photos = (ArrayList<PhotoEntity>) data.getSerializableExtra("selected_photos");
                EventBus.getDefault().post(new PhotoCallBack(photos, flag));
            }
        }

    }

    /**
     * Both values come from the launching intent and are handed to the fragment through
     * ICreatePatientFragment.
     */
    @Override
    public long getGroupId() {
        return mGroupId;
    }

    @Override
    public String getGroupName() {
        return mGroupName;
    }
}
