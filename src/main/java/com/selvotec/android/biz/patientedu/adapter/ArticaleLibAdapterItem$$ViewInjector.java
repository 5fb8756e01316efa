/*
 * Binds each view field of ArticaleLibAdapterItem to the view with its layout id inside source,
 * and can clear those fields again. inject looks up one id per field through the ButterKnife
 * Finder and casts the view to the field's type. findRequiredView fails when an id is absent, so
 * the layout must contain all of these views. reset sets the same fields back to null. The class
 * sits in the same package as ArticaleLibAdapterItem, so it can write that class's package-private
 * fields videoLable and layoutTitle.
 */
package com.selvotec.android.biz.patientedu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ArticaleLibAdapterItem$$ViewInjector {
    /**
     * ArticaleLibAdapterItem.init reaches this through ButterKnife.inject(this, view), with the
     * row view as source.
     */
    public static void inject(ButterKnife.Finder finder, final ArticaleLibAdapterItem target, Object source) {
        View view;
        // The quoted field description is used only in the failure message when the id is missing.
        view = finder.findRequiredView(source, R.id.layout_articlele_item, "field 'layoutItem'");
        target.layoutItem = view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_is_quote, "field 'tvIsQuote'");
        // tvIsQuote is declared as a plain View, so no cast is needed here.
        target.tvIsQuote = view;
        view = finder.findRequiredView(source, R.id.iv_audio_icon, "field 'audioIcon'");
        target.audioIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_video_article_icon, "field 'ivVideoArticleIcon'");
        target.ivVideoArticleIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'tvDoctorName'");
        target.tvDoctorName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_hospital, "field 'tvHospital'");
        target.tvHospital = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_read_num, "field 'tvReadNum'");
        target.tvReadNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_read_txt, "field 'tvReadTxt'");
        target.tvReadTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_times_txt, "field 'tvTimesTxt'");
        target.tvTimesTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.yaoqi_activity, "field 'yaoqiActivity'");
        target.yaoqiActivity = (TextView) view;
        view = finder.findRequiredView(source, R.id.article_price, "field 'articlePrice'");
        target.articlePrice = (TextView) view;
        view = finder.findRequiredView(source, R.id.video_lable, "field 'videoLable'");
        target.videoLable = (ImageView) view;
        view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
        target.layoutTitle = (LinearLayout) view;
    }

    /**
     * Releases every view reference that inject set, leaving the target holding no views.
     */
    public static void reset(ArticaleLibAdapterItem target) {
        target.layoutItem = null;
        target.tvTitle = null;
        target.tvIsQuote = null;
        target.audioIcon = null;
        target.ivVideoArticleIcon = null;
        target.tvDoctorName = null;
        target.tvHospital = null;
        target.tvReadNum = null;
        target.tvReadTxt = null;
        target.tvTimesTxt = null;
        target.yaoqiActivity = null;
        target.articlePrice = null;
        target.videoLable = null;
        target.layoutTitle = null;
    }
}
