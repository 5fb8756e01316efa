/*
 * Binds the five TextView fields of SearchDoctorArticleListItem to their views in source, and can
 * clear them again. inject looks up each id with findRequiredView, which fails when the layout
 * lacks that id, and casts the view to TextView. reset sets the same five fields back to null.
 */
package com.selvotec.android.biz.patientedu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SearchDoctorArticleListItem$$ViewInjector {
    /**
     * Reached through ButterKnife.inject in SearchDoctorArticleListItem.init.
     */
    public static void inject(ButterKnife.Finder finder, final SearchDoctorArticleListItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_search_doctor_article_title, "field 'mTvArticleTitle'");
        target.mTvArticleTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_search_doctor_article_content, "field 'mTvActicleContent'");
        target.mTvActicleContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_search_doctor_name, "field 'mTvName'");
        target.mTvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_search_doctor_readcount, "field 'mTvReadCount'");
        target.mTvReadCount = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_search_doctor_readcount_tail, "field 'mTvReadCountTail'");
        target.mTvReadCountTail = (TextView) view;
    }

    /**
     * Clears exactly the fields that inject set.
     */
    public static void reset(SearchDoctorArticleListItem target) {
        target.mTvArticleTitle = null;
        target.mTvActicleContent = null;
        target.mTvName = null;
        target.mTvReadCount = null;
        target.mTvReadCountTail = null;
    }
}
