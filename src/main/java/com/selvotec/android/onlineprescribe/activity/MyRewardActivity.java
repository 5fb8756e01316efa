/*
 * Hosts MyRewardFragment in the content area and collects, through EventBus, the rule url that
 * each reward list posts, keyed by the string the list posts with. The right-hand button maps the
 * tab on show to its key through TAB_RULE_KEYS and opens the stored url in a web page.
 * Registration happens in init and is undone in onDestroy, so only urls posted while this screen
 * is registered are kept.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.basic.home.SelvotecWebActivity;
import com.selvotec.android.onlineprescribe.entity.RuleUrlEntity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的奖励: the invitation rewards and the prescribing rewards (MyRewardFragment's two tabs),
 * opened on the tab the caller names. Each list posts the url of its rule page (RuleUrlEntity);
 * the right-hand "规则" opens the rule page of the tab on show.
 */
public class MyRewardActivity extends AbsBaseActivity {

    public static final int TAB_INVITE = 0;
    public static final int TAB_PRESBRIBE = 1;
    private static final String EXTRA_TAB_INDEX = "tabIndex";
    /**
     * Keys the two lists post their rule urls under, in tab order.
     */
    private static final String[] TAB_RULE_KEYS = {InvitationRewardFragment.KEY, "prescribeRewardFragment"};

    private MyRewardFragment mFragment;
    /**
     * Filled by onEvent; a later post under the same key replaces the earlier url.
     */
    private final Map<String, String> mRuleUrls = new HashMap<String, String>();

    public static void startActivity(Activity activity) {
        startActivity(activity, TAB_INVITE);
    }

    public static void startActivity(Activity activity, int tabIndex) {
        Intent intent = new Intent(activity, MyRewardActivity.class);
        intent.putExtra(EXTRA_TAB_INDEX, tabIndex);
        activity.startActivity(intent);
    }

    /**
     * Defaults to TAB_INVITE when the extra is missing.
     */
    public int getTabIndex() {
        return getIntent().getIntExtra(EXTRA_TAB_INDEX, TAB_INVITE);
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
        return "我的奖励";
    }

    @Override
    protected Object getActionBarRightValue() {
        return "规则";
    }

    @Override
    protected void onActionBarRight(View view) {
        // Before the fragment exists, the requested tab is used; after that, the fragment's
        // current tab decides. For example, tab 1 picks the key "prescribeRewardFragment".
        int tab = mFragment == null ? getTabIndex() : mFragment.getCurrentTab();
        // An index outside the key table has no rule page, and the tap is ignored.
        if (tab < 0 || tab >= TAB_RULE_KEYS.length) {
            return;
        }
        String url = mRuleUrls.get(TAB_RULE_KEYS[tab]);
        // Until the list for that tab has posted its url, the button does nothing.
        if (!TextUtils.isEmpty(url)) {
            SelvotecWebActivity.startActivity(this, url, "奖励规则");
        }
    }

    @Override
    protected void init() {
        // The registration must be undone, as onDestroy does, or EventBus keeps a reference to
        // this activity after it is destroyed.
        EventBus.getDefault().register(this);
        mFragment = new MyRewardFragment();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commitAllowingStateLoss();
    }

    /**
     * Called by EventBus for each RuleUrlEntity posted while this activity is registered.
     */
    public void onEvent(RuleUrlEntity ruleUrlEntity) {
        mRuleUrls.put(ruleUrlEntity.getKey(), ruleUrlEntity.getData());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
