/*
 * Binds the activity's views by id and wires up its clicks. inject looks up nine views with
 * findRequiredView, which fails with the given description if an id is missing, then casts and
 * stores each one. It attaches a DebouncingOnClickListener to the location, header-search and
 * hospital-type views, and each forwards its click to target.onClick. The header-search and
 * hospital-type views are not stored in any field. reset clears the same nine fields.
 */
package com.selvotec.android.internethospital.checklist.searchbyhospital;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.doctor.R;

public class OtherHospitalListActivity$$ViewInjector
{
    /**
     * source is the object the views are looked up in; the activity passes itself through
     * ButterKnife.inject(this).
     */
    @SuppressWarnings("unused")
	public static void inject(final ButterKnife.Finder finder, final OtherHospitalListActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.llEmpty = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.base_libs_list_view, "field 'mListViewLayout'");
        target.mListViewLayout = (ListViewLayout) view;
        view = finder.findRequiredView(source, R.id.loading_layout, "field 'llLoading'");
        target.llLoading = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_filters_layout, "field 'llFiltersLayout'");
        target.llFiltersLayout = (LinearLayout) view;
        // The description names both the field and the method, so an error for a missing view
        // mentions both.
        view = finder.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onClick'");
        target.llLocation = (LinearLayout) view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(
            new DebouncingOnClickListener()
            {
                @Override
                public void doClick(
                    View p0
                )
                {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_location_one, "field 'tvLocationOne'");
        target.tvLocationOne = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_location_arrow, "field 'ivLocationArrow'");
        target.ivLocationArrow = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_hosptype, "field 'ivHospitalType'");
        target.ivHospitalType = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_hosptype, "field 'tvHospCategory'");
        target.tvHospCategory = (TextView) view;
        // This view is bound only for its click; no field keeps it.
        view = finder.findRequiredView(source, R.id.ll_header_search, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener()
            {
                @Override
                public void doClick(
                    View p0
                )
                {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.rl_hospital_types, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener()
            {
                @Override
                public void doClick(
                    View p0
                )
                {
                    target.onClick(p0);
                }
            });
    }

    /**
     * Clears only the stored view fields; the click listeners stay on the views.
     */
    @SuppressWarnings("unused")
	public static void reset(OtherHospitalListActivity target)
    {
        target.llEmpty = null;
        target.mListViewLayout = null;
        target.llLoading = null;
        target.llFiltersLayout = null;
        target.llLocation = null;
        target.tvLocationOne = null;
        target.ivLocationArrow = null;
        target.ivHospitalType = null;
        target.tvHospCategory = null;
    }
}
