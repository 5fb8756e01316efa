/*
 * Shows a dialog with a title, a swipeable pager of picture tips with a caption under it, dot
 * indicators, and buttons to close or pick a photo. The constructor only stores the activity,
 * title and tip list. onCreate inflates the layout, binds the views, fills the pager and builds
 * one dot per tip. On each swipe the page listener updates the caption and highlights the dot at
 * the same index, so the tip list and the dot array have to stay the same length.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo.weidgt;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.album.LocalPhotoWallActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.doctorinfo.adapter.TipBannerAdapter;
import com.selvotec.android.doctor.activity.me.doctorinfo.entity.BannerTipInfo;

import java.util.List;

public class CommitPictureTipDialog extends Dialog {


    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.banner_pager)
    ViewPager bannerPager;
    @InjectView(R.id.indicatorGroup)
    LinearLayout indicatorGroup;
    @InjectView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @InjectView(R.id.tv_tip)
    TextView tvTip;
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;
    @InjectView(R.id.iv_close)
    ImageView ivClose;

    private Activity activity;
    private String title;
    private List<BannerTipInfo> bannerTipInfoList;
    /**
     * One dot per tip, built in showBannerDot and indexed by page position.
     */
    private ImageView[] mTips;

    /**
     * data must be non-null and non-empty, since init reads its first element unconditionally.
     */
    public CommitPictureTipDialog(@NonNull Activity context, String title, List<BannerTipInfo> data) {
        super(context, R.style.FloatNormalDialogStyle);
        activity = context;
        this.title = title;
        this.bannerTipInfoList = data;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_commit_pic_tip);
        // Must come after setContentView, or the views to bind are not yet in the dialog.
        ButterKnife.inject(this);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // The first tip is set here because ViewPager does not call onPageSelected for the initial
        // page.
        if (!TextUtils.isEmpty(bannerTipInfoList.get(0).tip)) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(bannerTipInfoList.get(0).tip);
        } else {
            tvTip.setVisibility(View.GONE);
        }

        TipBannerAdapter tipBannerAdapter = new TipBannerAdapter(getContext());
        bannerPager.setAdapter(tipBannerAdapter);
        tipBannerAdapter.setData(bannerTipInfoList);
        bannerPager.addOnPageChangeListener(new BannerPagerChangerListener());
        // Runs after the listener is attached, so a page change before this sees mTips as null;
        // the listener checks for that.
        showBannerDot(bannerTipInfoList.size());

    }

    @OnClick({R.id.tv_submit, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Launches the local photo wall from the stored activity; the dialog is not
                // dismissed here and stays open.
                LocalPhotoWallActivity.startActivityForResult(activity, 0, 1, 17, "TYPE_CONSLUT");
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    private class BannerPagerChangerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {

            // Null entries and blank tips hide the caption, so no text from the previous page
            // stays on screen.
            if (bannerTipInfoList.get(position) != null && !TextUtils.isEmpty(bannerTipInfoList.get(position).tip)) {
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(bannerTipInfoList.get(position).tip);
            } else {
                tvTip.setVisibility(View.GONE);
            }

            // 设置小圆点
            if (null != mTips) {
                // With three tips and position 1, dot 1 gets the focus drawable and dots 0 and 2
                // get the white one.
                for (int i = 0; i < mTips.length; i++) {
                    if (i == position) {
                        mTips[i]
                                .setBackgroundResource(R.drawable.ptt_banner_dian_focus);
                    } else {
                        mTips[i]
                                .setBackgroundResource(R.drawable.ptt_banner_dian_white);
                    }
                }
            }

        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * 动态添加Banner小圆点
     */
    private void showBannerDot(int count) {
        // Clears the old dots so a repeat call does not stack indicators.
        indicatorGroup.removeAllViews();
        //创建下标
        mTips = new ImageView[count];

        for (int i = 0; i < mTips.length; i++) {
            // The 12 by 12 size and the margins are raw pixels, not dp, so the dots' size on
            // screen varies with display density.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(12,
                    12);
            param.setMargins(6, 0, 6, 0);
            ImageView dotImageView = new ImageView(getContext());
            mTips[i] = dotImageView;
            if (i == 0) {
                mTips[i].setBackgroundResource(R.drawable.ptt_banner_dian_focus);
            } else {
                mTips[i].setBackgroundResource(R.drawable.ptt_banner_dian_white);
            }

            indicatorGroup.addView(dotImageView, param);
        }

        // A single tip needs no indicator, so the dot row is hidden.
        if (count == 1) {
            indicatorGroup.setVisibility(View.GONE);
        } else {
            indicatorGroup.setVisibility(View.VISIBLE);
        }
    }
}
