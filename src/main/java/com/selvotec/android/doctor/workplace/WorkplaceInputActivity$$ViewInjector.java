/*
 * Binds the activity's layout views into its fields by resource id, sends taps on the voice icon
 * to its onClick, and clears those fields again on reset.
 */
package com.selvotec.android.doctor.workplace;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class WorkplaceInputActivity$$ViewInjector {
    /**
     * The layout must already be set; the quoted text names the field in the error raised when a
     * required view is absent.
     */
    public static void inject(ButterKnife.Finder finder, final WorkplaceInputActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_voice_input, "field 'ivVoiceInput' and method 'onClick'");
        target.ivVoiceInput = (ImageView) view;
        // Rapid repeat taps are dropped before target.onClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.etInputWprkplaceInfo = (EditText) finder.findRequiredView(source, R.id.et_input_wprkplace_info, "field 'etInputWprkplaceInfo'");
        view = finder.findRequiredView(source, R.id.tv_add_new_place, "field 'tvAddNewPlace'");
        target.tvAddNewPlace = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_clear, "field 'tv_clear'");
        target.tv_clear = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
        target.tv_count = (TextView) view;
    }

    /**
     * Nulls every reference that inject bound.
     */
    public static void reset(WorkplaceInputActivity target) {
        target.ivVoiceInput = null;
        target.etInputWprkplaceInfo = null;
        target.tvAddNewPlace = null;
        target.tv_clear = null;
        target.tv_count = null;
    }
}
