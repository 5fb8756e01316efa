/*
 * Binds a list of Bank records to item_bank rows in a list view, grouped by the first character of
 * each record's sortLetter. getView shows the letter header and its upper and lower dividers only
 * on a group's first row, found by matching getSectionForPosition against getPositionForSection.
 * It hides a row's list divider when the next row opens a new group. The list is held by reference
 * and must keep rows with the same first letter next to each other.
 */
package com.selvotec.android.biz.account.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selvotec.android.biz.account.entity.BankListEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.List;

public class BankAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Shared with the caller and indexed by getCount, getView and both section lookups, so it must
     * not be null.
     */
    private List<BankListEntity.Bank> bankList = null;
    private Context mContext;
    private View mBeforeView;

    public BankAdapter(Context context, List<BankListEntity.Bank> list) {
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

    /**
     * True when a following row exists and is the first of its group. Example with sort letters A,
     * A, B: position 1 gives next 2, whose section is 'B' and whose first row is 2, so the result
     * is true. The last row returns false because next equals getCount().
     */
    private boolean isSectionEnd(int position) {
        int next = position + 1;
        return next < getCount() && next == getPositionForSection(getSectionForPosition(next));
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        final BankListEntity.Bank mContent = this.bankList.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(this.mContext).inflate(R.layout.item_bank, null);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.tv_letter);
            viewHolder.ivBankLogo = (ImageView) view.findViewById(R.id.iv_bank_logo);
            viewHolder.tvBankName = (TextView) view.findViewById(R.id.tv_bank_name);
            viewHolder.vDividerUp = view.findViewById(R.id.v_divider_up);
            viewHolder.vDividerBottom = view.findViewById(R.id.v_divider_bottom);
            viewHolder.vDividerList = view.findViewById(R.id.v_divider_list);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Every visibility is set in both branches because a recycled view keeps whatever state
        // its previous row left.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.vDividerUp.setVisibility(View.VISIBLE);
            viewHolder.vDividerBottom.setVisibility(View.VISIBLE);

            // This row's list divider is hidden when the next row starts a new section.
            viewHolder.vDividerList.setVisibility(isSectionEnd(position) ? View.GONE : View.VISIBLE);
            // One fixed sort letter is shown as the common-bank string resource instead of the raw
            // letter.
            if (TextUtils.equals("\u5e38", mContent.sortLetter)) {
                viewHolder.tvLetter.setText(R.string.biz_account_common_bank);
            } else {
                viewHolder.tvLetter.setText(mContent.sortLetter);
            }
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
            viewHolder.vDividerUp.setVisibility(View.GONE);
            viewHolder.vDividerBottom.setVisibility(View.GONE);
            viewHolder.vDividerList.setVisibility(isSectionEnd(position) ? View.GONE : View.VISIBLE);
        }
        // An isDefaultIcon of "0" loads bankSmallImgUrl through the shared image helper, passing
        // the default logo drawable; any other value, null included, shows the default logo
        // directly.
        if (TextUtils.equals("0", mContent.isDefaultIcon)) {
            HelperFactory.getInstance().getImaghelper().load(mContent.bankSmallImgUrl, viewHolder.ivBankLogo, R.drawable.biz_account_default_bank_logo);
        } else {
            viewHolder.ivBankLogo.setImageResource(R.drawable.biz_account_default_bank_logo);
        }
        viewHolder.tvBankName.setText(mContent.bankName);
        // Remembered as the most recently bound row.
        mBeforeView = view;
        return view;
    }

    static final class ViewHolder {
        TextView tvLetter;
        ImageView ivBankLogo;
        TextView tvBankName;

        View vDividerUp;
        View vDividerBottom;
        View vDividerList;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * The section is the raw char code of the first sortLetter character, so "B" gives 66; an
     * empty or null sortLetter throws.
     */
    public int getSectionForPosition(int position) {
        return bankList.get(position).sortLetter.charAt(0);
    }

    /**
     * Linear scan that returns the first index whose upper-cased first character equals the
     * section code, or -1 when none matches; getView runs it twice per row.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = bankList.get(i).sortLetter;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
