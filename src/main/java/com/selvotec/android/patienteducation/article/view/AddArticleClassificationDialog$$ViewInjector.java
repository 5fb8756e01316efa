/*
 * Binds and unbinds the dialog's five views. inject finds each view in the source by resource id
 * and casts it into the matching public field of the target. findRequiredView fails with the
 * quoted field description if an id is absent. reset sets the same five fields back to null, so
 * the target no longer holds the views.
 */
package com.selvotec.android.patienteducation.article.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class AddArticleClassificationDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AddArticleClassificationDialog target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dialog_writable_left, "field 'mTv_left'");
        target.mTv_left = (TextView) view;
        view = finder.findRequiredView(source, R.id.dialog_writable_right, "field 'mTv_right'");
        target.mTv_right = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_dialog_writable_title, "field 'mTv_title'");
        target.mTv_title = (TextView) view;
        view = finder.findRequiredView(source, R.id.et_dialog_writable_content, "field 'mEt_content'");
        target.mEt_content = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_dialog_writable_content, "field 'mTv_content'");
        target.mTv_content = (TextView) view;
    }

    /**
     * After this, every method that touches these fields needs inject to run again first.
     */
    public static void reset(AddArticleClassificationDialog target) {
        target.mTv_left = null;
        target.mTv_right = null;
        target.mTv_title = null;
        target.mEt_content = null;
        target.mTv_content = null;
    }
}
