/*
 * Connects HomeActivity to its inflated bottom bar. inject looks up the radio group and four badge
 * views by id and casts them into the activity's fields. It gives each of the five tab buttons a
 * listener that forwards the click to HomeActivity.onClick. reset nulls the five view fields
 * again.
 */
package com.selvotec.android.basic.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.basic.widget.NestRadioGroup;
import com.selvotec.android.doctor.R;

public class HomeActivity$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final HomeActivity target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // field or method in that error.
        view = finder.findRequiredView(source, R.id.nrg_home_bottom, "field 'mNestRadioGroup'");
        target.mNestRadioGroup = (NestRadioGroup) view;
        view = finder.findRequiredView(source, R.id.iv_home_my_patient_point, "field 'ivMyPatientPoint'");
        target.ivMyPatientPoint = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_home_college_point, "field 'ivHomeCollegeRedPoint'");
        target.ivHomeCollegeRedPoint = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_home_team_point, "field 'tvHomeHezuoPoint'");
        target.tvHomeHezuoPoint = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_home_me_point, "field 'tvHomeMePoint'");
        target.tvHomeMePoint = (TextView) view;
        // All five tab buttons share one handler, which switches on the view id.
        view = finder.findRequiredView(source, R.id.rb_home_tab1, "method 'onClick'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a rapid double tap triggers onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_home_tab2, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_home_tab3, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_home_tab4, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_home_tab5, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the view fields are cleared, and the click listeners set in inject stay attached to
     * their views.
     */
    public static void reset(HomeActivity target) {
        target.mNestRadioGroup = null;
        target.ivMyPatientPoint = null;
        target.ivHomeCollegeRedPoint = null;
        target.tvHomeHezuoPoint = null;
        target.tvHomeMePoint = null;
    }
}
