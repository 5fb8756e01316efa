/*
 * Binds the holder's single field to the tv_search_keywords view under source, failing with the
 * quoted description if that id is missing; reset nulls the field again.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SearchMedicalKeywordsAdapter$ViewHolder$$ViewInjector
{
    public static void inject ( ButterKnife.Finder finder, SearchMedicalKeywordsAdapter.ViewHolder target, Object source )
    {
        View view;
        view = finder.findRequiredView(source, R.id.tv_search_keywords, "field 'tvSearchKeywords'");
        target.tvSearchKeywords = (TextView) view;
    }

    public static void reset ( SearchMedicalKeywordsAdapter.ViewHolder target )
    {
        target.tvSearchKeywords = null;
    }
}
