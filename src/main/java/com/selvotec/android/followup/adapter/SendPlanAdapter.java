/*
 * Lists follow-up plans as single-choice rows. setDatas replaces the plans and resets states to
 * one false per plan. getView inflates or reuses a row, shows the title and sets the radio from
 * states. A row click clears every state, marks the clicked one, records selectPosition and
 * followUpPlan, then refreshes the list. states must stay as long as mList, since getView indexes
 * both by position, and context must be a SendPlanListActivity because the click handler casts it.
 */
package com.selvotec.android.followup.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.followup.SendPlanListActivity;
import com.selvotec.android.followup.entity.SendPlanListEntity;

import java.util.ArrayList;
import java.util.List;

public class SendPlanAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SendPlanListEntity.FollowUpPlan> mList = new ArrayList<>();

    /**
     * Starts at 0 before any click, so it names the first plan even though no row is checked.
     * followUpPlan stays null until a row is clicked.
     */
    public int selectPosition = 0;
    //list的状态改变集合
    public ArrayList<Boolean> states = new ArrayList<>();
    public SendPlanListEntity.FollowUpPlan followUpPlan;


    public SendPlanAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.followup_send_plan_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        //设置名字
        if (!TextUtils.isEmpty(mList.get(position).title)) {
            // With an empty title, setText is skipped, so a reused row keeps the text it showed
            // before.
            vh.mPlanName.setText(mList.get(position).title);
        }
        //防止复用
        vh.mRadioSelcet.setChecked(states.get(position));

        // A new listener replaces the old one on each getView call, so a reused row's click acts
        // on the position it now shows.
        final ViewHolder holder = vh;
        vh.mLayPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view is wrapped in a list and passed to
                // MobileDispatcher.monitorListener together with this listener's class and method
                // descriptor.
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/adapter/SendPlanAdapter$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                //重置右上角颜色（用于取消选中颜色）
                ((SendPlanListActivity) context).setRightColor();

                //重置位置状态,值false，设置ui
                intClickState();

                //设置位置选中状态
                selectPosition = position;
                // Read by callers together with selectPosition as the current choice.
                followUpPlan = mList.get(position);

                //状态集合改变为选中状态
                states.set(position, true);
                // notifyDataSetChanged then redraws every row from states, which unchecks the row
                // that was selected before.
                holder.mRadioSelcet.setChecked(true);

                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public RadioButton mRadioSelcet;    //显示选中与未选中状态
        public TextView mPlanName;  //随访计划名字

        public RelativeLayout mLayPlan;

        public ViewHolder(View view) {
            mLayPlan = ButterKnife.findById(view, R.id.lay_choice_plan);
            mRadioSelcet = ButterKnife.findById(view, R.id.followup_plan_item_select);
            mPlanName = ButterKnife.findById(view, R.id.followup_plan_item_name);
        }

    }

    public void setDatas(ArrayList<SendPlanListEntity.FollowUpPlan> datas) {
        // mList is set at declaration and never reassigned, so this check always passes. A null
        // datas throws at addAll.
        if (mList != null) {
            mList.clear();
        }
        mList.addAll(datas);

        //每条数据对应一个未选中状态
        states.clear();
        // Three plans give states [false, false, false], so nothing is checked after setDatas
        // while selectPosition keeps its old value.
        for (int i = 0; i < datas.size(); i++) {
            states.add(false);
        }

        //通知刷新
        notifyDataSetChanged();
    }

    //重置位置状态
    public void intClickState() {
        // Only resets states. selectPosition and followUpPlan keep their values, and the UI
        // updates only when notifyDataSetChanged is called.
        for (int i = 0; i < states.size(); i++) {
            states.set(i, false);
        }
    }
}
