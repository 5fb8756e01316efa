/*
 * Binds the seven views of a refund row to FamilyDoctorServiceRefundItem's fields and can clear
 * them again. inject looks up each view by id in source through the finder. It casts the text
 * views to TextView and keeps the footer line and footer bar as plain View. reset sets every one
 * of these fields back to null.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class FamilyDoctorServiceRefundItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final FamilyDoctorServiceRefundItem target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, when the id is missing from the row
        // layout, so that layout must contain all seven ids.
        view = finder.findRequiredView(source, R.id.family_doctor_order_orderid, "field 'mTvOrderId'");
        target.mTvOrderId = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.family_doctor_order_buy_time, "field 'mTvBuyTime'");
        target.mTvBuyTime = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.family_doctor_order_price, "field 'mTvPrice'");
        target.mTvPrice = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.family_doctor_order_status, "field 'mTvStatus'");
        target.mTvStatus = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.footer_line, "field 'footerLine'");
        target.footerLine = view;
        view = finder.findRequiredView(source, R.id.footer_bar, "field 'footerBar'");
        target.footerBar = view;
        view = finder.findRequiredView(source, R.id.tv_patient, "field 'mTvPatient'");
        target.mTvPatient = (android.widget.TextView) view;
    }

    /**
     * Drops the view references so the item no longer holds on to the row's views.
     */
    public static void reset(FamilyDoctorServiceRefundItem target) {
        target.mTvOrderId = null;
        target.mTvBuyTime = null;
        target.mTvPrice = null;
        target.mTvStatus = null;
        target.footerLine = null;
        target.footerBar = null;
        target.mTvPatient = null;
    }
}
