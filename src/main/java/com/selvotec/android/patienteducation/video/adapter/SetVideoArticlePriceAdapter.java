/*
 * Shows price options as a RecyclerView list and turns a tap into a single selection reported to a
 * listener. Each row shows the option's desc, a selected or plain background, and a recommend tip
 * only when isRecommand is "1". A tap clears isSelected on every entry and sets it on the tapped
 * one. It then calls the listener's notifyDataChange, then setButtonClickable(true) unless the
 * price is "其他", then setPublishPrice with price and desc. The list is the caller's own object,
 * and the adapter calls no notify method itself, so redrawing depends on the listener.
 */
package com.selvotec.android.patienteducation.video.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.video.entity.PriceEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SetVideoArticlePriceAdapter extends RecyclerView
        .Adapter<SetVideoArticlePriceAdapter.PriceViewHolder> {
    // 数据
    private List<PriceEntity> mData;
    private Activity mActivity;
    // 监听
    private ISetPriceInterface mListener;

    /**
     * @param activity Activity
     * @param data     数据
     */
    public SetVideoArticlePriceAdapter(Activity activity, List<PriceEntity> data,
                                       ISetPriceInterface listener) {
        // Keeps the caller's list by reference, so clicks write selection flags straight into it.
        this.mData = data;
        this.mActivity = activity;
        this.mListener = listener;
    }

    /**
     * Inflates set_price_item with no parent, so the root's layout_ attributes from the XML are
     * not applied; viewType is ignored because all rows share one layout.
     */
    @Override
    public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 填充布局
        View view = View.inflate(mActivity, R.layout.set_price_item, null);
        return new PriceViewHolder(view);
    }

    /**
     * Each branch sets both states explicitly because holders are recycled and would otherwise
     * keep the previous row's background or tip. The click handler uses the position captured
     * here, so rows must be rebound after the list changes.
     */
    @Override
    public void onBindViewHolder(PriceViewHolder holder, final int position) {
        holder.price.setText(mData.get(position).getDesc());
        if (mData.get(position).isSelected()) {
            holder.serviceLayout.setBackgroundResource(R.drawable.video_article_price_selected);
        } else {
            holder.serviceLayout.setBackgroundResource(R.drawable.audio_explain_save_bg);
        }
        // Null, empty or any value other than "1" hides the tip.
        if (StringUtils.isNotEmpty(mData.get(position).getIsRecommand()) && "1".equals(mData
                .get(position).getIsRecommand())) {
            holder.tip.setVisibility(View.VISIBLE);
        } else {
            holder.tip.setVisibility(View.GONE);
        }

        // 添加监听
        holder.serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/video/adapter/SetVideoArticlePriceAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // 默认全不选中
                initData();
                // 设置选中
                mData.get(position).setSelected(true);
                // 更新
                mListener.notifyDataChange();
                // 其他的时候，强制手输钱数
                if (!"其他".equals(mData.get(position).getPrice())) {
                    // For the "其他" entry the button state is left unchanged, though
                    // setPublishPrice below still runs with its price.
                    mListener.setButtonClickable(true);
                }
                // 将价格和描述传给产品层
                mListener.setPublishPrice(mData.get(position).getPrice(), mData.get(position)
                        .getDesc());
            }
        });
    }

    // 默认全不选中
    private void initData() {
        // Clearing every entry before the tapped one is marked keeps at most one option selected.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 视频文章 设置价格表的item对象的视图封装
     */
    class PriceViewHolder extends RecyclerView.ViewHolder {
        // 服务项布局
        public LinearLayout serviceLayout;
        // 价格标题
        public TextView price;
        // 推荐
        public TextView tip;

        public PriceViewHolder(View itemView) {
            super(itemView);
            tip = (TextView) itemView.findViewById(R.id.tv_tip);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            serviceLayout = (LinearLayout) itemView.findViewById(R.id.ll_service);
        }
    }

    // 监听接口
    public interface ISetPriceInterface {
        // 数据发生改变
        public void notifyDataChange();

        // 设置完成按钮
        public void setButtonClickable(boolean flag);

        // 将价格和描述传给产品层
        public void setPublishPrice(String price, String desc);
    }
}
