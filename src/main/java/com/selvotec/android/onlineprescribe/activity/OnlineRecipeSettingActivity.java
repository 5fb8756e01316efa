/*
 * Builds a scrolling column of tappable rows in code and routes each tap to the matching screen.
 * Two extras shape the rows: whether the doctor's file is complete changes the records label, and
 * the agreement url decides whether the last row appears at all. addRow groups the rows with
 * vertical gaps, and their order in init is their order on screen. All rows share one click
 * listener, which tells them apart by comparing view identity.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.basic.home.SelvotecWebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 执医管理, for a doctor who may already prescribe online: the prescription fee, the 备案 papers
 * (marked 待完善 while the doctor's file is incomplete), the prescription and pharmacy screens,
 * the rewards and, when the server gave its address, the agreement on online practice. The fee and
 * the papers open in their "setting" form.
 */
public class OnlineRecipeSettingActivity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * Opened from the me tab's list.
     */
    public static final String PAGE_FROM_ONLINE_LIST = "online_list";
    /**
     * Passed on to the fee screen as where it was opened from.
     */
    private static final String PAGE_FROM_SETTING = "setting";
    /**
     * Any code other than 1 starts OnlineSetPriceActivity in its modify form, so 2 gives the
     * source "modify".
     */
    private static final int REQUEST_SET_PRICE = 2;

    private static final String EXTRA_PAGE_FROM = "pager_from";
    private static final String EXTRA_DOC_ARC_COMPLETE = "docArcComplete";
    private static final String EXTRA_TREAT_SAFEGUARD_URL = "treatSafeguardUrl";

    private TextView mTvPrice;
    private TextView mTvRecord;
    private TextView mTvPharmacy;
    private TextView mTvReward;
    private TextView mTvProtocol;
    private String mTreatSafeguardUrl;

    public static void startActivity(Activity activity, String pageFrom, boolean docArcComplete, String treatSafeguardUrl) {
        Intent intent = new Intent(activity, OnlineRecipeSettingActivity.class);
        intent.putExtra(EXTRA_PAGE_FROM, pageFrom);
        intent.putExtra(EXTRA_DOC_ARC_COMPLETE, docArcComplete);
        intent.putExtra(EXTRA_TREAT_SAFEGUARD_URL, treatSafeguardUrl);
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
        return "执医管理";
    }

    @Override
    protected void init() {
        // Defaults to true, so a caller that omits the extra gets the plain 备案资料 label.
        boolean docArcComplete = getIntent().getBooleanExtra(EXTRA_DOC_ARC_COMPLETE, true);
        mTreatSafeguardUrl = getIntent().getStringExtra(EXTRA_TREAT_SAFEGUARD_URL);

        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(0xFFF0F0F0);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes a single child, so all rows go into this one vertical layout.
        scrollView.addView(content);

        // The third argument opens a new group. The fee, pharmacy and agreement rows each start
        // one, while the records and rewards rows join the group above them.
        mTvPrice = addRow(content, "处方费设置", true);
        mTvRecord = addRow(content, docArcComplete ? "备案资料" : "备案资料（待完善）", false);
        mTvPharmacy = addRow(content, "处方/药房", true);
        mTvReward = addRow(content, "我的奖励", false);
        mTvProtocol = addRow(content, "网上执业活动协议", true);
        // The row is hidden entirely when no url was given, and onClick checks the url again, so
        // an empty page is never opened.
        mTvProtocol.setVisibility(TextUtils.isEmpty(mTreatSafeguardUrl) ? View.GONE : View.VISIBLE);
        setContentView(scrollView);
    }

    /**
     * Every row gets this activity as its click listener; onClick compares the clicked view with
     * the stored fields.
     */
    private TextView addRow(LinearLayout content, String text, boolean newGroup) {
        int padding = dp(15);
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(0xFF333333);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(0xFFFFFFFF);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 12dp gap of the grey background separates groups, and a 1dp gap between rows of a
        // group reads as a divider line.
        lp.topMargin = newGroup ? dp(12) : dp(1);
        content.addView(row, lp);
        return row;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/activity/OnlineRecipeSettingActivity",
                "onClick", "onClick(Landroid/view/View;)V");
        if (v == mTvPrice) {
            // REQUEST_SET_PRICE is 2, not 1, so the fee screen opens as a change rather than a
            // first setup.
            OnlineSetPriceActivity.startActivityForResult(this, REQUEST_SET_PRICE, PAGE_FROM_SETTING);
        } else if (v == mTvRecord) {
            CommitRecordActivity.startCommitRecordActivity(this, CommitRecordActivity.PAGE_FROM_SETTING);
        } else if (v == mTvPharmacy) {
            PharmacyActivity.startActivity(this);
        } else if (v == mTvReward) {
            // Opens on the prescribing rewards tab, not the invitation tab that the one-argument
            // start would choose.
            MyRewardActivity.startActivity(this, MyRewardActivity.TAB_PRESBRIBE);
        } else if (v == mTvProtocol && !TextUtils.isEmpty(mTreatSafeguardUrl)) {
            SelvotecWebActivity.startActivity(this, mTreatSafeguardUrl, "网上执业活动协议");
        }
    }
}
