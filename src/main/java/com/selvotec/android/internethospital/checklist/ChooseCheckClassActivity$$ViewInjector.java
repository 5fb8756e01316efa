/*
 * Binds the two bottom-bar TextViews of ChooseCheckClassActivity by ID through findRequiredView,
 * so a layout without either view fails here; reset nulls them again.
 */
package com.selvotec.android.internethospital.checklist;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ChooseCheckClassActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ChooseCheckClassActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_added_item_info, "field 'tvBottomInfo'");
        target.tvBottomInfo = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_save_selected_item, "field 'tvSaveSelectedItem'");
        target.tvSaveSelectedItem = (TextView) view;
    }

    /**
     * Clears both references so the activity no longer points at the views.
     */
    public static void reset(ChooseCheckClassActivity target) {
        target.tvBottomInfo = null;
        target.tvSaveSelectedItem = null;
    }
}
