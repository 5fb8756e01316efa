/*
 * Runs the new-case screen. A CreateCaseFragment from the layout does the form work, and this
 * activity gives it its entry context from the launching intent: an entry type plus either a group
 * id and name, or a patient id. It also answers the FragmentShowData callbacks. The back key and
 * the left action bar button finish at once only when the fragment reports no typed input and
 * FragmentShowData lists no attachments; otherwise they show the fragment's cancel dialog. Form
 * info and attachments go into the saved Bundle and come back through the fragment and an EventBus
 * BaseEntityCallBack.
 */
package com.selvotec.android.doctor.patients;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.patientcourse.PrepareRecord;
import com.selvotec.android.doctor.recording.FragmentShowData;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.location.BaseEntityCallBack;
import com.selvotec.android.doctor.recording.location.InputInfoEntity;
import com.selvotec.android.doctor.recording.location.PhotoCallBack;
import com.selvotec.android.posttreatment.talkshow.RecordDialog;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateCaseActivity extends AbsDoctorActivity implements
        CreateCaseFragment.ICreateCaseFragment, FragmentShowData.IFragmentShowData, FragmentShowData.IShowDetail {

    /**
     * Set only for entry type 65281, and mPatientId only for 65285; otherwise each keeps the field
     * default 0, not the -1 fallback used by getLongExtra.
     */
    private long mGroupId;
    private long mPatientId;
    private CreateCaseFragment mCreateCaseFragment;
    private int mEntryType;
    private String mGroupName;
    /**
     * Holds the entities from the last PhotoCallBack that arrived while FragmentShowData had no
     * list; onSaveInstanceState stores it as the attachment fallback.
     */
    private List<BaseEntity> saveInstanceList = new ArrayList<>();
    private RecordDialog mRecordDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_create_case;
    }

    @Override
    protected void init() {
        UtilLog.d("init: ct==" + System.currentTimeMillis());
        openEventBus();
        ButterKnife.inject(this);
        handleIntent();
        // Looked up after handleIntent; every later handler dereferences this fragment, so the
        // layout must contain it under this id.
        mCreateCaseFragment = (CreateCaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_create_new_case);
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // A missing extra gives 65280, which matches neither case, so the ids stay 0 and the group
        // name stays null; the two-argument starter launches this way.
        mEntryType = intent.getIntExtra("entry_type", 65280);
        switch (mEntryType) {
            case 65281:
                mGroupId = intent.getLongExtra("groupId", -1);
                mGroupName = intent.getStringExtra("group_name");
                break;
            case 65285:
                mPatientId = intent.getLongExtra("patientId", -1);
                break;
        }
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "新增患者";
    }

    @Override
    protected Object getActionBarRightValue() {
        return getResources().getString(R.string.create_case_title_right);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        InputInfoEntity info = mCreateCaseFragment.getInputInfo();
        outState.putSerializable("info", info);
        // When FragmentShowData has no data, the non-null saveInstanceList is stored instead, so
        // the "attachment" key is written on every save.
        if (FragmentShowData.getListData(getSupportFragmentManager()) != null && FragmentShowData.getListData(getSupportFragmentManager()).size() > 0) {
            UtilLog.i("save attachment size" + FragmentShowData.getListData(getSupportFragmentManager()).size());
            outState.putSerializable("attachment", (Serializable) FragmentShowData.getListData(getSupportFragmentManager()));
        } else {
            UtilLog.i("save saveInstanceList size" + saveInstanceList.size());
            outState.putSerializable("attachment", (Serializable) saveInstanceList);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        UtilLog.i("onRestoreInstanceState****************");
        // Restores only when both keys are present: it shows the course section, refills the form,
        // then posts the attachments so EventBus subscribers can rebuild the list.
        if (savedInstanceState != null && savedInstanceState.getSerializable("attachment") != null && savedInstanceState.getSerializable("info") != null) {
            mCreateCaseFragment.showAddPatientCourse();
            mCreateCaseFragment.setInputInfo((InputInfoEntity) savedInstanceState.getSerializable("info"));
            UtilLog.i("*************" + ((ArrayList) savedInstanceState.getSerializable("attachment")).size());
            EventBus.getDefault().post(new BaseEntityCallBack(
                    (ArrayList) savedInstanceState.getSerializable("attachment")));
        }
    }

    @Override
    protected void onActionBarLeft(View view) {
        // The inverse of the test in onKeyDown, so the button and the back key agree on when the
        // form counts as empty.
        if (!mCreateCaseFragment.mIsInputContent && (FragmentShowData.getListData(getSupportFragmentManager()) == null || FragmentShowData.getListData(getSupportFragmentManager()).size() <= 0)) {
            finish();
        } else {
            mCreateCaseFragment.showCancelDialog();
        }
    }

    @Override
    protected void onActionBarRight(View view) {
        mCreateCaseFragment.save();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back so the cancel dialog decides; any other key, or an empty
        // form, falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                (mCreateCaseFragment.mIsInputContent || (FragmentShowData.getListData(getSupportFragmentManager()) != null && FragmentShowData.getListData(getSupportFragmentManager()).size() > 0))) {
            mCreateCaseFragment.showCancelDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getEntryPageType() {
        return mEntryType;
    }

    @Override
    public long getPatientId() {
        return mPatientId;
    }

    @Override
    public void getPosition(int position) {

    }

    @Override
    public long getGroupId() {
        return mGroupId;
    }

    @Override
    public String getGroupName() {
        return mGroupName;
    }

    @Override
    public int getType() {
        return 56579;
    }

    @Override
    public ArrayList<BaseEntity> initData() {
        return null;
    }

    @Override
    public InputEntity initInputData() {
        return new InputEntity();
    }

    @Override
    public String getInputHit() {
        return null;
    }

    public static void startCreateNewCaseActivity(Activity activity, int requestCode) {
        UtilLog.d("default：ct==" + System.currentTimeMillis());
        Intent intent = new Intent(activity, CreateCaseActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends entry type 65281, the only value for which handleIntent reads groupId and group_name.
     */
    public static void startCreateNewCaseActivity(Activity activity, int requestCode, long groupId, String groupName) {
        UtilLog.d("ALL_GROUP_PATIENT_LIST：gId==" + groupId + ";gName==" + groupName + ";ct==" + System.currentTimeMillis());
        Intent intent = new Intent(activity, CreateCaseActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("group_name", groupName);
        intent.putExtra("entry_type", 65281);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The caller picks entryType; only 65285 makes handleIntent read patientId.
     */
    public static void startCreateNewCaseActivity(Activity activity, int requestCode, int entryType, long patientId) {
        UtilLog.d("PATIENT_DETAIL： pid==" + patientId + ";ct==" + System.currentTimeMillis());
        Intent intent = new Intent(activity, CreateCaseActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("entry_type", entryType);
        activity.startActivityForResult(intent, requestCode);
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. A tap outside the focused EditText hides the keyboard, and
        // the event is still passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideSoftInput(v, ev)) {
                if (((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).isActive()) {
                    UtilLog.v("dispatchTouchEvent： hide soft key");
                    ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Example: an EditText at window position (100, 200), 300 wide and 50 high; a touch at (150,
     * 220) is inside and gives false, while (50, 220) gives true. Points exactly on an edge count
     * as outside, and a null or non-EditText focus always gives false.
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        boolean isOutSideEdit = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            if (!(event.getX() > left && event.getY() > top
                    && event.getX() < v.getWidth() + left
                    && event.getY() < v.getHeight() + top)) {
                isOutSideEdit = true;
            }
        }
        return isOutSideEdit;
    }

    public void onEvent(PrepareRecord callBack) {
        // Unboxing throws if the event data is null or not an Integer.
        int state = (Integer) callBack.getData();
        // 17 shows a new RecordDialog and 18 dismisses the last one created; other values are
        // ignored.
        if (state == 17) {
            mRecordDialog = new RecordDialog();
            mRecordDialog.show(this);
        } else if (state == 18) {
            if (mRecordDialog != null) {
                mRecordDialog.dismiss();
            }
        }
    }

    public void onEvent(PhotoCallBack callBack) {
        List<BaseEntity> temp = FragmentShowData.getListData(getSupportFragmentManager());
        // Acts only when the fragment list is empty, replacing the fallback list with the
        // callback's entities.
        if (callBack != null && (temp == null || (temp != null && temp.size() == 0))) {
            saveInstanceList.clear();
            saveInstanceList.addAll(callBack.getData());
            Bundle bundle = new Bundle();
            bundle.putSerializable("attachment", (Serializable) saveInstanceList);
            onSaveInstanceState(bundle);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 17 with result data is handled; the picked photos and their "flag"
        // source are reposted as a PhotoCallBack, which onEvent(PhotoCallBack) here can also
        // receive.
        if (requestCode == 17 && data != null) {
            String pageSource = data.getStringExtra("flag");
            ArrayList<PhotoEntity> photoEntities = (ArrayList<PhotoEntity>) data.getSerializableExtra("selected_photos");
            EventBus.getDefault().post(new PhotoCallBack(photoEntities, pageSource));
        }
    }
}
