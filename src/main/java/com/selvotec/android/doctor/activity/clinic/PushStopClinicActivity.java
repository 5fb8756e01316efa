/*
 * Hosts the stop-clinic form as a PushStopClinicFragment declared in its layout and hands back
 * navigation to that fragment's confirmation dialog. It also hides the soft keyboard when a touch
 * starts outside the focused EditText.
 */
package com.selvotec.android.doctor.activity.clinic;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.clinic.clinicinterface.IClinicDate;
import com.selvotec.android.doctor.activity.clinic.fragment.PushStopClinicFragment;

public class PushStopClinicActivity extends AbsBaseActivity {
    public String TITLE_STOP = "发布停诊";
    PushStopClinicFragment fragment;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_push_stop_clinic_biz;
    }

    @Override
    protected void init() {
        FragmentManager fm = getSupportFragmentManager();
        // Looked up once from the layout. onBackPressed uses it without a null check, so the
        // layout must contain this fragment id.
        fragment = (PushStopClinicFragment) fm.findFragmentById(R.id.fragment_push_stop_clinic_fragment);
    }

    @Override
    protected void onActionBarLeft(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Never calls the superclass, so whether the screen closes depends entirely on what the
        // fragment's dialog does.
        fragment.showBackDecideDialog();
    }

    public static void startPushStopClinicActivity(Activity activity, int kind, IClinicDate clinicDate) {
        Intent intent = new Intent(activity, PushStopClinicActivity.class);
        intent.putExtra("clinicDate", clinicDate);
        intent.putExtra("item_kind", kind);
        // Uses the same extra keys as PushClinicActivity but starts the screen without requesting
        // a result.
        activity.startActivity(intent);
    }

    @Override
    protected String getActionBarTitle() {
        return TITLE_STOP;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    /**
     * 分发触摸事件，点击输入框以外的区域时隐藏软键盘
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //控制editview不可输入区域点击退出软键盘
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();//EditText实例view
            if(isShouldHideSoftInput(v, ev)){//点击事件不是EditText区域，则隐藏软键盘
                if(((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).isActive()){
                    //当前打开了软键盘，隐藏之
                    ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * rectangle in the window. A touch on an edge counts as outside, and a null or non-EditText
     * view gives false.
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        if(v != null && v instanceof EditText){
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1];
            if(event.getX() > left && event.getY() >top && event.getX() < left + v.getWidth() && event.getY() < top + v.getHeight()){
                return false;
            }
            return true;
        }
        return false;
    }
}
