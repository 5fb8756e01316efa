/*
 * Shows one patient's record screen by hosting a PatientInfoFragment and forwarding most calls to
 * it. The activity itself owns the action bar, its overflow popup, EventBus event handling and
 * child activity results, and it refreshes the fragment when they call for it. Launch goes through
 * startPatientDetailActivity, whose intent extras init reads after injecting views and attaching
 * the fragment. The public updataPatientDetailActivityActionBar chooses which popup entries exist,
 * and so whether the action bar shows the more icon. Popup taps come back here by tag and are
 * routed to fragment methods. Audio playback is stopped on the back, home and menu keys, on the
 * action bar back button and on every returning activity result.
 */
package com.selvotec.android.doctor.patientdetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.modules.threadpool.ThreadPools;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.PatientCourseChangedEvent;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SynStateEvent;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.patients.ShareToDoctorEvent;
import com.selvotec.android.doctor.patients.ShareToFriendEvent;
import com.selvotec.android.doctor.recording.location.DeletePhotoCallBack;
import com.selvotec.android.prehospital.questionnaire.tasks.SendScaleFragment;

import de.greenrobot.event.EventBus;

import selvotec.sqlite.doctor.Patient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PatientDetailActivity extends AbsDoctorActivity implements
        PatientDetailPopupWindow.PopListOnItemClickListener {
    /**
     * Intent extra keys shared by startPatientDetailActivity and init; when an extra is absent,
     * init uses 0 for the int extras and null for the strings.
     */
    public static String PATIENTID = "patientId";
    public static String PATIENTNAME = "patientName";
    public static String SUCCESSCODE = "successCode";
    public static String ENTER_TYPE = "enterType";
    /**
     * ADDPATIENT and EDITPATIENTCASE are matched in onActivityResult against the resultCode a
     * child activity sets.
     */
    public static final int ADDPATIENT = 1;
    public static final int UPDATAGROUP = 2;
    public static final int EDITPATIENTCASE = 3;
    /**
     * Values compared with enterType: ENJOY_TO_ME hides the share-to-friend entry, adds the
     * exit-sharing entry and makes uploadCase treat the case as shared.
     */
    public static final int ENJOY_TO_ME = 4081;
    public static final int ENJOY_TO_OTHER = 4082;
    public static final int ENJOY_TO_NOMAL = 4083;

    private PatientDetailPopupWindow patientDetailPopupWindow;
    private List<PatientDetailPopupWindowEntity> list;
    private PatientInfoFragment fragment_info;

    /**
     * Code received at launch and passed back through setResult after an added patient, a group
     * change or the finishing result 40963.
     */
    public int successCode;
    public String patientId;
    public String patientName;
    /**
     * Set by a DeletePhotoCallBack event; while it is true, every onResume reloads the whole
     * screen.
     */
    public boolean isRefresh;
    private final int SHARE_TAG = 1;
    /**
     * Popup labels paired with the integer tags that popListOnItemClick switches on; the label is
     * only displayed, and the tag selects the action.
     */
    private final String ATTACHMENT = "患者自建的病历";
    private final int ATTACHMENT_TAG = 2;
    private final String HEALTHDIARY = "患者日记";
    private final int HEALTHDIARY_TAG = 3;
    private final String FOLLOWUP = "随访计划";
    private final int FOLLOWUP_TAG = 4;
    private final String DELETE = "删除病历";
    private final int DELETE_TAG = 5;
    private final String INVITE_DOCTOR = "邀请同行讨论";
    private final int INVITE_DOCTOR_TAG = 6;
    private final String ENJOY_PATIENT_CASE = "分享给好友";
    private final int ENJOY_PATIENT_CASE_TAG = 7;
    private final String EXIT_PATIENT_CASE = "退出共享";
    private final int EXIT_PATIENT_CASE_TAG = 8;
    /**
     * Read by getActionBarRightValue and changed only through updataRightVaule, so the action bar
     * is rebuilt whenever it changes.
     */
    private boolean isShowRight = false;
    /**
     * One of the ENJOY_TO_* values, or 0 when the launcher passed none; it decides which popup
     * entries appear.
     */
    public int enterType = 0;
    /**
     * Saved by updataPatientDetailActivityActionBar and later handed to exitSharePatientCase.
     */
    public String patientSid;
    /**
     * Set to true by a ShareToFriendEvent.
     */
    public boolean isShowShareWindow = false;

    /**
     * Starts this screen for a result with request code 0, so the caller's onActivityResult
     * receives whatever result this activity last set.
     */
    public static void startPatientDetailActivity(String patientId,
            String patientName, int successCode, Activity activity,
            int enterType) {
        Intent intent = new Intent(activity, PatientDetailActivity.class);
        intent.putExtra(PATIENTID, patientId);
        intent.putExtra(PATIENTNAME, patientName);
        intent.putExtra(SUCCESSCODE, successCode);
        intent.putExtra(ENTER_TYPE, enterType);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_patientdetail;
    }

    @Override
    protected void init() {
        UtilLog.i("= = =path" + getFilesDir().getAbsolutePath());
        // Event handling is opened first; the views are injected next, so popupPostion is non-null
        // before onActionBarRight anchors the popup to it.
        openEventBus();
        ButterKnife.inject(this);
        patientDetailPopupWindow = new PatientDetailPopupWindow(this);
        fragment_info = new PatientInfoFragment();
        // commitAllowingStateLoss does not throw if state was already saved; all forwarding
        // methods below use the fragment_info created here.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmrnt, fragment_info).commitAllowingStateLoss();

        successCode = getIntent().getIntExtra(SUCCESSCODE, 0);
        patientName = getIntent().getStringExtra(PATIENTNAME);
        patientId = getIntent().getStringExtra(PATIENTID);
        enterType = getIntent().getIntExtra(ENTER_TYPE, 0);

        // setTitle overwrites patientName with the full title, and getActionBarTitle returns that
        // title.
        setTitle(patientName);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return patientName;
    }

    @Override
    protected Object getActionBarRightValue() {
        // Returns the more icon only after updataPatientDetailActivityActionBar has produced at
        // least one entry; otherwise it returns null.
        return isShowRight ? R.drawable.a_icon_more : null;
    }

    @Override
    protected void onActionBarRight(View view) {
        UtilLog.i("= =PatientActionBarRight==Right");
        if (patientDetailPopupWindow != null) {
            // The popup opens below popupPostion, pulled 110dp to the left by the negative x
            // offset and 2dp lower; both values are converted to pixels first.
            int width = UtilsContext.dip2px(this, 110);
            int height = UtilsContext.dip2px(this, 2);
            patientDetailPopupWindow.showAsDropDown(popupPostion, -width,
                    height);
        }
    }

    @Override
    protected void onActionBarLeft(View view) {
        // The "movedone" string is posted on EventBus before leaving, just as onKeyDown does for
        // the back, home and menu keys.
        EventBus.getDefault().post("movedone");
        if (AudioPlayUtil.getInstance().isPlaying()) {
            AudioPlayUtil.getInstance().stopPlay();
        }
        super.onActionBarLeft(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (AudioPlayUtil.getInstance().isPlaying()) {
            AudioPlayUtil.getInstance().stopPlay();
        }
        // Dispatch is on the resultCode the child sets; requestCode is not consulted.
        switch (resultCode) {

        case ADDPATIENT:
            // Reloads data and hides the case header; if the child returned isSyn=true, a sync is
            // started once this screen is back on top.
            updataAll();
            fragment_info.hideCaseHeader();
            if (data != null) {
                boolean isSyn = data.getBooleanExtra("isSyn", false);
                if (isSyn) {
                    // 不弹出更换设备对话框，直接触发同步
                    UtilLog.v("---->不弹出更换设备对话框，直接触发同步");
                    ThreadPools.getSingleThreadPool().execute(new Runnable() {

                        @Override
                        public void run() {
                            MobileDispatcher.CloudwiseThreadStart();
                            // 等待本页面回到前台后再触发同步
                            while (true) {
                                Activity topActivity = HelperFactory
                                        .getInstance().getTopActivity();
                                if (topActivity instanceof PatientDetailActivity) {
                                    break;
                                }
                            }

                            handler.sendEmptyMessage(0);
                            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                        }
                    });

                }
            }
            setResult(successCode);
            break;

        // This result must carry a serializable "groupId" List of Long; any other type skips the
        // fragment update but still sets the result.
        case 40965:
            Serializable serializable = data.getExtras().getSerializable(
                    "groupId");
            if (serializable instanceof List<?>) {
                @SuppressWarnings("unchecked")
                List<Long> mGroupIds = (List<Long>) serializable;
                String mGroupName = data.getStringExtra("group_name");
                // A name longer than two characters loses its first character: "xAB" becomes "AB",
                // while a two-character "xA" is kept whole.
                if (mGroupName != null && mGroupName.length() > 2) {
                    mGroupName = mGroupName.substring(1, mGroupName.length());
                }
                UtilLog.i("创建病历选择的组：  " + mGroupName + "--" + mGroupIds);
                fragment_info.updateGroup(mGroupName, mGroupIds);
            }
            setResult(successCode);
            break;
        case EDITPATIENTCASE:
            updataAll();
            break;
        // Passes this result and its data straight up to the caller and closes the screen.
        case 40976:
            setResult(40976, data);
            finish();
            break;
        // Closes the screen and returns the launch successCode.
        case 40963:
            setResult(successCode);
            finish();
            break;
        default:
            break;
        }
    }

    public void setDataFragment(boolean isShowAttention,
                                boolean isShowUpdateGroup, boolean isShowSendMessaege,
                                boolean isShowMoreDetail, boolean isShowUploadCase, String sid, String patientPhone, boolean isShowPregnancy) {
        fragment_info.setDataFragment(isShowAttention, isShowUpdateGroup, isShowSendMessaege, isShowMoreDetail, isShowUploadCase, sid, patientPhone, isShowPregnancy);
    }

    public void setDataFragmentBottom(boolean isMessage) {
        fragment_info.setDataFragmentBottom(isMessage);
    }

    public void setError() {
        fragment_info.setError();
    }

    /**
     * Built during construction on the main thread, so its messages run there; message content is
     * ignored, and each message asks the sync helper, if present, to start a sync.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (HelperFactory.getInstance().getSynHelper() != null) {
                HelperFactory.getInstance().getSynHelper().startSyn(16);
            }
        }
    };

    @SuppressWarnings("unchecked")
    public void onEvent(SynStateEvent callBack) {
        if (fragment_info != null && callBack.isSuccess()) {
            fragment_info.updateData();
        }
    }


    /**
     * A course change reloads everything and hides the case header.
     */
    public void onEvent(PatientCourseChangedEvent patientCourseChangedEvent) {
        if (null != patientCourseChangedEvent) {
            updataAll();
            hideCaseHeader();
        }
    }


    /**
     * Only events flagged mIsNeedRefresh trigger a reload.
     */
    public void onEvent(SendScaleFragment.SendScaleEvent event) {
        if (null != event && event.mIsNeedRefresh) {
            updataAll();
        }
    }

    public void onEvent(ShareToFriendEvent event) {
        if (null != event) {
            isShowShareWindow = true;
        }
    }


    public void onEvent(ShareToDoctorEvent event) {
        if (null != event) {
            updataAll();
        }
    }

    /**
     * The refresh is deferred to the next onResume instead of running now.
     */
    public void onEvent(DeletePhotoCallBack callBack) {
        if (null != callBack) {
            isRefresh = true;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back, home and menu keys all post "movedone" and stop audio; the key still goes to
        // super, so default handling such as finishing on back continues.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_MENU) {
            EventBus.getDefault().post("movedone");
            if (AudioPlayUtil.getInstance().isPlaying()) {
                AudioPlayUtil.getInstance().stopPlay();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds the popup entries from scratch in a fixed order: attachment, diary, invite, share,
     * follow-up, delete, exit sharing. For example, enterType ENJOY_TO_ME with isShowShare and
     * isShowDelete true yields only delete and exit sharing. A non-empty list shows the more icon;
     * an empty one hides it.
     */
    public void updataPatientDetailActivityActionBar(boolean isShowDelete,
            boolean isHaveAttachment, boolean isHaveHealthDiary,
            boolean isHaveFollowUp, boolean isShowInvite, boolean isShowShare,
            String sid) {
        list = new ArrayList<PatientDetailPopupWindowEntity>();
        patientSid = sid;

        if (isHaveAttachment)
            setPatientDetailPopupWindowEntity(list, ATTACHMENT, ATTACHMENT_TAG);
        if (isHaveHealthDiary)
            setPatientDetailPopupWindowEntity(list, HEALTHDIARY,
                    HEALTHDIARY_TAG);
        if (isShowInvite)
            setPatientDetailPopupWindowEntity(list, INVITE_DOCTOR,
                    INVITE_DOCTOR_TAG);
        if (isShowShare && enterType != ENJOY_TO_ME)
            setPatientDetailPopupWindowEntity(list, ENJOY_PATIENT_CASE,
                    ENJOY_PATIENT_CASE_TAG);
        if (isHaveFollowUp)
            setPatientDetailPopupWindowEntity(list, FOLLOWUP, FOLLOWUP_TAG);
        if (isShowDelete)
            setPatientDetailPopupWindowEntity(list, DELETE, DELETE_TAG);
        if (enterType == ENJOY_TO_ME)
            setPatientDetailPopupWindowEntity(list, EXIT_PATIENT_CASE,
                    EXIT_PATIENT_CASE_TAG);

        // setList copies the entries, so replacing list on a later call does not change what the
        // popup already holds.
        if (list.size() > 0) {
            updataRightVaule(true);
            patientDetailPopupWindow.setList(list);
            patientDetailPopupWindow.setOnItemClickListener(this);
        } else {
            updataRightVaule(false);
        }

    }

    /**
     * Appends one label/tag pair; the raw List parameter accepts the typed list passed in.
     */
    private void setPatientDetailPopupWindowEntity(List list, String name,
            int tag) {
        PatientDetailPopupWindowEntity patientDetailPopupWindowEntity = new PatientDetailPopupWindowEntity();
        patientDetailPopupWindowEntity.name = name;
        patientDetailPopupWindowEntity.tag = tag;
        list.add(patientDetailPopupWindowEntity);
    }

    public void hideCaseHeader() {
        fragment_info.hideCaseHeader();
    }

    public void setPatient(Patient patient) {
        fragment_info.setPatient(patient);
    }

    /**
     * initActionBar runs again after the flag changes so that getActionBarRightValue is asked
     * again.
     */
    private void updataRightVaule(boolean value) {
        isShowRight = value;
        initActionBar();
    }

    @Override
    public void popListOnItemClick(int tag) {
        UtilLog.i("= =popListOnItemClick" + tag);
        switch (tag) {
        case ATTACHMENT_TAG:
            boolean isShare = enterType == ENJOY_TO_ME;
            fragment_info.uploadCase(isShare);
            break;
        case HEALTHDIARY_TAG:
            fragment_info.recordsDiary();
            break;
        case FOLLOWUP_TAG:
            fragment_info.startFollowUpActivity();
            break;
        case DELETE_TAG:
            fragment_info.deletePatient();
            break;
        case INVITE_DOCTOR_TAG:
            fragment_info.inviteDoctor();
            break;
        case ENJOY_PATIENT_CASE_TAG:
            fragment_info.enjoyPatientCase();
            break;
        case EXIT_PATIENT_CASE_TAG:
            // patientId must parse as a long here, or Long.parseLong throws NumberFormatException.
            fragment_info.exitSharePatientCase(patientSid,
                    Long.parseLong(patientId));
            break;
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Hides any open soft keyboard when the user returns to this screen.
        if (KeyBoardManager.isActive(this)) {
            KeyBoardManager.hide(this);
        }

        // A new receiver is registered on every resume and unregistered in onPause, which keeps
        // the two calls paired; unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        IntentFilter intentFilter = new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        closeSystemDialogsIntentReceiver = new CloseSystemDialogsIntentReceiver();
        registerReceiver(closeSystemDialogsIntentReceiver, intentFilter);
        if (isRefresh) {
            updataAll();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(closeSystemDialogsIntentReceiver);
    }

    CloseSystemDialogsIntentReceiver closeSystemDialogsIntentReceiver;

    /**
     * Only a broadcast whose reason extra equals "homekey" stops audio; other reasons are just
     * logged.
     */
    private class CloseSystemDialogsIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            UtilLog.i("ZWC CloseSystemDialogsIntentReceiver reason is "
                    + reason);
            if ("homekey".equals(reason)) {
                UtilLog.i("ZWC homekey click=========================");
                if (AudioPlayUtil.getInstance().isPlaying()) {
                    AudioPlayUtil.getInstance().stopPlay();
                }
            }
        }
    }

    /**
     * Anchor view for the popup, filled by PatientDetailActivity$$ViewInjector during
     * ButterKnife.inject.
     */
    @InjectView(R.id.popup_position)
    public TextView popupPostion;

    /**
     * Hides the more icon until updataPatientDetailActivityActionBar runs again, then asks the
     * fragment to reload.
     */
    public void updataAll() {

        updataRightVaule(false);
        fragment_info.updateData();
    }

    public void setHeadViewDataByCondition(int doctorCount, String patientPhone) {
        fragment_info.setHeadViewDataByCondition(doctorCount, patientPhone);
    }

    public void initAgeAndSex(boolean ageVisible, String age, String sex) {
        fragment_info.initAgeAndSex(ageVisible, age, sex);
    }

    public void initAttention(boolean isAttention) {
        fragment_info.initAttention(isAttention);
    }

    public void initGroup(String group) {
        fragment_info.initGroup(group);
    }

    public void initName(String name) {
        fragment_info.initName(name);
    }

    public void setIsCanModifyCase(boolean canModifyCase) {
        fragment_info.setIsCanModifyCase(canModifyCase);
    }

    public void setHeadView(int whoHaveSeen, int isSharedDoctor,
            int isModifyCase) {
        fragment_info.setHeadView(whoHaveSeen, isSharedDoctor, isModifyCase);
    }

    public void setHeadViewHeight() {
        fragment_info.setHeadViewHeight();
    }

    /**
     * Example: "X" becomes "X的病历", and null or empty input becomes "病历".
     */
    public void setTitle(String patientContent) {
        String title;
        // title改见： {{病人名字}}的病历
        if (StringUtils.isNotEmpty(patientContent)) {
            title = patientContent + "的病历";
        } else {
            title = "病历";
        }
        patientName = title;
        setActionBarTitle(title);
    }
}
