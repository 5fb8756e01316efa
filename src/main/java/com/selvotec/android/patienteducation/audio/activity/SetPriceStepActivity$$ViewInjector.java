/*
 * Binds the price screen's three views to SetPriceStepActivity fields by resource id and sends
 * publish-button clicks to the activity's onClick through a debouncing listener; reset sets the
 * same fields back to null.
 */
package com.selvotec.android.patienteducation.audio.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class SetPriceStepActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final SetPriceStepActivity target, Object source) {
        View view;
        // The description string names the field in the error ButterKnife raises when the id is
        // not in the layout.
        view = finder.findRequiredView(source, R.id.rv_prices, "field 'mRvPrices'");
        target.mRvPrices = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onClick'");
        target.mTvPublish = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_article_price_tips, "field 'tvArticlePriceTips'");
        target.tvArticlePriceTips = (TextView) view;
    }

    public static void reset(SetPriceStepActivity target) {
        target.mRvPrices = null;
        target.mTvPublish = null;
        target.tvArticlePriceTips = null;
    }
}
