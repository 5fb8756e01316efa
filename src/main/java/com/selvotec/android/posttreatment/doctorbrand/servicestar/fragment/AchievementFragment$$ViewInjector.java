/*
 * Binds the views of AchievementFragment to its package-private fields and later clears them.
 * inject looks up each of 33 resource ids in the given source through the ButterKnife Finder and
 * casts each result into the matching field of the target. reset sets the same 33 fields back to
 * null. The fragment calls ButterKnife.inject(this, rootView) before it wires any listener and
 * calls ButterKnife.reset(this) in onDestroyView, so the fields can be used only between those two
 * calls.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

/**
 * ButterKnife注入。请勿修改
 */
public class AchievementFragment$$ViewInjector
{
	/**
	 * source is the object searched for views; in AchievementFragment.init it is the fragment's
	 * root view. Every id must be present, because findRequiredView fails with a message built
	 * from the quoted field description when a view is missing. Removing one id from the layout
	 * therefore breaks the whole bind, not just one field.
	 */
	public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.AchievementFragment target, Object source)
	{
		// One scratch variable is reused for every lookup, and each value is cast at once to the
		// declared field type. A layout element whose class differs from the field's type, such as
		// a TextView where a RatingBar is expected, throws ClassCastException at that cast.
		View view;

		view = finder.findRequiredView(source, R.id.rb_star_num, "field 'mRbStarNum'");
		target.mRbStarNum = (RatingBar) view;

		view = finder.findRequiredView(source, R.id.tv_patient_diagnose_count, "field 'mTvPatientDiagnoseCount'");
		target.mTvPatientDiagnoseCount = (TextView) view;

		view = finder.findRequiredView(source, R.id.tv_patient_diagnose_history, "field 'mTvPatientDiagnoseHistory'");
		target.mTvPatientDiagnoseHistory = (TextView) view;

		view = finder.findRequiredView(source, R.id.tv_patient_diagnose_disease, "field 'mTvPatientDiagnoseDisease'");
		target.mTvPatientDiagnoseDisease = (TextView) view;

		view = finder.findRequiredView(source, R.id.rl_service_star, "field 'mRlServiceStar'");
		target.mRlServiceStar = (RelativeLayout) view;

		view = finder.findRequiredView(source, R.id.tv_commend_hot, "field 'mTvCommendHot'");
		target.mTvCommendHot = (TextView) view;

		view = finder.findRequiredView(source, R.id.tv_commend_icon, "field 'mTvCommendIcon'");
		target.mTvCommendIcon = (TextView) view;

		view = finder.findRequiredView(source, R.id.tv_patient_vote_count, "field 'mTvPatientVoteCount'");
		target.mTvPatientVoteCount = (TextView) view;

		view = finder.findRequiredView(source, R.id.tv_patient_vote_history, "field 'mTvPatientVoteHistory'");
		target.mTvPatientVoteHistory = (TextView) view;

		view = finder.findRequiredView(source, R.id.tv_patient_vote_disease, "field 'mTvPatientVoteDisease'");
		target.mTvPatientVoteDisease = (TextView) view;

		view = finder.findRequiredView(source, R.id.rl_patient_commend, "field 'mRlPatientCommend'");
		target.mRlPatientCommend = (RelativeLayout) view;

		view = finder.findRequiredView(source, R.id.tv_visit_count, "field 'mTvVisitCount'");
		target.mTvVisitCount = (TextView) view;

		view = finder.findRequiredView(source, R.id.tv_visit_history, "field 'mTvVisitHistory'");
		target.mTvVisitHistory = (TextView) view;

		view = finder.findRequiredView(source, R.id.tv_checkin_count, "field 'mTvCheckinCount'");
		target.mTvCheckinCount = (TextView) view;

		// The id and the field name differ here. The description string follows the field, and the
		// id must match the layout while the field must match AchievementFragment.
		view = finder.findRequiredView(source, R.id.iv_chenin_arrow, "field 'mIvCheckinArrow'");
		target.mIvCheckinArrow = (ImageView) view;

		view = finder.findRequiredView(source, R.id.tv_checkin_history, "field 'mTvCheckinHistory'");
		target.mTvCheckinHistory = (TextView) view;

		view = finder.findRequiredView(source, R.id.tv_patient_count, "field 'mTvPatientCount'");
		target.mTvPatientCount = (TextView) view;

		view = finder.findRequiredView(source, R.id.tv_thankletter_count, "field 'mTvThankletterCount'");
		target.mTvThankletterCount = (TextView) view;

		view = finder.findRequiredView(source, R.id.tv_warmheart_count, "field 'mTvWarmheartCount'");
		target.mTvWarmheartCount = (TextView) view;

		view = finder.findRequiredView(source, R.id.tv_article_count, "field 'mTvArticleCount'");
		target.mTvArticleCount = (TextView) view;

		view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
		target.mTvName = (TextView) view;

		view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack'");
		target.mTvBack = (TextView) view;

		view = finder.findRequiredView(source, R.id.tv_share, "field 'mTvShare'");
		target.mTvShare = (TextView) view;

		view = finder.findRequiredView(source, R.id.rl_checkin, "field 'mRlCheckin'");
		target.mRlCheckin = (RelativeLayout) view;

		view = finder.findRequiredView(source, R.id.rl_thankletter, "field 'mRlThankLetter'");
		target.mRlThankLetter = (RelativeLayout) view;

		view = finder.findRequiredView(source, R.id.rl_warmheart, "field 'mRlWarmheart'");
		target.mRlWarmheart = (RelativeLayout) view;

		view = finder.findRequiredView(source, R.id.rl_article, "field 'mRlArticle'");
		target.mRlArticle = (RelativeLayout) view;

		view = finder.findRequiredView(source, R.id.ll_patient_diagnose_history, "field 'mLlPatientDiagnoseHistory'");
		target.mLlPatientDiagnoseHistory = (LinearLayout) view;

		view = finder.findRequiredView(source, R.id.ll_patient_vote_history, "field 'mLlPatientVoteHistory'");
		target.mLlPatientVoteHistory = (LinearLayout) view;

		// This TextView field has no Tv prefix. The field name written here must match the
		// declaration in AchievementFragment exactly.
		view = finder.findRequiredView(source, R.id.tv_brand_introduction, "field 'mBrandIntroduction'");
		target.mBrandIntroduction = (TextView) view;

		view = finder.findRequiredView(source, R.id.ll_guide_light_servicestar, "field 'mLlGuideLightServiceStar'");
		target.mLlGuideLightServiceStar = (LinearLayout) view;

		view = finder.findRequiredView(source, R.id.tv_guide_signin_patient, "field 'mTvGuideSigninPatient'");
		target.mTvGuideSigninPatient = (TextView) view;

		view = finder.findRequiredView(source, R.id.tv_good_rate, "field 'mTvGoodRate'");
		target.mTvGoodRate = (TextView) view;
	}

	/**
	 * Clears every field that inject filled, so the fragment holds no view references once its
	 * view is destroyed. A field added to inject must also be added here, or it keeps pointing at
	 * the old view tree.
	 */
	public static void reset(com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.AchievementFragment target)
	{
		target.mRbStarNum = null;
		target.mTvPatientDiagnoseCount = null;
		target.mTvPatientDiagnoseHistory = null;
		target.mTvPatientDiagnoseDisease = null;
		target.mRlServiceStar = null;
		target.mTvCommendHot = null;
		target.mTvCommendIcon = null;
		target.mTvPatientVoteCount = null;
		target.mTvPatientVoteHistory = null;
		target.mTvPatientVoteDisease = null;
		target.mRlPatientCommend = null;
		target.mTvVisitCount = null;
		target.mTvVisitHistory = null;
		target.mTvCheckinCount = null;
		target.mIvCheckinArrow = null;
		target.mTvCheckinHistory = null;
		target.mTvPatientCount = null;
		target.mTvThankletterCount = null;
		target.mTvWarmheartCount = null;
		target.mTvArticleCount = null;
		target.mTvName = null;
		target.mTvBack = null;
		target.mTvShare = null;
		target.mRlCheckin = null;
		target.mRlThankLetter = null;
		target.mRlWarmheart = null;
		target.mRlArticle = null;
		target.mLlPatientDiagnoseHistory = null;
		target.mLlPatientVoteHistory = null;
		target.mBrandIntroduction = null;
		target.mLlGuideLightServiceStar = null;
		target.mTvGuideSigninPatient = null;
		target.mTvGoodRate = null;
	}
}
