/*
 * Adapts a list of FreeClinlcSettingEntity.YizhenTimes entries to a RecyclerView, one text row per
 * entry. Each bind colours the row blue when its durationDesc equals the mtime passed in at
 * construction, black otherwise, and stores the row's position as the text view's tag. Taps on the
 * text go to this adapter's onClick, which reads that tag back and forwards view and position to
 * the supplied listener.
 */
package com.selvotec.android.volunteermanage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.volunteermanage.entity.FreeClinlcSettingEntity;

import java.util.ArrayList;
import java.util.List;

public class PopListTimesAdapter extends RecyclerView.Adapter<PopListTimesAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<FreeClinlcSettingEntity.YizhenTimes> mData;
    private OnRecyclerviewItemClickListener mOnTimesClickListener = null;
    private LayoutInflater inflater;
    private String mtime;

    public PopListTimesAdapter(Context context, List<FreeClinlcSettingEntity.YizhenTimes> mData, OnRecyclerviewItemClickListener onRecyclerviewItemClickListener, String mtime) {
        this.context = context;
        this.mData = mData;
        this.mtime=mtime;
        inflater = LayoutInflater.from(context);
        this.mOnTimesClickListener = onRecyclerviewItemClickListener;
    }
    @Override
    public PopListTimesAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.list_item, null);
        return new PopListTimesAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PopListTimesAdapter.ViewHolder viewHolder, int i) {
        // Both branches set a colour because recycled holders keep the colour of their previous
        // row; if mtime matches only row 0 of three, rows 1 and 2 are black.
        if (mData.get(i).durationDesc.equals(mtime)){
            viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.blue));
        }else {
            viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.black));
        }
        viewHolder.mTextView.setText(mData.get(i).durationDesc);
        viewHolder.mTextView.setOnClickListener(this);
        viewHolder.mTextView.setTag(i);
        // Only the last row hides its divider; with four entries, row 3 is gone and rows 0 to 2
        // show it.
        if (i==mData.size()-1){
            viewHolder.item_line.setVisibility(View.GONE );
        }else {
            viewHolder.item_line.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public View item_line;
        public ViewHolder(View v) {
            super(v);
            mTextView = (TextView) v.findViewById(R.id.text_content);
            item_line = v.findViewById(R.id.item_line);
        }

    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/volunteermanage/adapter/PopListTimesAdapter",
                "onClick", "onClick(Landroid/view/View;)V");
        // The tag is the boxed position stored at bind time, unboxed here by the cast before being
        // passed on.
        mOnTimesClickListener.onItemClickListener(v,(int)v.getTag());
    }
}
