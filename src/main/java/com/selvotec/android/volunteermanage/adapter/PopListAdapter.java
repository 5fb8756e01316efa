/*
 * Adapts a list of FreeClinlcSettingEntity.YizhenNumbers entries to a RecyclerView, one text row
 * per entry. Each bind colours the row blue when its frequencyDesc equals the selection passed in
 * at construction, black otherwise, and stores the row's position as the text view's tag. Taps on
 * the text go to this adapter's onClick, which reads that tag back and forwards view and position
 * to the supplied listener.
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

public class PopListAdapter extends RecyclerView.Adapter<PopListAdapter.ViewHolder> implements View.OnClickListener {


    private Context context;
    private List<FreeClinlcSettingEntity.YizhenNumbers> mData;
    private OnRecyclerviewItemClickListener mOnRecyclerviewItemClickListener = null;
    private LayoutInflater inflater;
    private String mNumber;

    public PopListAdapter(Context context, List<FreeClinlcSettingEntity.YizhenNumbers> mData, OnRecyclerviewItemClickListener onRecyclerviewItemClickListener, String mNumber) {
        this.context = context;
        this.mData = mData;
        this.mNumber = mNumber;
        inflater = LayoutInflater.from(context);
        this.mOnRecyclerviewItemClickListener = onRecyclerviewItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.list_item, null);
        return new ViewHolder(v);
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Setting both colours is needed because recycled holders keep the colour of their
        // previous row; with mNumber matching only row 1 of three, rows 0 and 2 are black.
        if (mData.get(i).frequencyDesc.equals(mNumber)){
            viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.blue));
        }else {
            viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.black));
        }
        viewHolder.mTextView.setText(mData.get(i).frequencyDesc);

        viewHolder.mTextView.setOnClickListener(this);
        viewHolder.mTextView.setTag(i);
        // Only the last row hides its divider; with five entries, row 4 is gone and rows 0 to 3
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
        MobileDispatcher.monitorListener(list, "com/selvotec/android/volunteermanage/adapter/PopListAdapter", "onClick",
                "onClick(Landroid/view/View;)V");
        // The tag is the boxed position from bind time, unboxed here by the cast.
        mOnRecyclerviewItemClickListener.onItemClickListener(v,(int)v.getTag());
    }
}
