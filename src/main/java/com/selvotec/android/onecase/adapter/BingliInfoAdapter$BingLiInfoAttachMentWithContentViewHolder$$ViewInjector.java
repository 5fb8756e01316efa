/*
 * Binds the title text, the nested attachment list and the subtitle container of an attachment row
 * that also shows subtitles into its holder's fields. reset sets all three fields back to null.
 */
package com.selvotec.android.onecase.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class BingliInfoAdapter$BingLiInfoAttachMentWithContentViewHolder$$ViewInjector
{
    /**
     * The holder's field names differ from some ids: llItemContainer is looked up by
     * ll_text_container. A layout lacking any of the three ids fails here with the quoted field
     * name.
     */
    public static void inject(ButterKnife.Finder finder, final BingliInfoAdapter.BingLiInfoAttachMentWithContentViewHolder target, Object source)
    {
        View view;

        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.rv_attachment, "field 'rvAttachment'");
        target.rvAttachment = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.ll_text_container, "field 'llItemContainer'");
        target.llItemContainer = (LinearLayout) view;
    }

    public static void reset(BingliInfoAdapter.BingLiInfoAttachMentWithContentViewHolder target)
    {
        target.tvTitle = null;
        target.rvAttachment = null;
        target.llItemContainer = null;
    }
}
