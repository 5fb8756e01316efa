/*
 * Binds ArticleDetailsActivity's title, back button, bottom bar and collect and edit views from a
 * layout source into its fields. Taps on the back button, edit row and collect row all go to the
 * activity's single onClick, which switches on the view id. inject must run before the activity
 * touches any of these fields, and reset clears them again.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ArticleDetailsActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ArticleDetailsActivity target, Object source) {
        View view;
        // Each description string names the field or method the lookup serves, so a layout missing
        // this id fails with a message saying what needed it.
        view = finder.findRequiredView(source, R.id.action_title, "field 'mArticleTitle'");
        target.mArticleTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.action_back, "field 'mBackImageViewBtn' and method 'onClick'");
        target.mBackImageViewBtn = (ImageView) view;
        // The debouncing wrapper forwards only to target.onClick, so the id switch there decides
        // what a tap on this view does.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        target.llBottomLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_bottom_layout, "field 'llBottomLayout'");
        view = finder.findRequiredView(source, R.id.tv_article_collect, "field 'tvArticleCollect'");
        target.tvArticleCollect = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_article_edit, "field 'rlArticleEdit' and method 'onClick'");
        target.rlArticleEdit = (RelativeLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        target.tvMiddleLine = (TextView) finder.findRequiredView(source, R.id.tv_middle_line, "field 'tvMiddleLine'");
        // The collect row gets a listener but no field; its visible label is the separate
        // tvArticleCollect view.
        view = finder.findRequiredView(source, R.id.rl_article_collect, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Only the fields are nulled; the listeners set by inject stay attached to the views.
     */
    public static void reset(ArticleDetailsActivity target) {
        target.mArticleTitle = null;
        target.mBackImageViewBtn = null;
        target.llBottomLayout = null;
        target.tvArticleCollect = null;
        target.rlArticleEdit = null;
        target.tvMiddleLine = null;
    }
}
