/*
 * Binds the eight annotated view fields of ShowBankCardFragment to views from an inflated layout,
 * and clears them again. inject looks each one up by id and casts it to the field's declared type;
 * reset sets all eight back to null.
 */
package com.selvotec.android.biz.account;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

// Generated code, do not modify.
public class ShowBankCardFragment$$ViewInjector {

	/**
	 * Each lookup goes through findRequiredView with the field's name as a description, and the
	 * result is cast to the field's widget type. The fragment's fields are usable only after this
	 * has run against its content view.
	 */
	public static void inject(final ButterKnife.Finder finder, final com.selvotec.android.biz.account.ShowBankCardFragment target, final Object view) {

		View v0;
		v0 = finder.findRequiredView(view, R.id.bank_name, "field 'mBankName'");
		target.mBankName = (android.widget.TextView) v0;
		v0 = finder.findRequiredView(view, R.id.card_num, "field 'mCardNum'");
		target.mCardNum = (android.widget.TextView) v0;
		v0 = finder.findRequiredView(view, R.id.havecard, "field 'mRelativeLayout'");
		target.mRelativeLayout = (android.widget.RelativeLayout) v0;
		v0 = finder.findRequiredView(view, R.id.nocard, "field 'mLinearLayout'");
		target.mLinearLayout = (android.widget.LinearLayout) v0;
		v0 = finder.findRequiredView(view, R.id.icon_bankcard, "field 'doctorPhoto'");
		target.doctorPhoto = (android.widget.ImageView) v0;
		v0 = finder.findRequiredView(view, R.id.addbankcardlayout, "field 'mAddBankcard'");
		target.mAddBankcard = (android.widget.LinearLayout) v0;
		v0 = finder.findRequiredView(view, R.id.addbankcard, "field 'mmAddBankcard'");
		target.mmAddBankcard = (android.widget.TextView) v0;
		v0 = finder.findRequiredView(view, R.id.yizhu_detail, "field 'mConnectDocHelp'");
		target.mConnectDocHelp = (android.widget.TextView) v0;
	}

	/**
	 * Nulls the same eight fields that inject assigns, so the fragment must not touch any of them
	 * after this call until inject runs again.
	 */
	public static void reset(final com.selvotec.android.biz.account.ShowBankCardFragment target) {
		target.mBankName = null;
		target.mCardNum = null;
		target.mRelativeLayout = null;
		target.mLinearLayout = null;
		target.doctorPhoto = null;
		target.mAddBankcard = null;
		target.mmAddBankcard = null;
		target.mConnectDocHelp = null;
	}
}
