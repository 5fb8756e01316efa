/*
 * Binds LanguageActivity's header icon, title and right-hand text to views found by id, and reset
 * nulls all three. inject must run before the activity uses these fields. A missing id makes
 * findRequiredView fail with the field description passed here.
 */
package com.selvotec.android.basic.flow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class LanguageActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final LanguageActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
        target.ivLeft = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_right, "field 'rightTitle'");
        target.rightTitle = (TextView) view;
    }

    public static void reset(LanguageActivity target) {
        target.ivLeft = null;
        target.title = null;
        target.rightTitle = null;
    }
}
