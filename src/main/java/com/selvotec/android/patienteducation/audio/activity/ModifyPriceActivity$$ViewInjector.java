/*
 * Binds three views of ModifyPriceActivity onto its fields and sends clicks on the confirm view to
 * target.onClick through a debouncing listener; reset sets all three fields back to null.
 */
package com.selvotec.android.patienteducation.audio.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ModifyPriceActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.patienteducation.audio.activity.ModifyPriceActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.rv_prices, "field 'mRvPrices'");
        target.mRvPrices = (RecyclerView) (view);

        // One lookup serves both the field and the click binding, and the description names both.
        view = finder.findRequiredView(source, R.id.tv_ok, "field 'mTvPublish' and method 'onClick'");
        target.mTvPublish = (TextView) (view);
        // The debouncing listener drops quick repeat clicks before onClick is called.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View p0)
            {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_article_price_tips, "field 'tvArticlePriceTips'");
        target.tvArticlePriceTips = (TextView) (view);
    }

    public static void reset(com.selvotec.android.patienteducation.audio.activity.ModifyPriceActivity target)
    {
        target.mRvPrices = null;
        target.mTvPublish = null;
        target.tvArticlePriceTips = null;

    }
}
