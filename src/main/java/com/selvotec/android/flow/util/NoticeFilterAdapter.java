/*
 * Feeds a ListView-style widget with notice type rows, shown as name and count, and marks one row
 * as checked. setData swaps the list and refreshes the widget. getView reuses convertView and its
 * tagged ViewHolder, and styles each row by comparing its position with checkedPosition.
 */
package com.selvotec.android.flow.util;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.flow.entity.BaseFlowNoticeEntity;

import java.util.ArrayList;
import java.util.List;

public class NoticeFilterAdapter  extends BaseAdapter {

    private List<BaseFlowNoticeEntity.NoticeType> noticeTypesList = new ArrayList<>();

    private Activity activity;
    /**
     * Starts at 0, so the first row is shown as checked until setCheckedPosition is called.
     */
    private int checkedPosition = 0;

    public NoticeFilterAdapter(Activity activity) {
        this.activity = activity;
    }


    public void setData(List<BaseFlowNoticeEntity.NoticeType> noticeTypesList) {
        this.noticeTypesList = noticeTypesList;
        notifyDataSetChanged();
    }

    public void setCheckedPosition(int position) {
        // Only stores the index; rows show it the next time getView runs, such as after setData.
        this.checkedPosition = position;
    }

    @Override
    public int getCount() {
        return noticeTypesList.size();
    }

    @Override
    public BaseFlowNoticeEntity.NoticeType getItem(int position) {
        return noticeTypesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new view is inflated only when none is recycled, and its holder is stored as the tag
        // so later calls skip the id lookups.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.baseflow_notice_type_adapter, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BaseFlowNoticeEntity.NoticeType noticeType = noticeTypesList.get(position);
        // Uses full-width parentheses, e.g. name "Reply" and count 3 show as "Reply（3）".
        viewHolder.tvNoticeType.setText(noticeType.name + "（" + noticeType.count + "）");

        // Both branches set color and visibility, so a recycled row never keeps the checked style
        // from an earlier position.
        if (position == checkedPosition) {
            viewHolder.tvNoticeType.setTextColor(ContextCompat.getColor(activity, R.color.color_46a0f0));
            viewHolder.ivChecked.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvNoticeType.setTextColor(ContextCompat.getColor(activity, R.color.color_text_323232));
            viewHolder.ivChecked.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {

        @InjectView(R.id.tv_notice_type)
        TextView tvNoticeType;
        @InjectView(R.id.iv_checked)
        ImageView ivChecked;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
