/*
 * Binds SelectGroupListActivity's create-group view: inject looks up the required tv_create_group
 * view, stores it in mTvCreateGroup and routes its clicks to target.onClick, and reset clears the
 * field.
 */
package com.selvotec.android.prehospital.managepatients;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class SelectGroupListActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.managepatients.SelectGroupListActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.tv_create_group, "field \'mTvCreateGroup\' and method \'onClick\'");
        target.mTvCreateGroup = (TextView)view;
        // The debouncing listener ignores further clicks until the first one has been handled, so
        // a quick double tap opens the create-group dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    public static void reset(com.selvotec.android.prehospital.managepatients.SelectGroupListActivity target)
    {
        target.mTvCreateGroup = null;
    }
}
