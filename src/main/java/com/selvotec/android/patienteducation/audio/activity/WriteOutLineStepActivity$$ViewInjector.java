/*
 * Binds WriteOutLineStepActivity's view fields to its layout and sends their clicks to its
 * onClick. inject looks up each id in source through finder, casts the view to the field's type
 * and assigns it. Four of those views also get a debouncing listener that forwards to
 * target.onClick. reset clears the nine field references again.
 */
package com.selvotec.android.patienteducation.audio.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class WriteOutLineStepActivity$$ViewInjector {
    /**
     * findRequiredView fails with the quoted description when an id is missing from source, so the
     * layout must contain all nine ids. Each cast requires the found view to be of the declared
     * widget type.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.patienteducation.audio.activity.WriteOutLineStepActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.scroll_layout, "field 'mScrollLayout'");
        target.mScrollLayout = (ScrollView) view;
        view = finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'");
        target.mEtTitle = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_word_counter, "field 'mTvTitleCounter'");
        target.mTvTitleCounter = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_word_counter_temp, "field 'mTvWordCounterTemp'");
        target.mTvWordCounterTemp = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_start_record, "field 'mTvStartRecord' and method 'onClick'");
        target.mTvStartRecord = (TextView) view;
        // DebouncingOnClickListener drops a click that follows another in quick succession.
        // doClick then passes the view to target.onClick, which switches on its id. The same
        // wiring repeats for Save, the content layout and the add button.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
        target.mTvSave = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.ll_note_list, "field 'mLlNoteList'");
        target.mLlNoteList = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent' and method 'onClick'");
        target.mLlContent = (LinearLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_add_sub_title, "field 'tvAddSubTitle' and method 'onClick'");
        target.tvAddSubTitle = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
    }

    /**
     * Sets the fields back to null; the click listeners attached in inject stay on the views.
     */
    public static void reset(com.selvotec.android.patienteducation.audio.activity.WriteOutLineStepActivity target) {
        target.mScrollLayout = null;
        target.mEtTitle = null;
        target.mTvTitleCounter = null;
        target.mTvWordCounterTemp = null;
        target.mTvStartRecord = null;
        target.mTvSave = null;
        target.mLlNoteList = null;
        target.mLlContent = null;
        target.tvAddSubTitle = null;

    }
}
