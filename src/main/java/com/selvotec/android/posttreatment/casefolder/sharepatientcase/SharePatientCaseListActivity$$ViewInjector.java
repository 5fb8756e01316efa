/*
 * Binds the search header and the condition tab bar of SharePatientCaseListActivity. inject finds
 * both views in the source by id through findRequiredView and casts them into the target's
 * package-visible fields, and reset nulls those same two fields.
 */
package com.selvotec.android.posttreatment.casefolder.sharepatientcase;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view.ExpandTabView;

public class SharePatientCaseListActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, SharePatientCaseListActivity target, Object source)
    {
        View view = finder.findRequiredView(source, R.id.ll_header_search, "field 'll_header_search'");
        target.ll_header_search = ((LinearLayout)view);
        view = finder.findRequiredView(source, R.id.expandtab_view, "field 'expandTabView'");
        target.expandTabView = ((ExpandTabView)view);
    }

    public static void reset(SharePatientCaseListActivity target)
    {
        target.ll_header_search = null;
        target.expandTabView = null;
    }
}
