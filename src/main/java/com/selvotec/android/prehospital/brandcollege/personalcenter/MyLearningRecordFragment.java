/*
 * Shows two pages of learning records, read and unread, in a ViewPager, with two text tabs and a
 * sliding indicator bar under them. init binds the views, captures the indicator's layout params,
 * installs the adapter and page listener, and selects the read tab. Tab clicks and page swipes
 * both lead to changeTxtColor, which keeps the tab colours in step with the page. Once the first
 * layout pass is done, initIndicator sizes the indicator from measured widths. After that, tabMove
 * shifts its left margin as the pager scrolls.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyLearningRecordFragment extends AbsPreBaseFragment {
    @InjectView(R.id.tv_read)
    TextView tvRead;
    @InjectView(R.id.tv_unread)
    TextView tvUnread;
    @InjectView(R.id.view_indicator)
    View viewIndicator;//indicator imgView
    @InjectView(R.id.learning_record_viewpager)
    ViewPager mViewPager;

    /**
     * Page indices; they match the order in which init adds the two list fragments and the cases
     * in changeTxtColor.
     */
    public static final int READIED_INDEX = 0;
    public static final int UNREAD_INDEX = 1;

    /**
     * Stays 0 until initIndicator runs after layout, because view widths are not known before
     * then.
     */
    private int imageViewW;//indicator view的宽度
    private int viewPagerW;//viewpager的宽度

    /**
     * The indicator's own params object, captured in init. initIndicator and tabMove change it in
     * place and re-apply it so the indicator is laid out again.
     */
    private FrameLayout.LayoutParams layoutParams;
    /**
     * getCount returns this instead of the list size, so the fragment list must hold at least two
     * entries.
     */
    static final int NUM_ITEMS = 2;

    @Override
    protected void onContentLayoutInit(final View view) {
        super.onContentLayoutInit(view);
        // Measuring waits for a global layout because getWidth returns 0 before the views have
        // been laid out.
        ViewTreeObserver treeObserver = view.getViewTreeObserver();
        treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initIndicator();
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);//解决layout onGlobalLayout()方法重复调用问题
            }
        });
    }

    /**
     * Sizes the indicator to the width of tvRead, which assumes both tabs are equally wide.
     * Example: tvRead 360 px on page 1 gives width 360 and leftMargin 360.
     */
    private void initIndicator() {
        int wh = tvRead.getWidth();
        viewPagerW = mViewPager.getWidth();
        imageViewW = wh;
        layoutParams.width = wh;
        layoutParams.leftMargin = mViewPager.getCurrentItem() * wh;
        viewIndicator.setLayoutParams(layoutParams);
    }

    /**
     * The selected tab turns blue and the other gray. Any index other than 0 or 1 leaves both
     * colours as they are.
     */
    private void changeTxtColor(int index) {
        int right = getResources().getColor(R.color.blue_48aeff);
        int wrong = getResources().getColor(R.color.gray_666666);
        switch (index) {
            case READIED_INDEX:
                tvRead.setTextColor(right);
                tvUnread.setTextColor(wrong);
                break;
            case UNREAD_INDEX:
                tvUnread.setTextColor(right);
                tvRead.setTextColor(wrong);
                break;
            default:
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        ButterKnife.inject(this, contentView);
        // The cast requires the indicator to sit directly in a FrameLayout; any other parent type
        // throws here.
        layoutParams = (FrameLayout.LayoutParams) viewIndicator.getLayoutParams();
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(LearningRecordListFragment.newInstance());
        mFragments.add(UnLearningRecordListFragment.newInstance());
        // The child fragment manager makes the two list fragments belong to this fragment rather
        // than to the activity.
        mViewPager.setAdapter(new MyLearningRecordAdapter(getChildFragmentManager(), mFragments));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabMove(position, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Fires for swipes as well as tab clicks, so the colours follow the page either
                // way.
                changeTxtColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on the read page and colours its tab, even before the indicator has been
        // measured.
        setSelectTab(READIED_INDEX);
        tvRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Each click first passes the view to MobileDispatcher.monitorListener along with
                // a label naming this listener and its method, then switches the tab.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/personalcenter/MyLearningRecordFragment$3",
                        "onClick", "onClick(Landroid/view/View;)V");
                setSelectTab(READIED_INDEX);
            }
        });
        tvUnread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/personalcenter/MyLearningRecordFragment$4",
                        "onClick", "onClick(Landroid/view/View;)V");
                setSelectTab(UNREAD_INDEX);
            }
        });
    }

    /**
     * Hands out the fragments prebuilt in init by position instead of creating new ones.
     */
    public static class MyLearningRecordAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragments;

        public MyLearningRecordAdapter(FragmentManager fm,List<Fragment> mFragments) {
            super(fm);
            this.mFragments=mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }
    }

    /**
     * 设置点击当前的tab文字
     */
    private void setSelectTab(int index) {
        // Recolours first, then moves the pager. A page change also triggers onPageSelected and
        // onPageScrolled, which recolour again and slide the indicator.
        changeTxtColor(index);
        mViewPager.setCurrentItem(index);
    }

    private void tabMove(int position, int positionOffsetPixels) {
        // The cast to double avoids integer division, which would always give 0 here. Example:
        // position 0, offset 540 px on a 1080 px pager and a 360 px indicator give 0 + 0.5 × 360 =
        // 180.
        layoutParams.leftMargin = (int) ((position * imageViewW) + ((positionOffsetPixels / (double) viewPagerW)) * imageViewW);
        viewIndicator.setLayoutParams(layoutParams);
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_my_learning_record_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass so the bound views are cleared once the view hierarchy is
        // gone.
        ButterKnife.reset(this);
    }
}
