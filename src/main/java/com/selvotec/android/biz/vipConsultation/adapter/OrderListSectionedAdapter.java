/*
 * Shows orders grouped into sections, one section per VIPOrderCategory in mList, with that
 * category's childList entries as rows. SectionedBaseAdapter sizes the list from getSectionCount
 * and getCountForSection, then draws headers with getSectionHeaderView and rows with getItemView.
 * All four methods read the same mList, so setmList swaps in a new list and calls
 * notifyDataSetChanged to redraw. Each header shows the category's head text and a count taken
 * from its first child.
 */
package com.selvotec.android.biz.vipConsultation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.biz.vipConsultation.entity.VIPOrderCategory;
import com.selvotec.android.biz.vipConsultation.entity.VIPOrderEntity;
import com.selvotec.android.biz.vipConsultation.utils.StrUtils;
import com.selvotec.android.biz.vipConsultation.widget.SectionedBaseAdapter;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class OrderListSectionedAdapter extends SectionedBaseAdapter {

    private Context context;
    /**
     * Every callback reads this list. It is held by reference, so changes the caller makes to it
     * appear after the next notifyDataSetChanged.
     */
    private ArrayList<VIPOrderCategory> mList;
    private String TODAY ="今天";

    public OrderListSectionedAdapter(Context context, ArrayList<VIPOrderCategory> list) {
        this.context = context;
        this.mList = list;
    }

    public void setmList(ArrayList<VIPOrderCategory> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int section, int position) {
        // Looks up the section first and then the position, so both indexes must be in range for
        // mList and for that category's childList.
        return mList.get(section).childList.get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return mList.size();
    }

    @Override
    public int getCountForSection(int section) {
        return mList.get(section).childList.size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as is. The text fields below are all set again, so no
        // text from the previous row survives.
        LinearLayout layout = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflater.inflate(R.layout.biz_vip_order_list_item, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        TextView tvPatientName = (TextView) layout.findViewById(R.id.tv_patient_name);
        TextView tvOrderTime = (TextView) layout.findViewById(R.id.tv_order_time);
        TextView tvOrderPlace = (TextView) layout.findViewById(R.id.tv_order_place);
        TextView tvPatientDisease = (TextView) layout.findViewById(R.id.tv_patient_disease);
        TextView tvOrderStatus = (TextView) layout.findViewById(R.id.tv_order_status);
        ImageView imgOrderStatus = (ImageView)layout.findViewById(R.id.img_order_status);
        // Uses the same lookup as getItem(section, position).
        VIPOrderEntity.orderListBean entity = mList.get(section).childList.get(position);
        tvPatientName.setText(StrUtils.isBlank(entity.patientName));
        // The date and the booking time are joined with two spaces, and each part goes through
        // StrUtils.isBlank first.
        tvOrderTime.setText(StrUtils.isBlank(entity.date) + "  " + StrUtils.isBlank(entity.bookingTime));
        tvOrderPlace.setText(StrUtils.isBlank(entity.bookingPlace));
         // orderStatus must be non-null, since equals is called on it. The codes "0" to "3" each
         // pick one status drawable.
         if (entity.orderStatus.equals("0")){
             imgOrderStatus.setImageResource(R.drawable.vip_order_status_doctor_overdue);
         }else if (entity.orderStatus.equals("1")){//已评价類
             imgOrderStatus.setImageResource(R.drawable.vip_order_status_patient_evaluated);
         }else if (entity.orderStatus.equals("2")){//待評價類
             imgOrderStatus.setImageResource(R.drawable.vip_order_status_patient_to_evaluate);
         }else if (entity.orderStatus.equals("3")){//默認類
             imgOrderStatus.setImageResource(R.drawable.vip_order_status_patient_default);
         }
        tvOrderStatus.setText(StrUtils.isBlank(entity.statusName));
        return layout;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        LinearLayout layout = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflater.inflate(R.layout.biz_vip_order_list_head, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        TextView tvHead = (TextView) layout.findViewById(R.id.tv_head);
        TextView tvHeadCnt = (TextView) layout.findViewById(R.id.tv_head_cnt);
        TextView tvHeadLine = (TextView) layout.findViewById(R.id.tv_head_line);
        LinearLayout llDay = (LinearLayout) layout.findViewById(R.id.ll_day);
        LinearLayout llHeader = (LinearLayout) layout.findViewById(R.id.ll_header);


        // The listener only passes the clicked view to MobileDispatcher.monitorListener, with the
        // class and method name strings. It does not change the data or the list.
        llHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/vipConsultation/adapter/OrderListSectionedAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
            }
        });

        String headStr = mList.get(section).head;
        tvHead.setText(StrUtils.isBlank(headStr));
        // The count comes from the first child's cntForDate, so each section needs at least one
        // child. An empty childList makes get(0) throw IndexOutOfBoundsException. For example,
        // cntForDate 3 shows "( 3位 )".
        tvHeadCnt.setText("( " + mList.get(section).childList.get(0).cntForDate + "位 )");
        return layout;
    }

}
