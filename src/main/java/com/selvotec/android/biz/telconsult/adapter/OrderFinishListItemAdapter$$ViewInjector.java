/*
 * Binds the fourteen view fields of OrderFinishListItemAdapter to views looked up by id, and
 * clears them again. inject asks the ButterKnife Finder for each required view in the source and
 * casts it to the field's declared type. reset sets the same fields back to null in the same
 * order. It assigns the adapter's package-private fields directly, so it has to stay in the
 * adapter's package.
 */
package com.selvotec.android.biz.telconsult.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class OrderFinishListItemAdapter$$ViewInjector {
    /**
     * Each lookup uses findRequiredView, which throws when the id is missing from the source. A
     * view of a different widget type than the field fails the cast with a ClassCastException, so
     * the layout and the field types must stay in step.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.telconsult.adapter.OrderFinishListItemAdapter target, Object source) {
        View view;
        // The third argument names the field in the failure message, so a broken layout points
        // straight at the field that could not be bound.
        view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
        target.tvDetail = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_red_point, "field 'tvRedPoint'");
        target.tvRedPoint = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
        target.tvPatientName = (TextView) view;
        // These four tag views are ImageViews, unlike the text fields around them. Each is cast to
        // match its field's declared type.
        view = finder.findRequiredView(source, R.id.iv_yizhen_tag, "field 'ivYiZhenTag'");
        target.ivYiZhenTag = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_recipe_tag, "field 'ivRecipeTag'");
        target.ivRecipeTag = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_see_ray_tag, "field 'ivSeeRayTag'");
        target.ivSeeRayTag = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_vip_tel_tag, "field 'ivVipTelTag'");
        target.ivVipTelTag = (ImageView) view;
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
        view = finder.findRequiredView(source, R.id.tv_time_state, "field 'tvTimeState'");
        target.tvTimeState = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_Confirm, "field 'tvConfirm'");
        target.tvConfirm = (TextView) view;
    }

    /**
     * Nulls every field that inject set, so the adapter stops referring to the row's views.
     * Reading any field after this and before the next inject gives null.
     */
    public static void reset(com.selvotec.android.biz.telconsult.adapter.OrderFinishListItemAdapter target) {
        target.tvDetail = null;
        target.tvRedPoint = null;
        target.tvPatientName = null;
        target.ivYiZhenTag = null;
        target.ivRecipeTag = null;
        target.ivSeeRayTag = null;
        target.ivVipTelTag = null;
        target.tvSex = null;
        target.tvAge = null;
        target.tvAddress = null;
        target.tvPhoneTime = null;
        target.tvDisease = null;
        target.tvTimeState = null;
        target.tvConfirm = null;
    }
}
