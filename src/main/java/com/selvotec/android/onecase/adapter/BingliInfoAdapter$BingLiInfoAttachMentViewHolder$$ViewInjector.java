/*
 * Binds the attachment row's title text and nested attachment list into its holder's fields, and
 * clears both fields again on reset.
 */
package com.selvotec.android.onecase.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class BingliInfoAdapter$BingLiInfoAttachMentViewHolder$$ViewInjector
{
    /**
     * Each lookup uses findRequiredView, which fails with the quoted field name when the source
     * has no view with that id, so this layout must contain both views.
     */
    public static void inject(ButterKnife.Finder finder, final BingliInfoAdapter.BingLiInfoAttachMentViewHolder target, Object source)
    {
        View view;

        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.rv_attachment, "field 'rvAttachment'");
        target.rvAttachment = (RecyclerView) view;
    }

    public static void reset(BingliInfoAdapter.BingLiInfoAttachMentViewHolder target)
    {
        target.tvTitle = null;
        target.rvAttachment = null;
    }
}
