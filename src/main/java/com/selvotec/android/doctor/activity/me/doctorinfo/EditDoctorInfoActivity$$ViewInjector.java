/*
 * Binds EditDoctorInfoActivity's views and clicks. inject looks up each required view by id in the
 * source, stores it in the matching target field and sends its clicks to target.onClick. reset
 * drops those field references again. inject must run before any of these fields are used.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class EditDoctorInfoActivity$$ViewInjector {
    /**
     * Each lookup is required, so an id missing from the layout raises an error naming the binding
     * given in the description string. Each debounced listener drops a repeat click that arrives
     * before the previous one has been handled.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.activity.me.doctorinfo.EditDoctorInfoActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        target.et_content = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
        target.tv_count = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onClick'");
        target.tv_clear = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View view
                    ) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'onClick'");
        target.tv_finish = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View view
                    ) {
                        target.onClick(view);
                    }
                });
        // The voice input view only gets a click listener and no field keeps it, so reset has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.iv_voice_input, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View view
                    ) {
                        target.onClick(view);
                    }
                });
    }

    /**
     * Nulls the four stored views; listeners already set on the views stay attached to them.
     */
    public static void reset(com.selvotec.android.doctor.activity.me.doctorinfo.EditDoctorInfoActivity target) {
        target.et_content = null;
        target.tv_count = null;
        target.tv_clear = null;
        target.tv_finish = null;
    }
}
