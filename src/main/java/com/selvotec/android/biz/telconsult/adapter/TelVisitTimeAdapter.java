/*
 * Adapts a list of TelVisitTime entries into list rows, each a single TextView showing the entry's
 * telVisitTime formatted through the format_hour string. getView inflates a row or reuses one, and
 * sets its text. Before that, bindStateToView reads the entry's isSelected flag, and setViewState
 * applies the matching background and text colour. The adapter keeps a reference to the caller's
 * list rather than a copy. Changes to isSelected or to the list only show once the rows are
 * redrawn, for example after notifyDataSetChanged.
 */
package com.selvotec.android.biz.telconsult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvotec.android.basic.home.entity.TelVisitTime;
import com.selvotec.android.doctor.R;

import java.util.List;

public class TelVisitTimeAdapter extends BaseAdapter {

    /**
     * State codes passed to setViewState; any other value falls through the switch and leaves the
     * row's colours as they were.
     */
    public static final int STATE_NORMAL = 1;
    public static final int STATE_SELECTED = 2;

    private Context mContext;
    private List<TelVisitTime> mTelVisitTimeList;

    public TelVisitTimeAdapter(Context context, List<TelVisitTime> telVisitTimeList) {
        mContext = context;
        mTelVisitTimeList = telVisitTimeList;
    }

    @Override
    public int getCount() {
        return mTelVisitTimeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTelVisitTimeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes if entries before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row carries its ViewHolder in its tag, so the findViewById lookup runs only
        // once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tel_visit_time, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvTelVisitTime = getViewById(convertView, R.id.tv_tel_visit_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TelVisitTime visitTime = mTelVisitTimeList.get(position);
        // State is applied on every bind, including reused rows, so a recycled row that was
        // selected is reset to normal when its new entry is not selected.
        bindStateToView(viewHolder, visitTime);
        viewHolder.tvTelVisitTime.setText(mContext.getString(R.string.format_hour, visitTime.telVisitTime));
        return convertView;
    }

    static class ViewHolder {
        TextView tvTelVisitTime;
    }

    private void bindStateToView(ViewHolder viewHolder, TelVisitTime telVisitTime) {
        if (telVisitTime.isSelected) {
            setViewState(viewHolder, STATE_SELECTED);
        } else {
            setViewState(viewHolder, STATE_NORMAL);
        }
    }

    private void setViewState(ViewHolder viewHolder, int state) {
        switch (state) {
            case STATE_NORMAL:
                viewHolder.tvTelVisitTime.setBackgroundResource(R.drawable.shape_blue_stroke_white_content);
                viewHolder.tvTelVisitTime.setTextColor(mContext.getResources().getColor(R.color.color_46a0f0));
                break;
            case STATE_SELECTED:
                viewHolder.tvTelVisitTime.setBackgroundResource(R.drawable.shape_blue_stroke_blue_content);
                viewHolder.tvTelVisitTime.setTextColor(mContext.getResources().getColor(com.suirui.zhumu.R.color.white));
                break;
        }
    }

    /**
     * The generic cast lets callers assign the found view to any View subtype without writing a
     * cast; a mismatched type fails with ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(View v, int id) {
        return (T) v.findViewById(id);
    }
}
