/*
 * Hosts the case-editing fragment and routes the toolbar buttons, the back key and stray touches
 * to it. Callers open it through one of the static startActivity overloads, which put the patient
 * id into the intent as a string, along with the web-patient data. getPatientId, the
 * IEditCaseFragment method implemented here, parses that string back to a long. Saving calls the
 * fragment's save(). Leaving asks for confirmation through the fragment's cancel dialog whenever
 * its mIsInputContent flag is set. A touch outside the focused EditText hides the soft keyboard.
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

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.util.TextHelper;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientGroup;

import java.util.ArrayList;

public class EditCaseActivity extends AbsDoctorActivity implements EditCaseFragment.IEditCaseFragment{
    /**
     * Found in init by its fragment id in the layout; the toolbar and back-key handlers use it
     * without a null check.
     */
    private EditCaseFragment mEditCaseFragment;
    public static final String EDIT_TYPE = "edit_type";
    public static final int EDIT_PHONE = 0x0f21;//编辑手机号码
    public static final int EDIT_NORMAL = 0x0f22;//编辑姓名、年龄、身份证号、或病情信息
    /**
     * Request code of the third startActivity overload; the other two overloads use the fixed code
     * 40962 instead.
     */
    public static final int EDIT_INFOS_SUCCESS = 0x0f23;
    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_edit_case;
    }

    @Override
    protected void init() {
        mEditCaseFragment = (EditCaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_edit_case);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return TextHelper.getString(R.string.edit_case_title);
    }

    @Override
    protected Object getActionBarRightValue() {
        return getResources().getString(R.string.create_case_title_right);
    }

    @Override
    protected void onActionBarRight(View view) {
        mEditCaseFragment.save();
    }

    @Override
    protected void onActionBarLeft(View view) {
        // When the fragment holds unsaved input, its confirmation dialog appears instead of the
        // activity finishing at once.
        if (mEditCaseFragment.mIsInputContent){
            mEditCaseFragment.showCancelDialog();
        }else{
            this.finish();
        }
    }

    /**
     * 点击返回按钮有提示
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // Returning true consumes the back press, so the activity stays open while the dialog
        // decides; other keys, or back with no input, get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mEditCaseFragment.mIsInputContent) {
            mEditCaseFragment.showCancelDialog();
            b = true;
        }else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }


    /**
     *
     * @param patientId
     * @param activity
     * @param isWebSitePatient 是否是网站患者
     * @param mWPatient        网站患者信息
     */
    public static void startActivity(Long patientId, Activity activity,boolean isWebSitePatient,Patient mWPatient){
        Intent intent = new Intent(activity, EditCaseActivity.class);
        // Stored as a string because getPatientId reads it with getStringExtra; for example, 42L
        // becomes "42".
        intent.putExtra("patientId", "" + patientId);
        intent.putExtra("isWebSitePatient",isWebSitePatient);
        intent.putExtra("websitePatientInfo",mWPatient);
        activity.startActivityForResult(intent,40962);
    }

    /**
     *
     * @param patientId
     * @param activity
     * @param isWebSitePatient 是否是网站患者
     * @param mWPatient        网站患者信息
     */
    public static void startActivity(Long patientId, Activity activity,boolean isWebSitePatient,Patient mWPatient,int editType){
        Intent intent = new Intent(activity, EditCaseActivity.class);
        intent.putExtra("patientId", "" + patientId);
        intent.putExtra("isWebSitePatient",isWebSitePatient);
        intent.putExtra("websitePatientInfo",mWPatient);
        // Adds the edit mode under EDIT_TYPE; otherwise it is the same as the overload above.
        intent.putExtra(EDIT_TYPE,editType);
        activity.startActivityForResult(intent,40962);
    }
    /**
     * 编辑病例入口
     * @param patientId
     * @param activity
     */
    public static void startActivity(String patientId, Activity activity,boolean isWebSitePatient,Patient mWPatient,boolean isUploadToServer, boolean isOwner, ArrayList<PatientGroup> pgList){
        Intent intent = new Intent(activity, EditCaseActivity.class);
        // This overload takes the id already as a string and adds the upload and owner flags and
        // the group list.
        intent.putExtra("patientId",patientId);
        intent.putExtra("isWebSitePatient",isWebSitePatient);
        intent.putExtra("websitePatientInfo",mWPatient);
        intent.putExtra("uploadToServer",isUploadToServer);
        intent.putExtra("isOwner",isOwner);
        Bundle bundle = new Bundle();
        // The group list travels as a Serializable in a separate Bundle, which is merged into the
        // intent extras.
        bundle.putSerializable("patientGroupList",pgList);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, EDIT_INFOS_SUCCESS);
    }

    @Override
    public long getPatientId() {
        // Stays -1 when the extra is absent or empty; "42" gives 42.
        long  patientId = -1;
        String id = getIntent().getStringExtra("patientId");
        if(id!=null&&!id.equals("")){
            patientId = Long.valueOf(id);
        }
        return patientId;
    }
        /**
         * 触摸其余地方键盘收起
         * @param ev
         * @return
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            /**当点击果断按下时**/
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
                View v = getCurrentFocus();
                // The keyboard is hidden only when the tap lands outside the focused EditText and
                // the input method is active; HIDE_NOT_ALWAYS keeps it up if it was shown with
                // SHOW_FORCED.
                if (isShouldHideSoftInput(v, ev) && ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).isActive()) {// 判断是否关闭输入法
                    UtilLog.v("dispatchTouchEvent： hide soft key");
                    ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            // The event is always passed on, so the tapped view still receives it after the
            // keyboard is hidden.
            return super.dispatchTouchEvent(ev);
        }

    /**
     * if this is event is on the edit_text then hide the soft key
     *
     * @param v
     * @param ev
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent ev) {
                // Focus on a view that is not an EditText, or no focus at all, never leads to
                // hiding.
                if (v != null && (v instanceof EditText)) {//判断得到焦点的View是不是EditText
                    int[] l = {0, 0};
                    v.getLocationInWindow(l);
                    int left = l[0], top = l[1];
                    // Compares the touch with the focused view's rectangle in window coordinates
                    // using strict bounds, so a touch exactly on an edge counts as outside; a
                    // field at (100,200) sized 300x50 keeps the keyboard for a touch at (150,220)
                    // and hides it for (50,220).
                    return !(ev.getX() > left && ev.getY() > top && ev.getX() < left + v.getWidth() && ev
                            .getY() < top + v.getHeight());
                 }
                return false;
            }
}
