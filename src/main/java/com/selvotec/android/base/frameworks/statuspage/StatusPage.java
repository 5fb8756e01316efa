/*
 * A page's view lives only between display and dismiss, and each display inflates a new view.
 * onCreateView must therefore set up state afresh, and onDestroyView must let go of it.
 * mContentView doubles as the showing flag, and mParent records where to remove the view from.
 * display is static and protected, so only subclasses and this package place pages.
 */
package com.selvotec.android.base.frameworks.statuspage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A status page (empty, loading, error, ...) laid over a part of the screen: display() inflates
 * getLayoutId() into the given parent and hands the view to onCreateView; dismiss() takes it away
 * again.
 */
public abstract class StatusPage {

    private View mContentView;
    private ViewGroup mParent;

    protected abstract int getLayoutId();

    protected abstract void onCreateView(View contentView);

    protected abstract void onDestroyView();

    /**
     * Shows page in parent, on top of what is there; a page already shown elsewhere moves.
     */
    protected static void display(ViewGroup parent, StatusPage page) {
        if (parent == null || page == null) {
            return;
        }
        if (page.mContentView != null) {
            // Dismissing first makes the old view leave its parent and runs onDestroyView before
            // the new view is made.
            page.dismiss();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(page.getLayoutId(), parent, false);
        page.mContentView = view;
        page.mParent = parent;
        // addView appends the view as the last child, so it draws above the existing content.
        parent.addView(view);
        page.onCreateView(view);
    }

    public void dismiss() {
        // onDestroyView runs only when a view was actually shown, so repeated dismiss calls do
        // nothing more.
        if (mParent != null && mContentView != null) {
            mParent.removeView(mContentView);
            onDestroyView();
        }
        mParent = null;
        mContentView = null;
    }

    public boolean isShowing() {
        return mContentView != null;
    }

    public View getContentView() {
        return mContentView;
    }
}
