/*
 * Adapts a list of allergy entries to list rows, one TextView per entry. Each row shows the
 * allergy text followed by its time in parentheses; the time part is grey and 13dp. Row views are
 * reused through a ViewHolder kept in the view's tag.
 */
package com.selvotec.android.biz.telconsult.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvotec.android.biz.telconsult.entity.AllergyEntity;
import com.selvotec.android.doctor.R;

import java.util.List;

/**
 * 过敏史列表的适配器
 */
public class AllergyAdapter extends BaseAdapter {
    /**
     * Held by reference, so getCount and getView always reflect the caller's list as it is now.
     */
    private List<AllergyEntity> mAllergies;
    private Context context;
    /**
     * Scratch field, overwritten on every getView call.
     */
    private AllergyEntity allergy;
    public AllergyAdapter(Context context, List<AllergyEntity> allergies) {
        this.context = context;
        this.mAllergies=allergies;
    }

    @Override
    public int getCount() {
        return mAllergies.size();
    }

    @Override
    public Object getItem(int position) {
        return mAllergies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        // A null contentView means no row is available for reuse, so one is inflated and its
        // holder is stored in the tag; otherwise the stored holder is reused.
        if (contentView == null){
            holder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.ptt_submitdata_allergy_item, null);
            holder.mAllergy = (TextView) contentView.findViewById(R.id.tv_allergy);
            contentView.setTag(holder);
        } else{
            holder = (ViewHolder) contentView.getTag();
        }
        allergy = mAllergies.get(position);

        // true makes 13 a dip size rather than pixels.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#969696"));
        SpannableString spanStr = new SpannableString(allergy.allergyHistory + " ("+allergy.time+")");
        // The span starts at the end of allergyHistory, so it covers the space and the
        // parenthesised time. Example: "Penicillin" (10 chars) with time "x" gives "Penicillin
        // (x)", length 14, styled from index 10 to 14.
        spanStr.setSpan(fcs, allergy.allergyHistory.length(), spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(ass, allergy.allergyHistory.length(), spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.mAllergy.setText(spanStr);
        return contentView;
    }
    public final class ViewHolder
    {
        TextView mAllergy;
    }
}
