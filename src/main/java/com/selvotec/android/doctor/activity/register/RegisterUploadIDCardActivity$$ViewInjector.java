/*
 * Binds the twelve widgets of RegisterUploadIDCardActivity to its fields and later clears them.
 * inject looks up each view by resource id through the ButterKnife finder and casts it to the
 * field's declared type. reset sets the same fields back to null, so the activity stops holding
 * its views.
 */
package com.selvotec.android.doctor.activity.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class RegisterUploadIDCardActivity$$ViewInjector {
    /**
     * Every field goes through findRequiredView, so a layout lacking any of these ids fails here
     * instead of leaving a null field; the quoted field name is what that failure reports. Each
     * cast must match the widget type used in the layout, or a ClassCastException is thrown.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.activity.register.RegisterUploadIDCardActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.etAreaCode, "field 'mEtAreaCode'");
        target.mEtAreaCode = (EditText) view;
        view = finder.findRequiredView(source, R.id.etFacultyPhone, "field 'mEtFacultyPhone'");
        target.mEtFacultyPhone = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_idcard, "field 'mEtIDCard'");
        target.mEtIDCard = (EditText) view;
        view = finder.findRequiredView(source, R.id.rl_upload_idcard1, "field 'mRlUploadIDCard1'");
        target.mRlUploadIDCard1 = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.iv_upload_idcard1, "field 'mIvUploadIDCard1'");
        target.mIvUploadIDCard1 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_upload_idcard1, "field 'mTvUploadIDCard1'");
        target.mTvUploadIDCard1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_upload_idcard2, "field 'mRlUploadIDCard2'");
        target.mRlUploadIDCard2 = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.iv_upload_idcard2, "field 'mIvUploadIDCard2'");
        target.mIvUploadIDCard2 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_upload_idcard2, "field 'mTvUploadIDCard2'");
        target.mTvUploadIDCard2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit'");
        target.mTvCommit = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvXieYiCheck, "field 'mTvXieYiCheck'");
        target.mTvXieYiCheck = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_terms_services, "field 'mTvTermsServices'");
        target.mTvTermsServices = (TextView) view;
    }

    /**
     * Nulls exactly the fields that inject fills, so after this call the activity must not touch
     * those views until inject runs again.
     */
    public static void reset(com.selvotec.android.doctor.activity.register.RegisterUploadIDCardActivity target) {
        target.mEtAreaCode = null;
        target.mEtFacultyPhone = null;
        target.mEtIDCard = null;
        target.mRlUploadIDCard1 = null;
        target.mIvUploadIDCard1 = null;
        target.mTvUploadIDCard1 = null;
        target.mRlUploadIDCard2 = null;
        target.mIvUploadIDCard2 = null;
        target.mTvUploadIDCard2 = null;
        target.mTvCommit = null;
        target.mTvXieYiCheck = null;
        target.mTvTermsServices = null;
    }
}
