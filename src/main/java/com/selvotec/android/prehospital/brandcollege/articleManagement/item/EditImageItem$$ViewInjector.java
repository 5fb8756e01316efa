/*
 * Fills the three view fields of EditImageItem from a source by resource id and casts each view to
 * its field's type. inject must run before the item uses those fields, and reset nulls exactly the
 * fields that inject set.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement.item;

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
