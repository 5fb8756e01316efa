/*
 * Binds the two view fields of a CourseDetailHeaderReply from its source and clears them again in
 * reset; each lookup is required, so a missing ID fails the injection.
 */
package com.selvotec.android.prehospital.brandcollege.communication.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class CourseDetailHeaderReply$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final CourseDetailHeaderReply target, Object source)
    {
        View view;
        view = (View)finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
        target.ll_empty = (LinearLayout)view;
        // The id tv_reply_count is stored in the field rbReplyCount.
        view = (View)finder.findRequiredView(source, R.id.tv_reply_count, "field 'rbReplyCount'");
        target.rbReplyCount = (TextView)view;
    }

    public static void reset(CourseDetailHeaderReply target)
    {
        target.ll_empty = null;
        target.rbReplyCount = null;
    }
}
