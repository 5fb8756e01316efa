/*
 * Hosts the check-item fragment declared in the layout and keeps its data in step with the screen.
 * init looks the fragment up by tag. Each onResume has it reprocess its second-level items and
 * then reset the patient info. Back, from the action bar or the device, hides the keyboard, has
 * the fragment save a draft, returns RESULT_OK and finishes. dispatchTouchEvent hides the soft
 * keyboard when a finished touch lands outside the focused EditText.
 */
package com.selvotec.android.internethospital.checklist;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.internethospital.checklist.entity.CheckListPatientInfo;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;

/**
 * 展示开检查项目
 */
public class CreateCheckSheetActivity extends AbsPreBaseActivity {
    /**
     * Stays null until init finds the fragment; onResume skips its work while it is null.
     */
    CreateCheckSheetFragment createCheckSheetFragment=null;
    public SimpleDialog dialog;

    @Override
    protected int getLayoutID() {
        return R.layout.create_check_sheet_activity_layout;
    }

    @Override
    protected void init() {
        // The tag must match the one the fragment was added under, or the lookup returns null.
        createCheckSheetFragment = (CreateCheckSheetFragment)getSupportFragmentManager().findFragmentByTag("createCheckSheetFragment");
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "开检查项目";
    }

    @Override
    protected void onResume() {
        super.onResume();
        //每次回到页面都重新处理一遍数据
        if(createCheckSheetFragment != null) {
            // Second-level items are processed before the patient info is reset, on the first
            // resume and on every return to this screen.
            createCheckSheetFragment.dealCheckSecondItems();    //处理二级目录
            createCheckSheetFragment.resetPatientInfo();
        }
    }

    @Override
    protected void onActionBarLeft(View view) {
        onBackPressed();
    }
    /**
     * 启动CreateCheckSheetActivity
     * @param context 上下文信息
     * @param patientInfo 患者基本信息，人群信息与临床信息
     * @param doctorTeamHotId 医患关系Id
     */
    public static void startCreateCheckSheetActivity(Activity context, CheckListPatientInfo patientInfo, String doctorTeamHotId){
        Intent intent = new Intent(context, CreateCheckSheetActivity.class);
        intent.putExtra("patientInfo", patientInfo);
        intent.putExtra("doctorTeamHotId", doctorTeamHotId);

        // With CLEAR_TOP plus SINGLE_TOP, if this activity is already in the task, the activities
        // above it are cleared and that instance receives the intent instead of a new one being
        // created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 1; onBackPressed always answers with RESULT_OK.
        context.startActivityForResult(intent, 1);
    }
    @Override
    public void onBackPressed() {
        KeyBoardManager.hide(this);
        // The draft is saved before the result is set and the activity finishes, so the caller
        // sees RESULT_OK only after the save call has returned.
        createCheckSheetFragment.saveInfoToDraft();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 实现这种效果:当输入法打开的时候，点击输入法外的其他地方，输入法会隐藏
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获得当前得到焦点的View，
        if(ev.getAction() == MotionEvent.ACTION_UP){
            // Only ACTION_UP is checked, so the keyboard is hidden once per tap rather than on
            // every move event.
            View v = getCurrentFocus();
            InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            if (isShouldHideSoftInput(v, ev) && inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);

    }
    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * on-window rectangle; the edges count as outside because the comparisons are strict. Example:
     * an EditText at (100,200) sized 300x50; a touch at (150,220) is inside and gives false, while
     * one at (450,220) gives true. A null or non-EditText focus always gives false.
     */
    protected boolean isShouldHideSoftInput(View v, MotionEvent event) {
        boolean ret = false;
        if (v != null && v instanceof EditText) {
            int[] xy = new int[2];
            v.getLocationInWindow(xy);
            int left = xy[0];
            int top = xy[1];
            if (event.getX() > left && event.getY() > top
                    && event.getX() < v.getWidth() + left
                    && event.getY() < v.getHeight() + top) {
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }


}
