/*
 * Shows a list of drug-name strings as keyword suggestions, one text row per string, with each
 * row's text taken from the list at its position. The list is kept by reference, so the row count
 * follows its current size.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;

import java.util.List;

public class SearchMedicalKeywordsAdapter extends BaseAdapter {
    private Activity activity;
    private List<String> drugNameList;

    public SearchMedicalKeywordsAdapter(Activity activity,List<String> drugNameList) {
        this.activity = activity;
        this.drugNameList=drugNameList;
    }

    @Override
    public int getCount() {
        return drugNameList.size();
    }

    @Override
    public Object getItem(int i) {
        return drugNameList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Ignores the recycled view argument and inflates and binds a fresh row on every call, so
        // no holder is stored as a tag.
        view = activity.getLayoutInflater().inflate(R.layout.recipe_medical_keywords_adapter, null);
        viewHolder = new ViewHolder(view);
        viewHolder.tvSearchKeywords.setText(drugNameList.get(position));
        return view;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_search_keywords)
        TextView tvSearchKeywords;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
