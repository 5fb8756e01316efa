/*
 * Shows the doctor's time slots and, depending on type, lets the user toggle them. The constructor
 * copies each OrderTimeInfo.isSelect into the isSelect array. getView draws the tick icon from
 * that array and colours the row from statusKey and timeTypeKey. In CAN_CLICK mode a tap runs
 * choiceState, which flips the array entry, writes it back to the entity and asks the hosting
 * SelectTimeActivity to refresh its icons; the list is then redrawn. In NO_CLICK mode rows cannot
 * be toggled, and a tap on a row with statusKey "0" only shows a toast.
 */
package com.selvotec.android.biz.vipConsultation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.biz.vipConsultation.SelectTimeActivity;
import com.selvotec.android.biz.vipConsultation.entity.DoctorLocationAndTimeInfoEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectTimeAdapter extends BaseAdapter {
    Activity activity;
    List<DoctorLocationAndTimeInfoEntity.OrderTimeInfo> orderTimeInfoList;
    /**
     * Matches orderTimeInfoList by index and is sized once in the constructor, so the list must
     * keep its length while this adapter uses it.
     */
    private boolean[] isSelect;
    /**
     * Compared with CAN_CLICK and NO_CLICK. Any other value leaves each row's enabled state as it
     * was, and a tap then does nothing beyond the MobileDispatcher report.
     */
    int type;
    private static final int CAN_CLICK = 0; //可点击
    private static final int NO_CLICK = 1;// 不可点击

    public SelectTimeAdapter(Activity activity, int type, List<DoctorLocationAndTimeInfoEntity.OrderTimeInfo> list) {
        this.activity = activity;
        this.type = type;
        this.orderTimeInfoList = list;

        // The list must be non-null here, since size() is called on it.
        isSelect = new boolean[orderTimeInfoList.size()];
        for (int i = 0; i < orderTimeInfoList.size(); i++) {
            isSelect[i] = orderTimeInfoList.get(i).isSelect;
        }

    }

    @Override
    public int getCount() {
        return orderTimeInfoList == null ? 0 : orderTimeInfoList.size();
    }

    @Override
    public Object getItem(int position) {

        return orderTimeInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder hold = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.biz_time_item, null);
            hold = new ViewHolder();
            hold.bizTvTime = (TextView) convertView.findViewById(R.id.biz_tv_time);
            hold.selectStatusIcon = (ImageView) convertView.findViewById(R.id.select_status_icon);
            hold.rlOrderTimeBackground = (RelativeLayout) convertView.findViewById(R.id.rl_order_time_background);
            hold.tvDocStatus = (TextView) convertView.findViewById(R.id.tv_doc_status);

            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }


        // The tick comes from the isSelect array, which choiceState keeps in step with the
        // entity's isSelect flag.
        if (isSelect[position]) {
            hold.selectStatusIcon.setImageResource(R.drawable.biz_vip_selected_icon_new);
        } else {
            hold.selectStatusIcon.setImageResource(R.drawable.biz_vip_unselected_icon);
        }

        // Rows with statusKey "1" show the time and timeTypeValue, in colours chosen by
        // timeTypeKey: "1" is weekly and "0" is temporary. Any other statusKey gives a grey row
        // that shows statusValue instead.
        if ("1".equals(orderTimeInfoList.get(position).statusKey)) { //可选
            if ("1".equals(orderTimeInfoList.get(position).timeTypeKey)) { //每周
                hold.rlOrderTimeBackground.setBackgroundResource(R.drawable.biz_vip_time_status_every_week_shape);
                hold.tvDocStatus.setTextColor(activity.getResources().getColor(R.color.bule_008eff));
                hold.bizTvTime.setTextColor(activity.getResources().getColor(R.color.black));
            } else if ("0".equals(orderTimeInfoList.get(position).timeTypeKey)) { //临时
                hold.rlOrderTimeBackground.setBackgroundResource(R.drawable.biz_vip_time_status_temp_shape);
                hold.tvDocStatus.setTextColor(activity.getResources().getColor(R.color.orange_ff8c28));
                hold.bizTvTime.setTextColor(activity.getResources().getColor(R.color.black));
            }
            hold.bizTvTime.setText(orderTimeInfoList.get(position).time);
            hold.tvDocStatus.setText(orderTimeInfoList.get(position).timeTypeValue);
        } else {
            hold.rlOrderTimeBackground.setBackgroundResource(R.drawable.biz_vip_time_status_examine_shape);
            hold.tvDocStatus.setTextColor(activity.getResources().getColor(R.color.light_gray));
            hold.bizTvTime.setTextColor(activity.getResources().getColor(R.color.light_gray));
            hold.bizTvTime.setText(orderTimeInfoList.get(position).time);
            hold.tvDocStatus.setText(orderTimeInfoList.get(position).statusValue);
        }
        // In NO_CLICK mode the row is enabled only for statusKey "0"; the icon is hidden because
        // selection does not apply.
        if (type == NO_CLICK) {

            hold.selectStatusIcon.setVisibility(View.GONE);
            hold.rlOrderTimeBackground.setEnabled(false);
            if ("0".equals(orderTimeInfoList.get(position).statusKey)) { //待审核或待确定可点击
                hold.rlOrderTimeBackground.setEnabled(true);
            }

        } else if (type == CAN_CLICK) {

            // CAN_CLICK mode re-enables every row, undoing a disabled state left on a recycled view.
            hold.rlOrderTimeBackground.setEnabled(true);
        }

        // A new listener is set on each bind, so it captures this row's position even when the
        // view is recycled.
        hold.rlOrderTimeBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/vipConsultation/adapter/SelectTimeAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");

                // notifyDataSetChanged redraws every row, so the tick icon matches the toggled
                // isSelect entry.
                if (type == CAN_CLICK) {
                    choiceState(position);
                    notifyDataSetChanged();
                } else if (type == NO_CLICK) {
                    if ("0".equals(orderTimeInfoList.get(position).statusKey)) { //待审核或待确定可点击
                        ToastUtil.longShow("医生助理正在后台设置，请稍后");
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Flips one slot, for example isSelect[2] from false to true, and copies the result into the
     * entity so the activity sees the choice. The cast requires the adapter's activity to be a
     * SelectTimeActivity; any other activity throws ClassCastException.
     */
    public void choiceState(int post) {

        isSelect[post] = !isSelect[post];
        orderTimeInfoList.get(post).isSelect = isSelect[post];
        ((SelectTimeActivity)activity).notifyAllIcon();
    }

    static class ViewHolder {
        public TextView bizTvTime;
        public ImageView selectStatusIcon;
        public RelativeLayout rlOrderTimeBackground;
        public TextView tvDocStatus;
    }

}
