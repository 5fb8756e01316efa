/*
 * Binds CreateNewCaseSuccessDialog's mTv_know to the tv_yes_i_know view, and reset clears it
 * again.
 */
package com.selvotec.android.doctor.patients;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class CreateNewCaseSuccessDialog$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final CreateNewCaseSuccessDialog target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_yes_i_know, "field 'mTv_know'");
        target.mTv_know = (TextView) view;
    }

    public static void reset(CreateNewCaseSuccessDialog target) {
        target.mTv_know = null;

    }
}
