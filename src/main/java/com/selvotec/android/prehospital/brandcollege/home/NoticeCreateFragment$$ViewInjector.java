/*
 * Binds the create-notice fragment's title and content views by id from the given source, with
 * findRequiredView failing when either id is absent. Reset clears both fields so the fragment
 * holds no views once its view is gone.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.components.EditTextCountDown;

public class NoticeCreateFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.home.NoticeCreateFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_notice_title, "field 'etNoticeTitle'");
    target.etNoticeTitle = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_notice_content, "field 'etNoticeContent'");
    // The content view is cast to EditTextCountDown, so the layout must use that widget under
    // et_notice_content.
    target.etNoticeContent = (EditTextCountDown) view;
  }

  public static void reset(com.selvotec.android.prehospital.brandcollege.home.NoticeCreateFragment target) {
    target.etNoticeTitle = null;
    target.etNoticeContent = null;
  }
}
