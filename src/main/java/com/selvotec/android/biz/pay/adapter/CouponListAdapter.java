/*
 * Renders a list of CouponEntity items as coupon rows. getView inflates a new row or reuses an old
 * one, caches the row's child views in a ViewHolder stored as its tag, and then sets each child's
 * text, visibility, size and colour from the entity at that position. Each branch sets both
 * outcomes, so a recycled row never keeps state from the coupon it showed before.
 */
package com.selvotec.android.biz.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvotec.android.biz.pay.entity.CouponEntity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor's argument, which may be null; getCount reports 0 in that case.
     */
    private List<CouponEntity> dataList = new ArrayList<>();
    private Context context;

    public CouponListAdapter(Context context,List<CouponEntity> couponEntities){
        this.context = context;
        dataList = couponEntities;
    }

    @Override
    public int getCount()
    {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Returns the adapter's own list, not a copy, so callers that change it must call
     * notifyDataSetChanged for the rows to update.
     */
    public List<CouponEntity> getData(){
        return dataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if (convertView == null)
        {

            // Inflated without a parent, so the layout parameters of the XML root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.biz_pay_item_coupon_list, null);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The corner image is shown only when cornerTitle is non-empty; only its presence matters
        // here, and its text is not displayed.
        if(TextUtils.isEmpty(dataList.get(position).cornerTitle)){
            viewHolder.ivOutdateTag.setVisibility(View.GONE);
        }else{
            viewHolder.ivOutdateTag.setVisibility(View.VISIBLE);
        }
        viewHolder.tvCouponTitle.setText(dataList.get(position).title);
        // An empty notice clears the tip so a recycled row does not keep an old one; otherwise the
        // notice is wrapped in brackets, so "x" becomes "(x)".
        if(TextUtils.isEmpty(dataList.get(position).timeNotice)){
            viewHolder.tvCouponDateTip.setText("");
        }else{
            viewHolder.tvCouponDateTip.setText("("+dataList.get(position).timeNotice+")");
        }

        viewHolder.tvCouponDate.setText(dataList.get(position).time);
        viewHolder.tvCouponDetail.setText(dataList.get(position).detail);

        viewHolder.tvCouponMoney.setText(dataList.get(position).youHuiQuanValue);
        // Type "3" shows the discount tip in place of the money tag.
        if("3".equalsIgnoreCase(dataList.get(position).youHuiQuanType)){
            viewHolder.tvMoneyTag.setVisibility(View.GONE);
            viewHolder.tvCouponZheKouTip.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvMoneyTag.setVisibility(View.VISIBLE);
            viewHolder.tvCouponZheKouTip.setVisibility(View.GONE);
        }

        // This check runs after the type "3" check and overrides it: type "4" hides both tags and
        // replaces the value text with "免单" at 24sp, while every other type resets the size to
        // 34sp.
        if("4".equalsIgnoreCase(dataList.get(position).youHuiQuanType)){
            viewHolder.tvMoneyTag.setVisibility(View.GONE);
            viewHolder.tvCouponZheKouTip.setVisibility(View.GONE);
            viewHolder.tvCouponMoney.setText("免单");
            viewHolder.tvCouponMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
        }else{
            viewHolder.tvCouponMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP,34);
        }

        // Flag "1" gets dark text and one background on the right panel; any other value,
        // including null, gets grey text and a different background.
        if("1".equalsIgnoreCase(dataList.get(position).youHuiQuanFlag)){
            viewHolder.tvCouponTitle.setTextColor(Color.parseColor("#000000"));
            viewHolder.tvCouponDetail.setTextColor(Color.parseColor("#000000"));
            viewHolder.tvCouponDate.setTextColor(Color.parseColor("#646464"));
            viewHolder.rlRight.setBackgroundColor(Color.parseColor("#ffc24d"));
        }else{
            viewHolder.tvCouponTitle.setTextColor(Color.parseColor("#c8c8c8"));
            viewHolder.tvCouponDetail.setTextColor(Color.parseColor("#c8c8c8"));
            viewHolder.tvCouponDate.setTextColor(Color.parseColor("#c8c8c8"));
            viewHolder.rlRight.setBackgroundColor(Color.parseColor("#d5d5d5"));
        }

        return convertView;
    }

    /**
     * Holds the row's child views, found once when the row is inflated, so binding a reused row
     * needs no findViewById calls.
     */
    static class ViewHolder {
        public TextView tvCouponTitle;
        public TextView tvCouponDateTip;
        public TextView tvCouponDate;
        public TextView tvCouponDetail;
        public TextView tvCouponZheKouTip;
        public TextView tvMoneyTag;
        public RelativeLayout rlRight;
        public ImageView ivOutdateTag;
        public TextView tvCouponMoney;

        public ViewHolder(View itemView) {
            ivOutdateTag = (ImageView)itemView.findViewById(R.id.iv_outdate_tag);
            tvCouponTitle = (TextView)itemView.findViewById(R.id.coupon_title);
            tvCouponDetail = (TextView)itemView.findViewById(R.id.tv_coupon_detail);
            tvCouponDate= (TextView)itemView.findViewById(R.id.coupon_date);
            tvCouponDateTip = (TextView)itemView.findViewById(R.id.coupon_date_tip);
            tvCouponMoney = (TextView)itemView.findViewById(R.id.tv_coupon_money);
            tvCouponZheKouTip = (TextView)itemView.findViewById(R.id.tv_coupon_zhekou_tip);
            tvMoneyTag = (TextView)itemView.findViewById(R.id.tv_money_tag);
            rlRight = (RelativeLayout)itemView.findViewById(R.id.rl_right);
        }
    }
}
