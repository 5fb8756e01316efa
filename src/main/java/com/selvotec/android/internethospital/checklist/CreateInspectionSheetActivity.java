/*
 * Hosts the inspection-item fragment found by tag in the layout and mirrors the check-sheet
 * screen. Every onResume has the fragment reprocess its second-level items and then reset patient
 * info. Back, from either the action bar or the device, hides the keyboard, saves the fragment's
 * draft and finishes with RESULT_OK. A tap that ends outside the focused EditText hides the soft
 * keyboard before the touch is dispatched as usual.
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
 * 展示开检验项目
 */
public class CreateInspectionSheetActivity extends AbsPreBaseActivity {
    /**
     * Set in init; stays null if no fragment carries the tag "createInspectionSheetFragment".
     */
    private CreateInspectionSheetFragment createInspectionSheetFragment;
    public SimpleDialog dialog;

    @Override
    protected int getLayoutID() {
        return R.layout.create_inspection_sheet_activity_layout;
    }

    @Override
    protected void init() {
        // This tag must match the fragment tag used in create_inspection_sheet_activity_layout.
        createInspectionSheetFragment=(CreateInspectionSheetFragment)getSupportFragmentManager().findFragmentByTag("createInspectionSheetFragment");
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "开检验项目";
    }

    @Override
    protected void onActionBarLeft(View view) {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //每次回到页面都重新处理一遍数据
        if(createInspectionSheetFragment != null) {
            // The order matters here as in the check screen: second-level items first, then
            // patient info.
            createInspectionSheetFragment.dealCheckSecondItems();   //处理二级目录
            createInspectionSheetFragment.resetPatientInfo();
        }
    }

    /**
     * 启动CreateInspectionSheetActivity
     * @param context 上下文信息
     * @param patientInfo 患者基本信息，人群信息与临床信息
     * @param doctorTeamHotId 医患关系Id
     */
    public static void startCreateInspectionSheetActivity(Activity context, CheckListPatientInfo patientInfo, String doctorTeamHotId){
        Intent intent = new Intent(context, CreateInspectionSheetActivity.class);
        intent.putExtra("patientInfo", patientInfo);
        intent.putExtra("doctorTeamHotId", doctorTeamHotId);

        // setFlags replaces any existing flags, then addFlags adds SINGLE_TOP, so a running
        // instance is brought forward and reused rather than stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Started for a result with request code 1, which onBackPressed sets to RESULT_OK.
        context.startActivityForResult(intent, 1);
    }
    @Override
    public void onBackPressed() {
        KeyBoardManager.hide(this);
        // Saving the draft comes before setResult and finish so the entries survive leaving the
        // screen.
        createInspectionSheetFragment.saveInfoToDraft();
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
            View v = getCurrentFocus();
            InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            // Hides only when the touch is outside the focused EditText and the input method is
            // active; HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly.
            if (isShouldHideSoftInput(v, ev) && inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);

    }
    /**
     * Compares the raw touch point with the view's window position; strictly inside gives false,
     * on or past an edge gives true, and a focus that is not an EditText gives false.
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
