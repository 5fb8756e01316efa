/*
 * Binds the four TextView fields of PhoneInviteListItem to the views with matching ids in an
 * inflated row, and reset sets them back to null. If an id is absent, findRequiredView fails with
 * a message naming the field. Each view found is cast to TextView.
 */
package com.selvotec.android.biz.familydoctor.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PhoneInviteListItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.familydoctor.item.PhoneInviteListItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_new, "field 'mTvNew'");
        target.mTvNew = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
        target.mTvDate = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_old_patient, "field 'mTvOldPatient'");
        target.mTvOldPatient = (TextView) view;
    }

    public static void reset(com.selvotec.android.biz.familydoctor.item.PhoneInviteListItem target) {
        target.mTvNew = null;
        target.mTvDate = null;
        target.mTvName = null;
        target.mTvOldPatient = null;
    }
}
