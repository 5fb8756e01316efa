/*
 * Screen with its own layout and an action bar titled from a string resource, opened through
 * startSendMessageActivity. Its one behavior is dismissing the soft keyboard. On each touch-down,
 * if the focused view is an EditText and the touch falls outside that view's bounds, the keyboard
 * is hidden, and the event is then dispatched as usual.
 */
package com.selvotec.android.doctor.share;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.util.TextHelper;

/**
 * 通知页面
 */
public class SendMessageActivity extends AbsDoctorActivity {


    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_send_message;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return TextHelper.getString(R.string.patients_list_send_notification);
    }


    @Override
    protected void init() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Only ACTION_DOWN is checked, so moving or lifting a finger never hides the keyboard.
            // Every event still reaches super.dispatchTouchEvent whether or not the keyboard was
            // hidden.
            if (isShouldHideSoftInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    UtilLog.i("dispatchTouchEvent： hide soft key");
                    InputMethodManager im = (InputMethodManager) getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager
                            .HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // A touch exactly on an edge counts as outside, because all four comparisons are
            // strict. With no focused view, or with one that is not an EditText, the method
            // returns false and the keyboard stays as it is.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1];
            if (event.getX() > left && event.getY() > top && event.getX() < left + v.getWidth() &&
                    event.getY() < top + v.getHeight()) {
                return false;
            } else
                return true;
        }
        return false;
    }

    public static void startSendMessageActivity(Context context) {
        Intent intent = new Intent(context, SendMessageActivity.class);
        context.startActivity(intent);
    }

}
