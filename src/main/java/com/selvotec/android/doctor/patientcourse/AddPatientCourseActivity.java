/*
 * Screen for entering a new patient course record or editing an existing one, chosen by the isAdd
 * extra that only the edit starter sets. init copies the passed entity into a working copy, finds
 * the embedded fragment and hooks the shared audio recorder, whose finished clips go out as a
 * VoiceCallBack event. EventBus media events update mChangeCount and the fragment's empty flag.
 * The right action-bar button checks that media or text exists and asks the fragment to add or
 * save; back and the left button go through exitJudge, which either finishes or asks for
 * confirmation. Playing audio is stopped on exit and on Home, caught by key codes and by a
 * broadcast receiver registered only between onResume and onPause.
 */
package com.selvotec.android.doctor.patientcourse;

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
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogHorizontalButton;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.AddPatientCourseFragment;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.record.SelvotecAudioRecorder;
import com.selvotec.android.doctor.recording.DialogFragmentSelectMode;
import com.selvotec.android.doctor.recording.FragmentSelectMode;
import com.selvotec.android.doctor.recording.FragmentShowData;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.doctor.recording.location.BaseEntityCallBack;
import com.selvotec.android.doctor.recording.location.PhotoCallBack;
import com.selvotec.android.doctor.recording.location.ShowDataCallBack;
import com.selvotec.android.doctor.recording.location.VoiceCallBack;
import com.selvotec.android.doctor.sqlite.entity.PatientCourseContentListEntity;
import com.selvotec.android.doctor.util.TextHelper;
import com.selvotec.android.posttreatment.talkshow.RecorDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import de.greenrobot.event.EventBus;

import selvotec.sqlite.doctor.Patient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 添加病程Activity
 */
