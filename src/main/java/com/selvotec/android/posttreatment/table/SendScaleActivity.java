/*
 * Hosts a SendScaleFragment that sends a scale to a patient. Callers use
 * startSendScaleActivityForResult, which packs intent extras; init copies them into fields that
 * the public getters expose and keeps a reference to the fragment in the layout. The right
 * action-bar button hands sending to the fragment, while the left button and Back both finish with
 * RESULT_CANCELED. Touches outside a focused EditText hide the soft keyboard, and every activity
 * result is passed on to the fragment.
 */
package com.selvotec.android.posttreatment.table;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.questionnaire.tasks.SendScaleFragment;

/**
 * "发送量表 "页面
 */
public class SendScaleActivity extends AbsBaseActivity {
    private SendScaleFragment mFragment;

    private String mPatientId; // 当前的患者ID
    private String mPatientName; // 当前的患者名字
    private String mScaleId; //当前的ScaleCaseID
    private String mScaleName; //当前的SCale名字
    private String mScaleTplId; //当前的ScaleTplId
    private String mScaleType; //当前的ScaleType
    private String mGroupId; //当前的groupId
    private int mRequestCode;

    /**
     * Each extra key must match the one read in handleIntent. The single group id travels under
     * the key "groupIds", and requestCode is also stored as an extra so getRequestCode can return
     * it.
     */
    public static void startSendScaleActivityForResult(Activity activity, int requestCode, String iPatientId
            , String iPatientName, String iScaleCaseId, String iScaleName, String iScaleType, String iScaleTplId, String iGroupId, String caseId, String caseType) {
        Intent intent = new Intent(activity, SendScaleActivity.class);
        intent.putExtra("patientId", iPatientId);
        intent.putExtra("patientName", iPatientName);
        intent.putExtra("scaleId", iScaleCaseId);
        intent.putExtra("scaleName", iScaleName);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("scaleType", iScaleType);
        intent.putExtra("scaleTplId", iScaleTplId);
        intent.putExtra("groupIds",iGroupId);
        intent.putExtra("caseId",caseId);
        intent.putExtra("caseType", caseType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void init() {
        UtilLog.d("init--------");
        handleIntent();
        //mfragment初始化
        mFragment = (SendScaleFragment) getSupportFragmentManager().findFragmentById(R.id.pre_diaochalist);

    }

    /**
     * 获得传递过来的Intent值
     */
    private void handleIntent() {
        Intent intent = getIntent();
        //初始化患者id
        mPatientId = intent.getStringExtra("patientId");
        //初始化患者名字
        mPatientName = intent.getStringExtra("patientName");
        //ScaleCaseId
        mScaleId = intent.getStringExtra("scaleId");
        //初始化Scale名字
        mScaleName = intent.getStringExtra("scaleName");
        //初始化mRequestCode
        mRequestCode = intent.getIntExtra("requestCode", 0);
        //初始化ScaleType
        mScaleType = intent.getStringExtra("scaleType");
        //初始化ScaleTplId
        mScaleTplId = intent.getStringExtra("scaleTplId");
        //初始化groupId
        mGroupId = intent.getStringExtra("groupIds");
    }


    public String getPatientId() {
        return mPatientId;
    }


    public String getPatientName() {
        return mPatientName;
    }

    public String getScaleId() {
        return mScaleId;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public String getScaleType() {
        return mScaleType;
    }

    public String getScaleTplId() {
        return mScaleTplId;
    }

    public String getScaleName() {
        return mScaleName;
    }


    public String getGroupId() {
        return mGroupId;
    }


    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_send_scale;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.title_send_scale);
    }

    @Override
    protected void onActionBarLeft(View view) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected Object getActionBarRightValue() {
        // The view is inflated with a null parent, so no parent layout params are applied to its
        // root.
        View rightView = LayoutInflater.from(getContext()).inflate(
                R.layout.send_scale_right, null);
        return rightView;
    }

    @Override
    protected void onActionBarRight(View view) {
        super.onActionBarRight(view);
        // The actual sending happens entirely in the fragment, after the base handling runs.
        mFragment.sendScaleNow();
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    // 隐藏手机键盘问题:
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs only at the start of a gesture, and the event always continues to super,
        // so the tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideSoftInput(v, ev)) {
                if (((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {
                    UtilLog.v("dispatchTouchEvent： hide soft key");
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus is not null here, because isShouldHideSoftInput returns true
                    // only for a non-null focused EditText.
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch falls outside its window bounds. For
     * example, an EditText at (100,200) sized 300x50 covers x 100–400 and y 200–250: a touch at
     * (50,220) returns true and one at (150,220) returns false. Because the comparisons are
     * strict, a touch exactly on an edge counts as outside.
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent ev) {
        boolean isClick = false;
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], right = left + v.getWidth(), bottom = top + v.getHeight();

            if (ev.getX() > left && ev.getY() > top && ev.getX() < right && ev.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                isClick = false;
            } else {
                isClick = true;
            }
        }
        return isClick;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        UtilLog.i("OnActivityResult");
        // The fragment receives each result before the default handling runs.
        SendScaleFragment fragment = (SendScaleFragment) getSupportFragmentManager().findFragmentById(R.id.pre_diaochalist);
        fragment.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);

    }
}
