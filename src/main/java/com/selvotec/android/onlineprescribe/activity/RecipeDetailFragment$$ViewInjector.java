/*
 * Binds the three views of RecipeDetailFragment from a layout source and sends clicks on the
 * modify text to the fragment's onClick; reset clears the same three fields. Each lookup is
 * required, so a missing id fails at inject time with the quoted field description.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class RecipeDetailFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onlineprescribe.activity.RecipeDetailFragment target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.tv_alter, "field 'tvAlter' and method 'onClick'");
        target.tvAlter = (TextView) view;
        // The debouncing listener filters rapid repeat clicks before forwarding to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
        target.rlBottom = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = (WebView) view;
    }

    public static void reset(com.selvotec.android.onlineprescribe.activity.RecipeDetailFragment target)
    {
        target.tvAlter = null;
        target.rlBottom = null;
        target.webView = null;
    }
}
