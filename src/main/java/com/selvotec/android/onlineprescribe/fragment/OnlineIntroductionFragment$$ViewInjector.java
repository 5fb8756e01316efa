/*
 * Binds the WebView with id wb_showweb_introduce to the target's wb_showweb field, failing with
 * the quoted description if the layout lacks it. reset nulls that field again.
 */
package com.selvotec.android.onlineprescribe.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class OnlineIntroductionFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onlineprescribe.fragment.OnlineIntroductionFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.wb_showweb_introduce, "field 'wb_showweb'");
        target.wb_showweb = (WebView) view;
    }

    public static void reset(com.selvotec.android.onlineprescribe.fragment.OnlineIntroductionFragment target) {
        target.wb_showweb = null;
    }
}
