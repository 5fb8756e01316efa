/*
 * Binds the eleven view fields of OrderInterrogationListItemAdapter to views found by id, and
 * clears them again. inject fetches each required view through the ButterKnife Finder and casts it
 * to the field's type. reset nulls the same fields. Both write the adapter's package-private
 * fields directly.
 */
package com.selvotec.android.biz.telconsult.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class OrderInterrogationListItemAdapter$$ViewInjector {
    /**
     * Each findRequiredView call throws when its id is missing from the source, and a mismatched
     * widget type fails the cast. The item layout must therefore match these ids and types.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.telconsult.adapter.OrderInterrogationListItemAdapter target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;
        // llTags is a LinearLayout because the adapter adds tag views into it at bind time.
        view = finder.findRequiredView(source, R.id.ll_tags, "field 'llTags'");
        target.llTags = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.iv_present, "field 'ivPresent'");
        target.ivPresent = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_private, "field 'ivPrivate'");
        target.ivPrivate = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
        target.tvSex = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
        target.tvAge = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
        target.tvArea = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_disease, "field 'tvDisease'");
        target.tvDisease = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_point, "field 'ivPoint'");
        target.ivPoint = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_last_post, "field 'tvLastPost'");
        target.tvLastPost = (TextView) view;
    }

    /**
     * After this the adapter's view fields are all null until inject runs again.
     */
    public static void reset(com.selvotec.android.biz.telconsult.adapter.OrderInterrogationListItemAdapter target) {
        target.tvName = null;
        target.llTags = null;
        target.ivPresent = null;
        target.ivPrivate = null;
        target.tvSex = null;
        target.tvAge = null;
        target.tvArea = null;
        target.tvTime = null;
        target.tvDisease = null;
        target.ivPoint = null;
        target.tvLastPost = null;
    }
}
