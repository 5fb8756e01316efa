/*
 * Shows each price entry's description in a grid cell with a selected or unselected background,
 * plus a tip when isRecommand is "1". It holds the activity's own list, so entries the activity
 * appends appear after notifyDataSetChanged. Tapping a cell clears every selected flag and marks
 * that entry. It then reports back through ISetPriceInterface, asking for a full refresh, enabling
 * the publish button and passing the entry's price and description.
 */
package com.selvotec.android.patienteducation.knowledge.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.knowledge.entity.KnowledgePriceEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SetPriceAdapter extends RecyclerView.Adapter<SetPriceAdapter.PriceViewHolder> {
    /**
     * Same list instance the activity appends to; the constructor assigns it without copying.
     */
    private List<KnowledgePriceEntity.PriceEntity> mData;
    private Activity mActivity;
    private ISetPriceInterface mListener;

    public SetPriceAdapter(Activity activity, List<KnowledgePriceEntity.PriceEntity> list, ISetPriceInterface priceInterface) {
        this.mData = list;
        this.mActivity = activity;
        this.mListener=priceInterface;
    }

    @Override
    public SetPriceAdapter.PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout params are not resolved
        // against the RecyclerView.
        View view = View.inflate(mActivity, R.layout.set_price_item, null);
        return new SetPriceAdapter.PriceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SetPriceAdapter.PriceViewHolder holder, final int position) {
        holder.price.setText(mData.get(position).getDesc());
        // The background is set in both branches so a recycled holder never keeps another cell's
        // selected look.
        if (mData.get(position).isSelected()){
            holder.serviceLayout.setBackgroundResource(R.drawable.video_article_price_selected);
        }else{
            holder.serviceLayout.setBackgroundResource(R.drawable.audio_explain_save_bg);
        }
        // Visibility is likewise set both ways so a recycled holder does not keep a stale tip.
        if (StringUtils.isNotEmpty(mData.get(position).getIsRecommand()) && "1".equals(mData.get(position).getIsRecommand())){
            holder.tip.setVisibility(View.VISIBLE);
        }else{
            holder.tip.setVisibility(View.GONE);
        }
        holder.serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<Object>();
                list.add(v);
                // Reports the click to MobileDispatcher with the view and identifying strings
                // before the selection logic runs.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/knowledge/adapter/SetPriceAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // single selection: clear all, then mark the tapped price
                initData();
                // position is the value captured at bind time; the full refresh below rebinds
                // every cell, so each listener is rebuilt with current positions.
                mData.get(position).setSelected(true);
                mListener.notifyDataChange();
                mListener.setButtonClickable(true);
                mListener.setPublishPrice(mData.get(position).getPrice(),mData.get(position).getDesc());
            }
        });
    }

    /**
     * Clears the selected flag on every entry; an empty list does nothing.
     */
    private void initData(){
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class PriceViewHolder extends RecyclerView.ViewHolder {
        public TextView tip;
        public TextView price;
        public LinearLayout serviceLayout;

        public PriceViewHolder(View view) {
            super(view);
            tip = (TextView) view
                    .findViewById(R.id.tv_tip);
            price = (TextView) view
                    .findViewById(R.id.tv_price);
            serviceLayout = (LinearLayout) view
                    .findViewById(R.id.ll_service);
        }
    }
    /**
     * Implemented by the activity: notifyDataChange refreshes this adapter, setButtonClickable
     * toggles publishing and setPublishPrice hands over the chosen entry.
     */
    public interface ISetPriceInterface{
        public void notifyDataChange();

        public void setButtonClickable(boolean b);

        public void setPublishPrice(String price,String decs);

    }
}
