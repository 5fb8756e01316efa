/*
 * Binds the title, the single-line content text and the multi-line subtitle container of a text
 * row into its holder's fields, and nulls them on reset.
 */
package com.selvotec.android.onecase.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class BingliInfoAdapter$BingLiInfoContentViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final BingliInfoAdapter.BingLiInfoContentViewHolder target, Object source)
    {
        View view;

        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = (TextView) view;
        // The same ll_text_container id is looked up for the attachment-with-content row, so both
        // row layouts must declare it.
        view = finder.findRequiredView(source, R.id.ll_text_container, "field 'llItemContainer'");
        target.llItemContainer = (LinearLayout) view;
    }

    public static void reset(BingliInfoAdapter.BingLiInfoContentViewHolder target)
    {
        target.tvTitle = null;
        target.tvContent = null;
        target.llItemContainer = null;
    }
}
