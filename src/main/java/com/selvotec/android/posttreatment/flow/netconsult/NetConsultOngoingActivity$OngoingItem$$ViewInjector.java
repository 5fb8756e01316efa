/*
 * Binds each view field of an OngoingItem row holder to the view with the matching resource id,
 * and clears those fields again. ButterKnife finds this class by its name when
 * OngoingItem.onViewCreated calls ButterKnife.inject(this, view). inject must finish before
 * onDataBind reads any of these fields. After reset they are null again.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class NetConsultOngoingActivity$OngoingItem$$ViewInjector {
  /**
   * Each findRequiredView throws if the id is absent from source, and the quoted field name goes
   * into that error. Fields set before the missing id keep their views. Each cast throws
   * ClassCastException if the layout declares a different widget type. mViewSeparate is kept as a
   * plain View, so it needs no cast.
   */
  public static void inject(ButterKnife.Finder finder, final NetConsultOngoingActivity.OngoingItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_point, "field 'mImgPoint'");
    target.mImgPoint = (ImageView) view;
    view = finder.findRequiredView(source, R.id.view_separate, "field 'mViewSeparate'");
    target.mViewSeparate = view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'mTvSex'");
    target.mTvSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'");
    target.mTvAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_province, "field 'mTvProvince'");
    target.mTvProvince = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'");
    target.mTvCity = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_disease, "field 'mTvDisease'");
    target.mTvDisease = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dynamic, "field 'mTvDynamic'");
    target.mTvDynamic = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay'");
    target.mTvPay = (TextView) view;
    // The tv_yizhen and tv_referral ids are cast to ImageView, not TextView, so the row layout
    // must declare image views under those ids.
    view = finder.findRequiredView(source, R.id.tv_yizhen, "field 'mYiZhenTag'");
    target.mYiZhenTag = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_referral, "field 'tv_referral'");
    target.tv_referral = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_vip_personal_tag, "field 'mVipPersonalTag'");
    target.mVipPersonalTag = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_vip_order_tag, "field 'mVipOrderTag'");
    target.mVipOrderTag = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_warmheart, "field 'mIvWarmHeart'");
    target.mIvWarmHeart = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_present, "field 'mIvPresent'");
    target.mIvPresent = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_tel, "field 'mIvTel'");
    target.mIvTel = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_private, "field 'mIvPrivate'");
    target.mIvPrivate = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_recipe, "field 'mIvRecipe'");
    target.mIvRecipe = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_caserank, "field 'mTvCaseRank'");
    target.mTvCaseRank = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_patient_detail, "field 'llPatientDetail'");
    target.llPatientDetail = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_day, "field 'mDay'");
    target.mDay = (TextView) view;
  }

  /**
   * Drops the holder's reference to each of the row's views. Binding data after this without
   * injecting again would throw NullPointerException on the first field used.
   */
  public static void reset(NetConsultOngoingActivity.OngoingItem target) {
    target.mImgPoint = null;
    target.mViewSeparate = null;
    target.mTvName = null;
    target.mTvSex = null;
    target.mTvAge = null;
    target.mTvProvince = null;
    target.mTvCity = null;
    target.mTvDisease = null;
    target.mTvDynamic = null;
    target.mTvTime = null;
    target.mTvPay = null;
    target.mYiZhenTag = null;
    target.tv_referral = null;
    target.mVipPersonalTag = null;
    target.mVipOrderTag = null;
    target.mIvWarmHeart = null;
    target.mIvPresent = null;
    target.mIvTel = null;
    target.mIvPrivate = null;
    target.mIvRecipe = null;
    target.mTvCaseRank = null;
    target.llPatientDetail = null;
    target.mDay = null;
  }
}
