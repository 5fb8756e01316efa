/*
 * Draws a map from a base cover image with province overlay images and one red marker stacked on
 * it. setProvinceCover2 fills the lookup table on first use, rebuilds the overlays from a data
 * list, then places the marker and starts staggered fade-ins. onMeasure fits the base image into a
 * 490:404 box inside the view and stores the scale in mCoefficient. measureView and onLayout reuse
 * that scale, placing each child at its table coordinates times the scale and the screen density.
 * Overlays and the marker are plain child ImageViews, removed and added again as the data changes.
 */
package com.selvotec.android.prehospital.brandcollege.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.personalcenter.entity.PatientDistributionEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProvinceCoverView extends RelativeLayout
{
    
    /**
     * Maps a province key to its overlay position, marker position and three tier drawables. It
     * stays null until initRes runs on the first setProvinceCover2 call.
     */
    private HashMap<String, LocInfo> locs;
    
    private Context mContext;

    /**
     * Ratio of the fitted base image to the base drawable's intrinsic size. onMeasure sets it and
     * measureView and onLayout read it; it is zero until the first measure.
     */
    private float mCoefficient;

    private float mDensity;

    private ImageView mDefaultProvinceCover;

    /**
     * Overlays built from the last non-empty data list, in list order, which is also their fade-in
     * order.
     */
    private ArrayList<ProvincesInfo> mProvinces;
    
    /**
     * Red marker for ownLoc, created on first use and reused afterwards.
     */
    private ImageView ownLocView;

    /**
     * Marker position copied from LocInfo.heartX and heartY, in the same units as the table
     * coordinates.
     */
    private int ownLocX;

    private int ownLocY;
    
    /**
     * Last key the marker was placed for, stored untrimmed.
     */
    private String ownLoc;

    public ProvinceCoverView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }
    
    public ProvinceCoverView(Context context)
    {
        super(context);
        init(context);
    }

    /**
     * The base cover is added first, so every overlay and the marker added later draw on top of
     * it.
     */
    private void init(Context context) {
        mContext = context;
        mDensity = context.getResources().getDisplayMetrics().density;
        mDefaultProvinceCover = new ImageView(mContext);
        mDefaultProvinceCover.setImageResource(R.drawable.pre_default_province_cover);
        mDefaultProvinceCover.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mDefaultProvinceCover);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int selfHeight = getMeasuredHeight();
        int selfWidth  = getMeasuredWidth();
        int w = 0;
        int h = 0;
        int icHeight = 404;
        int icWidth = 490;
        // Compares aspect ratios without dividing: a view wider than 490:404 is fitted by height,
        // otherwise by width. For a 980 by 404 view, 980*404 exceeds 404*490, so the image becomes
        // 490 by 404 and mCoefficient is 404 over the drawable's intrinsic height.
        if (selfWidth * icHeight > selfHeight * icWidth)
        {
            mCoefficient = selfHeight * 1.0f / mDefaultProvinceCover.getDrawable().getIntrinsicHeight();
            // Integer division runs before Math.round, so the width is already truncated: a height
            // of 405 gives 198450/404, which is 491.
            w = Math.round(selfHeight * icWidth / icHeight);
            h = selfHeight;
        }
        else
        {
            mCoefficient = selfWidth * 1.0f / mDefaultProvinceCover.getDrawable().getIntrinsicWidth();
            w = selfWidth;
            h = Math.round(selfWidth * icHeight / icWidth);
        }
        
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        mDefaultProvinceCover.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        // Children are measured only after mCoefficient is set, because measureView scales by it.
        if (ownLocView != null) {
            measureView(ownLocView);
        }
        if (mProvinces != null) {
            for (ProvincesInfo info : mProvinces) {
                measureView(info.iv);
            }
        }
        setMeasuredDimension(childWidthMeasureSpec, childHeightMeasureSpec);
    }
    
    /**
     * Sizes an overlay to its drawable's intrinsic size times mCoefficient. An ImageView with no
     * drawable, such as one for a zero total, is skipped and keeps a measured size of zero.
     */
    private void measureView(ImageView iv){
        Drawable drawable = iv.getDrawable();
        if (drawable != null) {
            int w = Math.round(drawable.getIntrinsicWidth() * mCoefficient);
            int h = Math.round(drawable.getIntrinsicHeight() * mCoefficient);
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            iv.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        mDefaultProvinceCover.layout(0,
                                     0,
                                     mDefaultProvinceCover.getMeasuredWidth(),
                                     mDefaultProvinceCover.getMeasuredHeight());
        if (ownLocView != null) {
            // Table coordinates are scaled by both the fit ratio and the screen density: heartX
            // 378 with a coefficient of 0.5 and a density of 2 gives a left edge of 378 px.
            int ll = Math.round(ownLocX * mCoefficient * mDensity);
            int tt = Math.round(ownLocY * mCoefficient * mDensity);
            ownLocView.layout(ll, tt, ll + ownLocView.getMeasuredWidth(),
                    tt + ownLocView.getMeasuredHeight());
        }
        if (mProvinces != null) {
            for (ProvincesInfo info : mProvinces) {
                ImageView iv = info.iv;
                LocInfo loc = info.loc;
                // Overlays are placed by the LocInfo top-left x and y, while the marker uses the
                // heart point.
                int left = Math.round(loc.x * mCoefficient * mDensity);
                int top = Math.round(loc.y * mCoefficient * mDensity);
                iv.layout(left,
                        top,
                        left + iv.getMeasuredWidth(),
                        top + iv.getMeasuredHeight());
            }
        }
    }
    
    /**
     * Places the red marker for a province key, then redraws and restarts the overlay fade-ins. A
     * null key leaves the marker as it is, and a key not in the table removes it. Needs locs to be
     * filled, which setProvinceCover2 does before calling this.
     */
    private void displayOwnLocRedPoint(String ownLoc) {

        if (ownLoc != null) {

            // Only this lookup trims the key; the equality check below and the stored ownLoc use
            // the untrimmed string.
            LocInfo info = locs.get(ownLoc.trim());
            if (info != null) {
                
                // For the same key as before, the marker is only detached here and added again
                // below, which makes it the last child so it draws above overlays added since.
                if (this.ownLoc != null && this.ownLoc.equals(ownLoc)) {
                    removeView(ownLocView);
                } else {
                    this.ownLoc = ownLoc;
                    this.ownLocX = info.heartX;
                    this.ownLocY = info.heartY;
                    // The marker view is created once; later keys detach it and reuse it, so the
                    // addView below never adds it twice.
                    if (ownLocView == null) {
                        ownLocView = new ImageView(mContext);
                        ownLocView.setImageResource(R.drawable.pre_provincecover_red);
                    } else {
                        removeView(ownLocView);
                    }
                }
                addView(ownLocView);
            } else {
                if (ownLocView != null) {
                    removeView(ownLocView);
                }
            }
        }
        postInvalidate();
        // The fade-ins restart on every call, even when the overlay list was kept from an earlier
        // call.
        startAnim(mProvinces);
    }
    
    /**
     * Rebuilds the overlays from a list of PatientDistributionEntity.ContentBean.ListBean items,
     * picking each image tier with the thresholds f1 and f2, then places the marker for ownLoc. A
     * null or empty list keeps the previous overlays.
     */
    public void setProvinceCover2(String ownLoc, List lList, int f1, int f2) {
        
        if (locs == null){
            initRes();
        }

        if (lList != null && lList.size() > 0) {
            if (mProvinces != null){
                for (ProvincesInfo info : mProvinces){
                    // Old overlays are detached before the list is replaced, so views do not pile
                    // up across calls.
                    removeView(info.iv);
                }
            }
            mProvinces = new ArrayList<ProvinceCoverView.ProvincesInfo>();
            for (int i = 0, size = lList.size(); i < size; i++) {
                // Every element must be a ListBean; any other type throws ClassCastException.
                PatientDistributionEntity.ContentBean.ListBean pd = (PatientDistributionEntity.ContentBean.ListBean) lList.get(i);
                String name = pd.getProvince();
                // A province name must match a table key exactly, with no trimming; unknown names
                // are skipped and get no overlay.
                LocInfo info = locs.get(name);
                if (info != null) {
                    int total = 0;
                    try {
                        // A total that fails to parse stays 0, so its overlay gets no image.
                        total = Integer.parseInt(pd.getTotal());
                    } catch (NumberFormatException e) {
                    }
                    ProvincesInfo info2 = new ProvincesInfo(mContext, info, total, f1, f2);
                    mProvinces.add(info2);
                    addView(info2.iv);
                }
            }
        }
        
        displayOwnLocRedPoint(ownLoc);
    }

    /**
     * Staggered fade-in: item i starts i*500 ms after the call and runs 1000 ms, so the third
     * overlay starts at 1000 ms and is opaque at 2000 ms. Overlays without an image still take a
     * slot in the stagger.
     */
    private void startAnim(ArrayList<ProvincesInfo> lList) {
        if (lList != null) {
            for (int i = 0, size = lList.size(); i < size; i++) {
                AlphaAnimation anim = new AlphaAnimation(0f, 1f);
                anim.setStartOffset(i*500);
                anim.setDuration(1000);
                if (lList.get(i).iv != null) {
                    lList.get(i).iv.startAnimation(anim);
                }
            }
        }
    }

    /**
     * Fixed table of province keys. The first two numbers are the overlay's top-left point and the
     * next two the marker point, in the table's own units before onLayout scales them.
     */
    private void initRes() {
        
        locs = new HashMap<String, ProvinceCoverView.LocInfo>();
        locs.put("anhui", new LocInfo(362.981f, 216.464f, 378.017f, 240.345f,
                R.drawable.pre_provincecover_few_anhui,
                R.drawable.pre_provincecover_some_anhui,
                R.drawable.pre_provincecover_much_anhui
                ));
        locs.put("beijing", new LocInfo(359.249f, 143.607f, 361.371f, 145.186f,
                R.drawable.pre_provincecover_few_beijing,
                R.drawable.pre_provincecover_some_beijing,
                R.drawable.pre_provincecover_much_beijing));
        locs.put("chongqing", new LocInfo(275.148f, 250.557f, 288.844f, 266.485f,
                R.drawable.pre_provincecover_few_chongqing,
                R.drawable.pre_provincecover_some_chongqing,
                R.drawable.pre_provincecover_much_chongqing));
        locs.put("fujian", new LocInfo(378.860f, 285.085f, 392.290f, 302.895f,
                R.drawable.pre_provincecover_few_fujian,
                R.drawable.pre_provincecover_some_fujian,
                R.drawable.pre_provincecover_much_fujian));
        locs.put("gansu", new LocInfo(164.584f, 128.234f, 253.309f, 207.184f,
                R.drawable.pre_provincecover_few_gansu,
                R.drawable.pre_provincecover_some_gansu,
                R.drawable.pre_provincecover_much_gansu));
        locs.put("guangdong", new LocInfo(319.065f, 321.025f, 347.848f, 334.743f,
                R.drawable.pre_provincecover_few_guangdong,
                R.drawable.pre_provincecover_some_guangdong,
                R.drawable.pre_provincecover_much_guangdong));
        locs.put("guangxi", new LocInfo( 264.560f, 313.098f, 301.839f, 336.866f,
                R.drawable.pre_provincecover_few_guangxi,
                R.drawable.pre_provincecover_some_guangxi,
                R.drawable.pre_provincecover_much_guangxi)); 
        locs.put("guizhou", new LocInfo(255.176f, 282.368f, 282.464f, 302.895f,
                R.drawable.pre_provincecover_few_guizhou,
                R.drawable.pre_provincecover_some_guizhou,
                R.drawable.pre_provincecover_much_guizhou)); 
        locs.put("hainan", new LocInfo(307.370f,383.113f,312.065f,386.961f,
                R.drawable.pre_provincecover_few_hainan,
                R.drawable.pre_provincecover_some_hainan,
                R.drawable.pre_provincecover_much_hainan)); 
        locs.put("hebei", new LocInfo(344.091f, 125.233f, 353.453f, 165.928f,
                R.drawable.pre_provincecover_few_hebei,
                R.drawable.pre_provincecover_some_hebei,
                R.drawable.pre_provincecover_much_hebei));
        locs.put("heilongjiang", new LocInfo(381.867f, 0.000f, 437.966f, 54.615f,
                R.drawable.pre_provincecover_few_heilongjiang,
                R.drawable.pre_provincecover_some_heilongjiang,
                R.drawable.pre_provincecover_much_heilongjiang));
        locs.put("henan", new LocInfo(319.966f, 197.498f, 342.767f, 219.126f,
                R.drawable.pre_provincecover_few_henan,
                R.drawable.pre_provincecover_some_henan,
                R.drawable.pre_provincecover_much_henan));
        locs.put("hunan", new LocInfo(308.839f, 271.624f, 327.970f, 288.895f,
                R.drawable.pre_provincecover_few_hunan,
                R.drawable.pre_provincecover_some_hunan,
                R.drawable.pre_provincecover_much_hunan));
        locs.put("jiangsu", new LocInfo(373.808f, 209.023f, 402.200f, 222.631f,
                R.drawable.pre_provincecover_few_jiangsu,
                R.drawable.pre_provincecover_some_jiangsu,
                R.drawable.pre_provincecover_much_jiangsu));
        locs.put("jiangxi", new LocInfo(354.797f, 268.803f, 366.808f, 287.649f,
                R.drawable.pre_provincecover_few_jiangxi,
                R.drawable.pre_provincecover_some_jiangxi,
                R.drawable.pre_provincecover_much_jiangxi));
        locs.put("jilin", new LocInfo(398.190f, 77.337f, 435.933f, 95.883f,
                R.drawable.pre_provincecover_few_jilin,
                R.drawable.pre_provincecover_some_jilin,
                R.drawable.pre_provincecover_much_jilin));
        locs.put("liaoning", new LocInfo(386.319f, 109.508f, 414.123f, 123.686f,
                R.drawable.pre_provincecover_few_liaoning,
                R.drawable.pre_provincecover_some_liaoning,
                R.drawable.pre_provincecover_much_liaoning));
        locs.put("neimenggu", new LocInfo(205.609f, 4.472f, 316.759f, 135.962f,
                R.drawable.pre_provincecover_few_neimenggu,
                R.drawable.pre_provincecover_some_neimenggu,
                R.drawable.pre_provincecover_much_neimenggu));
        locs.put("ningxia", new LocInfo(262.153f, 168.688f, 272.479f, 182.418f,
                R.drawable.pre_provincecover_few_ningxia,
                R.drawable.pre_provincecover_some_ningxia,
                R.drawable.pre_provincecover_much_ningxia));
        locs.put("qinghai", new LocInfo(127.047f, 164.486f, 180.060f, 197.498f,
                R.drawable.pre_provincecover_few_qinghai,
                R.drawable.pre_provincecover_some_qinghai,
                R.drawable.pre_provincecover_much_qinghai));
        // The "shanxi" key uses the sanxi drawables, while the shanxi drawables sit under the "sx"
        // key further down, so callers must pass whichever key their data uses.
        locs.put("shanxi", new LocInfo(275.268f, 165.928f, 299.514f, 213.583f,
                R.drawable.pre_provincecover_few_sanxi,
                R.drawable.pre_provincecover_some_sanxi,
                R.drawable.pre_provincecover_much_sanxi));
        locs.put("sichuan", new LocInfo(197.188f, 225.708f, 240.092f, 261.803f,
                R.drawable.pre_provincecover_few_sichuan,
                R.drawable.pre_provincecover_some_sichuan,
                R.drawable.pre_provincecover_much_sichuan));
        locs.put("taiwan", new LocInfo(424.576f, 314.899f, 425.517f, 325.185f,
                R.drawable.pre_provincecover_few_taiwan,
                R.drawable.pre_provincecover_some_taiwan,
                R.drawable.pre_provincecover_much_taiwan));
        locs.put("tianjin", new LocInfo(371.230f, 151.403f, 370.499f, 154.096f,
                R.drawable.pre_provincecover_few_tianjin,
                R.drawable.pre_provincecover_some_tianjin,
                R.drawable.pre_provincecover_much_tianjin));
        locs.put("xinjiang", new LocInfo(0.000f, 48.286f, 97.249f, 136.608f,
                R.drawable.pre_provincecover_few_xinjiang,
                R.drawable.pre_provincecover_some_xinjiang,
                R.drawable.pre_provincecover_much_xinjiang));
        locs.put("xizang", new LocInfo(21.896f, 188.375f, 109.400f, 245.837f,
                R.drawable.pre_provincecover_few_xizang,
                R.drawable.pre_provincecover_some_xizang,
                R.drawable.pre_provincecover_much_xizang));
        locs.put("yunnan", new LocInfo(194.060f, 283.688f, 226.533f, 329.544f,
                R.drawable.pre_provincecover_few_yunnan,
                R.drawable.pre_provincecover_some_yunnan,
                R.drawable.pre_provincecover_much_yunnan));
        locs.put("zhejiang", new LocInfo(397.748f, 251.998f, 407.591f, 268.803f,
                R.drawable.pre_provincecover_few_zhejiang,
                R.drawable.pre_provincecover_some_zhejiang,
                R.drawable.pre_provincecover_much_zhejiang
                ));
        
        locs.put("hubei", new LocInfo(302.940f, 236.631f, 330.718f, 252.370f,
                R.drawable.pre_provincecover_few_hubei,
                R.drawable.pre_provincecover_some_hubei,
                R.drawable.pre_provincecover_much_hubei));
        locs.put("shandong", new LocInfo(360.453f, 175.531f, 376.334f, 189.418f,
                R.drawable.pre_provincecover_few_shandong,
                R.drawable.pre_provincecover_some_shandong,
                R.drawable.pre_provincecover_much_shandong));
        locs.put("shanghai", new LocInfo(421.690f, 243.332f, 419.743f, 240.845f,
                R.drawable.pre_provincecover_few_shanghai,
                R.drawable.pre_provincecover_some_shanghai,
                R.drawable.pre_provincecover_much_shanghai));
        
        //山西使用键sx
        locs.put("sx", new LocInfo(317.259f, 149.962f, 326.563f, 180.295f,
                R.drawable.pre_provincecover_few_shanxi,
                R.drawable.pre_provincecover_some_shanxi,
                R.drawable.pre_provincecover_much_shanxi));
    }
    
    /**
     * Table entry for one province. heartX and heartY are truncated to int, so 378.017 becomes
     * 378, and res1, res2 and res3 are the low, middle and high tier images that ProvincesInfo
     * chooses from.
     */
    static class LocInfo{
        /**图片位置x*/
        public float x;
        /**图片位置y*/
        public float y;
        /**重点位置x*/
        public int heartX;
        /**重点位置y*/
        public int heartY;
        /**图片1*/
        public int res1;
        /**图片2*/
        public int res2;
        /**图片3*/
        public int res3;

        LocInfo(float x, float y, float hx, float hy, int r1, int r2, int r3){
            this.x = x;
            this.y = y;
            this.heartX = (int) hx;
            this.heartY = (int) hy;
            this.res1 = r1;
            this.res2 = r2;
            this.res3 = r3;
        }
    }
    
    static class ProvincesInfo {
        /**
         * One LayoutParams object shared by every overlay ImageView.
         */
        static LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        public LocInfo loc;
        public ImageView iv;
        

        /**
         * Pairs a table entry with a new ImageView. A zero total sets no image; otherwise a total
         * below f1 picks res1, one below f2 picks res2, and anything else picks res3. With f1 at
         * 10 and f2 at 50, totals of 7, 30 and 50 pick res1, res2 and res3, and a negative total
         * counts as below f1.
         */
        public ProvincesInfo(Context mContext, LocInfo info, int total, int f1, int f2) {
            loc = info;
            iv = new ImageView(mContext);
            iv.setLayoutParams(layoutParams);
            if (total != 0) {
                int res;
                if (total < f1) {
                    res = info.res1;
                } else if (total < f2) {
                    res = info.res2;
                } else {
                    res = info.res3;
                }
                iv.setImageResource(res);
            }
        }
    }

}
