/*
 * Binds a TitleListCard to its title text through a required lookup by id. reset clears that field
 * again.
 */
package com.selvotec.android.posttreatment.flow.item.card;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.suirui.zhumu.R;

public class TitleListCard$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final com.selvotec.android.posttreatment.flow.item.card.TitleListCard target, Object source) {
        View view;
        // Only the title is bound; the list rows are inflated and looked up in initView.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (android.widget.TextView) view;
    }

    public static void reset(com.selvotec.android.posttreatment.flow.item.card.TitleListCard target) {
        target.title = null;
    }
}
