/*
 * Backs a single-choice list of refusal reasons, where each row shows a reason's text with a
 * radio-style drawable that reflects its isChose flag. The adapter keeps the list the caller
 * passed in, not a copy. selectView therefore writes the choice straight into those entity
 * objects, so the caller can read it back from its own list, and then asks the list to redraw.
 */
package com.selvotec.android.biz.familydoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorOrderDetailEntity;
import com.selvotec.android.doctor.R;

import java.util.List;

public class RefuseAdapter extends BaseAdapter {
    private Context context;
    private List<FamilyDoctorOrderDetailEntity.ContentBean.RefuseReason> reason;

    public RefuseAdapter(Context context, List<FamilyDoctorOrderDetailEntity.ContentBean.RefuseReason> reason) {
        this.context = context;
        this.reason = reason;
    }

    /**
     * Marks exactly one row: with three reasons, selectView(1) leaves the flags as 0,1,0. A
     * position outside 0..size-1 clears every flag. notifyDataSetChanged makes the list call
     * getView again so the drawables follow the new flags.
     */
    public void selectView(int position) {
        for (int i = 0; i < reason.size(); i++) {
            if (i == position) {
                reason.get(i).isChose = 1;
            } else {
                reason.get(i).isChose = 0;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reason.size();
    }

    @Override
    public Object getItem(int position) {
        return reason.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.dialog_familydoctor_refuse_reason_item, null);
        TextView tv_reason_content = (TextView) view.findViewById(R.id.tv_reason_content);
        tv_reason_content.setText(reason.get(position).reason);
        // Only 0 counts as unselected; any other value draws the selected icon.
        if (reason.get(position).isChose == 0) {
            tv_reason_content.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.biz_radio_btn_normal), null, null, null);
        } else {
            tv_reason_content.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.biz_radio_btn_selected), null, null, null);
        }
        return view;
    }


}
