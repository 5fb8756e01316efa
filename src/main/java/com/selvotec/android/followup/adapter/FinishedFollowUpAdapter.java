/*
 * Lists completed follow-up plans for one patient in a plain BaseAdapter, with a step label like
 * the other progress rows. getView inflates a row or reuses one, and keeps its views and listeners
 * in a ViewHolder stored as the view's tag. It fills the text from planList at the position and
 * re-registers three view-tree listeners. The progress listener writes bar geometry into adapter
 * fields, the step listener reads them to place the label, and the holder's layout listener runs
 * both, in that order, after every layout pass.
 */
package com.selvotec.android.followup.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.followup.entity.PatientDoingPlanDetailEntity;

import java.util.List;

/**
 * Desc  (计划随诊 已完成)
 */
public class FinishedFollowUpAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read on every getView and by the step listeners at their captured positions, so it must be
     * non-null and must not shrink while shown.
     */
    private List<PatientDoingPlanDetailEntity.ContentBean.FollowUpPlanListBean> planList;
    private String patientName;
    /**
     * Adapter-wide, not per row: every row's progress listener overwrites these, and a step
     * listener uses whatever values were written last.
     */
    private int height;
    private int width;
    private int x;
    private int stepWidth;

    public FinishedFollowUpAdapter(Context context, String patientName, List<PatientDoingPlanDetailEntity.ContentBean.FollowUpPlanListBean> planList) {
        this.planList = planList;
        this.patientName = patientName;
        this.context = context;
    }

    @Override public int getCount() {
        return planList.size();
    }

    @Override public Object getItem(int position) {
        return planList.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A new row inflates and caches its views once. A recycled row gets its holder back from
        // the tag, together with the listeners from its previous bind.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.follow_up_finished_adapter, null);
            holder = new ViewHolder();
            holder.patientName = (TextView) view.findViewById(R.id.tv_patient_name);
            holder.status = (TextView) view.findViewById(R.id.tv_status);
            holder.content = (TextView) view.findViewById(R.id.tv_content);
            holder.currentStep = (TextView) view.findViewById(R.id.tv_current_step);
            holder.totalStep = (TextView) view.findViewById(R.id.tv_total_step);
            holder.progress = (TextView) view.findViewById(R.id.tv_progress);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.patientName.setText(patientName);
        holder.status.setText(planList.get(i).getStatusTitle());
        holder.content.setText(planList.get(i).getFollowUpPlanName());
        holder.currentStep.setText(planList.get(i).getCurrentStep());
        holder.totalStep.setText("共" + planList.get(i).getTotalStep() + "次");
        // A step of "0" hides the label; its listener below still sets its x.
        if ("0".equals(planList.get(i).getCurrentStep())) {
            holder.currentStep.setVisibility(View.GONE);
        } else {
            holder.currentStep.setVisibility(View.VISIBLE);
        }

        ViewTreeObserver vto = holder.progress.getViewTreeObserver();
        // The listeners from this row's previous bind are removed before new ones are added.
        if (holder.progressListener != null) {
            vto.removeOnScrollChangedListener(holder.progressListener);
        }
        // Created once per holder and reused, so the remove and add below act on the same
        // instance. It calls both listeners without null checks, which relies on this same call
        // assigning them before any layout pass runs.
        if (holder.layoutListener == null) {
            holder.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    holder.progressListener.onScrollChanged();
                    holder.stepListener.onScrollChanged();
                }
            };
        }
        vto.removeGlobalOnLayoutListener(holder.layoutListener);
        vto.addOnGlobalLayoutListener(holder.layoutListener);
        // Replaced on each bind, after the previous one was removed above.
        holder.progressListener = new ViewTreeObserver.OnScrollChangedListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override
            public void onScrollChanged() {
                height = holder.progress.getHeight();
                width = holder.progress.getWidth();
                x = (int) holder.progress.getX();  // 设置stepType的x值一直
            }
        };
        vto.addOnScrollChangedListener(holder.progressListener);

        ViewTreeObserver vto2 = holder.currentStep.getViewTreeObserver();
        if (holder.stepListener != null) {
            vto2.removeOnScrollChangedListener(holder.stepListener);
        }
        // Captures position i, so a recycled row needs a new listener or it would keep placing the
        // label for its previous item.
        holder.stepListener = new ViewTreeObserver.OnScrollChangedListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override
            public void onScrollChanged() {
                stepWidth = holder.currentStep.getWidth();
                // The same three cases as the other progress rows: first step, single-step plan,
                // then proportional. For example, x 0, width 300, height 30, label 20 and step 2
                // of 4 give 0 + 300*1/3 - 15 - 10 = 75.
                if (("1").equals(planList.get(i).getCurrentStep()) && !("1").equals(planList.get(i).getTotalStep())) {
                    holder.currentStep.setX(x);
                } else if (("1").equals(planList.get(i).getTotalStep())) {
                    holder.currentStep.setX(x + width - height / 2 - stepWidth / 2);
                } else {
                    holder.currentStep.setX(x + width * (planList.get(i).getCurrentStepOfInt() - 1) / (planList.get(i).getTotalStepOfInt() - 1) - height / 2 - stepWidth / 2);
                }
            }
        };
        vto2.addOnScrollChangedListener(holder.stepListener);

        return view;
    }

    class ViewHolder {
        TextView patientName;
        TextView status;
        TextView content;
        TextView currentStep;
        TextView totalStep;
        TextView progress;
        ViewTreeObserver.OnScrollChangedListener progressListener;
        ViewTreeObserver.OnScrollChangedListener stepListener;
        ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    }
}
