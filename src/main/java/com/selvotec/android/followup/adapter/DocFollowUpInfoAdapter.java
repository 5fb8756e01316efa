/*
 * Fills one row of the doctor's follow-up list with status text and colour, patient details, time,
 * step counts, and a current-step label placed over a progress bar. init injects the views, and
 * bindData writes the text and then swaps in listeners on the row's view tree. One scroll listener
 * records the bar's height, width and x. The other reads those values to position the label, and
 * one fixed layout listener runs both after every layout pass, so the label follows the bar even
 * when nothing scrolls.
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
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientsignin.PatientInfoLayout;
import com.selvotec.android.followup.entity.DocFollowUpInfoEntity;

/**
 * Desc  (计划随诊 待完成、进行中)
 */
public class DocFollowUpInfoAdapter extends AbsAdapterItem<DocFollowUpInfoEntity.Content.StatusListEntity> {
    /**
     * Filled by the injection in init; each id must exist in the item layout or injection fails.
     */
    @InjectView(R.id.tv_state) TextView tvState;
    @InjectView(R.id.tv_patient_name) TextView tvPatientName;
    @InjectView(R.id.tv_patient_sex) TextView tvPatientSex;
    @InjectView(R.id.tv_patient_age) TextView tvPatientAge;
    @InjectView(R.id.p_info) PatientInfoLayout pInfo;
    @InjectView(R.id.tv_time) TextView tvTime;
    @InjectView(R.id.tv_total_step) TextView tvTotalStep;
    @InjectView(R.id.tv_progress) TextView tvProgress;
    @InjectView(R.id.tv_current_step) TextView tvCurrentStep;

    /**
     * Progress bar geometry captured by the scroll listener below, on scroll events and after each
     * layout pass.
     */
    private int height;
    private int width;
    private int x;
    private int stepWidth;
    /**
     * The listeners registered by the last bind, kept so the next bind can unregister them; both
     * are null before the first bind.
     */
    private ViewTreeObserver.OnScrollChangedListener progressListener;
    private ViewTreeObserver.OnScrollChangedListener stepListener;
    /**
     * One instance for the item's lifetime. It runs the progress listener before the step
     * listener, so the label is placed from bar geometry measured in the same pass.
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
        return R.layout.follow_up_info_adapter;
    }

    /**
     * Must run before bindData, which dereferences every injected field.
     */
    @Override public void init(View view) {
        ButterKnife.inject(this, view);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override
    public void bindData(final DocFollowUpInfoEntity.Content.StatusListEntity itemData) {
        // 待完成 颜色：#FF8C28
        if ("0".equals(itemData.getStatusType())) {
            // Only status type "0" gets the highlight colour; any other value, including null,
            // takes the grey branch, and both branches show the same title.
            tvState.setTextColor(HelperFactory.getInstance().getContext().getResources().getColor(R.color.color_ff8c28));
            tvState.setText(itemData.getStatusTitle());
            // 进行中、已完成 颜色：#999999
        } else {
            tvState.setTextColor(HelperFactory.getInstance().getContext().getResources().getColor(R.color.color_999999));
            tvState.setText(itemData.getStatusTitle());
        }
        tvPatientName.setText(itemData.getPatientName());
        tvPatientAge.setText(itemData.getPatientAge());
        tvPatientSex.setText(itemData.getPatientSex());
        // Rendered as "type: time"; a null part shows as the text "null" through string
        // concatenation.
        tvTime.setText(itemData.getBaseTimeType() + ": " + itemData.getTime());
        tvCurrentStep.setText(itemData.getCurrentStep());
        tvTotalStep.setText("共" + itemData.getTotalStep() + "次");
        // 进度条
        if ("0".equals(itemData.getCurrentStep())) {
            // A step of "0" hides the label, but its listener is still registered below and keeps
            // setting its x while hidden.
            tvCurrentStep.setVisibility(View.GONE);
        } else {
            tvCurrentStep.setVisibility(View.VISIBLE);
        }

        ViewTreeObserver vto = tvProgress.getViewTreeObserver();
        // Each bind replaces the listeners added by the previous bind of this row, so they do not
        // accumulate on the shared view tree as rows are reused.
        if (progressListener != null) {
            vto.removeOnScrollChangedListener(progressListener);
        }
        // The layout listener is one fixed instance, so removing it before adding keeps it
        // registered once, however often this row is rebound.
        vto.removeGlobalOnLayoutListener(layoutListener);
        vto.addOnGlobalLayoutListener(layoutListener);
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
        // Captures itemData, so each bind needs a fresh listener for the label to track the item
        // now shown.
        stepListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                stepWidth = tvCurrentStep.getWidth();
                // First step of several: the label's left edge sits at the bar's x, without the
                // offsets used in the last branch.
                if (("1").equals(itemData.getCurrentStep()) && !("1").equals(itemData.getTotalStep())) {
                    tvCurrentStep.setX(x);
                } else if (("1").equals(itemData.getTotalStep())) {
                    // Single-step plan: the label goes to the bar's right end. Testing this before
                    // the last branch keeps that branch from dividing by total minus one, which is
                    // zero here.
                    tvCurrentStep.setX(x + width - height / 2 - stepWidth / 2);
                } else {
                    // Integer arithmetic, multiplied before dividing. For example, x 10, width
                    // 200, height 20, label width 16 and step 3 of 5 give 10 + 200*2/4 - 10 - 8 =
                    // 92. The point is shifted left by half the bar height and half the label
                    // width.
                    tvCurrentStep.setX(x + width * (itemData.getCurrentStepOfInt() - 1) / (itemData.getTotalStepOfInt() - 1) - height / 2 - stepWidth / 2);
                }
            }
        };
        vto2.addOnScrollChangedListener(stepListener);
    }
}
