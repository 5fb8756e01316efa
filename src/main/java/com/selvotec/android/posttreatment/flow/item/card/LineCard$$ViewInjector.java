/*
 * Binds a LineCard to its single line view through a required lookup by id. reset clears that
 * field again.
 */
package com.selvotec.android.posttreatment.flow.item.card;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class LineCard$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final com.selvotec.android.posttreatment.flow.item.card.LineCard target, Object source) {
        View view;
        // A layout without this id fails here rather than leaving line null.
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = view;
    }

    public static void reset(com.selvotec.android.posttreatment.flow.item.card.LineCard target) {
        target.line = null;
    }
}
