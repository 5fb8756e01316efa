/*
 * Binds a RemindTaskFragment's annotated fields to views found under source. For the date row and
 * the edit icon it also installs debouncing click listeners that call the fragment's onClick.
 * findRequiredView gets a text naming each binding for its error message. reset sets the same five
 * fields to null.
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

public class RemindTaskFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final RemindTaskFragment target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.pre_remind_task_time, "field 'mLlSelectDate' and method 'onClick'");
        target.mLlSelectDate = (LinearLayout) view;
        // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap
        // is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.pre_remind_task_warn, "field 'mIvEdit' and method 'onClick'");
        target.mIvEdit = (ImageView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
        // The warning text, the edit field and the selected-time label only get fields; they have
        // no click handler.
        target.mTvWarn = (TextView) finder.findRequiredView(source, R.id.pre_remind_task_warn_content, "field 'mTvWarn'");
        view = finder.findRequiredView(source, R.id.pre_remind_task_warn_edit, "field 'mEtWarnEdit'");
        target.mEtWarnEdit = (EditText) view;
        view = finder.findRequiredView(source, R.id.pre_remind_task_selected_time, "field 'mTvSelectTime'");
        target.mTvSelectTime = (TextView) view;
    }

    public static void reset(RemindTaskFragment target)
    {
        target.mLlSelectDate = null;
        target.mIvEdit = null;
        target.mTvWarn = null;
        target.mEtWarnEdit = null;
        target.mTvSelectTime = null;
    }
}
