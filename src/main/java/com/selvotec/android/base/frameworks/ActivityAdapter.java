/*
 * Subclasses supply the three status layouts and fill them in in the matching onXxxLayoutCreated
 * callbacks, which also get the error number, message and extra data. The lifecycle methods are
 * empty hooks, so an adapter overrides only the ones it needs.
 */
package com.selvotec.android.base.frameworks;

import android.os.Bundle;
import android.view.View;

/**
 * 页面适配器: the app's part of every BaseActivity (AbsApplication.getDefaultActivityAdapter):
 * the layouts of the empty, error and loading status pages and their setup, and hooks into the
 * activity's lifecycle.
 */
public abstract class ActivityAdapter {

    protected BaseActivity mActivity;

    public ActivityAdapter(BaseActivity activity) {
        mActivity = activity;
    }

    public BaseActivity getActivity() {
        return mActivity;
    }

    protected abstract int getEmptyLayoutId();

    protected abstract int getErrorLayoutId();

    protected abstract int getLoadingLayoutId();

    protected abstract void onEmptyLayoutCreated(View emptyLayout, int errno, String errmsg, Object data);

    protected abstract void onErrorLayoutCreated(View errorLayout, int errno, String errmsg, Object data);

    protected abstract void onLoadingLayoutCreated(View loadingLayout, int errno, String errmsg, Object data);

    protected void onCreate(Bundle savedInstanceState) {
    }

    protected void onStart() {
    }

    protected void onRestart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    /**
     * The activity is gone: the adapter lets go of it.
     */
    protected void onDestroy() {
        // Clearing the field lets the activity be collected even if the adapter outlives it.
        // getActivity returns null from here on, and an override that skips super keeps the
        // reference.
        mActivity = null;
    }
}
