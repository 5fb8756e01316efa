/*
 * Binds the views of the add-bank-card layout to AddBankCardFragment's fields and sends their
 * clicks to the fragment's single onClick handler. inject looks up each id in source through the
 * finder, casts the view to the field's type and, for clickable ids, attaches a debouncing
 * listener that passes the view to target.onClick. reset nulls the same nine fields so the
 * fragment no longer holds those views; it leaves the listeners alone because they live on the
 * views themselves.
 */
package com.selvotec.android.biz.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class AddBankCardFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source and names the field or method from
   * the description string, so a layout lacking any of these ids cannot be bound. The anonymous
   * listeners capture target, which is why it is final.
   */
  public static void inject(ButterKnife.Finder finder, final AddBankCardFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_taxpayer, "field 'tvTaxpayer'");
    target.tvTaxpayer = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_bank_card_number, "field 'etBankCardNumber'");
    target.etBankCardNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_clear_input, "field 'ivClearInput' and method 'onClick'");
    target.ivClearInput = (ImageView) view;
    // DebouncingOnClickListener keeps a static enabled flag that is reset by a posted task, so
    // after one debounced click, further clicks on any debounced view are dropped until that task
    // runs; a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.iv_bank_logo, "field 'ivBankLogo'");
    target.ivBankLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_belong_to_bank, "field 'tvBelongToBank'");
    target.tvBelongToBank = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_belong_to_bank, "field 'etBelongToBank' and method 'onClick'");
    target.etBelongToBank = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.et_open_account_city, "field 'etOpenAccountCity' and method 'onClick'");
    target.etOpenAccountCity = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.iv_agreement_chosen, "field 'ivAgreementChosen' and method 'onClick'");
    target.ivAgreementChosen = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    // These ids get a click listener but no field, because the fragment never reads them; it only
    // reacts to the tap in onClick by switching on the view id.
    view = finder.findRequiredView(source, R.id.iv_taxpayer_explain, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.iv_choose_bank, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.iv_choose_city, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_bank_card_use_agreement, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_contact_doctor_assistant, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
  }

  /**
   * Clears exactly the fields inject assigned; the click-only views bound at the end of inject
   * have no field to clear.
   */
  public static void reset(AddBankCardFragment target) {
    target.tvTaxpayer = null;
    target.etBankCardNumber = null;
    target.ivClearInput = null;
    target.ivBankLogo = null;
    target.tvBelongToBank = null;
    target.etBelongToBank = null;
    target.etOpenAccountCity = null;
    target.ivAgreementChosen = null;
    target.btnNextStep = null;
  }
}
