/*
 * Binds a TitleContentCard to its single text view through a required lookup by id. reset clears
 * that field again.
 */
package com.selvotec.android.posttreatment.flow.item.card;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.suirui.zhumu.R;

public class TitleContentCard$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final com.selvotec.android.posttreatment.flow.item.card.TitleContentCard target, Object source) {
        View view;
        // One TextView shows both the title and the content, so only this view is bound.
        view = finder.findRequiredView(source, R.id.content, "field 'tvContent'");
        target.tvContent = (android.widget.TextView) view;
    }

    public static void reset(com.selvotec.android.posttreatment.flow.item.card.TitleContentCard target) {
        target.tvContent = null;
    }
}
