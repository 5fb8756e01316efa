/*
 * Adds no behaviour of its own: each constructor passes its arguments, the optional mode included,
 * straight to the components PullToRefreshBase. It only gives views in the frameworks package a
 * local base type.
 */
package com.selvotec.android.base.frameworks.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pull-to-refresh container of the frameworks package (used by
 * {@link com.selvotec.android.base.frameworks.recyclerview.ListViewLayout}); the pulling logic,
 * the loading layouts and {@link OnUpDownListener} are those of the components one.
 */
public abstract class PullToRefreshBase<T extends View>
        extends com.selvotec.android.base.components.pullview.PullToRefreshBase<T> {

    public PullToRefreshBase(Context context) {
        super(context);
    }

    public PullToRefreshBase(Context context, int mode) {
        super(context, mode);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