public class AddPatientCourseActivity extends AbsDoctorActivity implements
        FragmentShowData.IFragmentShowData,
        DialogFragmentSelectMode.IDialogFragmentSelectMode, FragmentSelectMode.IFragmentSelectMode, FragmentShowData.IShowDetail {
    
    /**
     * These three views are assigned by the generated injector when init calls ButterKnife.inject,
     * so they are null before init runs.
     */
    @InjectView(R.id.ll_bottom)
    public LinearLayout ll_bottom;
    @InjectView(R.id.rcChat_popup)
    public LinearLayout rcChat_popup;
    @InjectView(R.id.btn_rcd)
    public RelativeLayout btn_rcd;
    /**
     * Fragment holding the text input, date and media handling; most handlers below dereference
     * it, so they assume init has already found it.
     */
    private AddPatientCourseFragment mFragment;
    private RecorDialog recorDialog;
    private CloseSystemDialogsIntentReceiver mReceiver; // 接收手机home键的的广播
    /**
     * True unless the starter put isAdd false; read once in init and used by initData and the
     * firstVisit check.
     */
    private boolean mIsAddPatientCourse;
    /**
     * mEntityOld is the entity passed for editing; mEntityNew is a working copy with its own list
     * object and the same date, text and category. Both stay null in add mode.
     */
    private PatientCourseContentListEntity mEntityOld, mEntityNew;
    /**
     * Incremented on every ShowDataCallBack; in edit mode a value of 0 or 1 with no change
     * reported by the fragment counts as unchanged, so save and exit just finish.
     */
    private int mChangeCount = 0;
    SelvotecAudioRecorder record;

    /**
     * Stops the shared player only when it is playing; called on each exit path that finishes the
     * screen.
     */
    public static void closeAudio() {
        if (AudioPlayUtil.getInstance().isPlaying()) {
            UtilLog.i("---->关闭正在播放的语音");
            AudioPlayUtil.getInstance().stopPlay();
        }
    }

    /**
     * 继续添加病程
     */
    public static void startAddPatientCourseActivityForResult(Activity mActivity, boolean isFirstCreate,
            String patietId, int successCode, boolean isWebSitePatient, long websitePatientId,
            Patient mWPatient, ArrayList<String> patientGroupIds) {
        // The request code is fixed at 0 and isAdd is not set, so init falls back to add mode;
        // successCode travels as an extra.
        Intent intent = new Intent(mActivity, AddPatientCourseActivity.class);
        intent.putExtra("isFirstCreate", isFirstCreate);
        intent.putExtra("patientId", patietId);
        intent.putExtra("successCode", successCode);
        intent.putExtra("isWebSitePatient", isWebSitePatient);
        intent.putExtra("websitePatientId", websitePatientId);
        intent.putExtra("websitePatientInfo", mWPatient);
        intent.putStringArrayListExtra("websitePatientGroup", patientGroupIds);
        mActivity.startActivityForResult(intent, 0);
    }

    /**
     * 编辑病程
     */
    public static void startEditPatientCourseForResult(Activity mActivity, int modifyCode,
            PatientCourseContentListEntity entity) {
        // isAdd false switches init, the title and both exit checks to edit mode; the entity is
        // sent under the key categery, which init reads back.
        Intent intent = new Intent(mActivity, AddPatientCourseActivity.class);
        intent.putExtra("isAdd", false);
        intent.putExtra("successCode", modifyCode);
        intent.putExtra("categery", entity);
        mActivity.startActivityForResult(intent, 0);
    }

    /**
     * 初始化
     */
    @Override
    protected void init() {
        UtilLog.e("activity  init");
        // Must run before the recorder setup below, which passes btn_rcd.
        ButterKnife.inject(this);
        openEventBus();
      mIsAddPatientCourse = getIntent().getBooleanExtra("isAdd", true);
        // Only the edit starter supplies categery, so in add mode both entities remain null and
        // initData avoids them.
        if (getIntent().getSerializableExtra("categery") != null) {
            mEntityOld = (PatientCourseContentListEntity) getIntent().getSerializableExtra(
                    "categery");
            mEntityNew = new PatientCourseContentListEntity();
            List<BaseEntity> list = new ArrayList<BaseEntity>();
            list.addAll(mEntityOld.baseEntityList);
            mEntityNew.baseEntityList = list;
            mEntityNew.occurDate = mEntityOld.occurDate;
            mEntityNew.textContent = mEntityOld.textContent;
            mEntityNew.categoryName = mEntityOld.categoryName;
        }

        mFragment = (AddPatientCourseFragment) getSupportFragmentManager().findFragmentById(
                R.id.fragment_add_patient_course);


        // The recorder is a shared singleton bound to this activity and the record button;
        // dispatchTouchEvent feeds it touches while the bottom panel is visible. On finish it
        // hides the panel and posts one VoiceEntity, e.g. a 5 second clip at path p gives time "5"
        // and url p.
        record = SelvotecAudioRecorder.getInstance().setContext(this).init(btn_rcd).setListener(new SelvotecAudioRecorder.RecordListener() {
            @Override
            public void onFinish(String pathVoice, int time) {
                ll_bottom.setVisibility(View.GONE);
                ArrayList<VoiceEntity> voices = new ArrayList<VoiceEntity>();
                VoiceEntity voiceEntity=new VoiceEntity();
                voiceEntity.time=time+"";
                voiceEntity.url=pathVoice;
                voices.add(voiceEntity);
                eventPost(new VoiceCallBack(voices));
            }

            @Override
            public void onCancel() {

            }

            @Override
            public boolean isFirstUse() {
                return false;
            }
        });
    }

    @Override
    protected void onActionBarLeft(View v) {
        // Ignored while the fragment reports it is working, so leaving is blocked during its
        // operation.
        if (!mFragment.isWorking)
            exitJudge();
    }

    @Override
    protected void onActionBarRight(View v) {
        // Content counts as present when the media list has at least one item or the trimmed input
        // is not blank; e.g. only spaces and no media gives the empty-content toast.
        if (getIntent().getBooleanExtra("isAdd", true)) {
            if ((FragmentShowData.getListData(getSupportFragmentManager()) != null && FragmentShowData
                    .getListData(getSupportFragmentManager()).size() != 0)
                    || !StringUtils
                            .isBlank(mFragment.inputContent.getText().toString().trim())) {
                mFragment.addPatientCourse();
            } else {
                Toast
                        .makeText(
                                this,
                                HelperFactory.getInstance().getContext().getResources()
                                        .getString(R.string.notice_empty_content), Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            if ((FragmentShowData.getListData(getSupportFragmentManager()) != null && FragmentShowData
                    .getListData(getSupportFragmentManager()).size() != 0)
                    || !StringUtils
                            .isBlank(mFragment.inputContent.getText().toString().trim())) {

                // An unchanged edit is not saved again: at most one media event and no change
                // detected by the fragment simply closes the screen.
                if (mChangeCount <= 1 && !mFragment.isContentModify(mEntityNew)) {
                    finish();
                } else {
                    mFragment.saveEditPatientCourse();
                }
            } else {
                Toast
                        .makeText(
                                this,
                                HelperFactory
                                        .getInstance()
                                        .getContext()
                                        .getResources()
                                        .getString(R.string.notice_empty_edit_patientcourse_content),
                                Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    /**
     * 删除语音
     */
    @OnClick({
        R.id.tv_delete_img
    })
    public void onClick(View view) {
        // Reports the click to the tracing agent before handling it.
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.tv_delete_img:
                // Hiding the panel also stops dispatchTouchEvent from forwarding touches to the
                // recorder.
                ll_bottom.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 内容为空或未修改时直接退出，否则弹出提示
     */
    public void exitJudge() {
        // Add mode relies on the fragment's isContentNull flag, which onEvent(ShowDataCallBack)
        // clears; edit mode reuses the unchanged test of the save button.
        if (getIntent().getBooleanExtra("isAdd", true)) {
            if (mFragment.isContentNull) {
                UtilLog.i("---->内容为空，退出");
                closeAudio();
                finish();
            } else {
                UtilLog.i("---->内容不为空，提示");
                showExitDialog();
            }
        } else {
            if (mChangeCount <= 1 && !mFragment.isContentModify(mEntityNew)) {
                closeAudio();
                finish();
            } else {
                showExitDialog();
            }
        }


    }

  //触摸屏幕时 点击空白处隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        UtilLog.i("---->dispatchTouchEvent");
        // Only a down event is checked, so one tap outside the focused EditText hides the keyboard
        // once.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();// 获取当前的View对象

            if (isShouldHideSoftInput(v, ev) && KeyBoardManager.isActive(this)) {
                UtilLog.i("---->点击空白处，隐藏键盘");

                KeyBoardManager.hide(this);
            }
        }
        // While the bottom panel is visible, every touch event, not only down, reaches the
        // recorder before normal dispatch, so press and release on the record button both arrive.
        if(ll_bottom.getVisibility()==View.VISIBLE){

            int location [] = new int[2];
            btn_rcd.getLocationInWindow(location);
            record.ontuch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断触摸点是否在输入框之外
     *
     * @param view
     * @param ev
     * @return
     */
    public boolean isShouldHideSoftInput(View view, MotionEvent ev) {
        // True only when the focused view is an EditText and the point lies outside its bounds;
        // with no focus or a non-EditText focus the result is false. Example: an EditText at (100,
        // 200) sized 300x50 hides for a tap at (50, 220) but not at (150, 220); since the checks
        // are strict, a tap exactly on an edge also counts as outside.
        boolean ishide = false;
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            /* 获取输入框当前的location位置 */
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            if (ev.getX() > left && ev.getY() > top && ev.getX() < left + view.getWidth()
                    && ev.getY() < top + view.getHeight()) {
                ishide = false;
            } else {
                ishide = true;
            }
        }
        return ishide;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UtilLog.i("---->按下返回键，判断内容是否为空");
            // Back goes through exitJudge and is then consumed by the final return true, so
            // default back handling never finishes the screen on its own.
            exitJudge();
        } else if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_MENU) { // Home,Menu键
            UtilLog.i("---->按下Home键或Menu键，停止播放语音");
            if (AudioPlayUtil.getInstance().isPlaying()) {
                AudioPlayUtil.getInstance().stopPlay();
            }
            // Home and Menu are consumed after playback stops.
            return true;
        } else {
            // Every other key keeps its default handling and result.
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * 与按home键相关
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is created on each resume and unregistered in onPause, so registrations
        // stay paired.
        IntentFilter mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mReceiver = new CloseSystemDialogsIntentReceiver();
        registerReceiver(mReceiver, mFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mReceiver);
    }

    /**
     * 监听手机home键
     */
    private class CloseSystemDialogsIntentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a reason extra equal to homekey stops playback; other reasons or a missing
            // extra are ignored.
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
                if (AudioPlayUtil.getInstance().isPlaying()) {
                    AudioPlayUtil.getInstance().stopPlay();
                }
            }
        }

    }

    /**
     * 退出编辑病历dialog
     */
    public void showExitDialog() {
        // The left button only closes the dialog, the right one stops audio and finishes, and a
        // back press while it shows just dismisses it.
        final DialogHorizontalButton mDialogExit = Dialog.getDialogHorizontalButton().setDPosition(1)
                .setButtonOne("否").setButtonTwo("是");
        mDialogExit.setContent(TextHelper.getString(R.string.dialog_edit_case_cancel_content_new))
                .setTitle("温馨提示");
        mDialogExit.setDOnClick(new IDialog() {
            @Override
            public void onClickButton(View v) {
                switch (v.getId()) {
                    case R.id.tv_dialog_horizontal_left:
                        mDialogExit.closeDialog();
                        break;
                    case R.id.tv_dialog_horizontal_right:
                        closeAudio();
                        finish();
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

    public void onEvent(ShowDataCallBack callBack) {
        UtilLog.i(callBack.getData() + "");
        // Every media event, empty or not, raises the counter used by the edit-mode unchanged
        // test.
        mChangeCount++;
        // A payload equal to 1044481 hides the media section; any other value shows it.
        if (callBack.getData().intValue() == 1044481) {
            UtilLog.e("图片和语音的添加响应事件 空数据");
            FragmentShowData.setShowAndHide(getSupportFragmentManager(), false);
        } else {
            // In edit mode the first non-empty event comes from the initial fill and is skipped, so
            // only later media changes mark the content as non-empty.
            if(firstVisit && !mIsAddPatientCourse){
                firstVisit=false;
            }else {
                mFragment.isContentNull = false;
            }
            UtilLog.e("图片和语音的添加响应事件   有值");
            FragmentShowData.setShowAndHide(getSupportFragmentManager(), true);

        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_add_patientcourse;
    }

    @Override
    public int getType() {
        return 56577;
    }

    @Override
    public ArrayList<BaseEntity> initData() {
        if (!mIsAddPatientCourse) {
            // Hands out the working copy's list rather than mEntityOld's; add mode supplies no
            // initial media.
            return (ArrayList) mEntityNew.baseEntityList;
        } else
            return null;
    }

    @Override
    public InputEntity initInputData() {
        // A fresh empty InputEntity on each call, so no preset text is supplied.
        return new InputEntity();

    }

    @Override
    protected Object getActionBarRightValue() {
        return HelperFactory
                .getInstance()
                .getContext()
                .getResources()
                .getString(R.string.create_case_title_right);
    }

    @Override
    public void getPosition(int position) {
        // Opens the detail view for the tapped media item through the fragment.
        mFragment.startShowDetail(this, position);
    }

    @Override
    protected String getActionBarTitle() {
        // The null check lets the title fall back to the edit string if there is no intent.
        if (getIntent() != null && getIntent().getBooleanExtra("isAdd", true)) {
            return HelperFactory.getInstance().getContext().getResources()
                    .getString(R.string.input_patient_case);
        } else {
            return HelperFactory.getInstance().getContext().getResources()
                    .getString(R.string.edit_case);
        }
    }

    @Override
    public String getInputHit() {
        // This and the next four getters supply no hint, title or preset text.
        return null;
    }

    @Override
    public String getVoiceTitle() {
        return null;
    }

    @Override
    public String getInputTitle() {
        return null;
    }

    @Override
    public String getInputContent() {
        return null;
    }

    @Override
    public String getInputTextHit() {
        return null;
    }

    @Override
    public void isRunningForeground() {
        super.isRunningForeground();
    }

    @Override
    protected void onFromOut() {
        super.onFromOut();
    }

    public void onEvent(PrepareRecord callBack) {
        // State 0x11 opens a new recording dialog; 0x12 dismisses it and hides the popup, but only
        // if a dialog was opened earlier. Other values do nothing.
        int mState = (Integer) callBack.getData();
        if (mState == 0x11) {
            recorDialog = new RecorDialog();
            recorDialog.show(AddPatientCourseActivity.this);
        } else if (mState == 0x12) {
            if (null != recorDialog) {
                recorDialog.dismiss();
                rcChat_popup.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads back the two keys written by onSaveInstanceState: the media list is re-posted
            // as a BaseEntityCallBack event and the saved date goes back into the fragment.
            EventBus.getDefault().post(
                    new BaseEntityCallBack((ArrayList<BaseEntity>) savedInstanceState
                            .getSerializable("data")));
            mFragment.setLong(savedInstanceState.getLong("date_long"));
        }
    }


    /**
     * Holds the last photo list received while the media list was empty; saved under data when the
     * fragment has no items.
     */
    private ArrayList<BaseEntity> result = new ArrayList<BaseEntity>();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        UtilLog.i("onSaveInstanceState");
        // Prefers the fragment's non-empty list, otherwise saves result, which may be empty, so
        // data is always written for restore.
        if (FragmentShowData.getListData(getSupportFragmentManager())!=null&&FragmentShowData.getListData(getSupportFragmentManager()).size() > 0) {
            outState.putSerializable("data", (Serializable) FragmentShowData
                    .getListData(getSupportFragmentManager()));
        } else {
            outState.putSerializable("data", result);
        }
        outState.putLong("date_long", mFragment.getDate());
        super.onSaveInstanceState(outState);
    }



    /**
     * Acts only when the fragment's list is null or empty: it copies the photos into result and
     * passes them in a new local Bundle to onSaveInstanceState. The log line reads the first
     * photo, so the event list must hold at least one item.
     */
    public void onEvent(PhotoCallBack callBack) {
        List<BaseEntity> temp = FragmentShowData.getListData(getSupportFragmentManager());
        if (callBack != null && (temp == null || (temp != null && temp.size() == 0))) {
            UtilLog.e("url = " + callBack.getData().get(0).url);
            result.clear();
            result.addAll(callBack.getData());
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", result);
            onSaveInstanceState(bundle);
        }
    }
    //判断输入框是否更改
    private boolean firstVisit = true;

    /**
     * Six volume-level drawables, ordered by the level number in their names.
     */
    int[] imageResouse = { R.drawable.icon_volume_1,
            R.drawable.icon_volume_2, R.drawable.icon_volume_3, R.drawable.icon_volume_4,
            R.drawable.icon_volume_5, R.drawable.icon_volume_6};
}
