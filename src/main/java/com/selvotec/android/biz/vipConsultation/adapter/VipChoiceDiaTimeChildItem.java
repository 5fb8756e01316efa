/*
 * Draws one group of selectable consultation times: a label from PartTime.timeTag and a GridView
 * of its ItemTime entries. bindData builds a new TimeAdapter for each group. That adapter marks as
 * chosen each time whose wareId already appears in mDoneChoiceList. Tapping a time with status "0"
 * toggles its mark and reports it to the ChoiceDiaTimeFragment through addItemTime or
 * deleteItemTime. A time with status "1" is drawn grey and only shows a toast when tapped. init
 * must run before bindData, because bindData uses the views that init looks up.
 */
package com.selvotec.android.biz.vipConsultation.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.biz.vipConsultation.ChoiceDiaTimeFragment;
import com.selvotec.android.biz.vipConsultation.entity.VipDiaTimeInfo;
import com.selvotec.android.biz.vipConsultation.utils.StrUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class VipChoiceDiaTimeChildItem extends AbsAdapterItem<VipDiaTimeInfo.PartTime> {

    GridView mChildView;
    TextView groupView;
    Activity mContext;
    public TimeAdapter mAdapter;
    public ArrayList<VipDiaTimeInfo.ItemTime> itemTimesList;
    /**
     * The chosen times passed in by the caller. This list is read only when a TimeAdapter is built
     * and is never changed here; additions and removals go through fragment.
     */
    public ArrayList<VipDiaTimeInfo.ItemTime> mDoneChoiceList;
    public ChoiceDiaTimeFragment fragment;

    public VipChoiceDiaTimeChildItem(Activity context, ChoiceDiaTimeFragment fg, ArrayList<VipDiaTimeInfo.ItemTime> mChoiceDiagnosisList) {

        mContext = context;
        mDoneChoiceList = mChoiceDiagnosisList;
        fragment = fg;
    }

    @Override
    public int getItemLayout() {
        return R.layout.biz_vip_choice_time_child_item;
    }

    @Override
    public void init(View contentView) {
        mChildView = (GridView) contentView.findViewById(R.id.biz_vip_choice_time_item_grid);
        groupView = (TextView) contentView.findViewById(R.id.biz_vip_choice_time_group_text_view);
        groupView.setClickable(false);
    }

    @Override
    public void bindData(VipDiaTimeInfo.PartTime ob) {
        itemTimesList = ob.timeArray;

        groupView.setText(StrUtils.isBlank(ob.timeTag));
        // A fresh adapter on every bind means the chosen marks are recomputed from mDoneChoiceList
        // each time the group is bound.
        mAdapter = new TimeAdapter(mContext, itemTimesList);
        mChildView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    class TimeAdapter extends BaseAdapter {
        private Context context;
        private List<VipDiaTimeInfo.ItemTime> timeList;
        /**
         * Holds one entry per time, at the same index as in timeList; "1" means chosen.
         */
        public ArrayList<String> isClick;

        public TimeAdapter(Context context, List<VipDiaTimeInfo.ItemTime> diseaseList ) {

            this.context = context;
            this.timeList = diseaseList;

            // "1" marks times already in the chosen list, "0" the rest
            isClick = new ArrayList<String>();
            // Each time is compared by wareId against every chosen entry. For example, chosen [A]
            // and times [A, B] give isClick ["1", "0"]. With a null or empty chosen list, every
            // entry is "0". Each chosen entry's wareId must be non-null, since equals is called on
            // it.
            for (int i = 0; i < diseaseList.size(); i++) {
                if (!(mDoneChoiceList == null) && mDoneChoiceList.size() > 0) {
                    boolean isdo = false;
                    for (VipDiaTimeInfo.ItemTime itemTime : mDoneChoiceList) {

                        if (itemTime.wareId.equals(diseaseList.get(i).wareId)) {
                            isdo = true;
                        }
                    }

                    isClick.add(isdo ? "1" : "0");
                } else {
                    isClick.add("0");
                }
            }
        }

        @Override
        public int getCount() {
            return timeList == null ? 0 : timeList.size();
        }

        @Override
        public Object getItem(int position) {
            return timeList == null ? null : timeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.biz_vip_choice_time_child_grid_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (!TextUtils.isEmpty(timeList.get(position).time)) {

                viewHolder.mContent.setText(timeList.get(position).time);
            }

            // Cells with status "0" are blue, with a selected or normal background taken from
            // isClick. Cells with status "1" use the done background and grey text.
            if (!TextUtils.isEmpty(timeList.get(position).status)) {
                if (timeList.get(position).status.equals("0")) {

                    if (isClick.get(position).equals("1")) {

                        viewHolder.mContent.setBackgroundResource(R.drawable.biz_vip_choice_time_item_selected);

                    } else

                        viewHolder.mContent.setBackgroundResource(R.drawable.biz_vip_choice_time_item_normal);

                    viewHolder.mContent.setTextColor(HelperFactory.getInstance().getContext().getResources().getColor(R.color.bule_008eff));

                } else if (timeList.get(position).status.equals("1")) {
                    viewHolder.mContent.setBackgroundResource(R.drawable.biz_vip_choice_time_item_done);
                    viewHolder.mContent.setTextColor(HelperFactory.getInstance().getContext().getResources().getColor(R.color.light_gray));
                }
            }

            // A final copy, so the click listener can update this cell's background directly
            // instead of redrawing the grid.
            final ViewHolder holder =viewHolder;
            viewHolder.mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/biz/vipConsultation/adapter/VipChoiceDiaTimeChildItem$TimeAdapter$1",
                            "onClick", "onClick(Landroid/view/View;)V");

                    // The click flips isClick and the background together and tells the fragment.
                    // A second tap on the same cell therefore undoes the first, calling
                    // deleteItemTime after addItemTime.
                    if (timeList.get(position).status.equals("0")) {
                        if (isClick.get(position).equals("0")) {
                            holder.mContent.setBackgroundResource(R.drawable.biz_vip_choice_time_item_selected);
                            isClick.set(position, "1");
                            fragment.addItemTime(timeList.get(position));

                        } else {
                            isClick.set(position, "0");
                            holder.mContent.setBackgroundResource(R.drawable.biz_vip_choice_time_item_normal);
                            fragment.deleteItemTime(timeList.get(position));
                        }
                    } else if (timeList.get(position).status.equals("1")){
                        ToastUtil.longShow("此时间已设置，无需重复添加");
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            public TextView mContent;

            public ViewHolder(View v) {

                mContent = (TextView) v.findViewById(R.id.biz_vip_choice_time_item_grid_text_view);

            }
        }

    }

}
