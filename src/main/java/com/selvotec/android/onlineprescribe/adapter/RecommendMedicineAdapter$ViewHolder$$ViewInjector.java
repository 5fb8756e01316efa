/*
 * Binds each view field of RecommendMedicineAdapter.ViewHolder to the child of source with the
 * matching id, and reset clears them again. inject must run before the holder's fields are read,
 * and the holder's constructor arranges this through ButterKnife.inject.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class RecommendMedicineAdapter$ViewHolder$$ViewInjector
{
    /**
     * Looks up each id through the finder, which fails with the quoted field description when a
     * required view is missing. It then casts the view to the field's type, so bt_add_remove's
     * view must be a TextView.
     */
    public static void inject ( ButterKnife.Finder finder, RecommendMedicineAdapter.ViewHolder target, Object source )
    {
        View view;
        view = finder.findRequiredView(source, R.id.tv_common_name, "field 'tv_common_name'");
        target.tv_common_name = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_standard, "field 'tv_standard'");
        target.tv_standard = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_manufacturer, "field 'tvManufacturer'");
        target.tvManufacturer = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_medicine_lost, "field 'tvMedicineLost'");
        target.tvMedicineLost = (TextView) view;
        view = finder.findRequiredView(source, R.id.bt_add_remove, "field 'bt_add_remove'");
        target.bt_add_remove = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_add_count, "field 'tv_add_count'");
        target.tv_add_count = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_medicine, "field 'iv_medicine'");
        target.iv_medicine = (ImageView) view;
    }

    /**
     * Nulls all seven fields so the holder stops referencing the row's views.
     */
    public static void reset ( RecommendMedicineAdapter.ViewHolder target )
    {
        target.tv_common_name = null;
        target.tv_standard = null;
        target.tvManufacturer = null;
        target.tvMedicineLost = null;
        target.bt_add_remove = null;
        target.tv_add_count = null;
        target.iv_medicine = null;
    }
}
