/*
 * Binds the title row's three views to EditTitleItem fields by resource id, and clears them again.
 * inject looks up the drag handle, the enclosing rl_title_item layout and the title edit box in
 * the given source through the finder, then casts each to its field type. reset sets all three
 * fields back to null.
 */
package com.selvotec.android.patienteducation.article.adapter.item;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class EditTitleItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final EditTitleItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.handle, "field 'handle'");
        target.handle = (ImageView) view;
        view = finder.findRequiredView(source, R.id.rl_title_item, "field 'rl_title_item'");
        target.rl_title_item = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.edit_title, "field 'mContentEditText'");
        target.mContentEditText = (EditText) view;
    }

    public static void reset(EditTitleItem target) {
        target.handle = null;
        target.rl_title_item = null;
        target.mContentEditText = null;
    }
}
