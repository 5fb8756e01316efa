/*
 * Adapter for today's booking orders, grouped into sections. Each entry's "noon" value picks the
 * section: 0 to 2 show the patient details block, and 3 and 4 hide it. The same value indexes
 * title to give the section heading. The caller's i_index list decides, per position, whether that
 * heading appears, with 0 hiding it. Each row also gets the patient fields, the entry id as the
 * tag on the patient_come and patient_no_come views, and the live-plus icon for orderType "1".
 */
package com.selvotec.android.doctor.adapter.bookingorder;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookingOrderTodayAdapter extends ListAdapter {
    private String time = "";
    /**
     * Section headings indexed by noon: morning, afternoon and evening clinics, then patients who
     * came and patients who did not.
     */
    String[] title = {"上午门诊", "下午门诊", "夜间门诊", "已经来门诊患者", "没来门诊患者"};
    /**
     * Only a starting value; getConverView replaces it from each entry before any use.
     */
    int state = 0x08;
    private final static String LIVE_PLUS_ORDER = "1";

    public BookingOrderTodayAdapter(FragmentActivity context, List<Object> list, PageEntity entity,
                                    ArrayList<Integer> i_index) {
        super(context, list, entity);
        this.i_index = i_index;
    }

    /**
     * Needs an element for every position the list shows; otherwise get(position) throws
     * IndexOutOfBoundsException.
     */
    ArrayList<Integer> i_index;

    @Override
    protected View getConverView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflateView(R.layout.item_bookingorder_today);
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> map = (Map<String, Object>) getObject(position);
        if (map != null) {

            // Integer.valueOf throws NumberFormatException when the noon value is not a decimal
            // integer string.
            state = Integer.valueOf(getMapValueByKey(map, "noon"));
            // Any value outside 0 to 4 leaves the details block with whatever visibility the
            // recycled view already had.
            switch (state) {
                case 0x00:
                case 0x01:
                case 0x02:
                    //显示具体患者信息
                    ((LinearLayout) convertView.findViewById(R.id.ll_patient_show)).setVisibility(View.VISIBLE);
                    break;
                case 0x03:
                case 0x04:
                    //隐藏具体患者信息
                    ((LinearLayout) convertView.findViewById(R.id.ll_patient_show)).setVisibility(View.GONE);
                    break;
            }
            // Example: noon "1" with a non-zero i_index element shows the heading title[1] and the
            // details block, while the same noon with 0 shows the block without a heading. When
            // the heading is shown, state must lie in 0 to 4, the bounds of title.
            if (i_index.get(position) == 0) {
                ((TextView) convertView.findViewById(R.id.order_morning)).setVisibility(View.GONE);
            } else {
                ((TextView) convertView.findViewById(R.id.order_morning)).setText(title[state]);
                ((TextView) convertView.findViewById(R.id.order_morning)).setVisibility(View.VISIBLE);
            }
            ((TextView) convertView.findViewById(R.id.patient_come)).setTag(getMapValueByKey(map, "id"));
            ((TextView) convertView.findViewById(R.id.patient_no_come)).setTag(getMapValueByKey(map, "id"));

            Object patientName = map.get("patientName");
            ((TextView) convertView.findViewById(R.id.order_today_name)).setText(patientName == null ? "" : patientName.toString());
            Object sex = map.get("sex");
            ((TextView) convertView.findViewById(R.id.order_today_sex)).setText(sex == null ? "" : sex.toString());
            Object age = map.get("age");
            ((TextView) convertView.findViewById(R.id.order_today_age)).setText(age == null ? "" : age.toString());
            // The address view shows the entry's province value.
            Object address = map.get("province");
            ((TextView) convertView.findViewById(R.id.order_today_address)).setText(address == null ? "" : address.toString());
            Object idType = map.get("idType");
            ((TextView) convertView.findViewById(R.id.order_today_idType)).setText(idType == null ? "" : idType.toString());
            Object idNumber = map.get("idNumber");
            ((TextView) convertView.findViewById(R.id.order_today_idNumber)).setText(idNumber == null ? "" : idNumber.toString());

            Object phone = map.get("mobile");
            ((TextView) convertView.findViewById(R.id.order_today_phone)).setText(phone == null ? "" : phone.toString());
            Object disease = map.get("disease");
            ((TextView) convertView.findViewById(R.id.order_today_disease)).setText(disease == null ? "" : disease.toString());
            Object orderType = map.get("orderType");
            String orderTypeStr = orderType == null ? "" : orderType.toString();
            // Visibility is set in both branches so that recycled rows do not keep the icon from a
            // previous entry.
            if (LIVE_PLUS_ORDER.equals(orderTypeStr)) {
                //显示直播加号icon
                convertView.findViewById(R.id.icon_plus_live_today).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.icon_plus_live_today).setVisibility(View.GONE);
            }
        }
        return convertView;
    }


}
