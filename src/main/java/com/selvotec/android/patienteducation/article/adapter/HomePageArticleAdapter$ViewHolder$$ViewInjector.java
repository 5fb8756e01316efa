/*
 * Copies the view references of one inflated list row into the fields of
 * HomePageArticleAdapter.ViewHolder, and clears them again. inject looks up each of the holder's
 * 25 view ids through the ButterKnife Finder, casts each result to the field's type and stores it.
 * reset sets those same fields back to null. ButterKnife.inject, called from the holder's
 * constructor, locates this class by the holder's binary class name plus the $$ViewInjector
 * suffix, so the class name and package must match the holder. The ids here repeat the holder's
 * @InjectView annotations, so adding, removing or retyping a holder field means editing both
 * places.
 */
package com.selvotec.android.patienteducation.article.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.view.LookMoreFlowLayout;

public class HomePageArticleAdapter$ViewHolder$$ViewInjector
{
    /**
     * Runs once per new row, with source being the inflated row view. Each lookup is independent
     * of the others, so the order of the pairs carries no meaning. The first missing id stops the
     * method, and only the fields before it have been set.
     */
    public static void inject(final ButterKnife.Finder finder, final HomePageArticleAdapter.ViewHolder target, Object source)
    {
        View view;
        // findRequiredView fails with an error that quotes the field description when the id is
        // absent from the row, so every id below must exist in the inflated ptt_artical_list_item
        // row. A view of another class under an id makes the cast that follows throw
        // ClassCastException.
        view = finder.findRequiredView(source, R.id.artical_list_local_lable, "field 'mLocalLableImageView'");
        target.mLocalLableImageView = (ImageView)view;
        view = finder.findRequiredView(source, R.id.artical_list_price, "field 'mprice'");
        target.mprice = (TextView)view;
        view = finder.findRequiredView(source, R.id.artical_list_read_count, "field 'mReadCountTextView'");
        target.mReadCountTextView = (TextView)view;
        view = finder.findRequiredView(source, R.id.artical_list_quote_count, "field 'mQuoteCountTextView'");
        target.mQuoteCountTextView = (TextView)view;
        view = finder.findRequiredView(source, R.id.artical_list_read_time, "field 'mReadTimeTextView'");
        target.mReadTimeTextView = (TextView)view;
        view = finder.findRequiredView(source, R.id.artical_list_title, "field 'mArticalTitleTextView'");
        target.mArticalTitleTextView = (TextView)view;
        view = finder.findRequiredView(source, R.id.artical_list_up_lable, "field 'mUpLableTextView'");
        target.mUpLableTextView = (TextView)view;
        view = finder.findRequiredView(source, R.id.artical_list_title_linner, "field 'mTitleLinner'");
        target.mTitleLinner = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.article_list_item_setTop, "field 'mSetToTopTextView'");
        target.mSetToTopTextView = (TextView)view;
        view = finder.findRequiredView(source, R.id.artical_list_quote_icon, "field 'mArticalQuoteTextView'");
        target.mArticalQuoteTextView = (TextView)view;
        view = finder.findRequiredView(source, R.id.artical_list_phone_icon, "field 'mArticalPhoneIcon'");
        target.mArticalPhoneIcon = (ImageView)view;
        view = finder.findRequiredView(source, R.id.artical_list_audio_icon, "field 'mArticalAudioIcon'");
        target.mArticalAudioIcon = (ImageView)view;
        view = finder.findRequiredView(source, R.id.artical_list_video_icon, "field 'mArticleVideoIcon'");
        target.mArticleVideoIcon = (ImageView)view;
        view = finder.findRequiredView(source, R.id.yaoqi_activity, "field 'mYaoqiActivity'");
        target.mYaoqiActivity = (TextView)view;
        view = finder.findRequiredView(source, R.id.video_lable, "field 'mVideoLable'");
        target.mVideoLable = (ImageView)view;
        view = finder.findRequiredView(source, R.id.layoutGoodRateAndLabel, "field 'layoutGoodRateAndLabel'");
        target.layoutGoodRateAndLabel = (ViewGroup)view;
        view = finder.findRequiredView(source, R.id.tvGoodRate, "field 'tvGoodRate'");
        target.tvGoodRate = (TextView)view;
        view = finder.findRequiredView(source, R.id.tvGoodRateCountTitle, "field 'tvGoodRateCountTitle'");
        target.tvGoodRateCountTitle = (TextView)view;
        view = finder.findRequiredView(source, R.id.tvGoodRateCount, "field 'tvGoodRateCount'");
        target.tvGoodRateCount = (TextView)view;
        view = finder.findRequiredView(source, R.id.tvGoodRateCountUnit, "field 'tvGoodRateCountUnit'");
        target.tvGoodRateCountUnit = (TextView)view;
        view = finder.findRequiredView(source, R.id.layoutTags, "field 'layoutTags'");
        target.layoutTags = (ViewGroup)view;
        // The holder calls setMaxLines, setvSize and setNeedNewLine on this view, so the layout
        // must hold a LookMoreFlowLayout under this id.
        view = finder.findRequiredView(source, R.id.flowLayout, "field 'flowLayout'");
        target.flowLayout = (LookMoreFlowLayout)view;
        view = finder.findRequiredView(source, R.id.tvMore, "field 'tvMore'");
        target.tvMore = (TextView)view;
        view = finder.findRequiredView(source, R.id.tvGoodRateTitle, "field 'tvGoodRateTitle'");
        target.tvGoodRateTitle = (TextView)view;
        view = finder.findRequiredView(source, R.id.artical_list_knowledge_icon, "field 'ivKnowledgeIcon'");
        target.ivKnowledgeIcon = (ImageView)view;
    }

    /**
     * Nulls the same 25 fields that inject fills, so the holder no longer holds its row's views.
     * Any binder that runs on the holder afterwards meets null fields.
     */
    public static void reset(HomePageArticleAdapter.ViewHolder target)
    {
        target.mLocalLableImageView = null;
        target.mprice = null;
        target.mReadCountTextView = null;
        target.mQuoteCountTextView = null;
        target.mReadTimeTextView = null;
        target.mArticalTitleTextView = null;
        target.mUpLableTextView = null;
        target.mTitleLinner = null;
        target.mSetToTopTextView = null;
        target.mArticalQuoteTextView = null;
        target.mArticalPhoneIcon = null;
        target.mArticalAudioIcon = null;
        target.mArticleVideoIcon = null;
        target.mYaoqiActivity = null;
        target.mVideoLable = null;
        target.layoutGoodRateAndLabel = null;
        target.tvGoodRate = null;
        target.tvGoodRateCountTitle = null;
        target.tvGoodRateCount = null;
        target.tvGoodRateCountUnit = null;
        target.layoutTags = null;
        target.flowLayout = null;
        target.tvMore = null;
        target.tvGoodRateTitle = null;
        target.ivKnowledgeIcon = null;
    }
}
