/*
 * Shows the user's coupons as tabbed pages. After init binds the views, getData checks the network
 * and sends one of two coupon requests, chosen by the title. callbackBindData then turns the
 * response into a tab strip over a ViewPager of CouponListFragment pages. The title string decides
 * both the request and the tab set: "优惠券" gives three tabs (unused, expired and used lists), and
 * "选择优惠券" gives two tabs whose pages get isCouponCanSelect true. The arguments of the last getData
 * call are kept so that onRefresh can repeat it.
 */
package com.selvotec.android.biz.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.viewpager.PagerSlidingTabStrip;
import com.selvotec.android.biz.pay.adapter.CouponViewPagerAdapter;
import com.selvotec.android.biz.pay.api.MyCouponListApi;
import com.selvotec.android.biz.pay.api.PayCouponListApi;
import com.selvotec.android.biz.pay.entity.MyCouponListMainResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;

/**
 * 我的优惠券Fragment
 */
public class MyCouponListFragment extends AbsBaseFragment {
    @Override
    public void setFragmentType(int type) {

    }

    public static String COUPON_TYPE = "type";
    /**
     * Set in init from the host activity; because of the cast, this fragment must be hosted by a
     * CouponActivity or init throws ClassCastException.
     */
    private CouponActivity couponActivity;
    //    优惠券可以用
    public static final int TYPE_ENABLE = 1;
    public static final int TYPE_UNENABLE = 2;
    //    未使用
    public static final int TYPE_UNUSED = 3;
    //    已使用
    public static final int TYPE_USED = 4;
    //    已过期
    public static final int TYPE_OUT_DATE = 5;

    @InjectView(R.id.tabstrip)
    PagerSlidingTabStrip mTabStrip;

    @InjectView(R.id.viewpager_sickness_detail)
    public ViewPager viewPager;

    /**
     * Pages and tab titles are filled together in initFragmentData and cleared at its start, so
     * each response replaces the previous tabs rather than adding to them.
     */
    private ArrayList<Fragment> mFragments;

    private ArrayList<String> mTitles;
    private CouponViewPagerAdapter viewPagerAdapter;
    private String title;
    private String className;
    private String orderType;
    private String mOrderId;

    /**
     * Creates both lists up front so they exist before any response arrives.
     */
    public MyCouponListFragment() {
        mTitles = new ArrayList();
        mFragments = new ArrayList();
    }

    @Override
    protected void init(Bundle arguments, View contentView) {
        // Must run before any use of mTabStrip or viewPager, because ButterKnife fills those
        // fields here from the inflated layout.
        ButterKnife.inject(this, contentView);
        couponActivity = (CouponActivity) getActivity();
    }

    public void getData(String title, String orderId, String orderType, String className) {
        this.title = title;
        mOrderId = orderId;
        this.orderType = orderType;
        this.className = className;
        // A null network type is treated as offline: the user sees a toast, the fragment shows its
        // error state and no request is sent.
        if (HelperFactory.getInstance().getAppInfoHelper().getNetType() == null) {
            ToastUtil.longShow(R.string.no_internet);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }
        // A title that matches neither string sends no request.
        if ("优惠券".equalsIgnoreCase(title)) {
            MyCouponListApi.MyCouponLiseRequestAPI requestAPI = new MyCouponListApi.MyCouponLiseRequestAPI(this);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(requestAPI);
        } else if ("选择优惠券".equalsIgnoreCase(title)) {
            PayCouponListApi.PayCouponLiseRequestAPI requestAPI = new PayCouponListApi.PayCouponLiseRequestAPI(this, orderId,
                    orderType, className);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(requestAPI);
        }

    }


    public void callbackBindData(MyCouponListMainResponseEntity mianResponse) {
        initFragmentData(mianResponse);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // title stays null until getData has run once, so a refresh before that does nothing;
        // after that it repeats the last request with the saved order id, order type and class
        // name.
        if (!TextUtils.isEmpty(title)) {
            getData(title, mOrderId, orderType, className);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.biz_pay_fragment_mycouponlist;
    }

    /**
     * Sizes are converted from dp or sp to pixels with the current display metrics and then
     * truncated by the int cast; for example, 0.5dp becomes 1px at density 2.0 but 0px at density
     * 1.0.
     */
    private void setTabsValue() {
        DisplayMetrics dm = HelperFactory.getInstance().getContext().getResources().getDisplayMetrics();
        // 设置Tab是自动填充满屏幕的
        mTabStrip.setShouldExpand(true);
        // 设置Tab底部线的高度
        mTabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm));
        // 设置Tab Indicator的高度
        mTabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab标题文字的大小
        mTabStrip.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, dm));
        mTabStrip.setIndicatorColor(Color.parseColor("#46a0f0"));
        mTabStrip.setSelectedTextColor(Color.parseColor("#46a0f0"));
        mTabStrip.setTabBackground(0);
    }

    private void initFragmentData(MyCouponListMainResponseEntity mianResponse) {
        boolean isCouponCanSelect = false;
        mTitles.clear();
        mFragments.clear();
        if ("优惠券".equalsIgnoreCase(title)) {
            mTitles.add("未使用" + "(" + mianResponse.content.unUseCnt + ")");
            mTitles.add("已过期" + "(" + mianResponse.content.expireCnt + ")");
            mTitles.add("已使用" + "(" + mianResponse.content.usedCnt + ")");

        } else if ("选择优惠券".equalsIgnoreCase(title)) {
            mTitles.add("可使用" + "(" + mianResponse.content.unUseCnt + ")");
            mTitles.add("不可使用" + "(" + mianResponse.content.expireCnt + ")");

            isCouponCanSelect = true;
        }

        // The first two pages are always built and get unUseList and expireList, which matches the
        // first two titles in both modes.
        CouponListFragment fragment1 = new CouponListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putParcelableArrayList("data", mianResponse.content.unUseList);
        bundle1.putBoolean("isCouponCanSelect", isCouponCanSelect);
        fragment1.setArguments(bundle1);

        mFragments.add(fragment1);

        CouponListFragment fragment2 = new CouponListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putParcelableArrayList("data", mianResponse.content.expireList);
        bundle2.putBoolean("isCouponCanSelect", isCouponCanSelect);
        fragment2.setArguments(bundle2);
        mFragments.add(fragment2);

        // Three titles occur only in the "优惠券" mode, so the used list becomes a third page only
        // there.
        if (mTitles.size() == 3) {
            CouponListFragment fragment3 = new CouponListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putParcelableArrayList("data", mianResponse.content.usedList);
            bundle3.putBoolean("isCouponCanSelect", isCouponCanSelect);
            fragment3.setArguments(bundle3);
            mFragments.add(fragment3);
        }
        viewPagerAdapter = new CouponViewPagerAdapter(getFragmentManager(), mFragments, mTitles);
        // Using the tab count as the offscreen limit keeps every page alive (for example, 3 pages
        // with limit 3), so switching tabs never rebuilds a list.
        viewPager.setOffscreenPageLimit(mTitles.size());
        viewPager.setAdapter(viewPagerAdapter);
        mTabStrip.setViewPager(viewPager);
        setTabsValue();

        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the injected views through the generated injector's reset.
        ButterKnife.reset(this);
    }

}
