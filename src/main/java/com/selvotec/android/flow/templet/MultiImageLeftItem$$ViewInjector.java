/*
 * Binds MultiImageLeftItem's five view fields from a source through ButterKnife's Finder by
 * resource id, and reset clears them again.
 */
package com.selvotec.android.flow.templet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MultiImageLeftItem$$ViewInjector {
    /**
     * Each lookup is required, so a missing id makes the finder throw. A view of another type
     * fails at the cast.
     */
    public static void inject(final ButterKnife.Finder finder, final MultiImageLeftItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");

        target.tvTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");

        target.ivHead = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");

        target.tvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");

        target.tvContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_content_container, "field 'llContentContainer'");

        target.llContentContainer = (LinearLayout) view;
    }

    /**
     * Nulls all five fields so the item no longer holds references to the views.
     */
    public static void reset(MultiImageLeftItem target) {
        target.tvTime = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvContent = null;
        target.llContentContainer = null;
    }
}
