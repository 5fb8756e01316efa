/*
 * Lists the rules of a RewardRuleEntity in an adapter, one row per element of the entity's content
 * rule list. Each row shows a one-based number and that rule's text. getView reuses recycled rows
 * through a ViewHolder kept in the view tag, so the two TextView lookups run only when a row is
 * first inflated.
 */
package com.selvotec.android.basic.me.servicestar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvotec.android.basic.me.servicestar.entity.RewardRuleEntity;
import com.selvotec.android.doctor.R;

public class RewardRulesAdapter extends BaseAdapter {

    private RewardRuleEntity mEntity;
    private Context          mContext;

    public RewardRulesAdapter(Context context, RewardRuleEntity entity){
        mContext = context;
        mEntity = entity;
    }

    @Override
    public int getCount() {
        // The count is read straight from the content's rule list on every call, with no null
        // checks. The entity, its content and its rule list must therefore be non-null whenever
        // the adapter is attached.
        return mEntity.getContent().getRule().size();
    }

    @Override
    public Object getItem(int position) {
        return mEntity.getContent().getRule().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.ptt_reward_rule_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mRule = (TextView) convertView.findViewById(R.id.tv_rule);
            viewHolder.mRuleNum = (TextView) convertView.findViewById(R.id.tv_rule_num);
            // The holder stored here is what the else branch reads back when a recycled view is
            // passed in.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mRuleNum.setText(getRuleNum(position));
        viewHolder.mRule.setText(getRule(mEntity.getContent(), position));
        return convertView;
    }

    public String getRule(RewardRuleEntity.ContentEntity content, int position){
        // Falls back to an empty string if the content, its rule list or the element at position
        // is null.
        if(content != null && content.getRule() != null && content.getRule().get(position) != null){
            return content.getRule().get(position).getRule();
        } else {
            return "";
        }
    }

    public String getRuleNum(int position){
        // Turns the zero-based position into a one-based label, so position 0 gives "1、".
        return (position + 1) + "、";
    }

    private class ViewHolder {
        public TextView mRule;
        public TextView mRuleNum;
    }
}
