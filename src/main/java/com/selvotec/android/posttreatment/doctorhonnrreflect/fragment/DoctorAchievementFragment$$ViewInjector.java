/*
 * Generated binding code for DoctorAchievementFragment, which connects the fragment's fields to
 * views in its inflated layout. ButterKnife calls inject when the fragment binds itself, and calls
 * reset when it unbinds in onDestroyView. inject looks up each view id in the source and casts the
 * result to the field's widget type. reset clears the same fields in the same order. The two
 * methods must stay in step with the fragment's @InjectView fields: a field added to one side and
 * not the other is either never bound or never cleared.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DoctorAchievementFragment$$ViewInjector
{
	/**
	 * Binds all the fields in one pass. Finder knows how to search the source object, which here
	 * is the fragment's content view. Each lookup reuses the single local view variable before
	 * casting it into the target field.
	 */
	public static void inject (ButterKnife.Finder finder, final com.selvotec.android.posttreatment.doctorhonnrreflect.fragment.DoctorAchievementFragment target, Object source)
	{
		View view;
		// findRequiredView throws if the id is absent from the source layout. The quoted field
		// description goes into that failure message, so a layout missing any of these ids fails
		// at bind time rather than later at first use.
		view = finder.findRequiredView(source, R.id.rb_star_num, "field 'mRbStarNum'");
		// Each cast must match the widget type declared in the layout; a mismatch throws
		// ClassCastException during inject.
		target.mRbStarNum = (android.widget.RatingBar)view;
		view = finder.findRequiredView(source, R.id.tv_patient_diagnose_count, "field 'mTvPatientDiagnoseCount'");
		target.mTvPatientDiagnoseCount = (android.widget.TextView)view;
		view = finder.findRequiredView(source, R.id.tv_patient_diagnose_history, "field 'mTvPatientDiagnoseHistory'");
		target.mTvPatientDiagnoseHistory = (android.widget.TextView)view;
		view = finder.findRequiredView(source, R.id.tv_patient_diagnose_disease, "field 'mTvPatientDiagnoseDisease'");
		target.mTvPatientDiagnoseDisease = (android.widget.TextView)view;
		view = finder.findRequiredView(source, R.id.rl_service_star, "field 'mRlServiceStar'");
		target.mRlServiceStar = (android.widget.RelativeLayout)view;
		view = finder.findRequiredView(source, R.id.tv_commend_hot, "field 'mTvCommendHot'");
		target.mTvCommendHot = (android.widget.TextView)view;
		view = finder.findRequiredView(source, R.id.tv_commend_icon, "field 'mTvCommendIcon'");
		target.mTvCommendIcon = (android.widget.TextView)view;
		view = finder.findRequiredView(source, R.id.tv_patient_vote_count, "field 'mTvPatientVoteCount'");
		target.mTvPatientVoteCount = (android.widget.TextView)view;
		view = finder.findRequiredView(source, R.id.tv_patient_vote_history, "field 'mTvPatientVoteHistory'");
		target.mTvPatientVoteHistory = (android.widget.TextView)view;
		view = finder.findRequiredView(source, R.id.tv_patient_vote_disease, "field 'mTvPatientVoteDisease'");
		target.mTvPatientVoteDisease = (android.widget.TextView)view;
		view = finder.findRequiredView(source, R.id.rl_patient_commend, "field 'mRlPatientCommend'");
		target.mRlPatientCommend = (android.widget.RelativeLayout)view;
		view = finder.findRequiredView(source, R.id.tv_visit_count, "field 'mTvVisitCount'");
		target.mTvVisitCount = (android.widget.TextView)view;
		view = finder.findRequiredView(source, R.id.tv_visit_history, "field 'mTvVisitHistory'");
		target.mTvVisitHistory = (android.widget.TextView)view;
		view = finder.findRequiredView(source, R.id.tv_checkin_count, "field 'mTvCheckinCount'");
		target.mTvCheckinCount = (android.widget.TextView)view;
		// The resource id spelling and the field name differ here. The lookup uses the id, while
		// the quoted text only labels the error message.
		view = finder.findRequiredView(source, R.id.iv_chenin_arrow, "field 'mIvCheckinArrow'");
		target.mIvCheckinArrow = (android.widget.ImageView)view;
		view = finder.findRequiredView(source, R.id.tv_checkin_history, "field 'mTvCheckinHistory'");
		target.mTvCheckinHistory = (android.widget.TextView)view;
		view = finder.findRequiredView(source, R.id.tv_patient_count, "field 'mTvPatientCount'");
		target.mTvPatientCount = (android.widget.TextView)view;
		view = finder.findRequiredView(source, R.id.tv_thankletter_count, "field 'mTvThankletterCount'");
		target.mTvThankletterCount = (android.widget.TextView)view;
		view = finder.findRequiredView(source, R.id.tv_warmheart_count, "field 'mTvWarmheartCount'");
		target.mTvWarmheartCount = (android.widget.TextView)view;
		view = finder.findRequiredView(source, R.id.tv_article_count, "field 'mTvArticleCount'");
		target.mTvArticleCount = (android.widget.TextView)view;
		view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
		target.mTvName = (android.widget.TextView)view;
		view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack'");
		target.mTvBack = (android.widget.TextView)view;
		view = finder.findRequiredView(source, R.id.tv_share, "field 'mTvShare'");
		target.mTvShare = (android.widget.TextView)view;
		view = finder.findRequiredView(source, R.id.rl_checkin, "field 'mRlCheckin'");
		target.mRlCheckin = (android.widget.RelativeLayout)view;
		view = finder.findRequiredView(source, R.id.rl_thankletter, "field 'mRlThankLetter'");
		target.mRlThankLetter = (android.widget.RelativeLayout)view;
		view = finder.findRequiredView(source, R.id.rl_warmheart, "field 'mRlWarmheart'");
		target.mRlWarmheart = (android.widget.RelativeLayout)view;
		view = finder.findRequiredView(source, R.id.rl_article, "field 'mRlArticle'");
		target.mRlArticle = (android.widget.RelativeLayout)view;
		view = finder.findRequiredView(source, R.id.ll_patient_diagnose_history, "field 'mLlPatientDiagnoseHistory'");
		target.mLlPatientDiagnoseHistory = (android.widget.LinearLayout)view;
		view = finder.findRequiredView(source, R.id.ll_patient_vote_history, "field 'mLlPatientVoteHistory'");
		target.mLlPatientVoteHistory = (android.widget.LinearLayout)view;
	}

	/**
	 * Sets every bound field back to null so the target no longer holds views after its view
	 * hierarchy is torn down. Any code touching these fields after reset will see null.
	 */
	public static void reset (com.selvotec.android.posttreatment.doctorhonnrreflect.fragment.DoctorAchievementFragment target)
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
	}
}
