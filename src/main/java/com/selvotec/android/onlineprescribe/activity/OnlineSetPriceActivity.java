/*
 * Hosts RecipePriceSetFragment, turns the request code into the source value that the fragment's
 * save receives, and keeps the save button from firing twice. The button is re-enabled only
 * through setActioinBarRightClickAble, which the fragment can call when a save ends. When a screen
 * started from here for a result returns, this one finishes whatever the answer.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.fragment.RecipePriceSetFragment;

/**
 * 处方费设置: hosts RecipePriceSetFragment, whose fee the right-hand "保存" saves. Started for a
 * result like the certificate screen: request code 1 is the first setup ("first"), any other a
 * change ("modify"), and "pager_from" tells where it was opened from ("setting" for 执医管理). The
 * button stays disabled while a save is running.
 */
public class OnlineSetPriceActivity extends AbsBaseActivity {

    private RecipePriceSetFragment mFragment;
    private TextView mTvRight;
    /**
     * True while no save is running; set to false as soon as save is pressed.
     */
    private boolean mRightClickAble = true;
    private String source;
    private String mPagerFrom;

    public static void startActivityForResult(Activity activity, int requestCode, String pageFrom) {
        Intent intent = new Intent(activity, OnlineSetPriceActivity.class);
        // Request code 1 marks the first setup. For example, OnlineRecipeSettingActivity passes 2
        // and so gets "modify".
        if (1 == requestCode) {
            intent.putExtra("source", "first");
        } else {
            intent.putExtra("source", "modify");
        }
        intent.putExtra("pager_from", pageFrom);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutID() {
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "处方费设置";
    }

    @Override
    protected Object getActionBarRightValue() {
        return "保存";
    }

    @Override
    protected void initActionBarRightTextView(TextView tv) {
        // Kept so that setActioinBarRightClickAble can show the save state on the button itself.
        mTvRight = tv;
        mTvRight.setTextColor(getResources().getColor(R.color.blue_48aeff));
    }

    @Override
    protected void onActionBarRight(View view) {
        // Drops repeated taps while a save is running, and taps that come before init has created
        // the fragment.
        if (!mRightClickAble || mFragment == null) {
            return;
        }
        // Disabled before the save is sent, so a second tap during the request is ignored; only a
        // call with true brings the button back.
        setActioinBarRightClickAble(false);
        mFragment.savePrice(source);
    }

    @Override
    protected void init() {
        // Either "first" or "modify" when started through startActivityForResult, and null if
        // started any other way.
        source = getIntent().getStringExtra("source");
        mPagerFrom = getIntent().getStringExtra("pager_from");
        mFragment = new RecipePriceSetFragment();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commitAllowingStateLoss();
    }

    public String getPagerFrom() {
        return mPagerFrom;
    }

    public void setActioinBarRightClickAble(boolean clickAble) {
        mRightClickAble = clickAble;
        if (mTvRight != null) {
            mTvRight.setEnabled(clickAble);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The next screen (record or success) closes this one whatever it answers; the first setup
        // reports RESULT_OK to its caller.
        if (1 == requestCode) {
            // Only a first-setup caller receives RESULT_OK. For any other code no result is set
            // here, so the caller sees RESULT_CANCELED unless one was set earlier.
            setResult(Activity.RESULT_OK);
        }
        finish();
    }
}
