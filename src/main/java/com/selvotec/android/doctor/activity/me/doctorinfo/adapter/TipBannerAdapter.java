/*
 * Pager adapter that creates one ImageView per BannerTipInfo in instantiateItem and removes it in
 * destroyItem. The page view itself serves as the page's key object.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvotec.android.doctor.activity.me.doctorinfo.entity.BannerTipInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传照片提示框中的示例图轮播：每页一张图片（BannerTipInfo.imageId），提示文字由弹框自己显示
 */
public class TipBannerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * setData copies into this list, so later changes to the caller's list are not seen; null
     * clears it.
     */
    private List<BannerTipInfo> mData = new ArrayList<BannerTipInfo>();

    public TipBannerAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<BannerTipInfo> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        BannerTipInfo info = mData.get(position);
        // A null entry or imageId 0 leaves a blank page that still counts.
        if (info != null && info.imageId != 0) {
            imageView.setImageResource(info.imageId);
        }
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
