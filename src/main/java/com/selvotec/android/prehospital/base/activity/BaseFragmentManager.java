/*
 * Swaps fragments in one container layout and keeps a most-recent-first list of weak references to
 * the fragments it has shown. The class-based refreshFragment methods get an instance from
 * FragmentPool and skip the swap when that instance is already first in the list. Otherwise the
 * private refreshFragment moves or adds the instance to the front and replaces the container's
 * content. clear empties the pool and the list and drops the pool.
 */
package com.selvotec.android.prehospital.base.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.selvotec.android.doctor.R;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * fragmentmanager
 */
public class BaseFragmentManager {
    private FragmentManager mFManager;
    /**
     * The head is the fragment shown last. Weak references let fragments be garbage collected; a
     * collected entry returns null from get and so never matches.
     */
    private LinkedList<WeakReference<AbsPreBaseFragment>> FragmentTask;
    /**
     * Container view id passed to replace.
     */
    private int Layout;
    private FragmentPool mFragmentPool;
    /**
     * 开启动画 默认关 ，默认从右往左进入
     **/
    private boolean isOpenAnimations;

    /**
     * refreshFragment 方法结束后的回调
     */
    public interface OnRefreshEnd {

        public void onRefreshEnd();

    }

    /**
     * @param mFragmentManager
     * @param layout
     */
    public BaseFragmentManager(FragmentManager mFragmentManager, int layout) {
        initFm(mFragmentManager, layout, false);
    }

    /**
     * @param mFragmentManager
     * @param layout
     * @param isOpenAnimations 是否开启动画 默认关 ，默认从右往左进入
     */
    public BaseFragmentManager(FragmentManager mFragmentManager, int layout, boolean isOpenAnimations) {
        initFm(mFragmentManager, layout, isOpenAnimations);
    }

    private void initFm(FragmentManager mFragmentManager, int layout, boolean isOpenAnimations) {
        mFManager = mFragmentManager;
        FragmentTask = new LinkedList<WeakReference<AbsPreBaseFragment>>();
        mFragmentPool = new FragmentPool();
        this.Layout = layout;
        this.isOpenAnimations = isOpenAnimations;
    }

    /**
     * 从池中取得 clazz 对应的 fragment 并切换
     *
     * @param clazz
     */
    public void refreshFragment(Class<? extends AbsPreBaseFragment> clazz) {

        AbsPreBaseFragment mFragment = mFragmentPool.getFragmentInstance(clazz);
        if (FragmentTask.size() > 0) {
            // Compares the head by identity; if the head was collected, get returns null and the
            // swap happens.
            if (FragmentTask.getFirst().get() != mFragment) {
                refreshFragment(mFragment, null);
            }
        } else {
            refreshFragment(mFragment, null);
        }
    }

    /**
     * 从池中取得 clazz 对应的 fragment 并切换，结束后回调 call
     *
     * @param clazz
     * @param call
     */
    public void refreshFragment(Class<? extends AbsPreBaseFragment> clazz, OnRefreshEnd call) {

        AbsPreBaseFragment mFragment = mFragmentPool.getFragmentInstance(clazz);
        if (FragmentTask.size() > 0) {
            if (FragmentTask.getFirst().get() != mFragment) {
                refreshFragment(mFragment, call);
            } else {
                // Unlike the one-argument version, this one still runs the callback when no swap
                // is needed.
                if (call != null) {
                    call.onRefreshEnd();
                }
            }
        } else {
            refreshFragment(mFragment, call);
        }
    }

    /**
     * 直接传入 fragment 实例进行切换
     */
    @Deprecated
    public void refreshFragment(AbsPreBaseFragment mFragment) {
        if (FragmentTask.size() > 0) {
            if (FragmentTask.getFirst().get() != mFragment) {
                refreshFragment(mFragment, null);
            }
        } else {
            refreshFragment(mFragment, null);
        }

    }

    /**
     * 切换fragmentManager 内的 fragment
     *
     * @param mFragment
     */
    private void refreshFragment(AbsPreBaseFragment mFragment, OnRefreshEnd call) {
        // Holds the lock on the FragmentManager class object while reordering the list and
        // committing.
        synchronized (FragmentManager.class) {
            WeakReference<AbsPreBaseFragment> contains = null;
            for (WeakReference<AbsPreBaseFragment> wrf : FragmentTask) {
                if (wrf.get() == mFragment) {
                    contains = wrf;
                    break;
                }
            }

            // Move-to-front: a new fragment is pushed, and a known one is taken out and reinserted
            // at the head, so each fragment appears only once.
            if (contains == null) {
                FragmentTask.addFirst(new WeakReference<AbsPreBaseFragment>(mFragment));
            } else {
                FragmentTask.remove(contains);
                FragmentTask.addFirst(contains);

            }

            FragmentTransaction transaction = mFManager.beginTransaction();

            if (isOpenAnimations) {
                transaction.setCustomAnimations(R.anim.default_fromright_in, R.anim.default_toleft_out);
            }
            // replace removes whatever is in the Layout container and adds mFragment.
            transaction.replace(Layout, mFragment);
            // commitAllowingStateLoss lets the swap commit after the activity has saved its state,
            // at the cost of losing it if that state is restored; the commit is scheduled, not run
            // at once.
            transaction.commitAllowingStateLoss();
        }
        // The callback runs right after the commit is scheduled, so the new fragment may not be
        // attached yet when it fires.
        if (call != null) {

            call.onRefreshEnd();

        }
    }

    public void clear() {
        // Drops the pool together with the history list.
        mFragmentPool.clear();
        mFragmentPool = null;
        FragmentTask.clear();
    }

}
