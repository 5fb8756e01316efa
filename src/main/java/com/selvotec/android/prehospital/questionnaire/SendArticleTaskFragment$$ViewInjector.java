/*
 * Binds the views of the article-sending fragment. inject finds six views by resource id in the
 * source and stores each in its field on the target. It also routes taps on the date row and the
 * edit icon to the fragment's onClick through debouncing listeners. reset sets all six fields back
 * to null.
 */
package com.selvotec.android.prehospital.questionnaire;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class SendArticleTaskFragment$$ViewInjector {
    /**
     * Each lookup carries a description naming the field, and the method when one is bound, so a
     * missing view reports which binding failed.
     */
    public static void inject(ButterKnife.Finder finder, final SendArticleTaskFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pre_send_article_detail, "field 'mTvArticle'");
        target.mTvArticle = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_send_article_time, "field 'mLlDate' and method 'onClick'");
        target.mLlDate = (LinearLayout) view;
        // The date row and the edit icon share one handler, and onClick tells them apart by view
        // id; the debouncing listener ignores rapid repeat taps.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pre_send_article_warn, "field 'mIvEdit' and method 'onClick'");
        target.mIvEdit = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pre_send_article_warn_content, "field 'mTvWarn'");
        target.mTvWarn = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_send_article_warn_edit, "field 'mEtWarnEdit'");
        target.mEtWarnEdit = (EditText) view;
        view = finder.findRequiredView(source, R.id.pre_send_article_selected_time, "field 'mTvSelectTime'");
        target.mTvSelectTime = (TextView) view;
    }

    /**
     * After this runs, the fragment holds no reference to the injected views, and any use of these
     * fields sees null.
     */
    public static void reset(SendArticleTaskFragment target) {
        target.mTvArticle = null;
        target.mLlDate = null;
        target.mIvEdit = null;
        target.mTvWarn = null;
        target.mEtWarnEdit = null;
        target.mTvSelectTime = null;
    }
}
