/*
 * Binds TalkRightItem's annotated fields to the views of its inflated row and clears them again.
 * inject looks up each view by id through the finder and casts it to the field's type.
 * findRequiredView fails with the given field description when an id is absent, so all nine ids
 * must exist in the layout. reset nulls the same nine fields, leaving the item without view
 * references until inject runs again.
 */
package com.selvotec.android.flow.templet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class TalkRightItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TalkRightItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.view_tip, "field 'viewTip'");
        target.viewTip = view;
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
        target.tvTip = (TextView) view;
        view = finder.findRequiredView(source, R.id.view_progress, "field 'viewProgress'");
        target.viewProgress = view;
        view = finder.findRequiredView(source, R.id.ll_fail, "field 'llFail'");
        target.llFail = (LinearLayout) view;
        // The layout's container id feeds llContainer, which TalkRightItem uses for long-press and
        // touch handling.
        view = finder.findRequiredView(source, R.id.container, "field 'llContainer'");
        target.llContainer = (LinearLayout) view;
    }

    public static void reset(TalkRightItem target) {
        target.tvTime = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvContent = null;
        target.viewTip = null;
        target.tvTip = null;
        target.viewProgress = null;
        target.llFail = null;
        target.llContainer = null;
    }
}
