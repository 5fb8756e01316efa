/*
 * Binds ApplyJoinSchoolFragment's views. inject looks up the two EditTextCountDown fields by id
 * and connects the bt_next button to the fragment's onClick. reset, called from the fragment's
 * onDestroyView, clears the two field references.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.components.EditTextCountDown;

public class ApplyJoinSchoolFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ApplyJoinSchoolFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_study_work_intro, "field 'etStudyWorkIntro'");
        target.etStudyWorkIntro = (EditTextCountDown) view;
        view = finder.findRequiredView(source, R.id.et_join_reason, "field 'etJoinReason'");
        target.etJoinReason = (EditTextCountDown) view;
        view = finder.findRequiredView(source, R.id.bt_next, "method 'onClick'");
        // DebouncingOnClickListener ignores clicks that arrive right after one already handled,
        // ahead of the fragment's own isFastClick check.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick();
                    }
                }
        );
    }

    /**
     * Only the two field references are cleared; the click listener set in inject stays on the
     * button view.
     */
    public static void reset(ApplyJoinSchoolFragment target) {
        target.etStudyWorkIntro = null;
        target.etJoinReason = null;
    }
}
