/*
 * Binds an AttachmentAdapter.ViewHolder to the views in one attachment row and can unbind it
 * again. inject looks up three required views in the source by resource id, casts them and stores
 * them in the holder's fields, and reset clears those fields.
 */
package com.selvotec.android.posttreatment.flow.item.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.media.R;

public class AttachmentAdapter$ViewHolder$$ViewInjector {
    /**
     * Each lookup is required, so a row layout that lacks any of the three ids fails here instead
     * of leaving a field null.
     */
    public static void inject(final ButterKnife.Finder finder, final com.selvotec.android.posttreatment.flow.item.card.AttachmentAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image, "field 'ivImg'");
        target.ivImg = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.other_tip, "field 'tvOtherTip'");
        target.tvOtherTip = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.text, "field 'tvText'");
        target.tvText = (android.widget.TextView) view;
    }

    /**
     * After reset the holder's view fields are null, so it must be injected again before it is
     * bound.
     */
    public static void reset(com.selvotec.android.posttreatment.flow.item.card.AttachmentAdapter.ViewHolder target) {
        target.ivImg = null;
        target.tvOtherTip = null;
        target.tvText = null;
    }
}
