/*
 * Connects RightVoiceFlowItem's five view fields to their views. inject looks up each view by
 * layout id in source through the finder and casts it to the field's type. reset sets all five
 * back to null so the item no longer holds the views.
 */
package com.selvotec.android.consultationonline.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;

public class RightVoiceFlowItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.consultationonline.item.RightVoiceFlowItem target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent, so a
        // layout missing any of these views stops injection at that lookup.
        view = finder.findRequiredView(source, R.id.tv_post_time, "field 'postTime'");
        target.postTime = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.id_icon_img, "field 'headerImg'");
        target.headerImg = (RoundImageView) view;
        view = finder.findRequiredView(source, R.id.tv_voice_time, "field 'voiceTime'");
        target.voiceTime = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.icon_voice, "field 'iconVoice'");
        target.iconVoice = (ImageView) view;
        view = finder.findRequiredView(source, R.id.id_post_layout, "field 'voiceLayout'");
        target.voiceLayout = (android.widget.RelativeLayout) view;
    }

    public static void reset(com.selvotec.android.consultationonline.item.RightVoiceFlowItem target) {
        target.postTime = null;
        target.headerImg = null;
        target.voiceTime = null;
        target.iconVoice = null;
        target.voiceLayout = null;
    }
}
