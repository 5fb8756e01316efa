/*
 * Binds the filter tab bar of TrainingClassFilteFragment: inject finds R.id.et_filter in the
 * source through the finder, which treats the view as required, and casts it to ExpandTabView;
 * reset clears that field again.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.home.view.ExpandTabView;

public class TrainingClassFilteFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.home.TrainingClassFilteFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_filter, "field 'mEt_filter'");
        target.mEt_filter = (ExpandTabView) view;
    }

    public static void reset(com.selvotec.android.prehospital.brandcollege.home.TrainingClassFilteFragment target) {
        target.mEt_filter = null;
    }
}
