/*
 * Shows price options as selectable cells in a RecyclerView and keeps at most one selected. The
 * list is shared with the host, which fills it. The selected state lives on the PriceEntity
 * objects, so each bind draws the highlight and the recommendation tip from that data alone.
 * Tapping a cell clears every flag, marks the tapped entry, and then calls back through
 * ISetPriceInterface so the host redraws, enables publishing and stores the chosen price.
 */
package com.selvotec.android.patienteducation.audio.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.audio.entity.PriceEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SetPriceAdapter extends RecyclerView.Adapter<SetPriceAdapter.PriceViewHolder> {

    /**
     * Shared with the host, not copied, so items the host adds show up after the host calls
     * notify.
     */
    private List<PriceEntity> mData;
    private Activity mActivity;
    private ISetPriceInterface mListener;

    public SetPriceAdapter(Activity activity,List<PriceEntity> mList,ISetPriceInterface listener){
        this.mData = mList;
        this.mActivity = activity;
        mListener = listener;
    }
    @Override
    public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because no parent is passed, the item root's layout width and height attributes are not
        // applied.
        View view = View.inflate(mActivity, R.layout.set_price_item,null);
        return new PriceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PriceViewHolder holder, final int position) {

        holder.price.setText(mData.get(position).getDesc());

        // Both branches are needed because holders are recycled and may still carry the other
        // background.
        if(mData.get(position).isSelected()){
            //如果被选中
            holder.serviceLayout.setBackgroundResource(R.drawable.video_article_price_selected);
        }else{
            holder.serviceLayout.setBackgroundResource(R.drawable.audio_explain_save_bg);
        }

        // The tip is shown only when the recommendation value is exactly "1".
        if(StringUtils.isNotEmpty(mData.get(position).getIsRecommand()) && "1".equals(mData.get(position).getIsRecommand())){
            //如果需要显示tip
            holder.tip.setVisibility(View.VISIBLE);
        }else{
            holder.tip.setVisibility(View.GONE);
        }

        holder.serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the clicked view to MobileDispatcher, together with this listener's
                // class and method signature strings, before handling the tap.
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/audio/adapter/SetPriceAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Clearing all flags before setting one keeps at most one entry selected.
                initData();
                mData.get(position).setSelected(true);
                // Called after the flags change, so the redraw shows the new selection.
                mListener.notifyDataChange();
                mListener.setButtonClickable(true);
                mListener.setPublishPrice(mData.get(position).getPrice(),mData.get(position).getDesc());
            }
        });
    }

    private void initData(){
        for(int x= 0;x < mData.size();x++){
            mData.get(x).setSelected(false);
        }
    }
    @Override
    public int getItemCount() {
        // Tracks the shared list's size, so it grows as the host adds prices.
        return mData.size();
    }



    /**
     * Looks up the tip, price text and clickable cell once per inflated item.
     */
    class PriceViewHolder extends RecyclerView.ViewHolder {

    public TextView tip;

    public TextView price;

    public LinearLayout serviceLayout;

    public PriceViewHolder(View itemView) {
        super(itemView);
        tip = (TextView) itemView.findViewById(R.id.tv_tip);
        price = (TextView) itemView.findViewById(R.id.tv_price);
        serviceLayout = (LinearLayout) itemView.findViewById(R.id.ll_service);
    }
}


    /**
     * Implemented by the host screen to react to a price selection.
     */
    public interface ISetPriceInterface{
        void notifyDataChange();

        void setButtonClickable(boolean isClickable);

        void setPublishPrice(String price,String desc);

    }
}
