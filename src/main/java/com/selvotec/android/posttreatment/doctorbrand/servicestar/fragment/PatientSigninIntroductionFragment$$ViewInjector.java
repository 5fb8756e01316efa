/*
 * Binds the fragment's web view by the web_view id when inject runs and sets it back to null on
 * reset, so mWebView is usable only between those two calls.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.android.comm.view.SecurityWebView;
import com.selvotec.android.doctor.R;

public class PatientSigninIntroductionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PatientSigninIntroductionFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = (SecurityWebView) view;
  }

  public static void reset(PatientSigninIntroductionFragment target) {
    target.mWebView = null;
  }
}
