/*
 * A RecyclerView subclass that adds no behaviour; each constructor only forwards its arguments to
 * the matching RecyclerView constructor.
 */
package com.selvotec.android.flow.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Inflating from layout XML goes through the constructors that take attributes.
 */
public class WenzhenRecyclerView extends RecyclerView {
    public WenzhenRecyclerView(Context context) {
        super(context);
    }

    public WenzhenRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WenzhenRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
