/*
 * Binds the seven view fields of one member row to views found in the given source by resource id,
 * and clears them again on reset. inject looks each view up with findRequiredView, whose label
 * string names the field in the failure message, then casts the view to the field's type. reset
 * sets the same seven fields back to null, so the row holder no longer refers to any view.
 */
package com.selvotec.android.biz.memberclub;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ClubMemberManageAbsFragment$ClubMemberManageItem$$ViewInjector {
    /**
     * Lookups run in field order. A cast to the wrong widget class throws ClassCastException, and
     * the fields after that point are left unset.
     */
    public static void inject(ButterKnife.Finder finder, final ClubMemberManageAbsFragment.ClubMemberManageItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_onManage, "field 'iv_onManage'");
        target.iv_onManage = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_continue, "field 'iv_continue'");
        target.iv_continue = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_gender_age_city, "field 'tv_gender_age_city'");
        target.tv_gender_age_city = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_manage_time, "field 'tv_manage_time'");
        target.tv_manage_time = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_dynamic_content, "field 'tv_dynamic_content'");
        target.tv_dynamic_content = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_end, "field 'iv_end'");
        target.iv_end = (ImageView) view;
    }

    /**
     * Clears exactly the fields that inject assigned, and no others.
     */
    public static void reset(ClubMemberManageAbsFragment.ClubMemberManageItem target) {
        target.tv_name = null;
        target.iv_onManage = null;
        target.iv_continue = null;
        target.tv_gender_age_city = null;
        target.tv_manage_time = null;
        target.tv_dynamic_content = null;
        target.iv_end = null;
    }
}
