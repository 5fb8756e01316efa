/*
 * Adapter that shows reply messages, each row with a head image, doctor name, content and time.
 * setData replaces the list and invalidates the view, while addData appends and notifies a change.
 * getView inflates the row layout only when no view is recycled, caches its children in a
 * ViewHolder stored as the row's tag, and refills them for every position.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.brandcollege.entity.MessageInfo;

import java.util.ArrayList;

public class MyNewMessageAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Null until data arrives; the count methods treat null as empty.
     */
    private ArrayList<MessageInfo> dataList;


    public MyNewMessageAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Keeps the caller's list object itself, so a later addData appends into that same list.
     * Passing null empties the adapter.
     */
    public void setData(ArrayList<MessageInfo> data) {
        this.dataList = data;
        notifyDataSetInvalidated();
    }

    /**
     * A null argument is ignored. An empty list still sends a change notification.
     */
    public void addData(ArrayList<MessageInfo> data) {
        if (data != null) {
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public MessageInfo getItem(int i) {
        // Returns null only when no list is set; an out-of-range index throws from ArrayList.get.
        return dataList == null ? null : dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids do not follow a message after setData or reordering.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The row is inflated with a null parent, so it is not attached to the list.
            convertView = inflater.inflate(R.layout.college_item_reply_message, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageInfo info = getItem(position);
        HelperFactory.getInstance().getImaghelper().load(info.headImage, holder.ivDoctorFace);
        String doctorName = info.doctorName;
        holder.tvDoctorName.setText(doctorName);
        holder.tvAction.setText(info.content);
        holder.tvTime.setText(info.time);
        // Both branches set colour and visibility, so a reused row never keeps the deleted style
        // of an earlier message.
        if (info.isReplyOrCommunicationDeleted()) {
            holder.tvAction.setTextColor(0xff666666);
            holder.actionBg.setVisibility(View.VISIBLE);
        } else {
            holder.tvAction.setTextColor(0xff000000);
            holder.actionBg.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views once per inflated row, so refills skip findViewById.
     */
    class ViewHolder {

        public RoundImageView ivDoctorFace;
        public TextView tvDoctorName;
        public TextView tvAction;
        public TextView tvTime;
        public View actionBg;

        public ViewHolder(View itemLayout) {
            ivDoctorFace = (RoundImageView) itemLayout.findViewById(R.id.iv_doctor_face);
            tvDoctorName = (TextView) itemLayout.findViewById(R.id.tv_doctor_name);
            tvAction = (TextView) itemLayout.findViewById(R.id.tv_action);
            actionBg = itemLayout.findViewById(R.id.bg_action);
            tvTime = (TextView) itemLayout.findViewById(R.id.tv_time);
        }

    }
}
