/*
 * Binds the seven annotated view fields of EmptyArticleLanguageFragment to views found by id in
 * the given source, and reset sets them back to null. inject must run before the fragment touches
 * these fields. findRequiredView receives a field description that it uses in its error when an id
 * is absent.
 */
package com.selvotec.android.basic.flow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class EmptyArticleLanguageFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final EmptyArticleLanguageFragment target, Object source) {
        // One local is reused for every lookup, and each result is cast to the declared type of
        // its field.
        View view;
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
        target.ivLeft = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_left, "field 'leftTitle'");
        target.leftTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_right, "field 'rightTitle'");
        target.rightTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_articleLanguage_image, "field 'image'");
        target.image = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_articleLanguage_text, "field 'text'");
        target.text = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_occupying, "field 'occupying'");
        target.occupying = (TextView) view;
    }

    /**
     * Nulls every field that inject set, so the fragment stops holding references to those views.
     */
    public static void reset(EmptyArticleLanguageFragment target) {
        target.ivLeft = null;
        target.title = null;
        target.leftTitle = null;
        target.rightTitle = null;
        target.image = null;
        target.text = null;
        target.occupying = null;
    }
}
