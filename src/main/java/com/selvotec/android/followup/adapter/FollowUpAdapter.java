/*
 * Shows one item of the follow-up home feed with title, time, content, patient name, step counts
 * and a step label placed over a progress bar. bindData fills the text, then swaps in two scroll
 * listeners on the row's view tree. One listener records bar geometry and the other places the
 * label from it, and a fixed layout listener runs both after every layout pass.
 */
package com.selvotec.android.followup.adapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.followup.entity.GetCenterBaseDataEntity;

/**
 * Desc  (随访首页动态)
 */
public class FollowUpAdapter extends AbsAdapterItem<GetCenterBaseDataEntity.Content.ItemListEntity>{
    @InjectView(R.id.tv_title) TextView tvTitle;
    @InjectView(R.id.tv_time) TextView tvTime;
    @InjectView(R.id.tv_patient_name) TextView tvPatientName;
    @InjectView(R.id.tv_content) TextView tvContent;
    @InjectView(R.id.tv_total_step) TextView tvTotalStep;
    @InjectView(R.id.tv_progress) TextView tvProgress;
    @InjectView(R.id.tv_current_step) TextView tvCurrentStep;

    private int height;
    private int width;
    private int x;
    private int stepWidth;
    private int stepHight;
    private ViewTreeObserver.OnScrollChangedListener progressListener;
    private ViewTreeObserver.OnScrollChangedListener stepListener;
    /**
     * Reused across binds; it calls the progress listener first, so the label is placed from the
     * bar's latest size.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (progressListener != null) {
                progressListener.onScrollChanged();
            }
            if (stepListener != null) {
                stepListener.onScrollChanged();
            }
        }
    };

    @Override public int getItemLayout() {
        return R.layout.follow_up_adapter_progress ;
    }

    /**
     * Must precede bindData, which uses every injected field.
     */
    @Override public void init(View view) {
        ButterKnife.inject(this,view);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override public void bindData(final GetCenterBaseDataEntity.Content.ItemListEntity itemListEntity) {
        tvTitle.setText(itemListEntity.getItemTypeTitle());
        tvTime.setText(itemListEntity.getTime());
        tvContent.setText(itemListEntity.getTitle());
        tvPatientName.setText(itemListEntity.getPatientName());
        tvTotalStep.setText("共" + itemListEntity.getTotalStep() + "次");
        tvCurrentStep.setText(itemListEntity.getCurrentStep());
        // A step of "0" hides the label, though its position is still computed below.
        if ("0".equals(itemListEntity.getCurrentStep())) {
            tvCurrentStep.setVisibility(View.GONE);
        } else {
            tvCurrentStep.setVisibility(View.VISIBLE);
        }

        ViewTreeObserver vto = tvProgress.getViewTreeObserver();
        // The previous bind's listener is removed before a new one goes in. The layout listener is
        // removed and re-added so that it stays registered once.
        if (progressListener != null) {
            vto.removeOnScrollChangedListener(progressListener);
        }
        vto.removeGlobalOnLayoutListener(layoutListener);
        vto.addOnGlobalLayoutListener(layoutListener);
        // Bar geometry is recorded on scroll events and after each layout pass.
        progressListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                height = tvProgress.getHeight();
                width = tvProgress.getWidth();
                x = (int) tvProgress.getX();  // 设置 tvCurrentStep 的 x 值一直
            }
        };
        vto.addOnScrollChangedListener(progressListener);

        ViewTreeObserver vto2 = tvCurrentStep.getViewTreeObserver();
        if (stepListener != null) {
            vto2.removeOnScrollChangedListener(stepListener);
        }
        // Captures itemListEntity, so a fresh listener per bind is what makes the label track the
        // item now shown.
        stepListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                stepWidth = tvCurrentStep.getWidth();
                stepHight = tvCurrentStep.getHeight();
                if (("1").equals(itemListEntity.getCurrentStep()) && !("1").equals(itemListEntity.getTotalStep())) {
                    // First step of several: the label's left edge is placed at the bar's x, with
                    // no offset.
                    tvCurrentStep.setX(x);
                } else if (("1").equals(itemListEntity.getTotalStep())) {
                    // Single-step plan, placed at the bar's end; checking this first keeps the
                    // last branch from dividing by zero.
                    tvCurrentStep.setX(x + width - height / 2 - stepWidth / 2);
                } else {
                    // For example, x 0, width 240, height 24, label 12 and step 4 of 7 give 0 +
                    // 240*3/6 - 12 - 6 = 102.
                    tvCurrentStep.setX(x + width * (itemListEntity.getCurrentStepOfInt() - 1) / (itemListEntity.getTotalStepOfInt() - 1) - height / 2 - stepWidth / 2);
                }
            }
        };
        vto2.addOnScrollChangedListener(stepListener);
    }
}
