/*
 * Draws a base map image and stacks image overlays on it at positions taken from a name-keyed
 * table that initRes builds on first use. onMeasure fits the base image into a 490:404 box within
 * the given size and stores the scale in mCoefficient. Children are then measured at intrinsic
 * size times that scale, and onLayout places them at table coordinates times the scale and screen
 * density. setProvinceCover swaps the overlays for a data list, places a marker at a named entry
 * and fades the overlays in one after another. setProvinceCover2 instead shows one overlay for
 * every table entry.
 */
package com.selvotec.android.prehospital.drgroup.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.drgroup.entity.ProvinceDataInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ Description : 省份覆盖图
 *
 */
public class ProvinceCoverView extends ViewGroup {
    /**
     * Lookup table from lower-case name to position and images; null until initRes runs, which
     * each public setter triggers when needed.
     */
    private HashMap<String, LocInfo> locs;

    private ImageView mDefaultProvinceCover;
    private ImageView ownLocView;
    /**
     * Current overlays; each one's ImageView is also a child of this view, so replacing the array
     * must also remove the old children.
     */
    private ProvincesInfo[] mProvinces;
    private ProvincesInfo2[] list;

    /**
     * Marker position copied from the chosen entry's heartX and heartY, still in table units until
     * onLayout scales it.
     */
    private int ownLocX, ownLocY;
    /**
     * Name last used for the marker, compared in setProvinceCover to tell a repeat call from a new
     * place.
     */
    private String ownLoc;
    private Context mContext;
    private float mDensity;

    /**
     * Measured size divided by the base drawable's intrinsic size; set in onMeasure and read by
     * measureView and onLayout, so it stays 0 until the first measure.
     */
    private float mCoefficient;

    public ProvinceCoverView(Context context) {
        super(context);
        init(context);
    }


