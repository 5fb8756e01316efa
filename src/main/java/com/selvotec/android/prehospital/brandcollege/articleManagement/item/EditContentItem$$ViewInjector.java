/*
 * Binds the three views of EditContentItem and clears them. inject looks up each id in source
 * through ButterKnife's Finder, which fails with an error naming the field if the id is absent,
 * and casts each view to its field type; reset sets the same three fields back to null.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement.item;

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
