/*
 * Binds the views of TelOrderSettingsNewActivity's layout to its fields, wires click handling, and
 * later clears those fields. inject looks up six views by id in source and casts each into the
 * matching target field. It attaches a debouncing click listener to three of them that forwards to
 * target.onClick, and reset nulls the same six fields.
 */
package com.selvotec.android.biz.telconsult;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.NoScrollListView;

public class TelOrderSettingsNewActivity$$ViewInjector {
    /**
     * Every lookup is required, so the layout must already be set on source. A missing id makes
     * findRequiredView fail, and the quoted text names the field and method in that error.
     */
    public static void inject(ButterKnife.Finder finder, final TelOrderSettingsNewActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_telorder_product_add, "field 'tv_telorder_product_add' and method 'onClick'");
        target.tv_telorder_product_add = (TextView) view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
        // double tap reaches onClick once. The other two clickable views use the same pattern.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_telorder_time_update, "field 'tv_telorder_time_update' and method 'onClick'");
        target.tv_telorder_time_update = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The two lists and the product container only get fields; no click handling is bound to
        // them.
        view = finder.findRequiredView(source, R.id.lv_telorder_product, "field 'lv_telorder_product'");
        target.lv_telorder_product = (NoScrollListView) view;
        view = finder.findRequiredView(source, R.id.lv_telorder_time, "field 'lv_telorder_time'");
        target.lv_telorder_time = (NoScrollListView) view;
        view = finder.findRequiredView(source, R.id.btn_title_left, "field 'btn_title_left' and method 'onClick'");
        target.btn_title_left = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_tel_product, "field 'll_tel_product'");
        target.ll_tel_product = (LinearLayout) view;
    }

    /**
     * Nulls exactly the six fields inject set, dropping the activity's references to the views.
     * The listeners already attached stay on the views themselves.
     */
    public static void reset(TelOrderSettingsNewActivity target) {
        target.tv_telorder_product_add = null;
        target.tv_telorder_time_update = null;
        target.lv_telorder_product = null;
        target.lv_telorder_time = null;
        target.btn_title_left = null;
        target.ll_tel_product = null;
    }
}
