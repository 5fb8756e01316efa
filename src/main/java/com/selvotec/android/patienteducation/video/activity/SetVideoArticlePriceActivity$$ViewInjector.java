/*
 * Binds the views of SetVideoArticlePriceActivity: inject looks up each required view by id in the
 * source through the finder, casts it into the matching activity field and routes the release
 * button's clicks to the activity's onClick, while reset clears those fields again.
 */
package com.selvotec.android.patienteducation.video.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class SetVideoArticlePriceActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final SetVideoArticlePriceActivity target, Object source) {
        View view;
        // The description string is what findRequiredView reports when the id is absent; the
        // release view alone gets a debouncing listener that forwards to target.onClick.
        view = finder.findRequiredView(source, R.id.tv_release, "field 'tvRelease' and method 'onClick'");
        target.tvRelease = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_enter_price, "field 'llEnterPrice'");
        target.llEnterPrice = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
        target.etPrice = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_article_price_tips, "field 'tvArticlePriceTips'");
        target.tvArticlePriceTips = (TextView) view;
        view = finder.findRequiredView(source, R.id.rv_prices, "field 'mRvPrices'");
        target.mRvPrices = (RecyclerView) view;
    }

    /**
     * Nulls the same five fields that inject sets, dropping the activity's view references.
     */
    public static void reset(SetVideoArticlePriceActivity target) {
        target.tvRelease = null;
        target.llEnterPrice = null;
        target.etPrice = null;
        target.tvArticlePriceTips = null;
        target.mRvPrices = null;
    }

}
