/*
 * Binds the views of AddConsultNetsFragment's layout to its fields and wires its click handling.
 * inject looks up each id in the source, casts the view to the field's type and stores it on the
 * target. The province, city and area rows and the next-step button also get a listener that
 * forwards to target.onClick, where the view id decides the action. reset nulls the same fields
 * again, so the fragment keeps no view references.
 */
package com.selvotec.android.posttreatment.publishconsultation.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class AddConsultNetsFragment$$ViewInjector {

    /**
     * source is the view or activity the finder searches; target must already exist, since each
     * lookup writes straight into its package-visible fields.
     */
    public static void inject(ButterKnife.Finder finder, final AddConsultNetsFragment target, Object source) {

        View view = null;

        // findRequiredView fails with the quoted description when the id is absent, so a layout
        // without rl_province stops injection here instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.rl_province, "field 'mRlProvinceLayout' and method 'onClick'");
        // The cast throws if the layout declares this id as a different view type.
        target.mRlProvinceLayout = (RelativeLayout) view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
        // dispatched, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View v) {
                                        target.onClick(v);
                                    }
                                }
        );

        // Same pattern as the province row; all four listeners call one onClick, which tells them
        // apart by view id.
        view = finder.findRequiredView(source, R.id.rl_city, "field 'mRlCityLayout' and method 'onClick'");
        target.mRlCityLayout = (RelativeLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View v) {
                                        target.onClick(v);
                                    }
                                }
        );

        view = finder.findRequiredView(source, R.id.rl_area, "field 'mRlAreaLayout' and method 'onClick'");
        target.mRlAreaLayout = (RelativeLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View v) {
                                        target.onClick(v);
                                    }
                                }
        );

        // The three labels, arrows and underlines bound below get no listeners; the fragment only
        // restyles them when the active tab changes.
        view = finder.findRequiredView(source, R.id.tv_choose_province, "field 'mTvChooseProvince'");
        target.mTvChooseProvince = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_choose_city, "field 'mTvChooseCity'");
        target.mTvChooseCity = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_choose_area, "field 'mTvChooseArea'");
        target.mTvChooseArea = (TextView) view;

        view = finder.findRequiredView(source, R.id.iv_province_arrow, "field 'mImgvProvinceArrow'");
        target.mImgvProvinceArrow = (ImageView) view;

        view = finder.findRequiredView(source, R.id.iv_city_arrow, "field 'mImgvCityArrow'");
        target.mImgvCityArrow = (ImageView) view;

        view = finder.findRequiredView(source, R.id.iv_area_arrow, "field 'mImgvAreaArrow'");
        target.mImgvAreaArrow = (ImageView) view;

        view = finder.findRequiredView(source, R.id.province_underline, "field 'mProvinceUnderline'");
        target.mProvinceUnderline = (View) view;

        view = finder.findRequiredView(source, R.id.city_underline, "field 'mCityUnderline'");
        target.mCityUnderline = (View) view;

        view = finder.findRequiredView(source, R.id.area_underline, "field 'mAreaUnderline'");
        target.mAreaUnderline = (View) view;

        // This single ListView shows whichever of the province, city or area lists is active.
        view = finder.findRequiredView(source, R.id.lv_net_data, "field 'mLvNetData'");
        target.mLvNetData = (ListView) view;

        // The next-step button is bound as a LinearLayout, so its layout element must be one or a
        // subclass of it.
        view = finder.findRequiredView(source, R.id.next_step_btn, "field 'mLlNextStep' and method 'onClick'");
        target.mLlNextStep = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View v) {
                                        target.onClick(v);
                                    }
                                }
        );

        view = finder.findRequiredView(source, R.id.tv_next_step, "field 'mTvNextStep'");
        target.mTvNextStep = (TextView) view;
    }

    /**
     * Clears the same fifteen fields inject set, leaving the fragment without references to the
     * views.
     */
    public static void reset(AddConsultNetsFragment target) {
        target.mRlProvinceLayout = null;
        target.mRlCityLayout = null;
        target.mRlAreaLayout = null;
        target.mTvChooseProvince = null;
        target.mTvChooseCity = null;
        target.mTvChooseArea = null;
        target.mImgvProvinceArrow = null;
        target.mImgvCityArrow = null;
        target.mImgvAreaArrow = null;
        target.mProvinceUnderline = null;
        target.mCityUnderline = null;
        target.mAreaUnderline = null;
        target.mLvNetData = null;
        target.mLlNextStep = null;
        target.mTvNextStep = null;
    }
}
