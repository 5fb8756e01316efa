/*
 * Deprecated singleton that forwards add and remove calls to the ActivityManagerInternal installed
 * through setActivityManagerInternal, so that setter must run before either call.
 */
package com.selvotec.android.base.app;

import android.support.v4.app.FragmentActivity;

@Deprecated
public class ActivityManager
{
    private ActivityManagerInternal activityManagerInternal;

    private ActivityManager() {}

    public static ActivityManager getInstance()
    {
        return Inner.instance;
    }

    public void setActivityManagerInternal(ActivityManagerInternal activityManagerInternal)
    {
        this.activityManagerInternal = activityManagerInternal;
    }

    /**
     * Throws a RuntimeException when no internal manager is set, rather than silently ignoring the
     * call.
     */
    public void addActivity(FragmentActivity activity)
    {
        if (activityManagerInternal != null)
        {
            activityManagerInternal.addActivity(activity);
        }
        else
        {
            throw new RuntimeException("activitymanagerinternal cannot be null");
        }
    }

    public void removeActivity(FragmentActivity activity)
    {
        if (activityManagerInternal != null)
        {
            activityManagerInternal.removeActivity(activity);
        }
        else
        {
            throw new RuntimeException("activitymanagerinternal cannot be null");
        }
    }

    @Deprecated
    public interface ActivityManagerInternal
    {
        void addActivity(FragmentActivity activity);

        void removeActivity(FragmentActivity activity);
    }

    /**
     * Holder class: the instance is built on the first getInstance() call, and class loading makes
     * that creation happen once even across threads.
     */
    private static class Inner
    {
        private static final ActivityManager instance = new ActivityManager();
    }
}
