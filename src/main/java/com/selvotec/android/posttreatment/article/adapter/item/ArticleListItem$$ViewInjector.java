/*
 * Binds the seven views of an article list row to the matching fields of an ArticleListItem, and
 * releases them again. inject looks each view up by resource id in the given source and casts it
 * to the field's widget type. reset sets the same fields back to null. ArticleListItem.init
 * reaches inject through ButterKnife.inject, so the ids here must match the row layout.
 */
package com.selvotec.android.posttreatment.article.adapter.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ArticleListItem$$ViewInjector
{
    /**
     * findRequiredView fails with an error naming the quoted field when an id is missing from the
     * source, so binding stops at that view and the fields before it stay set.
     */
    public static void inject ( ButterKnife.Finder finder , final com.selvotec.android.posttreatment.article.adapter.item.ArticleListItem target , Object source )
    {
        View view;
        view = finder.findRequiredView( source , R.id.artical_list_local_lable , "field \'mLocalLableImageView\'" );
        target.mLocalLableImageView = (ImageView) view;

        view = finder.findRequiredView( source , R.id.artical_list_read_count , "field \'mReadCountTextView\'" );
        target.mReadCountTextView = (TextView) view;

        view = finder.findRequiredView( source , R.id.artical_list_read_time , "field \'mReadTimeTextView\'" );
        target.mReadTimeTextView = (TextView) view;

        view = finder.findRequiredView( source , R.id.artical_list_right_lable , "field \'mRightLableTextView\'" );
        target.mRightLableTextView = (TextView) view;

        view = finder.findRequiredView( source , R.id.artical_list_title , "field \'mArticalTitleTextView\'" );
        target.mArticalTitleTextView = (TextView) view;

        view = finder.findRequiredView( source , R.id.artical_list_up_lable , "field \'mUpLableTextView\'" );
        target.mUpLableTextView = (TextView) view;

        view = finder.findRequiredView( source , R.id.artical_list_title_linner , "field \'mTitleLinner\'" );
        target.mTitleLinner = (LinearLayout) view;
    }

    /**
     * Nulls every field that inject set, dropping the item's references to the row's views.
     */
    public static void reset ( com.selvotec.android.posttreatment.article.adapter.item.ArticleListItem target )
    {
        target.mLocalLableImageView = null;
        target.mReadCountTextView = null;
        target.mReadTimeTextView = null;
        target.mRightLableTextView = null;
        target.mArticalTitleTextView = null;
        target.mUpLableTextView = null;
        target.mTitleLinner = null;
    }
}
