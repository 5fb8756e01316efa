/*
 * Renders one task entry of a patient sign-in timeline from a TimeLineContentEntity. The fields
 * are filled by the generated TimeLineContentAdapter$$ViewInjector when init runs, so init must
 * come before bindData. bindData copies title, content and status text, picks the status marker
 * colour from statusColor, and then uses feedbackType to decide whether a patient feedback line
 * and its free-text content are visible.
 */
package com.selvotec.android.doctor.patientsignin;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

public class TimeLineContentAdapter extends AbsAdapterItem<TimeLineContentEntity> {
    @InjectView(R.id.time_line_blue_line_view)//蓝线
            View timeLineBlueLineView;
    @InjectView(R.id.time_line_content_task_name)
    TextView timeLineContentTaskName;
    @InjectView(R.id.time_line_content_task_state_view)
    View timeLineContentTaskStateView;
    @InjectView(R.id.time_line_content_task_content)
    TextView timeLineContentTaskContent;
    @InjectView(R.id.time_line_content_task_state)
    TextView timeLineContentTaskState;
    @InjectView(R.id.time_line_content_patient_call_back)
    TextView mTvCallBack;
    @InjectView(R.id.time_line_content_patient_call_back_content)
    TextView mTvContent;

    @Override
    public int getItemLayout() {
        return R.layout.time_line_list_content_item;
    }

    @Override
    public void init(View contentView) {
        // Fills every @InjectView field from contentView; bindData dereferences them all, so it
        // cannot run first.
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(TimeLineContentEntity timeLineContentEntity) {
        timeLineContentTaskName.setText(timeLineContentEntity.title);
        timeLineContentTaskContent.setText(timeLineContentEntity.content);
        timeLineContentTaskState.setText(timeLineContentEntity.statusMes);
        // Per the entity's own comment, 0 means orange and any other value, such as 1 or 2, means
        // blue.
        if (timeLineContentEntity.statusColor == 0) {
            timeLineContentTaskStateView.setBackgroundColor(Color.parseColor("#FF8C28"));
        } else {
            timeLineContentTaskStateView.setBackgroundColor(Color.parseColor("#48AEFF"));
        }
        // Every branch sets the visibility of both feedback views, so what is shown depends only
        // on this entity. Types 1 to 3 show a fixed feedback sentence and hide the content line.
        switch (timeLineContentEntity.feedbackType) {
            case 1:
                mTvCallBack.setVisibility(View.VISIBLE);
                mTvContent.setVisibility(View.GONE);
                mTvCallBack.setText("患者反馈：谢谢大夫");
                break;
            case 2:
                mTvCallBack.setVisibility(View.VISIBLE);
                mTvContent.setVisibility(View.GONE);
                mTvCallBack.setText("患者反馈：我知道啦");
                break;
            case 3:
                mTvCallBack.setVisibility(View.VISIBLE);
                mTvContent.setVisibility(View.GONE);
                mTvCallBack.setText("患者反馈：恢复得不错");
                break;
            // Type 4 is the only case where the patient's own text can appear beneath the fixed
            // sentence.
            case 4:
                mTvCallBack.setVisibility(View.VISIBLE);
                mTvCallBack.setText("患者反馈：状态不太好");
                // TextUtils.isEmpty treats null and "" alike, so type 4 with no feedbackContent
                // shows only the fixed sentence.
                if (!TextUtils.isEmpty(timeLineContentEntity.feedbackContent)) {
                    mTvContent.setVisibility(View.VISIBLE);
                    mTvContent.setText(timeLineContentEntity.feedbackContent);
                } else {
                    mTvContent.setVisibility(View.GONE);
                }
                break;
            // Any other type, such as 0 or 5, hides both the feedback sentence and its content.
            default:
                mTvContent.setVisibility(View.GONE);
                mTvCallBack.setVisibility(View.GONE);
                break;
        }
    }
}
