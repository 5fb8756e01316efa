/*
 * Builds the whole layout in code: a weighted container that takes the fragment, and a bottom bar
 * holding the insurance link and the apply button. The bar and the link start hidden. The fragment
 * later calls showBottomBtn and setInsuranceURL and reads getPagerFrom, while both buttons and 帮助
 * call back into the fragment. The fragment and the views are created in init, so the public
 * methods depend on init having run.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.basic.home.SelvotecWebActivity;
import com.selvotec.android.onlineprescribe.fragment.OnlineIntroductionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通在线执医 introduction: OnlineIntroductionFragment shows the introduction page; once it has
 * loaded, the bottom bar offers the insurance terms and the button that starts the application
 * (identity check first). "pager_from" tells where the page was opened from ("home" from the me
 * tab or a push) and is handed on. The right-hand "帮助" reaches the doctor's assistant.
 */
public class OnlineIntroductionActivity extends AbsBaseActivity implements View.OnClickListener {

    private static final String EXTRA_PAGER_FROM = "pager_from";

    private OnlineIntroductionFragment mFragment;
    private LinearLayout mBottomLayout;
    private TextView mTvInsurance;
    private TextView mTvApply;
    private String mInsuranceUrl;

    /**
     * pagerFrom is stored as given; getPagerFrom returns null when it was never put.
     */
    public static void startActivity(Activity activity, String pagerFrom) {
        Intent intent = new Intent(activity, OnlineIntroductionActivity.class);
        intent.putExtra(EXTRA_PAGER_FROM, pagerFrom);
        activity.startActivity(intent);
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
        return "开通在线执医";
    }

    @Override
    protected Object getActionBarRightValue() {
        return "帮助";
    }

    @Override
    protected void onActionBarRight(View view) {
        // Guards a tap that arrives before init has created the fragment.
        if (mFragment != null) {
            mFragment.showHelp();
        }
    }

    @Override
    protected void init() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        // A generated id gives the fragment transaction a container to address, since no XML
        // layout supplies one.
        container.setId(View.generateViewId());
        // A height of 0 with weight 1 makes the container take all the height the bottom bar
        // leaves, which keeps the bar pinned at the bottom.
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mBottomLayout = new LinearLayout(this);
        mBottomLayout.setOrientation(LinearLayout.VERTICAL);
        mBottomLayout.setBackgroundColor(0xFFFFFFFF);
        int padding = dp(12);
        mBottomLayout.setPadding(padding, padding, padding, padding);
        mTvInsurance = new TextView(this);
        mTvInsurance.setText("查看《保险条款》");
        mTvInsurance.setTextColor(0xFF48AEFF);
        mTvInsurance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTvInsurance.setGravity(Gravity.CENTER);
        mTvInsurance.setOnClickListener(this);
        mBottomLayout.addView(mTvInsurance);
        mTvApply = new TextView(this);
        mTvApply.setText("申请开通");
        mTvApply.setTextColor(0xFFFFFFFF);
        mTvApply.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTvApply.setGravity(Gravity.CENTER);
        mTvApply.setBackgroundColor(0xFF48AEFF);
        mTvApply.setPadding(0, dp(12), 0, dp(12));
        mTvApply.setOnClickListener(this);
        LinearLayout.LayoutParams applyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        applyParams.topMargin = dp(8);
        mBottomLayout.addView(mTvApply, applyParams);
        root.addView(mBottomLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // Hidden until the introduction has loaded.
        hideBottomBtn();
        // Clears the stored url as well as hiding the link, so onClick has no address to open
        // until the fragment provides one.
        setInsuranceURL(null);
        mFragment = new OnlineIntroductionFragment();
        // Placed in the generated container rather than android.R.id.content, so the bottom bar
        // stays outside the fragment's view.
        getSupportFragmentManager().beginTransaction().replace(container.getId(), mFragment).commitAllowingStateLoss();
    }

    private int dp(float value) {
        // applyDimension multiplies by the display density, and the cast truncates. For example,
        // 12dp at density 2.75 gives 33.0, so 33px; 15dp at 1.5 gives 22.5, so 22px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public String getPagerFrom() {
        return getIntent().getStringExtra(EXTRA_PAGER_FROM);
    }

    /**
     * The insurance terms link shows only when there is an address.
     */
    public void setInsuranceURL(String url) {
        mInsuranceUrl = url;
        // GONE rather than INVISIBLE, so the missing link takes no space and the apply button
        // moves up.
        mTvInsurance.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
    }

    public void showBottomBtn() {
        mBottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * GONE removes the whole bar from the layout, so the weighted container grows to the full
     * height.
     */
    public void hideBottomBtn() {
        mBottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Reports the click to the MobileDispatcher monitor before acting on it.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/activity/OnlineIntroductionActivity",
                "onClick", "onClick(Landroid/view/View;)V");
        if (v == mTvApply) {
            // Starting the application is left to the fragment; this only forwards the tap.
            mFragment.applyVIPConsultation();
        } else if (v == mTvInsurance && !TextUtils.isEmpty(mInsuranceUrl)) {
            // The url is checked again, so a click with no address opens nothing.
            SelvotecWebActivity.startActivity(this, mInsuranceUrl, "保险条款");
        }
    }
}
