/*
 * Binds BeautyHomeActivity's six annotated fields to views found in a source, and routes clicks on
 * its three rows to the activity's navigation methods. reset clears those same fields. inject has
 * to run after the views exist, and reset drops the references once they are no longer needed.
 */
package com.selvotec.android.beauty;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class BeautyHomeActivity$$ViewInjector {
    /**
     * Each lookup is required, so an id missing from source makes the finder fail with the quoted
     * description instead of leaving a field null. The casts assume the layout declares these ids
     * with these widget types.
     */
    public static void inject(ButterKnife.Finder finder, final BeautyHomeActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_order_red, "field 'tvOrderRed'");
        target.tvOrderRed = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_order_surgery, "field 'rlOrderSurgery' and method 'gotoOrderSurgery'");
        target.rlOrderSurgery = (RelativeLayout) view;
        // The debouncing listener ignores a click that arrives right after another, so a quick
        // double tap opens the target screen only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.gotoOrderSurgery();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_open_red, "field 'tvOpenRed'");
        target.tvOpenRed = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_open_surgery, "field 'rlOpenSurgery' and method 'gotoOpenSurgery'");
        target.rlOpenSurgery = (RelativeLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.gotoOpenSurgery();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_beauty_point, "field 'tvBeautyPoint'");
        target.tvBeautyPoint = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_beauty, "field 'rlBeauty' and method 'gotoBeautyConsult'");
        target.rlBeauty = (RelativeLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.gotoBeautyConsult();
                    }
                });
    }

    /**
     * Only the six view fields are nulled; the click listeners set during inject are not removed
     * from the views.
     */
    public static void reset(BeautyHomeActivity target) {
        target.tvOrderRed = null;
        target.rlOrderSurgery = null;
        target.tvOpenRed = null;
        target.rlOpenSurgery = null;
        target.tvBeautyPoint = null;
        target.rlBeauty = null;
    }
}
