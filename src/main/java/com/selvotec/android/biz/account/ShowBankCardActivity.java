/*
 * Shows the user's withdrawal bank card screen. init finds the embedded ShowBankCardFragment,
 * passes it the current user's id as a string through getGetDocInfo, and sets the title view's
 * text. As on the search screen, a tap outside a focused text field hides the soft keyboard.
 */
package com.selvotec.android.biz.account;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.home.KeyBoardManager;

public class ShowBankCardActivity extends AbsBaseActivity {
    private TextView mBankCard;


    @Override
    protected int getLayoutID() {
        return R.layout.biz_activity_addbankcard;
    }

    @Override
    protected void init() {
        ShowBankCardFragment showBandCardFragment = (ShowBankCardFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_show_bankcard);
        // The user id is joined with "" to make a string; the layout must hold a
        // ShowBankCardFragment under this id, otherwise the call hits a null reference.
        showBandCardFragment.getGetDocInfo(User.getInstance().getUserId()+"");
        mBankCard = (TextView) findViewById(R.id.tv_title);
        mBankCard.setText("我的提现银行卡");
    }


    /**
     * Has the public (View) signature that a layout onClick attribute requires, and it only
     * finishes the activity.
     */
    public void onBackClick(View view){
        finish();
    }



    /**
     * 按下键位，隐藏软件盘。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // The keyboard is hidden only when the touch misses the focused EditText and
            // KeyBoardManager reports the keyboard as active.
            if (isShouldHideSoftInput(view, ev)) {
                if (KeyBoardManager.isActive(this)) {
                    KeyBoardManager.hide(this);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Gives true only for a focused EditText touched outside its bounds; the comparisons are
     * strict, so a touch exactly on an edge counts as outside.
     */
    public boolean isShouldHideSoftInput(View view, MotionEvent event) {
        boolean hide = false;
        if (view != null && (view instanceof EditText)) {
            int[] listLoc = new int[2];
            view.getLocationInWindow(listLoc);
            int left = listLoc[0];
            int top = listLoc[1];
            if (!(event.getX() > left && event.getY() > top && event.getX() < left + view.getWidth() && event.getY() < top + view.getHeight())) {
                hide = true;
            } else {
                hide = false;
            }
        }
        return hide;
    }

    /**
     * Starts the screen without asking for a result, unlike the router's start, which uses
     * startActivityForResult.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ShowBankCardActivity.class);
        activity.startActivity(intent);
    }
}
