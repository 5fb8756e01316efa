/*
 * Hosts the welcome-message editor fragment and sends both the top-left image tap and the back key
 * to the fragment's dealTvLeftClick, so leaving the screen always goes through the fragment's
 * unsaved-edit check. It also watches touch-down events and closes the soft keyboard when a tap
 * lands outside the focused text field.
 */
package com.selvotec.android.basic.me;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页设置的Activity
 */
//CHECKSTYLE:OFF
public class EditWelcomeActivity extends AbsBaseActivity
//CHECKSTYLE:ON
{

    @InjectView(R.id.iv_left)
    ImageView mTvLeft;

    private EditWelcomeFragment mFragment;

    @Override
    protected int getLayoutID()
    {
        return R.layout.activity_edit_welcome;
    }

    @Override
    protected void init()
    {
        ButterKnife.inject(this);
        // The fragment is declared in the layout, so it is fetched by id after inflation; the
        // click and back-key paths both use mFragment.
        mFragment = (EditWelcomeFragment) getSupportFragmentManager().findFragmentById(
                R.id.fragment_edit_welcome);

        mTvLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Passes the clicked view and a class/method descriptor to the monitoring
                // dispatcher before the real handling.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/me/EditWelcomeActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                mFragment.dealTvLeftClick();
            }
        });
    }

    @Override
    protected boolean isOpenActionBar()
    {
        return true;
    }

    @Override
    protected boolean isHideActionBar()
    {
        return true;
    }

    /**
     * 点击空白处隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        UtilLog.i("---->dispatchTouchEvent");
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            View v = getCurrentFocus();
            // The keyboard is hidden only if a focused EditText was tapped outside and the
            // keyboard is active; the event is still passed on so the tap reaches its target.
            if (isShouldHideSoftInput(v, ev) && KeyBoardManager.isActive(this))
            {
                UtilLog.i("---->点击空白处，隐藏键盘");
                KeyBoardManager.hide(this);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only for a focused EditText touched outside its window rectangle. Example: a field at
     * (0,200) sized 1080x100 spans x 0..1080, y 200..300; a touch at y=500 gives true, at (40,250)
     * false. Comparisons are strict, so an edge touch counts as outside.
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent event)
    {
        if (v != null && (v instanceof EditText))
        {
            int[] location =
            { 0, 0 };
            v.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    right = left + v.getWidth(),
                    bottom = top + v.getHeight();
            return !(event.getX() > left && event.getY() > top
                    && event.getX() < right && event.getY() < bottom);
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result;
        // Back is consumed here so the activity does not finish by default; the fragment decides
        // whether to leave at once or ask first.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            mFragment.dealTvLeftClick();
            result = true;
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

}