    public ProvinceCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The base cover is added here as the first child, so it is drawn beneath every overlay and
     * marker added later.
     */
    private void init(Context context) {
        mContext = context;
        mDensity = context.getResources().getDisplayMetrics().density;
        mDefaultProvinceCover = new ImageView(mContext);
        mDefaultProvinceCover.setImageResource(R.drawable.pre_default_province_cover);
        mDefaultProvinceCover.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mDefaultProvinceCover);
    }

    @Override
    protected void onFinishInflate() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sHeight = MeasureSpec.getSize(heightMeasureSpec);
        int w;
        int h;
        // Compares cross products to test whether the space is wider than 490:404 without
        // dividing. Example: 1080 by 1200 gives 436320 against 588000, so the width bounds the
        // box.
        if (sWidth * 404 > sHeight * 490) {
            mCoefficient = sHeight * 1.0f / mDefaultProvinceCover.getDrawable().getIntrinsicHeight();
            // The int division runs before Math.round, so the result is truncated; a height of 500
            // gives 245000 / 404 = 606.
            w = Math.round(sHeight * 490 / 404);
            h = sHeight;
        } else {
            mCoefficient = sWidth * 1.0f / mDefaultProvinceCover.getDrawable().getIntrinsicWidth();
            w = sWidth;
            // With the 1080-wide example this gives 436320 / 490 = 890, and mCoefficient becomes
            // 1080 divided by the base drawable's intrinsic width.
            h = Math.round(sWidth * 404 / 490);
        }

        // w and h now hold exact MeasureSpecs rather than plain sizes, and those spec values are
        // what the base image and setMeasuredDimension receive.
        w = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        h = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);


        mDefaultProvinceCover.measure(w, h);

        // Children are measured only after mCoefficient is set above, so they scale with the base
        // image.
        if (ownLocView != null) {
            measureView(ownLocView);
        }
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                measureView(list[i].iv);
            }
        }
        if (mProvinces != null) {
            for (ProvincesInfo province : mProvinces) {
                measureView(province.iv);
            }
        }
        setMeasuredDimension(w, h);
    }

    /**
     * Example: a 40 by 30 drawable with mCoefficient 1.5 is measured at exactly 60 by 45.
     */
    private void measureView(ImageView ownLocView) {
        int width = Math.round(ownLocView.getDrawable().getIntrinsicWidth() * mCoefficient);
        int height = Math.round(ownLocView.getDrawable().getIntrinsicHeight() * mCoefficient);
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        ownLocView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The base image sits at the top-left, and every other child is placed in its coordinate
        // space.
        mDefaultProvinceCover.layout(0, 0, mDefaultProvinceCover.getMeasuredWidth(), mDefaultProvinceCover.getMeasuredHeight());

        if (ownLocView != null) {
            // Table units times scale times density give pixels; heartX 100 with mCoefficient 0.8
            // and density 2 lands at x = 160.
            int x = Math.round(ownLocX * mCoefficient * mDensity);
            int y = Math.round(ownLocY * mCoefficient * mDensity);
            ownLocView.layout(x, y, x + ownLocView.getMeasuredWidth(), y + ownLocView.getMeasuredHeight());
        }

        if (mProvinces != null) {
            for (int i = 0; i < mProvinces.length; i++) {
                ImageView iv = mProvinces[i].iv;
                LocInfo info = mProvinces[i].loc;
                // Overlays use the entry's x and y as their top-left corner, while the marker
                // above uses the heart point instead.
                int l02 = Math.round(info.x * mCoefficient * mDensity);
                int t02 = Math.round(info.y * mCoefficient * mDensity);
                iv.layout(l02, t02, l02 + iv.getMeasuredWidth(), t02 + iv.getMeasuredHeight());
            }
        }
    }

    /**
     * The constructor is given a total of 5 and so picks res2, then the next step replaces that
     * image with res1.
     */
    public void setProvinceCover2() {
        if (locs == null) {
            initRes();
        } else {
            // When the table already exists, every child is removed and the default cover is added
            // back before one overlay per table entry is added.
            removeAllViews();
            addView(mDefaultProvinceCover);
        }

        // HashMap iteration order is not defined, so the stacking order of overlays follows hash
        // order, not the order of the table.
        mProvinces = new ProvincesInfo[locs.size()];
        int index = 0;
        for (Map.Entry<String, LocInfo> entry : locs.entrySet()) {
            mProvinces[index] = new ProvincesInfo(mContext, entry.getValue(), 5);
            mProvinces[index].iv.setImageResource(entry.getValue().res1);
            addView(mProvinces[index].iv);
            index++;
        }
        invalidate();
    }

    private static void logVerbose(String msg) {
        UtilLog.v("devlog: " + msg);
    }


    static class ProvincesInfo {
        /**
         * One LayoutParams instance is shared by every overlay ImageView made by this class.
         */
        static ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        public LocInfo loc;
        public ImageView iv;

        ProvincesInfo(Context context, LocInfo info, int total) {
            loc = info;
            iv = new ImageView(context);
            iv.setLayoutParams(layoutParams);
            int res;
            // The image is picked by total; a total below 5 gives res1, below 10 res2.
            if (total < 5) {
                res = info.res1;
            } else if (total < 10) {
                res = info.res2;
            } else {
                // A total of 10 or more picks res3, so 7 gives res2 while 12 gives res3.
                res = info.res3;
            }
            iv.setImageResource(res);
        }
    }

    /**
     * Pairs an entry with an ImageView like ProvincesInfo does, but takes no total and uses one
     * fixed image.
     */
    static class ProvincesInfo2 {
        static ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        public LocInfo loc;
        public ImageView iv;

        ProvincesInfo2(Context context, LocInfo info) {
            loc = info;
            iv = new ImageView(context);
            iv.setLayoutParams(layoutParams);
            iv.setImageResource(R.drawable.pre_provincecover_red);
        }
    }


    /**
     * x and y are an overlay's top-left and heartX and heartY the marker point, all in table
     * units; res1 to res3 are the images for low, middle and high totals.
     */
    static class LocInfo {
        public float x;
        public float y;
        public int heartX;
        public int heartY;
        public int res1;
        public int res2;
        public int res3;

        LocInfo(float _x, float _y, float _lx, float _ly, int _res1, int _res2, int _res3) {
            x = _x;
            y = _y;
            // The cast truncates toward zero, so 240.9 becomes 240.
            heartX = (int) _lx;
            heartY = (int) _ly;
            res1 = _res1;
            res2 = _res2;
            res3 = _res3;
        }
    }

    /**
     * A null or empty list leaves the earlier overlays in place and only updates the marker.
     * Otherwise each item's province key picks a table entry and its total picks the image.
     */
    public void setProvinceCover(String province, List<ProvinceDataInfo> provinceDataInfos) {
        if (locs == null) {
            initRes();
        }

        //根据省份信息添加覆盖图
        if (provinceDataInfos != null && provinceDataInfos.size() > 0) {
            // Old overlays are removed first so repeated calls don't pile up children.
            if (mProvinces != null) {
                for (ProvincesInfo info : mProvinces) {
                    removeView(info.iv);
                }
            }

            mProvinces = new ProvincesInfo[provinceDataInfos.size()];
            int index = 0;
            for (ProvinceDataInfo info : provinceDataInfos) {
                // Keys are matched as given, without the trim applied to the marker name below.
                LocInfo locInfo = locs.get(info.province);
                mProvinces[index] = new ProvincesInfo(mContext, locInfo, info.total);
                addView(mProvinces[index].iv);
                index++;
            }
        }

        //在当前省份添加定位icon
        LocInfo info = locs.get(province.trim());
        if (info != null) {
            // For a repeat name the coordinates stay as they are, and the view is removed and
            // re-added below, which puts it back on top of any overlays just added.
            if (ownLoc != null && ownLoc.equals(province)) {
                removeView(ownLocView);
            } else {
                ownLoc = province;
                ownLocX = info.heartX;
                ownLocY = info.heartY;
                // The marker view is made once and reused; on later calls it is detached first,
                // because addView throws if the view already has a parent.
                if (ownLocView == null) {
                    ownLocView = new ImageView(mContext);
                    ownLocView.setImageResource(R.drawable.pre_provincecover_red);
                }else {
                    removeView(ownLocView);
                }
            }
            addView(ownLocView);
        } else {
            // An unknown name hides the marker but leaves ownLoc and its coordinates unchanged.
            if (ownLocView != null) {
                removeView(ownLocView);
            }
        }

        postInvalidate();
        // When the list was empty, mProvinces still holds the earlier overlays, so those fade in
        // again.
        startAnim(mProvinces);
    }

    public void setOwnLoc(String loc) {
        if (locs == null) {
            initRes();
        }

    }

    /**
     * Overlay i starts after i * 500 ms and fades in over 1000 ms; the third overlay (i = 2)
     * starts at 1000 ms and is fully shown at 2000 ms.
     */
    private void startAnim(ProvincesInfo[] provinceInfos) {
        if (provinceInfos != null) {
            for (int i = 0; i < provinceInfos.length; i++) {
                AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
                aa.setStartOffset(i * 500);
                aa.setDuration(1000);
                provinceInfos[i].iv.startAnimation(aa);
            }
        }
    }

    /**
     * Each entry holds an overlay corner, a marker point and three images. Its coordinates are in
     * the table's own units and are only turned into pixels in onLayout.
     */
    private void initRes() {
        // A fresh map replaces any earlier table, which is why callers only run this when locs is
        // null.
        locs = new HashMap<>();

        locs.put("anhui", new LocInfo(362.981f, 216.464f, 378.017f, 240.345f, R.drawable.pre_provincecover_few_anhui, R.drawable.pre_provincecover_some_anhui, R.drawable.pre_provincecover_much_anhui));
        locs.put("beijing", new LocInfo(359.249f, 143.607f, 361.371f, 145.186f, R.drawable.pre_provincecover_few_beijing, R.drawable.pre_provincecover_some_beijing, R.drawable.pre_provincecover_much_beijing));
        locs.put("chongqing", new LocInfo(275.148f, 250.557f, 288.844f, 266.485f, R.drawable.pre_provincecover_few_chongqing, R.drawable.pre_provincecover_some_chongqing, R.drawable.pre_provincecover_much_chongqing));
        locs.put("fujian", new LocInfo(378.860f, 285.085f, 392.290f, 302.895f, R.drawable.pre_provincecover_few_fujian, R.drawable.pre_provincecover_some_fujian, R.drawable.pre_provincecover_much_fujian));
        locs.put("gansu", new LocInfo(164.584f, 128.234f, 253.309f, 207.184f, R.drawable.pre_provincecover_few_gansu, R.drawable.pre_provincecover_some_gansu, R.drawable.pre_provincecover_much_gansu));
        locs.put("guangdong", new LocInfo(319.065f, 321.025f, 347.848f, 334.743f, R.drawable.pre_provincecover_few_guangdong, R.drawable.pre_provincecover_some_guangdong, R.drawable.pre_provincecover_much_guangdong));
        locs.put("guangxi", new LocInfo(264.56f, 313.098f, 301.839f, 336.866f, R.drawable.pre_provincecover_few_guangxi, R.drawable.pre_provincecover_some_guangxi, R.drawable.pre_provincecover_much_guangxi));
        locs.put("guizhou", new LocInfo(255.176f, 282.368f, 282.464f, 302.895f, R.drawable.pre_provincecover_few_guizhou, R.drawable.pre_provincecover_some_guizhou, R.drawable.pre_provincecover_much_guizhou));
        locs.put("hainan", new LocInfo(307.370f, 383.113f, 312.065f, 386.961f, R.drawable.pre_provincecover_few_hainan, R.drawable.pre_provincecover_some_hainan, R.drawable.pre_provincecover_much_hainan));
        locs.put("hebei", new LocInfo(344.091f, 125.233f, 353.453f, 165.928f, R.drawable.pre_provincecover_few_hebei, R.drawable.pre_provincecover_some_hebei, R.drawable.pre_provincecover_much_hebei));
        locs.put("heilongjiang", new LocInfo(381.867f, 0.000f, 437.966f, 54.615f, R.drawable.pre_provincecover_few_heilongjiang, R.drawable.pre_provincecover_some_heilongjiang, R.drawable.pre_provincecover_much_heilongjiang));
        locs.put("henan", new LocInfo(319.966f, 197.498f, 342.767f, 219.126f, R.drawable.pre_provincecover_few_henan, R.drawable.pre_provincecover_some_henan, R.drawable.pre_provincecover_much_henan));
        locs.put("hunan", new LocInfo(308.839f, 271.624f, 327.970f, 288.895f, R.drawable.pre_provincecover_few_hunan, R.drawable.pre_provincecover_some_hunan, R.drawable.pre_provincecover_much_hunan));
        locs.put("jiangsu", new LocInfo(373.808f, 209.023f, 402.200f, 222.631f, R.drawable.pre_provincecover_few_jiangsu, R.drawable.pre_provincecover_some_jiangsu, R.drawable.pre_provincecover_much_jiangsu));
        locs.put("jiangxi", new LocInfo(354.797f, 268.803f, 366.808f, 287.649f, R.drawable.pre_provincecover_few_jiangxi, R.drawable.pre_provincecover_some_jiangxi, R.drawable.pre_provincecover_much_jiangxi));
        locs.put("jilin", new LocInfo(398.190f, 77.337f, 435.933f, 95.883f, R.drawable.pre_provincecover_few_jilin, R.drawable.pre_provincecover_some_jilin, R.drawable.pre_provincecover_much_jilin));
        locs.put("liaoning", new LocInfo(386.319f, 109.508f, 414.123f, 123.686f, R.drawable.pre_provincecover_few_liaoning, R.drawable.pre_provincecover_some_liaoning, R.drawable.pre_provincecover_much_liaoning));
        locs.put("neimenggu", new LocInfo(205.609f, 4.472f, 316.759f, 135.962f, R.drawable.pre_provincecover_few_neimenggu, R.drawable.pre_provincecover_some_neimenggu, R.drawable.pre_provincecover_much_neimenggu));
        locs.put("ningxia", new LocInfo(262.153f, 168.688f, 272.479f, 182.418f, R.drawable.pre_provincecover_few_ningxia, R.drawable.pre_provincecover_some_ningxia, R.drawable.pre_provincecover_much_ningxia));
        locs.put("qinghai", new LocInfo(127.047f, 164.486f, 180.060f, 197.498f, R.drawable.pre_provincecover_few_qinghai, R.drawable.pre_provincecover_some_qinghai, R.drawable.pre_provincecover_much_qinghai));
        locs.put("shanxi", new LocInfo(275.268f, 165.928f, 299.514f, 213.583f, R.drawable.pre_provincecover_few_sanxi, R.drawable.pre_provincecover_some_sanxi, R.drawable.pre_provincecover_much_sanxi));
        locs.put("sichuan", new LocInfo(197.188f, 225.708f, 240.092f, 261.803f, R.drawable.pre_provincecover_few_sichuan, R.drawable.pre_provincecover_some_sichuan, R.drawable.pre_provincecover_much_sichuan));
        locs.put("taiwan", new LocInfo(424.576f, 314.899f, 425.517f, 325.185f, R.drawable.pre_provincecover_few_taiwan, R.drawable.pre_provincecover_some_taiwan, R.drawable.pre_provincecover_much_taiwan));
        locs.put("tianjin", new LocInfo(371.230f, 151.403f, 370.499f, 154.096f, R.drawable.pre_provincecover_few_tianjin, R.drawable.pre_provincecover_some_tianjin, R.drawable.pre_provincecover_much_tianjin));
        locs.put("xinjiang", new LocInfo(0.000f, 48.286f, 97.249f, 136.608f, R.drawable.pre_provincecover_few_xinjiang, R.drawable.pre_provincecover_some_xinjiang, R.drawable.pre_provincecover_much_xinjiang));
        locs.put("xizang", new LocInfo(21.896f, 188.375f, 109.400f, 245.837f, R.drawable.pre_provincecover_few_xizang, R.drawable.pre_provincecover_some_xizang, R.drawable.pre_provincecover_much_xizang));
        locs.put("yunnan", new LocInfo(194.060f, 283.688f, 226.533f, 329.544f, R.drawable.pre_provincecover_few_yunnan, R.drawable.pre_provincecover_some_yunnan, R.drawable.pre_provincecover_much_yunnan));
        locs.put("zhejiang", new LocInfo(397.748f, 251.998f, 407.591f, 268.803f, R.drawable.pre_provincecover_few_zhejiang, R.drawable.pre_provincecover_some_zhejiang, R.drawable.pre_provincecover_much_zhejiang));
        locs.put("hubei", new LocInfo(302.940f, 236.631f, 330.718f, 252.370f, R.drawable.pre_provincecover_few_hubei, R.drawable.pre_provincecover_some_hubei, R.drawable.pre_provincecover_much_hubei));
        locs.put("shandong", new LocInfo(360.453f, 175.531f, 376.334f, 189.418f, R.drawable.pre_provincecover_few_shandong, R.drawable.pre_provincecover_some_shandong, R.drawable.pre_provincecover_much_shandong));
        locs.put("shanghai", new LocInfo(421.690f, 243.332f, 419.743f, 240.845f, R.drawable.pre_provincecover_few_shanghai, R.drawable.pre_provincecover_some_shanghai, R.drawable.pre_provincecover_much_shanghai));
        locs.put("sx", new LocInfo(317.259f, 149.962f, 326.563f, 180.295f, R.drawable.pre_provincecover_few_shanxi, R.drawable.pre_provincecover_some_shanxi, R.drawable.pre_provincecover_much_shanxi));
    }


}
