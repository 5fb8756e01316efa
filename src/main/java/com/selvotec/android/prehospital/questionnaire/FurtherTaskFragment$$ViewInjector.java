/*
 * Binds the views of FurtherTaskFragment's layout to its fields and sends clicks to its one
 * onClick method. inject looks up each id through the Finder, casts the view to the field's type
 * and stores it. Four of the ids also get a DebouncingOnClickListener that passes the click to
 * target.onClick. Two of those, the consultation and check place rows, get only the listener and
 * no field. reset sets the nine fields back to null but leaves the listeners in place.
 */
package com.selvotec.android.prehospital.questionnaire;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class FurtherTaskFragment$$ViewInjector {
    /**
     * The text passed with each lookup names the field or method the id serves, so a missing id
     * gives a readable error. target is final because the anonymous listeners capture it.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.questionnaire.FurtherTaskFragment target, Object source) {
        View view;
        // The same view is used for the field and the listener, so the widget type in the layout
        // must match the cast, or a ClassCastException is thrown here.
        view = finder.findRequiredView(source, R.id.pre_multi_task_time, "field 'mLlTime' and method 'onClick'");
        target.mLlTime = (LinearLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    // DebouncingOnClickListener ignores a second click that arrives before the
                    // first has been handled, so a quick double tap reaches onClick once.
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        target.mLlCheckItem = (LinearLayout) finder.findRequiredView(source, R.id.pre_multi_task_checkitem, "field 'mLlCheckItem'");
        view = finder.findRequiredView(source, R.id.pre_multi_task_checkitem_content, "field 'mEtCheckItem'");
        target.mEtCheckItem = (EditText) view;
        view = finder.findRequiredView(source, R.id.pre_multi_task_warn, "field 'mIvWarn' and method 'onClick'");
        target.mIvWarn = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        target.mTvWarnText = (TextView) finder.findRequiredView(source, R.id.pre_multi_task_warn_content, "field 'mTvWarnText'");
        view = finder.findRequiredView(source, R.id.pre_multi_task_warn_edit, "field 'mEtWarnText'");
        target.mEtWarnText = (EditText) view;
        view = finder.findRequiredView(source, R.id.pre_multi_task_image_consulation, "field 'mIvConsulation'");
        target.mIvConsulation = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pre_multi_task_image_check, "field 'mIvCheck'");
        target.mIvCheck = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pre_further_notification_time, "field 'mTvSelectTime'");
        target.mTvSelectTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_multi_task_place_consulation, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pre_multi_task_place_check, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * After reset the fragment's view fields are null, so fragment code must not touch them until
     * inject runs again.
     */
    public static void reset(com.selvotec.android.prehospital.questionnaire.FurtherTaskFragment target) {
        target.mLlTime = null;
        target.mLlCheckItem = null;
        target.mEtCheckItem = null;
        target.mIvWarn = null;
        target.mTvWarnText = null;
        target.mEtWarnText = null;
        target.mIvConsulation = null;
        target.mIvCheck = null;
        target.mTvSelectTime = null;
    }
}
