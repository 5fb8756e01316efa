/*
 * Binds the suggestion fragment's five views by id from a source view into its fields, and hooks
 * the at-list row and the video icon to the fragment's onAtClick and onTalk handlers through
 * debouncing click listeners. inject must run after the layout is inflated and before the fields
 * are read; reset clears the same five fields so the fragment no longer holds its views.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.components.flowlayout.TextFlowLayout;

public class OnlineSendSuggestFragment$$ViewInjector {
    /**
     * The string given to each findRequiredView call names the field and handler only for the
     * error raised when that id is missing from the layout.
     */
    public static void inject(ButterKnife.Finder finder, final OnlineSendSuggestFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_suggent_at_flow, "field 'fragmentSuggentAtFlow'");
        target.fragmentSuggentAtFlow = (TextFlowLayout) view;
        view = finder.findRequiredView(source, R.id.fragment_suggent_at, "field 'fragmentSuggentAt' and method 'onAtClick'");
        target.fragmentSuggentAt = (RelativeLayout) view;
        // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still
        // being handled, so a quick double tap opens the at-list screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAtClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_suggent_video, "field 'fragmentSuggentVideo' and method 'onTalk'");
        target.fragmentSuggentVideo = (ImageView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTalk(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_suggent_edit, "field 'fragmentSuggentEdit'");
        target.fragmentSuggentEdit = (EditText) view;
        view = finder.findRequiredView(source, R.id.fragment_suggent_atlist_hinttext, "field 'fragmentSuggentAtlistHinttext'");
        target.fragmentSuggentAtlistHinttext = (TextView) view;
    }

    public static void reset(OnlineSendSuggestFragment target) {
        target.fragmentSuggentAtFlow = null;
        target.fragmentSuggentAt = null;
        target.fragmentSuggentVideo = null;
        target.fragmentSuggentEdit = null;
        target.fragmentSuggentAtlistHinttext = null;
    }
}
