/*
 * Binds the view with id lv_questionnaire into the fragment's pullToRefreshListView field on
 * inject, and sets that field back to null on reset.
 */
package com.selvotec.android.posttreatment.table;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class QuestionnaireListFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.table.QuestionnaireListFragment target, Object source) {
        View view;
        // The description string is what findRequiredView reports if the id is missing from the
        // source layout.
        view = finder.findRequiredView(source, R.id.lv_questionnaire, "field 'pullToRefreshListView'");
        target.pullToRefreshListView = (com.selvotec.android.base.components.pullview.PullToRefreshListView) view;

    }

    public static void reset(com.selvotec.android.posttreatment.table.QuestionnaireListFragment target) {
        target.pullToRefreshListView = null;
    }
}
