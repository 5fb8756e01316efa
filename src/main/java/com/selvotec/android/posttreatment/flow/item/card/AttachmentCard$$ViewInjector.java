/*
 * Binds an AttachmentCard to its title text and its attachment list by looking up both required
 * views in the source by id. reset clears both fields again.
 */
package com.selvotec.android.posttreatment.flow.item.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.suirui.zhumu.R;

public class AttachmentCard$$ViewInjector {
    /**
     * A layout missing either id fails during the lookup rather than leaving the field null.
     */
    public static void inject(final ButterKnife.Finder finder, final com.selvotec.android.posttreatment.flow.item.card.AttachmentCard target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'content'");
        target.content = (android.widget.TextView) view;
        view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.rv_attachments, "field 'rvAttachments'");
        target.rvAttachments = (android.support.v7.widget.RecyclerView) view;
    }

    public static void reset(com.selvotec.android.posttreatment.flow.item.card.AttachmentCard target) {
        target.content = null;
        target.rvAttachments = null;
    }
}
