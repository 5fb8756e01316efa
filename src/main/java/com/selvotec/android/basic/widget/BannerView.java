/*
 * Shows a swipeable advertisement banner. setAdvertiseInfos builds one full-width image per entry
 * inside a BannerViewFlipper and one dot per entry in the indicator row. The flipper reports each
 * page change through OnViewChange, so the focused dot follows the shown image. A tap maps the
 * displayed child index to the same position in mAdvertiseInfos, and clickShare then logs
 * analytics events and opens either a routed URL fetched from the server or a
 * MultiPointWebActivity.
 */
package com.selvotec.android.basic.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.comm.utils.UtilsContext;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.basic.home.entity.AdAboutInfoEntity;
import com.selvotec.android.basic.home.entity.AdvertiseDetailEntity;
import com.selvotec.android.basic.home.extension.MultiPointWebActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.webapis.WebapisMultiPoint;
import com.selvotec.libs.router.Router;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends RelativeLayout implements BannerViewFlipper.OnViewChangeListener, View.OnClickListener {
    private BannerViewFlipper mFlipper;
    private String mUmengKey;
    private LinearLayout mIndicatorGroup;
    private List<ImageView> mBannerIconList = new ArrayList<ImageView>();
    private static final int FLIP_INTERVAL = 3000; // 自动播放间隔
    private List<AdAboutInfoEntity.BannerListsBean> mAdvertiseInfos;

    public BannerView(Context context) {
        super(context);
        initView(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates banner_view into this layout and sets the height. It then wires this view as both
     * the page-change listener and the click listener of the flipper. Every constructor calls this
     * first because setAdvertiseInfos, OnViewChange and onClick all use mFlipper and
     * mIndicatorGroup.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.banner_view, this, true);


        // Height is 72dp converted to pixels for the device density, with full parent width.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                UtilsContext.dip2px(context, 72));
        setLayoutParams(params);


        mFlipper = (BannerViewFlipper) findViewById(R.id.banner_viewflipper);
        mIndicatorGroup = (LinearLayout) findViewById(R.id.indicatorGroup);

        mFlipper.setFlipInterval(FLIP_INTERVAL);
        mFlipper.setOnViewChange(this);
        mFlipper.setOnClickListener(this);
    }

    public void setUmengClickKey(String key) {
        mUmengKey = key;
    }

    public void setAdvertiseInfos(List<AdAboutInfoEntity.BannerListsBean> advertiseInfos) {
        // A null list is ignored. A list equal by List.equals to the current one is skipped, so an
        // unchanged refresh does not send the carousel back to its first image. An empty list
        // still clears both rows.
        if (advertiseInfos != null && !advertiseInfos.equals(mAdvertiseInfos)) {
            mFlipper.removeAllViews();
            mIndicatorGroup.removeAllViews();
            mBannerIconList.clear();
            mAdvertiseInfos = advertiseInfos;
            for (int i = 0; i < mAdvertiseInfos.size(); i++) {
                ImageView ivImage = new ImageView(getContext());
                ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
                HelperFactory.getInstance().getImaghelper().load(mAdvertiseInfos.get(i).getImageUrl(), ivImage, R.drawable.banner_default_background);
                mFlipper.addView(ivImage);

                ImageView ivIcon = new ImageView(getContext());
                // Only the first dot starts focused, matching the flipper, which shows child 0
                // again after removeAllViews.
                if (i == 0) {
                    ivIcon.setImageResource(R.drawable.ptt_banner_dian_focus);
                } else {
                    ivIcon.setImageResource(R.drawable.ptt_banner_dian_white);
                }
                mBannerIconList.add(ivIcon);

                // Dots are 12 by 12 raw pixels with 6-pixel side margins, not converted from dp.
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                        12, 12);
                iconParams.setMargins(6, 0, 6, 0);
                mIndicatorGroup.addView(ivIcon, iconParams);
            }

            // With zero or one entry there is nothing to cycle, so the dots are hidden and
            // auto-flipping is stopped. With two or more, auto-flipping starts, e.g. three entries
            // each show for FLIP_INTERVAL, 3 seconds, in turn.
            if (mAdvertiseInfos.size() > 1) {
                mIndicatorGroup.setVisibility(View.VISIBLE);
                mFlipper.startFlipping();
            } else {
                mIndicatorGroup.setVisibility(View.GONE);
                mFlipper.stopFlipping();
            }
            this.setBackgroundColor(getResources().getColor(R.color.grayf2));
        }
    }

    @Override
    public void OnViewChange(int view) {
        for (ImageView icon : mBannerIconList) {
            icon.setImageResource(R.drawable.ptt_banner_dian_white);
        }
        mBannerIconList.get(view).setImageResource(R.drawable.ptt_banner_dian_focus);
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Passes the clicked view and this method's name and signature to MobileDispatcher before
        // the banner is handled.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/widget/BannerView", "onClick",
                "onClick(Landroid/view/View;)V");
        int currentPosition = mFlipper.getDisplayedChild();
        // The tap is skipped when no list has been set or the displayed index has no matching
        // entry.
        if (null != mAdvertiseInfos && mAdvertiseInfos.size() > currentPosition) {
            clickShare(mAdvertiseInfos.get(currentPosition));
        }
    }
    public void clickShare(final AdAboutInfoEntity.BannerListsBean advertiseInfo) {
        // Offline taps send no analytics and open nothing.
        if (!NetWorkUtil.checkNetWork()) {
            return;
        }

        // home_banner is logged for every online tap, even when the action below is empty or "0"
        // and nothing opens.
        UmengUtil.umengClick(getContext(), "home_banner");

        String uri = advertiseInfo.getAction();
        if (TextUtils.isEmpty(uri) || "0".equals(uri)) {
            return;
        }
        // The page-specific event, carrying the advertisement id, is sent only when
        // setUmengClickKey supplied a non-empty key.
        if (!TextUtils.isEmpty(mUmengKey)) {
            UmengUtil.umengClick(getContext(), mUmengKey, "advertiseId", advertiseInfo.getAdvertisementId());
        }

        // For webviewType "1" the target URL comes from a server request keyed by advertisement
        // id, item id and item type. Any other value opens MultiPointWebActivity directly with
        // those ids and the title.
        if ("1".equals(advertiseInfo.webviewType)) {
            WebapisMultiPoint.multipoint_getMultipointDetail4Doctor(
                    advertiseInfo.getAdvertisementId(),
                    advertiseInfo.getItemId(),
                    advertiseInfo.getItemType(),
                    new RequestCallbackV2<AdvertiseDetailEntity>() {
                        @Override
                        public void onSuccess(long id, BaseRequest request, AdvertiseDetailEntity entity) {
                            String url = entity.getContent().getAdvertisementUrl();
                            // Navigation uses whichever activity is on top when the response
                            // arrives.
                            Router.go(HelperFactory.getInstance().getTopActivity(), -1, url);
                        }

                        // A failed request is ignored, so the tap opens nothing.
                        @Override
                        public void onFailed(long id, BaseRequest request, AdvertiseDetailEntity entity) {

                        }
                    });
        } else {
            MultiPointWebActivity.startActivity(HelperFactory.getInstance().getTopActivity()
                    , advertiseInfo.getAdvertisementId()
                    , advertiseInfo.getItemId()
                    , advertiseInfo.getItemType()
                    , advertiseInfo.getTitle()
                    , 0);
        }
    }
}
