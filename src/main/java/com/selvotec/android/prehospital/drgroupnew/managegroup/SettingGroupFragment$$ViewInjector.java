/*
 * Binds the views of SettingGroupFragment's layout to its fields and wires its clickable views to
 * the fragment. inject looks up each view by resource id in the given source, casts it to the
 * field's declared type and stores it on the fragment. For six of those views it also installs a
 * debounced click listener that forwards the clicked view to the fragment's single onClick switch.
 * reset clears every field that inject assigns, so the fragment drops its view references when its
 * view is torn down.
 */
package com.selvotec.android.prehospital.drgroupnew.managegroup;

import android.support.design.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.patientdetail.ChangeAttentionNewView;

public class SettingGroupFragment$$ViewInjector
{
    /**
     * Order matters only in that each view is stored before its listener is attached.
     * findRequiredView fails with the quoted description if the id is absent from source, so the
     * layout must hold every id listed here. A cast fails if the layout holds a different widget
     * type under that id.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.drgroupnew.managegroup.SettingGroupFragment target, Object source)
    {
        View view;
        // The scroll id comes from the design support library's R, matching the id on the
        // fragment's scroll field; every other id in this method comes from the app's own R.
        view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
        target.scroll = (ScrollView) view;
        view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.top_text, "field 'topText'");
        target.topText = (TextView) view;
        view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.toggle_text, "field 'toggleText'");
        target.toggleText = (ChangeAttentionNewView) view;
        view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.toggle_article, "field 'toggleArticle'");
        target.toggleArticle = (ChangeAttentionNewView) view;
        view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.article_title, "field 'articleTitle'");
        target.articleTitle = (TextView) view;
        // The description names both the field and the onClick method because this view serves as
        // a bound field and as a click source.
        view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.article_delete, "field 'articleDelete' and method 'onClick'");
        target.articleDelete = (ImageView) view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // pending, so a quick double tap does not open the picker screen twice. doClick passes the
        // view through unchanged, and the fragment tells the buttons apart by view.getId().
        view.setOnClickListener(
                new DebouncingOnClickListener()
                {
                    @Override
                    public void doClick(android.view.View p0)
                    {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.article_add, "field 'articleAdd' and method 'onClick'");
        target.articleAdd = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener()
                {
                    @Override
                    public void doClick(android.view.View p0)
                    {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.toggle_form, "field 'toggleForm'");
        target.toggleForm = (ChangeAttentionNewView) view;
        view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.form_title, "field 'formTitle'");
        target.formTitle = (TextView) view;
        view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.form_delete, "field 'formDelete' and method 'onClick'");
        target.formDelete = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener()
                {
                    @Override
                    public void doClick(android.view.View p0)
                    {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.form_add, "field 'formAdd' and method 'onClick'");
        target.formAdd = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener()
                {
                    @Override
                    public void doClick(android.view.View p0)
                    {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.article_line, "field 'articleLine'");
        // The divider views are stored as plain View because the fragment only toggles their
        // visibility.
        target.articleLine = (View) view;
        view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.form_line, "field 'formLine'");
        target.formLine = (View) view;
        view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.form_line_suifang, "field 'suifangLine'");
        target.suifangLine = (View) view;
        view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.toggle_suifang_plan, "field 'toggleSuifang'");
        target.toggleSuifang = (ChangeAttentionNewView) view;
        // The follow-up add button is bound under form_add_suifang but stored in suifangAdd. Its
        // clicks reach the fragment's form_add_suifang case.
        view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.form_add_suifang, "field 'suifangAdd' and method 'onClick'");
        target.suifangAdd = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener()
                {
                    @Override
                    public void doClick(android.view.View p0)
                    {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.suifang_title, "field 'suifangTitle'");
        target.suifangTitle = (TextView) view;
        view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.suifang_delete, "field 'suifangDelete' and method 'onClick'");
        target.suifangDelete = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener()
                {
                    @Override
                    public void doClick(android.view.View p0)
                    {
                        target.onClick(p0);
                    }
                }
        );
    }

    /**
     * Nulls all eighteen fields that inject sets, so the fragment holds no views once its view is
     * gone. Any fragment code that touches these fields after this call sees null.
     */
    public static void reset(com.selvotec.android.prehospital.drgroupnew.managegroup.SettingGroupFragment target)
    {
        target.scroll = null;
        target.topText = null;
        target.toggleText = null;
        target.toggleArticle = null;
        target.articleTitle = null;
        target.articleDelete = null;
        target.articleAdd = null;
        target.toggleForm = null;
        target.formTitle = null;
        target.formDelete = null;
        target.formAdd = null;
        target.articleLine = null;
        target.formLine = null;
        target.suifangLine = null;
        target.toggleSuifang = null;
        target.suifangAdd = null;
        target.suifangTitle = null;
        target.suifangDelete = null;
    }
}
