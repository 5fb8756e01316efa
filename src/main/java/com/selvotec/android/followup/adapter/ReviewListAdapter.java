/*
 * Fills one review-visit row. The constructor keeps a Context for loading drawables, and init
 * binds the row views through ButterKnife. bindData copies patient and disease text, hides or
 * shows the review-item block, and maps the status code to an icon, a label and a colour. init
 * must run before bindData, because bindData dereferences every annotated field.
 */
package com.selvotec.android.followup.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientsignin.PatientInfoLayout;
import com.selvotec.android.followup.entity.ReviewVisitEntity;

/**
 * Describe:复查列表
 */
public class ReviewListAdapter extends AbsAdapterItem<ReviewVisitEntity.Content.ReviewVisitListEntity> {
    /**
     * Used only for getResources().getDrawable in bindData. The status colours come from
     * HelperFactory's context instead.
     */
    private Context context;
    public ReviewListAdapter(Context context){
        this.context = context;
    }
    @InjectView(R.id.tv_patient_name)
    TextView tvPatientName;
    @InjectView(R.id.tv_patient_sex)
    TextView tvPatientSex;
    @InjectView(R.id.tv_patient_age)
    TextView tvPatientAge;
    @InjectView(R.id.p_info)
    PatientInfoLayout pInfo;
    @InjectView(R.id.tv_disease)
    TextView tvDisease;
    @InjectView(R.id.tv_review)
    TextView tvReview;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_status)
    TextView tvStatus;
    @InjectView(R.id.tv_recommend_time)
    TextView tvRecommendTime;
    //待复查模块
    @InjectView(R.id.ll_status)
    LinearLayout llStatus;
    //复查项目，无内容时隐藏
    @InjectView(R.id.ll_review)
    LinearLayout llReview;

    @Override
    public int getItemLayout() {
        return R.layout.review_list_adapter;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(ReviewVisitEntity.Content.ReviewVisitListEntity reviewVisitListEntity) {

        tvPatientName.setText(reviewVisitListEntity.getPatientName());
        tvPatientSex.setText(reviewVisitListEntity.getPatientSex());
        tvPatientAge.setText(reviewVisitListEntity.getPatientAge());
        tvDisease.setText(reviewVisitListEntity.getDisease());
        // A null or empty review item hides llReview with GONE, so the block takes no space.
        // tvReview is left untouched in that case.
        if(TextUtils.isEmpty(reviewVisitListEntity.getReviewItem())){
            llReview.setVisibility(View.GONE);
        }else{
            tvReview.setText(reviewVisitListEntity.getReviewItem());
            // VISIBLE is set explicitly because the same row view can still carry GONE from an
            // earlier entity that had no review item.
            llReview.setVisibility(View.VISIBLE);
        }

        tvRecommendTime.setText(reviewVisitListEntity.getRecommendTime());

        // Status codes are compared as strings. "0" and "1" get the undone icon with color_ff8c28,
        // and "2" and "3" get iv_finish_gray with color_999999. Any other value, including null,
        // matches no branch and leaves tvStatus with whatever icon, text and colour it had before.
        if("0".equals(reviewVisitListEntity.getStatus())){
            Drawable drawable = context.getResources().getDrawable(R.drawable.brand_invited_state_undone);
            // Places the drawable at the start of the text and uses its intrinsic size as its
            // bounds.
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvStatus.setText("任务已生成");
            tvStatus.setTextColor(HelperFactory.getInstance().getContext().getResources().getColor(R.color.color_ff8c28));
        }else if("1".equals(reviewVisitListEntity.getStatus())){
            Drawable drawable = context.getResources().getDrawable(R.drawable.brand_invited_state_undone);
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvStatus.setText("医助已提醒");
            tvStatus.setTextColor(HelperFactory.getInstance().getContext().getResources().getColor(R.color.color_ff8c28));
        }else if("2".equals(reviewVisitListEntity.getStatus())){
            Drawable drawable = context.getResources().getDrawable(R.drawable.iv_finish_gray);
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvStatus.setTextColor(HelperFactory.getInstance().getContext().getResources().getColor(R.color.color_999999));
            tvStatus.setText("患者已复诊");
        }else if("3".equals(reviewVisitListEntity.getStatus())){
            Drawable drawable = context.getResources().getDrawable(R.drawable.iv_finish_gray);
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvStatus.setTextColor(HelperFactory.getInstance().getContext().getResources().getColor(R.color.color_999999));
            tvStatus.setText("患者已复查");
        }
    }
}
