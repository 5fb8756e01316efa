/*
 * Binds the five views of a voice-recording item from a given source view into
 * OneCaseRecordingPlayer's fields, and reset clears them. Every lookup is required, so each id
 * must be present in source. Each view must match its field's type or the cast throws.
 */
package com.selvotec.android.onecase;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class OneCaseRecordingPlayer$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onecase.OneCaseRecordingPlayer target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivVoiceWave, "field 'ivVoiceWave'");
        target.ivVoiceWave = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
        target.tvStatus = (TextView) view;
        view = finder.findRequiredView(source, R.id.bubble, "field 'bubble'");
        target.bubble = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tvDuation, "field 'tvDuation'");
        target.tvDuation = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvDelete, "field 'tvDelete'");
        target.tvDelete = (TextView) view;
    }

    /**
     * Nulls the same five fields that inject sets, so the player stops holding the item's views.
     */
    public static void reset(com.selvotec.android.onecase.OneCaseRecordingPlayer target) {
        target.ivVoiceWave = null;
        target.tvStatus = null;
        target.bubble = null;
        target.tvDuation = null;
        target.tvDelete = null;
    }
}
