/*
 * Binds a flat list of Bank records to the same item_bank row layout as the grouped bank list, but
 * without grouping. Every row hides its letter header and both header dividers, then shows the
 * bank name and a logo chosen by isDefaultIcon. The list is held by reference and read on each
 * getCount, getItem and getView call, so it must not be null.
 */
package com.selvotec.android.biz.account.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvotec.android.biz.account.entity.BankListEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.List;

public class SearchBankAdapter extends BaseAdapter {
    private List<BankListEntity.Bank> bankList = null;
    private Context mContext;

    public SearchBankAdapter(Context context, List<BankListEntity.Bank> list) {
        this.mContext = context;
        this.bankList = list;
    }

    @Override
    public int getCount() {
        return this.bankList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.bankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        String mImgUrl;
        String mName;
        String mIsDefaultIcon;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(this.mContext).inflate(R.layout.item_bank, null);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.tv_letter);
            viewHolder.ivBankLogo = (ImageView) view.findViewById(R.id.iv_bank_logo);
            viewHolder.tvBankName = (TextView) view.findViewById(R.id.tv_bank_name);
            viewHolder.vDividerUp = view.findViewById(R.id.v_divider_up);
            viewHolder.vDividerBottom = view.findViewById(R.id.v_divider_bottom);
            // The list divider is not looked up here, so it keeps the visibility the layout gives
            // it.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Hidden on every bind so that no row shows a header, whether freshly inflated or
        // recycled.
        viewHolder.tvLetter.setVisibility(View.GONE);
        viewHolder.vDividerUp.setVisibility(View.GONE);
        viewHolder.vDividerBottom.setVisibility(View.GONE);
        BankListEntity.Bank mContent = this.bankList.get(position);
        mImgUrl = mContent.bankSmallImgUrl;
        mName = mContent.bankName;
        mIsDefaultIcon = mContent.isDefaultIcon;
        // A value of "0" loads the small logo URL with the default logo drawable passed to the
        // image helper; anything else, null included, shows the default logo.
        if (TextUtils.equals("0", mIsDefaultIcon)) {
            HelperFactory.getInstance().getImaghelper().load(mImgUrl, viewHolder.ivBankLogo, R.drawable.biz_account_default_bank_logo);
        } else {
            viewHolder.ivBankLogo.setImageResource(R.drawable.biz_account_default_bank_logo);
        }
        viewHolder.tvBankName.setText(mName);
        return view;
    }

    static final class ViewHolder {
        TextView tvLetter;
        ImageView ivBankLogo;
        TextView tvBankName;

        View vDividerUp;
        View vDividerBottom;
    }

}
