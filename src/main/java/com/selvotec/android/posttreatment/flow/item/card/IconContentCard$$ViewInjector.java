/*
 * Binds an IconContentCard to its icon image and its content text by looking up both required
 * views in the source by id. reset clears both fields again.
 */
package com.selvotec.android.posttreatment.flow.item.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.media.R;

public class IconContentCard$$ViewInjector {
    /**
     * A layout missing either id fails during the lookup and leaves no field half-bound.
     */
    public static void inject(final ButterKnife.Finder finder, final com.selvotec.android.posttreatment.flow.item.card.IconContentCard target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, com.suirui.zhumu.R.id.content, "field 'content'");
        target.content = (android.widget.TextView) view;
    }

    public static void reset(com.selvotec.android.posttreatment.flow.item.card.IconContentCard target) {
        target.icon = null;
        target.content = null;
    }
}
