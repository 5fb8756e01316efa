/*
 * Attaches the content editor row's text field, drag handle and voice-input button to
 * EditContentItem's fields by resource id, and reset nulls them again. EditContentItem.init
 * reaches inject through ButterKnife.inject.
 */
package com.selvotec.android.posttreatment.article.adapter.item;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class EditContentItem$$ViewInjector
{
    /**
     * Each lookup fails with the quoted field name if the id is absent from the source view.
     */
    public static void inject ( ButterKnife.Finder finder , final com.selvotec.android.posttreatment.article.adapter.item.EditContentItem target , Object source )
    {
        View view;
        view = finder.findRequiredView( source , R.id.edit_content , "field \'mContentEditText\'" );
        target.mContentEditText = (EditText) view;

        view = finder.findRequiredView( source , R.id.handle , "field \'handle\'" );
        target.handle = (ImageView) view;

        view = finder.findRequiredView( source , R.id.iv_voice_input , "field \'mVoiceInput\'" );
        target.mVoiceInput = (ImageView) view;
    }

    public static void reset ( com.selvotec.android.posttreatment.article.adapter.item.EditContentItem target )
    {
        target.mContentEditText = null;
        target.handle = null;
        target.mVoiceInput=null;
    }
}
