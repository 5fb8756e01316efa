/*
 * Binds each view of NetConsultActivity's layout to its field, wires click handlers to the
 * activity's methods, and clears the fields again on reset. inject looks up every id through the
 * ButterKnife finder, casts the view to the field's type, and attaches a debouncing listener to
 * clickable ids. Those listeners forward to myClick, onFeedbackClick, gotoMetarial or
 * onGradOrderClick on the same target. reset is the counterpart to inject: it nulls every field
 * inject assigned. The activity reaches inject by calling ButterKnife.inject(this) in init, after
 * its layout is in place.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class NetConsultActivity$$ViewInjector {
    /**
     * When called through ButterKnife.inject(activity), target and source are the same activity.
     * The single view variable is reused for every lookup, so each cast and listener applies to
     * the view found just before it.
     */
    public static void inject(ButterKnife.Finder finder, final NetConsultActivity target, Object source) {
        View view;
        // findRequiredView fails with an error that quotes the description string given here if
        // the id is not in the inflated layout. Every id below must therefore exist in
        // activity_netconsult, or injection stops at the first one that is missing.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.layout_netconsult_grad_order_enter, "field 'mRlGradOrderEnter'");
        target.mRlGradOrderEnter = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_enter_title, "field 'tvEnterTitle'");
        target.tvEnterTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_enter_count, "field 'tvEnterCount'");
        target.tvEnterCount = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_grad_title, "field 'tvGradTitle'");
        target.tvGradTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_newcase, "field 'mRlNewCase' and method 'myClick'");
        target.mRlNewCase = (RelativeLayout) view;
        // DebouncingOnClickListener drops further clicks until it re-enables itself on the next
        // main-thread pass, so a fast double tap reaches myClick once. The clicked view is passed
        // on so that myClick can switch on its id.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.myClick(p0);
                    }
                });
        // Shares myClick with the other tab rows; myClick maps this id to page 1.
        view = finder.findRequiredView(source, R.id.rl_unreadcase, "field 'mRlUnReadCase' and method 'myClick'");
        target.mRlUnReadCase = (RelativeLayout) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.myClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_allcase, "field 'mRlAllCase' and method 'myClick'");
        target.mRlAllCase = (RelativeLayout) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.myClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_newcase, "field 'mTvNewCase'");
        target.mTvNewCase = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_allcase, "field 'mTvAllCase'");
        target.mTvAllCase = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_unreadcase, "field 'mTvUnReadCase'");
        target.mTvUnReadCase = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_newcount, "field 'mTvNewCount'");
        target.mTvNewCount = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_newcount_recommend, "field 'mTvNewCountRecommend'");
        target.mTvNewCountRecommend = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_unreadcount, "field 'mTvUnReadCount'");
        target.mTvUnReadCount = (TextView) view;
        view = finder.findRequiredView(source, R.id.view_indicator, "field 'mViewIndicator'");
        // Kept as a plain View with no cast, because only its layout params are changed, by
        // tabMove and onWindowFocusChanged.
        target.mViewIndicator = view;
        view = finder.findRequiredView(source, R.id.viewpager_show, "field 'mViewPagerShow'");
        target.mViewPagerShow = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.tv_shadow, "field 'mTvShadow' and method 'myClick'");
        target.mTvShadow = (TextView) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.myClick(p0);
                    }
                });
        // onFeedbackClick takes no argument, so the clicked view is dropped here.
        view = finder.findRequiredView(source, R.id.rank_tip_layout, "field 'mRankTipLayout' and method 'onFeedbackClick'");
        target.mRankTipLayout = (RelativeLayout) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onFeedbackClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_reply_value, "field 'mTvRelayValue'");
        target.mTvRelayValue = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_reply_desc, "field 'mTvRelayDesc'");
        target.mTvRelayDesc = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_rank_value, "field 'mTvRankValue'");
        target.mTvRankValue = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_rank_desc, "field 'mTvRankDesc'");
        target.mTvRankDesc = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose'");
        target.mIvClose = (ImageView) view;
        // The reward icon also goes to myClick, which adds its own fast-double-click check on top
        // of this debounce.
        view = finder.findRequiredView(source, R.id.iv_reward_icon, "field 'mIvRewardIcon' and method 'myClick'");
        target.mIvRewardIcon = (ImageView) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.myClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_netconsult_warn, "field 'rl_netconsult_warn'");
        target.rl_netconsult_warn = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rl_original, "field 'rlOriginalWarn'");
        target.rlOriginalWarn = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rl_above_ten_warn, "field 'rlAboveTenWarn'");
        target.rlAboveTenWarn = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_24hour, "field 'tv_24hour'");
        target.tv_24hour = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_12hour, "field 'tv_12hour'");
        target.tv_12hour = (TextView) view;
        // gotoMetarial receives the view but picks its destination only from a stored preference
        // value.
        view = finder.findRequiredView(source, R.id.rl_goto_metarial, "field 'rl_goto_metarial' and method 'gotoMetarial'");
        target.rl_goto_metarial = (RelativeLayout) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.gotoMetarial(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_above_ten_tip, "field 'tvAboveTenTip'");
        target.tvAboveTenTip = (TextView) view;
        // These three ids have no field, so only a listener is attached and reset has nothing to
        // clear for them.
        view = finder.findRequiredView(source, R.id.tv_back_netconsult, "method 'myClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.myClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_settings, "method 'myClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.myClick(p0);
                    }
                });
        // onGradOrderClick ignores the clicked view and always opens the grab-order screen.
        view = finder.findRequiredView(source, R.id.rl_grad_order_enter, "method 'onGradOrderClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onGradOrderClick();
                    }
                });
    }

    /**
     * Nulls exactly the fields inject assigned, in the same order. The click listeners stay on
     * their views and keep a reference to target for as long as those views exist.
     */
    public static void reset(NetConsultActivity target) {
        target.tvTitle = null;
        target.mRlGradOrderEnter = null;
        target.tvEnterTitle = null;
        target.tvEnterCount = null;
        target.tvGradTitle = null;
        target.mRlNewCase = null;
        target.mRlUnReadCase = null;
        target.mRlAllCase = null;
        target.mTvNewCase = null;
        target.mTvAllCase = null;
        target.mTvUnReadCase = null;
        target.mTvNewCount = null;
        target.mTvNewCountRecommend = null;
        target.mTvUnReadCount = null;
        target.mViewIndicator = null;
        target.mViewPagerShow = null;
        target.mTvShadow = null;
        target.mRankTipLayout = null;
        target.mTvRelayValue = null;
        target.mTvRelayDesc = null;
        target.mTvRankValue = null;
        target.mTvRankDesc = null;
        target.mIvClose = null;
        target.mIvRewardIcon = null;
        target.rl_netconsult_warn = null;
        target.rlOriginalWarn = null;
        target.rlAboveTenWarn = null;
        target.tv_24hour = null;
        target.tv_12hour = null;
        target.rl_goto_metarial = null;
        target.tvAboveTenTip = null;
    }
}
