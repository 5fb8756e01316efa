/*
 * Fills one row of a personal article-quotation list from a
 * PersonalArtcleChievementEntity.QuotedList. init looks up the row's TextViews by id once, and
 * bindData copies the hospital, faculty, user, article title and quote time strings into them.
 * mDataNullTextView is looked up as well, but bindData leaves it alone; it is public, so code
 * outside can reach it.
 */
package com.selvotec.android.biz.patientedu.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.biz.patientedu.entity.PersonalArtcleChievementEntity;
import com.selvotec.android.doctor.R;

public class PersonalArtcleaChievementAdapter extends AbsAdapterItem<PersonalArtcleChievementEntity.QuotedList> {

    private TextView mHospitalName;
    private TextView mHospitalfacultyName;
    private TextView mUser;
    public TextView mDataNullTextView;
    private TextView mArticleTitle;
    private TextView mQuoteTime;
    private Activity mAtivity;

    public PersonalArtcleaChievementAdapter(Activity ativity) {
        mAtivity = ativity;
    }

    @Override
    public int getItemLayout() {
        return R.layout.biz_activity_personal_chievement_list_item;
    }

    /**
     * ButterKnife.findById casts the found view to the field's type. An id missing from the layout
     * leaves the field null rather than failing here.
     */
    @Override
    public void init(View contentView) {
        mHospitalName = ButterKnife.findById(contentView, R.id.tv_hospitalName);
        mHospitalfacultyName = ButterKnife.findById(contentView, R.id.tv_hospitalfacultyName);
        mUser = ButterKnife.findById(contentView, R.id.tv_user);
        mArticleTitle = ButterKnife.findById(contentView, R.id.tv_articleTitle);
        mQuoteTime = ButterKnife.findById(contentView, R.id.tv_quoteTime);
        mDataNullTextView = ButterKnife.findById(contentView, R.id.personal_chievment_list_null);


    }

    /**
     * Each field is copied as is; a null string shows as empty text in TextView.
     */
    @Override
    public void bindData(final PersonalArtcleChievementEntity.QuotedList info) {
        mHospitalName.setText(info.hospitalName);
        mHospitalfacultyName.setText(info.hospitalfacultyName);
        mUser.setText(info.user);
        mArticleTitle.setText(info.articleTitle);
        mQuoteTime.setText(info.quoteTime);

    }

}
