/*
 * Binds the views of ConsulationOnlineSetAcitvity's layout to its annotated fields and hooks the
 * commit button to the activity's click method. reset clears the same fields again.
 */
package com.selvotec.android.consultationonline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ConsulationOnlineSetAcitvity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ConsulationOnlineSetAcitvity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_gua_hao_fee, "field 'mEtGuaHaoFee'");
    target.mEtGuaHaoFee = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_gua_hao_notice, "field 'mTvGuaHaoNotice'");
    target.mTvGuaHaoNotice = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_time, "field 'mEtTime'");
    target.mEtTime = (EditText) view;
    // The commit button lookup binds both a field and the click method, so its description names
    // both for the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onViewClicked'");
    target.mBtnCommit = (Button) view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous one is still
    // pending, so a fast double tap calls onViewClicked, and sends its submit request, once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view
        ) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_yellow_hint, "field 'mTvYellowHint'");
    target.mTvYellowHint = (TextView) view;
  }

  /**
   * Nulls each of the five fields that inject assigned, dropping the activity's references to its
   * views.
   */
  public static void reset(ConsulationOnlineSetAcitvity target) {
    target.mEtGuaHaoFee = null;
    target.mTvGuaHaoNotice = null;
    target.mEtTime = null;
    target.mBtnCommit = null;
    target.mTvYellowHint = null;
  }
}
