/*
 * Displays an empty-list page inside a given ViewGroup through StatusPage.display. The page has no
 * views to wire and keeps no reference to the group, so this class offers no method to remove it.
 */
package com.selvotec.android.prehospital.brandcollege.study.statuspage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.selvotec.android.base.frameworks.statuspage.StatusPage;
import com.selvotec.android.doctor.R;

public class ArticalListEmptyPager extends StatusPage {

    private Activity mActivity;

    public ArticalListEmptyPager(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.brandcollage_study_articallist_empty;
    }

    @Override
    protected void onCreateView(View contentView) {
    }

    @Override
    protected void onDestroyView() {
    }

    public void showLoading(ViewGroup vg) {

        display(vg, this);
    }
}
