/*
 * Binds the views of a PatientCommentItem row to its fields and clears them again. inject looks up
 * each of the ten views by id in the given source through the finder and casts it to the field's
 * declared type. reset sets the same ten fields back to null. inject has to run before the item's
 * bindData reads any field.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.BaseExpandableTextView;

/**
 * ButterKnife标签映射辅助类
 */
public class PatientCommentItem$$ViewInjector {
    /**
     * Each lookup passes a description naming the field, which ButterKnife's finder uses in its
     * error when the id is not in the source. The result is cast straight to the field type, so a
     * layout view of another class fails here with a ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.doctorhonnrreflect.item.PatientCommentItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_comment_kinds, "field 'mIvCommentKinds'");
        target.mIvCommentKinds = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_name_patient, "field 'mTvNamePatient'");
        target.mTvNamePatient = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_comment_disease, "field 'mTvCommentDisease'");
        target.mTvCommentDisease = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_comment_effect, "field 'mTvCommentEffect'");
        target.mTvCommentEffect = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_comment_manner, "field 'mTvCommentManner'");
        target.mTvCommentManner = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = (TextView) view;
        // This view has to be a BaseExpandableTextView, because bindData calls setConvertText and
        // setOnStateChangeListener on it.
        view = finder.findRequiredView(source, R.id.expand_content, "field 'mExpandContent'");
        target.mExpandContent = (BaseExpandableTextView) view;
        view = finder.findRequiredView(source, R.id.ll_attitude_and_manner, "field 'mLlAttitudeAndManner'");
        target.mLlAttitudeAndManner = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.treatment_Charge_layout, "field 'mTreatment_Charge_layout'");
        target.mTreatment_Charge_layout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.treatment_Charge_text, "field 'mTreatment_TetView'");
        target.mTreatment_TetView = (TextView) view;
    }

    /**
     * Drops every view reference that inject assigned. bindData must not run again until inject
     * has filled the fields once more.
     */
    public static void reset(com.selvotec.android.posttreatment.doctorhonnrreflect.item.PatientCommentItem target) {
        target.mIvCommentKinds = null;
        target.mTvNamePatient = null;
        target.mTvCommentDisease = null;
        target.mTvCommentEffect = null;
        target.mTvCommentManner = null;
        target.mTvTime = null;
        target.mExpandContent = null;
        target.mLlAttitudeAndManner = null;
        target.mTreatment_Charge_layout = null;
        target.mTreatment_TetView = null;
    }
}
