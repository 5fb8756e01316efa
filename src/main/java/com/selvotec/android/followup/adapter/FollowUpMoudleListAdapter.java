/*
 * Lists follow-up templates to choose from, showing each FollowUpListBean's name, source and use
 * count. getView builds every row from scratch: it inflates the layout, injects a ViewHolder and
 * fills its three fields.
 */
package com.selvotec.android.followup.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.followup.entity.FollowUpListBean;

import java.util.List;

/**
 * Desc  (制定随访计划 选择模版 列表)
 */
public class FollowUpMoudleListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Read on each getCount and getView, so it must be non-null and cover every position the list
     * asks for.
     */
    private List<FollowUpListBean> followUpListBeen;

    public FollowUpMoudleListAdapter(Activity activity, List<FollowUpListBean> followUpListBeen) {
        this.activity = activity;
        this.followUpListBeen = followUpListBeen;
    }

    @Override public int getCount() {
        return followUpListBeen.size();
    }

    @Override public Object getItem(int position) {
        return followUpListBeen.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not read, so the row and its holder are new on every call.
        View contentView = activity.getLayoutInflater().inflate(R.layout.follow_up_adapter_mould_list, null);
        ViewHolder holder = new ViewHolder(contentView);
        holder.tvTitle.setText(followUpListBeen.get(position).getFollowUpName());
        holder.tvDoctor.setText(followUpListBeen.get(position).getSourceTitle());
        // Appends fixed text to the count; a count of 3 becomes 3次引用.
        holder.tvNumber.setText(followUpListBeen.get(position).getUseCount() + "次引用");
        return contentView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_title) TextView tvTitle;
        @InjectView(R.id.tv_doctor) TextView tvDoctor;
        @InjectView(R.id.tv_number) TextView tvNumber;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
