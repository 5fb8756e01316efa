/*
 * Binds the fragment's WebView: inject looks up the required web_view in the given source and
 * stores it in mWebView, and reset sets that field back to null.
 */
package com.selvotec.android.doctor.patientsignin.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PatientSigninIntroduceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.patientsignin.fragment.PatientSigninIntroduceFragment target, Object source) {
    View view;
    // The description names the target field so a failed required lookup can say which field it
    // was for.
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = (WebView) view;
  }

  public static void reset(com.selvotec.android.doctor.patientsignin.fragment.PatientSigninIntroduceFragment target) {
    target.mWebView = null;
  }
}
