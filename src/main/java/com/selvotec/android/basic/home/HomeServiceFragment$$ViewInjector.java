/*
 * Binds HomeServiceFragment's view fields and click handlers to the views of an inflated layout,
 * and later clears those fields again. inject looks up each view by its R.id through the given
 * ButterKnife.Finder in source, casts it to the type of the matching field and stores it on
 * target. For clickable ids it also attaches a DebouncingOnClickListener that forwards the click
 * to target.OnClick or target.onClickContactAssistant. reset nulls the same fields and pairs with
 * ButterKnife.reset, which the fragment calls in onDestroyView.
 */
package com.selvotec.android.basic.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.basic.widget.BannerView;
import com.selvotec.android.basic.widget.KJViewPager;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;

/**
 * Holds only static methods, so no instance is ever needed; both methods read and write fields of
 * the fragment passed in, which must be in the same package because those fields are
 * package-private.
 */
public class HomeServiceFragment$$ViewInjector {
    /**
     * findRequiredView throws when an id is not found under source, and the description string
     * names the field or method so the error points at the failing binding. The layout behind
     * source must therefore contain every id looked up here, including the three ids near the end
     * that get a listener but no field.
     */
    public static void inject(ButterKnife.Finder finder, final HomeServiceFragment target, Object source) {
        // One local view is reused for every lookup. Each cast below must match the widget type
        // actually declared in the layout, or a ClassCastException is thrown and binding stops
        // partway through.
        View view = finder.findRequiredView(source, R.id.tv_home_workstation_hint, "field 'mTvHomeWorkStationHint'");
        target.mTvHomeWorkStationHint = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_workplace_title, "field 'mTvWorkplaceTitle'");
        target.mTvWorkplaceTitle = (TextView) view;
        // iv_head is both stored in a field and made clickable, which is why its description
        // string names the field and the method.
        view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'OnClick'");
        target.mIvHead = (RoundImageView) view;
        // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables
        // itself on the main thread, so a quick double tap reaches the fragment's handler once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        // Every clickable view in this method routes to the single OnClick method,
                        // which branches on the view id, except rl_contact_assistant.
                        target.OnClick(p0);
                    }
                });
        // tv_edit_data opens the same screen as iv_head and rl_doctor_info, because OnClick
        // handles all three in one case.
        view = finder.findRequiredView(source, R.id.tv_edit_data, "field 'mTvEditData' and method 'OnClick'");
        target.mTvEditData = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_heat_value, "field 'mTvHeatValue'");
        target.mTvHeatValue = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_respond_rates, "field 'mTvRespondRates'");
        target.mTvRespondRates = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_respond_rates_value, "field 'mTvRespondRatesValue'");
        target.mTvRespondRatesValue = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_patient_vote_value, "field 'mTvPatientVoteValue'");
        target.mTvPatientVoteValue = (TextView) view;
        // The field named mIvPatientVoteValue is bound to iv_patient_vote_warning; the fragment
        // uses it as the coloured warning icon beside the vote value.
        view = finder.findRequiredView(source, R.id.iv_patient_vote_warning, "field 'mIvPatientVoteValue'");
        target.mIvPatientVoteValue = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_patient_count_value, "field 'mTvPatientCountValue'");
        target.mTvPatientCountValue = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_chutingzhen, "field 'mTvChutingzhen'");
        target.mTvChutingzhen = (TextView) view;
        // vp_entrance must be a KJViewPager, because the fragment adds, reuses and removes
        // entrance pages in it at runtime.
        view = finder.findRequiredView(source, R.id.vp_entrance, "field 'mVpEntrance'");
        target.mVpEntrance = (KJViewPager) view;
        // The clickable section containers below are RelativeLayouts; their matching badge views
        // are bound separately as *Point fields.
        view = finder.findRequiredView(source, R.id.v_huanjiao, "field 'mVHuanjiao' and method 'OnClick'");
        target.mVHuanjiao = (RelativeLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_huanjiao_point, "field 'mIvHuanjiaoPoint'");
        target.mIvHuanjiaoPoint = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_huanjiao_point, "field 'mTvHuanjiaoPoint'");
        target.mTvHuanjiaoPoint = (TextView) view;
        view = finder.findRequiredView(source, R.id.v_suifang, "field 'mVSuifang' and method 'OnClick'");
        target.mVSuifang = (RelativeLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_suifang_point, "field 'mTvSuifangPoint'");
        target.mTvSuifangPoint = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_chufang, "field 'mTvChufang'");
        target.mTvChufang = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_chufang_point, "field 'mTvChufangPoint'");
        target.mTvChufangPoint = (TextView) view;
        view = finder.findRequiredView(source, R.id.v_chufang, "field 'mVChufang' and method 'OnClick'");
        target.mVChufang = (RelativeLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.v_erweima, "field 'mVErweima' and method 'OnClick'");
        target.mVErweima = (RelativeLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_erweima_point, "field 'mTvErweimaPoint'");
        target.mTvErweimaPoint = (TextView) view;
        view = finder.findRequiredView(source, R.id.banner_view, "field 'mBannerView'");
        target.mBannerView = (BannerView) view;
        view = finder.findRequiredView(source, R.id.tv_duodianzhiye_point, "field 'mTvDuodianzhiyePoint'");
        target.mTvDuodianzhiyePoint = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_duodianzhiye, "field 'mRlDuodianzhiye' and method 'OnClick'");
        target.mRlDuodianzhiye = (RelativeLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_my_group, "field 'mRlMyGroup' and method 'OnClick'");
        target.mRlMyGroup = (RelativeLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_my_group_point, "field 'mTvMyGroupPoint'");
        target.mTvMyGroupPoint = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_hdf_college, "field 'mRlHdfCollege' and method 'OnClick'");
        target.mRlHdfCollege = (RelativeLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_statistical_data, "field 'mRlStatisticalData' and method 'OnClick'");
        target.mRlStatisticalData = (RelativeLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_hdf_college_point, "field 'mTvHdfCollegePoint'");
        target.mTvHdfCollegePoint = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_viewpager_indicator, "field 'mLlViewPagerIndicator'");
        target.mLlViewPagerIndicator = (LinearLayout) view;
        // mDividerBelowBanner is declared as a plain View, so no cast is needed here.
        view = finder.findRequiredView(source, R.id.v_divider_below_banner, "field 'mDividerBelowBanner'");
        target.mDividerBelowBanner = view;
        view = finder.findRequiredView(source, R.id.iv_unconfirmed, "field 'mIvUnconfirmed'");
        target.mIvUnconfirmed = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_suifang_point, "field 'mIvSuifangPoint'");
        target.mIvSuifangPoint = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_chufang_point, "field 'mIvChufangPoint'");
        target.mIvChufangPoint = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_erweima_point, "field 'mIvErweimaPoint'");
        target.mIvErweimaPoint = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_duodianzhiye_point, "field 'mIvDuodianzhiyePoint'");
        target.mIvDuodianzhiyePoint = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_my_group_point, "field 'mIvMyGroupPoint'");
        target.mIvMyGroupPoint = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_hdf_college_point, "field 'mIvHdfCollegePoint'");
        target.mIvHdfCollegePoint = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_last_day_hit_cnt, "field 'mTvLastDayHitCnt'");
        target.mTvLastDayHitCnt = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_research_zone_point, "field 'mIvResearchZonePoint'");
        target.mIvResearchZonePoint = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_research_zone_point, "field 'mTvResearchZonePoint'");
        target.mTvResearchZonePoint = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_research_zone, "field 'mRlResearchZone' and method 'OnClick'");
        target.mRlResearchZone = (RelativeLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_coming_soon, "field 'mRlComingSoon'");
        target.mRlComingSoon = (RelativeLayout) view;
        // Field names are copied exactly as the fragment declares them, including the underscore
        // style, because the assignments address those fields directly.
        view = finder.findRequiredView(source, R.id.ll_member_club_info, "field 'll_member_club_info'");
        target.ll_member_club_info = (LinearLayout) view;
        // tv_point_message and tv_message are both stored and clickable; OnClick opens the message
        // list for either one.
        view = finder.findRequiredView(source, R.id.tv_point_message, "field 'tv_point_message' and method 'OnClick'");
        target.tv_point_message = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message' and method 'OnClick'");
        target.tv_message = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_assistant_cnt, "field 'tvAssistantCnt'");
        target.tvAssistantCnt = (TextView) view;
        // mPvCustomerHasnew is also a plain View and is stored without a cast.
        view = finder.findRequiredView(source, R.id.pv_customer_hasnew, "field 'mPvCustomerHasnew'");
        target.mPvCustomerHasnew = view;
        // rl_contact_assistant, rl_doctor_info and rl_chutingzhen are only wired to listeners. The
        // fragment keeps no field for them, so reset has nothing to clear for these three.
        view = finder.findRequiredView(source, R.id.rl_contact_assistant, "method 'onClickContactAssistant'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        // This is the only listener that calls onClickContactAssistant instead of
                        // OnClick.
                        target.onClickContactAssistant(p0);
                    }
                });
        // rl_doctor_info is handled in OnClick together with iv_head and tv_edit_data.
        view = finder.findRequiredView(source, R.id.rl_doctor_info, "method 'OnClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        // rl_chutingzhen shares OnClick with the other sections; the fragment only holds the text
        // inside it, mTvChutingzhen.
        view = finder.findRequiredView(source, R.id.rl_chutingzhen, "method 'OnClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
    }

    /**
     * Nulls every field that inject assigned, in the same order, so the fragment keeps no view
     * references once its view is torn down. The click listeners stay on the views themselves and
     * are not removed here. After this call, fragment code that runs late, such as network
     * callbacks, sees null fields and must check for them.
     */
    public static void reset(HomeServiceFragment target) {
        target.mTvHomeWorkStationHint = null;
        target.mTvWorkplaceTitle = null;
        target.mIvHead = null;
        target.mTvEditData = null;
        target.mTvHeatValue = null;
        target.mTvRespondRates = null;
        target.mTvRespondRatesValue = null;
        target.mTvPatientVoteValue = null;
        target.mIvPatientVoteValue = null;
        target.mTvPatientCountValue = null;
        target.mTvChutingzhen = null;
        target.mVpEntrance = null;
        target.mVHuanjiao = null;
        target.mIvHuanjiaoPoint = null;
        target.mTvHuanjiaoPoint = null;
        target.mVSuifang = null;
        target.mTvSuifangPoint = null;
        target.mTvChufang = null;
        target.mTvChufangPoint = null;
        target.mVChufang = null;
        target.mVErweima = null;
        target.mTvErweimaPoint = null;
        target.mBannerView = null;
        target.mTvDuodianzhiyePoint = null;
        target.mRlDuodianzhiye = null;
        target.mRlMyGroup = null;
        target.mTvMyGroupPoint = null;
        target.mRlHdfCollege = null;
        target.mRlStatisticalData = null;
        target.mTvHdfCollegePoint = null;
        target.mLlViewPagerIndicator = null;
        target.mDividerBelowBanner = null;
        target.mIvUnconfirmed = null;
        target.mIvSuifangPoint = null;
        target.mIvChufangPoint = null;
        target.mIvErweimaPoint = null;
        target.mIvDuodianzhiyePoint = null;
        target.mIvMyGroupPoint = null;
        target.mIvHdfCollegePoint = null;
        target.mTvLastDayHitCnt = null;
        target.mIvResearchZonePoint = null;
        target.mTvResearchZonePoint = null;
        target.mRlResearchZone = null;
        target.mRlComingSoon = null;
        target.ll_member_club_info = null;
        target.tv_point_message = null;
        target.tv_message = null;
        target.tvAssistantCnt = null;
        target.mPvCustomerHasnew = null;
    }
}
