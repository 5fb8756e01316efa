/*
 * Looks up fifteen views of a wait-list row by id and stores them in
 * OrderCallWaitListItemAdapter's fields. reset sets all fifteen back to null. No click listeners
 * are attached here; the adapter's bindData wires them. inject must run, through the adapter's
 * init, before bindData uses any field. findRequiredView fails when an id is absent, and the
 * message string names the field.
 */
package com.selvotec.android.biz.telconsult.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class OrderCallWaitListItemAdapter$$ViewInjector {

    /**
     * source is the inflated row view that the adapter's init receives.
     */
    public static void inject(ButterKnife.Finder finder, OrderCallWaitListItemAdapter target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
        target.tvDetail = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_red_point, "field 'tvRedPoint'");
        target.tvRedPoint = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
        target.tvPatientName = (TextView) view;

        view = finder.findRequiredView(source, R.id.iv_recipe_tag, "field 'ivRecipeTag'");
        target.ivRecipeTag = (ImageView) view;

        view = finder.findRequiredView(source, R.id.iv_yizhen_tag, "field 'ivYiZhenTag'");
        target.ivYiZhenTag = (ImageView) view;

        view = finder.findRequiredView(source, R.id.iv_vip_tel_tag, "field 'ivVipTelTag'");
        target.ivVipTelTag = (ImageView) view;

        view = finder.findRequiredView(source, R.id.iv_see_ray_tag, "field 'ivSeeRayTag'");
        target.ivSeeRayTag = (ImageView) view;

        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
        target.tvSex = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
        target.tvAge = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_phone_time, "field 'tvPhoneTime'");
        target.tvPhoneTime = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_disease, "field 'tvDisease'");
        target.tvDisease = (TextView) view;

        // The id and the field name differ here (tv_time_phoneing and tvTimePhone), so match on
        // the id when editing the layout.
        view = finder.findRequiredView(source, R.id.tv_time_phoneing, "field 'tvTimePhone'");
        target.tvTimePhone = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_time_state, "field 'tvTimeState'");
        target.tvTimeState = (TextView) view;

        // The id uses a capital C (tv_Confirm) while the field is tvConfirm.
        view = finder.findRequiredView(source, R.id.tv_Confirm, "field 'tvConfirm'");
        target.tvConfirm = (TextView) view;
    }

    /**
     * Clears the same fields inject set, in the same order, so no view reference outlives the row.
     */
    public static void reset(OrderCallWaitListItemAdapter target) {
        target.tvDetail = null;
        target.tvRedPoint = null;
        target.tvPatientName = null;
        target.ivRecipeTag = null;
        target.ivYiZhenTag = null;
        target.ivVipTelTag = null;
        target.ivSeeRayTag = null;
        target.tvSex = null;
        target.tvAge = null;
        target.tvAddress = null;
        target.tvPhoneTime = null;
        target.tvDisease = null;
        target.tvTimePhone = null;
        target.tvTimeState = null;
        target.tvConfirm = null;
    }
}
