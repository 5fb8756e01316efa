/*
 * Binds the image row's three views to EditImageItem fields by resource id, and clears them again.
 * inject looks up the caption edit box, the image view and the drag handle in the given source
 * through the finder, then casts each to its field type. reset sets all three fields back to null.
 */
package com.selvotec.android.patienteducation.article.adapter.item;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class EditImageItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final EditImageItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_edit_text, "field 'mImageEditText'");
        target.mImageEditText = (EditText) view;
        view = finder.findRequiredView(source, R.id.edit_image, "field 'mImageView'");
        target.mImageView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.handle, "field 'handle'");
        target.handle = (ImageView) view;
    }

    public static void reset(EditImageItem target) {
        target.mImageEditText = null;
        target.mImageView = null;
        target.handle = null;
    }
}
