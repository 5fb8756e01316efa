/*
 * Binds the layout views of IncreaseConsultationInfoFragment to its fields and sends clicks on six
 * layout views to its single onClick method. inject looks each view up by id in source, so it must
 * run after the content view exists. reset clears the six field references again. Both static
 * methods act only on the target passed in and keep no state of their own.
 */
package com.selvotec.android.biz.vipConsultation.business;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class IncreaseConsultationInfoFragment$$ViewInjector {
    /**
     * Each findRequiredView call fails with its quoted description when the id is absent from
     * source, so every listed id must exist in the layout. The cast that follows assumes the view
     * really is a TextView or RadioButton.
     */
    public static void inject(ButterKnife.Finder finder, final IncreaseConsultationInfoFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_business_time_content, "field 'tvDate'");
        target.tvDate = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_start_time_content, "field 'tvStartTime'");
        target.tvStartTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_place_tip, "field 'tvPlaceTip'");
        target.tvPlaceTip = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_place, "field 'tvPlace'");
        target.tvPlace = (TextView) view;
        view = finder.findRequiredView(source, R.id.rb_moudle_one, "field 'rdOne'");
        target.rdOne = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.rb_moudle_repeat, "field 'rdRepeat'");
        target.rdRepeat = (RadioButton) view;
        // From here on the views are not stored; each one only gets a listener, and target.onClick
        // tells them apart by view id. DebouncingOnClickListener filters rapid repeat taps, so
        // they do not each reach onClick.
        view = finder.findRequiredView(source, R.id.tv_date_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_start_time_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_place_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lay_rb_moudle_one, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lay_rb_moudle_repeat, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the six field references are cleared; the click listeners set by inject are not removed
     * from their views.
     */
    public static void reset(IncreaseConsultationInfoFragment target) {
        target.tvDate = null;
        target.tvStartTime = null;
        target.tvPlaceTip = null;
        target.tvPlace = null;
        target.rdOne = null;
        target.rdRepeat = null;
    }
}
