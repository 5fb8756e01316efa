/*
 * Binds the fragment's annotated view fields to views found by id in a layout source, and routes
 * clicks on the price text and the open-medicine button to the fragment's onClick. inject must run
 * before any of these fields is used. reset clears the same fields afterwards, so the fragment no
 * longer holds the views.
 */
package com.selvotec.android.onlineprescribe.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class PrescribeOpenMedicineFragment$$ViewInjector {
    /**
     * Each lookup uses findRequiredView, which fails with the quoted field description if the id
     * is absent, so any layout passed here must contain all seven field ids plus
     * btn_open_medicine.
     */
    public static void inject(final ButterKnife.Finder finder, final PrescribeOpenMedicineFragment target, Object source) {
        View view;
        target.bottom_line = finder.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
        view = finder.findRequiredView(source, R.id.tv_add_drug, "field 'tvAddDrug'");
        target.tvAddDrug = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_add_drug_continue, "field 'tvAddDrugContinue'");
        target.tvAddDrugContinue = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_add_drug_no, "field 'tvAddDrugNo'");
        target.tvAddDrugNo = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_medicinelist, "field 'llMedicineList'");
        target.llMedicineList = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_open_medicine, "field 'll_open_medicine'");
        target.ll_open_medicine = (RelativeLayout) view;
        // This view is both stored in a field and given a listener; the debouncing wrapper
        // suppresses rapid repeated clicks before calling target.onClick.
        view = finder.findRequiredView(source, R.id.tv_look_price, "field 'tvLookPrice' and method 'onClick'");
        target.tvLookPrice = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The button is not stored in any field; only its listener is attached, so reset has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_open_medicine, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Nulls exactly the seven fields set by inject; the click listeners stay attached to the
     * views.
     */
    public static void reset(PrescribeOpenMedicineFragment target) {
        target.bottom_line = null;
        target.tvAddDrug = null;
        target.tvAddDrugContinue = null;
        target.tvAddDrugNo = null;
        target.llMedicineList = null;
        target.ll_open_medicine = null;
        target.tvLookPrice = null;
    }
}
