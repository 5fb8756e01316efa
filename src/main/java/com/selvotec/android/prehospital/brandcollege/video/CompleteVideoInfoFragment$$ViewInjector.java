/*
 * Binds and unbinds CompleteVideoInfoFragment's three views. inject looks up the cover image and
 * the title and introduction inputs by id in the source and casts each onto its field on the
 * target. reset nulls those same fields.
 */
package com.selvotec.android.prehospital.brandcollege.video;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class CompleteVideoInfoFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CompleteVideoInfoFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pre_video_cover, "field 'cover'");
        target.cover = (ImageView) view;
        view = finder.findRequiredView(source, R.id.complete_title_et, "field 'completeTitleEt'");
        target.completeTitleEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.complete_introduce_et, "field 'completeIntroduceEt'");
        target.completeIntroduceEt = (EditText) view;
    }

    /**
     * Clears exactly the fields inject filled, so the fragment no longer holds views from a
     * destroyed layout.
     */
    public static void reset(CompleteVideoInfoFragment target) {
        target.cover = null;
        target.completeTitleEt = null;
        target.completeIntroduceEt = null;
    }
}
