/*
 * Turns the ViewPager's user-visible hint into onVisible and onInvisible calls and keeps isVisible
 * in step; lazyLoad runs every time the page becomes visible, not only the first time.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory;

import android.support.v4.app.Fragment;

/**
 * 懒加载的 ViewPager 页面：页面被切换到（可见）时才调用 {@link #lazyLoad()}，
 * 子类自己判断视图是否已建好、是否已加载过
 */
public abstract class LazyBaseFragment extends Fragment {

    /** 当前是否为 ViewPager 显示的页面 */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Read back after super stores it, so it equals isVisibleToUser.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /**
     * 页面可见时调用，可能早于视图创建
     */
    protected abstract void lazyLoad();
}
