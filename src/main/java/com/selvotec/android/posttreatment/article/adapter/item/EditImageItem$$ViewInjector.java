/*
 * Attaches the image editor row's caption field, image view and drag handle to EditImageItem's
 * fields by resource id, and reset nulls them again. EditImageItem.init reaches inject through
 * ButterKnife.inject.
 */
package com.selvotec.android.posttreatment.article.adapter.item;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class EditImageItem$$ViewInjector
{
    /**
     * A missing id makes findRequiredView fail with the quoted field name.
     */
    public static void inject ( ButterKnife.Finder finder , final com.selvotec.android.posttreatment.article.adapter.item.EditImageItem target , Object source )
    {
        View view;
        view = finder.findRequiredView( source , R.id.image_edit_text , "field \'mImageEditText\'" );
        target.mImageEditText = (EditText) view;

        view = finder.findRequiredView( source , R.id.edit_image , "field \'mImageView\'" );
        target.mImageView = (ImageView) view;

        view = finder.findRequiredView( source , R.id.handle , "field \'handle\'" );
        target.handle = (ImageView) view;
    }

    public static void reset ( com.selvotec.android.posttreatment.article.adapter.item.EditImageItem target )
    {
        target.mImageEditText = null;
        target.mImageView = null;
        target.handle = null;
    }
}
