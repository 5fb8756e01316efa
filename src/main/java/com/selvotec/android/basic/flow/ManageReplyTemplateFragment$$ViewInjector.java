/*
 * Binds ManageReplyTemplateFragment's drag-sort list field to the view with id drag_list, and
 * reset sets it back to null.
 */
package com.selvotec.android.basic.flow;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.view.dslv.DragSortListView;

public class ManageReplyTemplateFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.basic.flow.ManageReplyTemplateFragment target, Object source) {
        View view;
        // findRequiredView looks up the view by id; the description names the field being filled.
        view = finder.findRequiredView(source, R.id.drag_list, "field 'mDragSortListView'");
        target.mDragSortListView = (DragSortListView) view;
    }

    public static void reset(com.selvotec.android.basic.flow.ManageReplyTemplateFragment target) {
        target.mDragSortListView = null;
    }
}
