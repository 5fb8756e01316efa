/*
 * Binds the search tips view of ConditionSearchActivity. inject looks up
 * R.id.tv_patients_search_tips in source and assigns it to mSearchTips, and reset sets the field
 * back to null.
 */
package com.selvotec.android.posttreatment.casefolder.sharepatientcase;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ConditionSearchActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.casefolder.sharepatientcase.ConditionSearchActivity target, Object source) {
        View view;
        // findRequiredView fails when the id is absent; the string names the field in that error.
        view = finder.findRequiredView(source, R.id.tv_patients_search_tips, "field 'mSearchTips'");
        target.mSearchTips = (TextView) view;
    }

    public static void reset(com.selvotec.android.posttreatment.casefolder.sharepatientcase.ConditionSearchActivity target) {
        target.mSearchTips = null;
    }
}
