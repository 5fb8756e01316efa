/*
 * Binds the views of an article list row to the fields of ArticleAdapterItem and clears them
 * again. inject looks up each id in source through the finder and casts the view to the field's
 * type, and reset sets the same seven fields back to null.
 */
package com.selvotec.android.prehospital.brandcollege.study.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ArticleAdapterItem$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ArticleAdapterItem target, Object source) {
        View view;
        // The quoted text names the field in the error raised when a required view is missing from
        // source. Each lookup below follows the same pattern.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
        target.tvTag = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView)view;
        view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.llContent = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = (ImageView)view;
        view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        // viewLine is declared as a plain View, so this one needs no cast.
        target.viewLine = view;
        view = finder.findRequiredView(source, R.id.ll_item_view, "field 'llItemView'");
        target.llItemView = (LinearLayout)view;
    }

    public static void reset(ArticleAdapterItem target) {
        target.tvTitle = null;
        target.tvTag = null;
        target.tvTime = null;
        target.llContent = null;
        target.ivIcon = null;
        target.viewLine = null;
        target.llItemView = null;
    }
}
