/*
 * Base for pager pages that load when displayed, keeping the pager's visible hint in isVisible.
 */
package com.selvotec.android.posttreatment.casefolder.course;

import com.selvotec.android.base.activity.AbsBaseFragment;

/**
 * 懒加载Fragment: a pager page that loads its data only when it is shown. isVisible follows the
 * pager's visible hint; each time the page becomes visible lazyLoad runs, and the subclass checks
 * that its views are ready and that it has not loaded yet.
 */
public abstract class LazyBaseFragment extends AbsBaseFragment {

    /** the page is the one the pager shows */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stored before calling super, so anything the base class runs from that call already sees
        // the new value.
        isVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void onVisible() {
        // Every transition to visible calls lazyLoad; guarding against repeated loads is up to the
        // subclass.
        lazyLoad();
    }

    /**
     * Runs whenever the page becomes visible; may run before the views exist.
     */
    protected abstract void lazyLoad();
}
