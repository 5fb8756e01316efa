/*
 * Binds the fragment's listView field to the required view with id edit_list under the source, and
 * clears it on reset. The text passed to findRequiredView names the field for the failure message.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.view.dslv.DragSortListView;

public class ArticleCreateFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, ArticleCreateFragment target, Object source)
    {
        View view = finder.findRequiredView(source, R.id.edit_list, "field 'listView'");
        target.listView = (DragSortListView) view;
    }
    
    public static void reset(ArticleCreateFragment target)
    {
        target.listView = null;
    }
}
