/*
 * Binds CardInformationFragment's views. inject looks up each required view in source and casts it
 * into the matching fragment field. It also attaches debouncing click listeners so the commit
 * button and the two edit controls all call the fragment's single onClick. reset undoes only the
 * field half by nulling every stored view, and the listeners stay on the views.
 */
package com.selvotec.android.biz.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class CardInformationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CardInformationFragment target, Object source) {
    View view;
    // findRequiredView fails with the description string when the id is absent from source, so the
    // layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_taxpayer_content, "field 'taxpayerContent'");
    target.taxpayerContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_card_number, "field 'tvCardNumber'");
    target.tvCardNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_card_number_content, "field 'cardNumberContent'");
    target.cardNumberContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cardholder_content, "field 'cardholderContent'");
    target.cardholderContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bank_logo, "field 'bankLogo'");
    target.bankLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'bankName'");
    target.bankName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bank_number, "field 'bankNumber'");
    target.bankNumber = (TextView) view;
    // The click-only targets are not stored in fields; each listener forwards the clicked view so
    // onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.btn_Commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card_number_edit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_name_edit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the eight view fields so the fragment holds no references to those views once this runs.
   */
  public static void reset(CardInformationFragment target) {
    target.title = null;
    target.taxpayerContent = null;
    target.tvCardNumber = null;
    target.cardNumberContent = null;
    target.cardholderContent = null;
    target.bankLogo = null;
    target.bankName = null;
    target.bankNumber = null;
  }
}
