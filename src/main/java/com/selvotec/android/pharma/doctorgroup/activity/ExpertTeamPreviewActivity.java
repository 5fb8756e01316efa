/*
 * Shows a full-window, two-page image preview with a row of gray dots and a sliding indicator dot
 * for the current page, closed by its finish button. onCreate first checks the required
 * permissions and finishes at once if they are missing. Otherwise it builds the dots, the page
 * image views and a ViewPager adapter that reuses those views. Page changes call moveCursorTo,
 * which animates from the old index in curPos to the new one using offset, the indicator's width.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.PermissionCheckUtil;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class ExpertTeamPreviewActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback{
    private ImageView iv_preview_finish;
    private ViewPager mViewPager;
    private LinearLayout dotContain;
    private ImageView curDot;
    /**
     * Sets the number of gray dots in initDot; the pages use an identical local array in onCreate.
     */
    private int[] pics = {R.drawable.team_patient_preview1, R.drawable.team_patient_preview2};
    private int offset;	//偏移量
    /**
     * Must still hold the previous page when moveCursorTo runs, because it is the animation's
     * start point.
     */
    private int curPos = 0;	//当前页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        // Without the required permissions no layout is set, and the activity finishes after
        // PermissionUtil's fragment cleanup.
        if (!PermissionCheckUtil.checkNecessaryPermissions(this)) {
            PermissionUtil.getInstance().clearFragmentManagerInsideFragments(this);
            finish();
            // Each exit path of onCreate ends with the insert call that pairs with the enter call
            // at the top.
            MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
        } else {

        setContentView(R.layout.activity_expert_team_preview);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iv_preview_finish = (ImageView) findViewById(R.id.iv_preview_finish);
        iv_preview_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/activity/ExpertTeamPreviewActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                finish();
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        dotContain = (LinearLayout) findViewById(R.id.dot_contain);
        curDot = (ImageView) findViewById(R.id.cur_dot);
        initDot();

        final int[] pics = {R.drawable.team_patient_preview1, R.drawable.team_patient_preview2};
        final View ivs[] = new View[pics.length];

        for (int i = 0; i < pics.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(pics[i]);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivs[i] = iv;
            // offset is refreshed before each draw of the indicator, so it holds the dot's
            // laid-out width rather than 0 from before layout. Returning true lets the draw
            // proceed.
            curDot.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    //获得偏移量 = 小红点宽带
                    offset = curDot.getWidth();
                    return true;
                }
            });

            // Each page view is built once and reused. instantiateItem returns the stored view
            // itself as the key, so isViewFromObject can compare by identity and destroyItem can
            // remove the key directly.
            PagerAdapter mPagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return ivs.length;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    container.addView(ivs[position]);
                    return ivs[position];
                }
            };
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.clearAnimation();
            mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // With two pages the modulo leaves positions 0 and 1 unchanged. moveCursorTo
                    // must run before curPos is updated.
                    int newpos = position % pics.length;
                    moveCursorTo(newpos);
                    curPos = newpos;
                    super.onPageSelected(position);
                }
            });
        }
            MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
        }
    }

    /**
     * 动画 offset：偏移量；toPos：要移动到的位置
     * 每一次只用移动一个点的宽度，只用根据前一个页面往后走一个点，才不会重合在一起
     */
    private void moveCursorTo(int toPos) {
        // Example: with offset 20, going from page 0 to 1 slides from 0 to 30, the extra 10 equal
        // to each gray dot's right margin. Going back slides from 20 to 0.
        TranslateAnimation animation;
        AnimationSet animationSet = new AnimationSet(true);
        if (toPos == 1) {//第一页-->第二页
            animation = new TranslateAnimation(offset * curPos, offset * toPos+10, 0, 0);
        } else {
            animation = new TranslateAnimation(offset * curPos, offset * toPos, 0, 0);
        }

        animationSet.addAnimation(animation);
        animationSet.setDuration(300);
        // fillAfter keeps the dot drawn at its end point while its layout position never moves, so
        // each animation restarts from offset times curPos.
        animationSet.setFillAfter(true);
        curDot.startAnimation(animationSet);
    }

    /**
     * 往linearlayout里面动态addView,设置灰点样式
     */
    private boolean initDot() {
        // Returns false only when there are no pictures. Each gray dot gets a 10-pixel right
        // margin.
        if (pics.length > 0) {
            ImageView iv;
            for (int i = 0; i < pics.length; i++) {
                iv = new ImageView(this);
                iv.setImageResource(R.drawable.preview_gray_dot);

                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(0, 0, 10, 0);
                iv.setLayoutParams(linearParams);
                dotContain.addView(iv);
            }
            return true;
        }
        return false;
    }

    public static void startActivity(Activity context){
        Intent intent = new Intent(context, ExpertTeamPreviewActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        UtilLog.i("onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to PermissionUtil after the superclass handles them.
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onStart() {
        // Each lifecycle callback makes the enter call before super and the insert call after it.
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onStart");
        super.onStart();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStart");
    }

    @Override
    public void onStop() {
        MobileDispatcher.enterActivityLifeCycleMethod(this, "onStop");
        super.onStop();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStop");
    }
}
