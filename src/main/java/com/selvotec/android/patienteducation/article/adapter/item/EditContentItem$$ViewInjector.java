/*
 * Binds the content row's three views to EditContentItem fields by resource id, and clears them
 * again. inject looks up the edit box, the drag handle and the voice-input icon in the given
 * source through the finder, then casts each to its field type. reset sets all three fields back
 * to null.
 */
package com.selvotec.android.patienteducation.article.adapter.item;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class EditContentItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final EditContentItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_content, "field 'mContentEditText'");
        target.mContentEditText = (EditText) view;
        view = finder.findRequiredView(source, R.id.handle, "field 'handle'");
        target.handle = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_voice_input, "field 'mVoiceInput'");
        target.mVoiceInput = (ImageView) view;
    }

    public static void reset(EditContentItem target) {
        target.mContentEditText = null;
        target.handle = null;
        target.mVoiceInput = null;
    }
}
