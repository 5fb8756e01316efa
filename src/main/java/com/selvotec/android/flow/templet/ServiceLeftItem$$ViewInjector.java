/*
 * Binds each view field of ServiceLeftItem to the child view with the matching id under source,
 * and reset sets those fields back to null. ServiceLeftItem.onViewCreated calls
 * ButterKnife.inject(this, v), and ButterKnife finds this class by its name and runs inject, so
 * the two lists here have to stay in step with the @InjectView fields.
 */
package com.selvotec.android.flow.templet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ServiceLeftItem$$ViewInjector
{
    /**
     * Each lookup is a required one: ButterKnife's findRequiredView throws, naming the quoted
     * field, when the id is not in the inflated layout, so a layout without one of these ids fails
     * at bind time rather than leaving the field null.
     */
    public static void inject(ButterKnife.Finder finder, final ServiceLeftItem target, Object source) {
        View view;
        // layoutBubble and viewTip are kept as plain View, so they need no cast, while the other
        // views are cast to the type their field declares.
        view = finder.findRequiredView(source, R.id.layoutBubble, "field 'layoutBubble'");
        target.layoutBubble = view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) view;

        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = (ImageView) view;

        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = (ImageView) view;

        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
        target.tvDetail = (TextView) view;

        view = finder.findRequiredView(source, R.id.view_tip, "field 'viewTip'");
        target.viewTip = view;
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
        target.tvTip = (TextView) view;
        view = finder.findRequiredView(source, R.id.service_icon, "field 'ivServiceIcon'");
        target.ivServiceIcon = (ImageView) view;

        view = finder.findRequiredView(source, R.id.ll_content_container, "field 'llContentContainer'");
        target.llContentContainer = (LinearLayout) view;
    }

    /**
     * Covers the same eleven fields as inject, so the target keeps no reference to the views it
     * was bound to.
     */
    public static void reset(ServiceLeftItem target) {

        target.layoutBubble = null;
        target.tvTime = null;
        target.ivHead = null;
        target.ivIcon = null;
        target.tvName = null;
        target.tvTitle = null;
        target.tvDetail = null;
        target.viewTip = null;
        target.tvTip = null;
        target.ivServiceIcon = null;
        target.llContentContainer = null;
    }
}
