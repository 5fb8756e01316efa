/*
 * Renders each category string as a padded TextView built in code and reused from convertView. The
 * list is read by reference on every call.
 */
package com.selvotec.android.internethospital.checklist.searchbyhospital;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the hospital category menu, one text a category. The list is the activity's own, so
 * notifyDataSetChanged shows a refilled list.
 */
public class HospitalCategoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mCategories;

    public HospitalCategoryAdapter(Context context, List<String> categories) {
        this.mContext = context;
        this.mCategories = categories;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the menu shows nothing instead of throwing. getItem and
        // getView are then never asked for any position.
        return mCategories == null ? 0 : mCategories.size();
    }

    @Override
    public Object getItem(int position) {
        return mCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // instanceof is false for null, so a new row is made whenever nothing can be reused.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            // 15 dp of padding on every side, which is 30 px at density 2.0; the cast truncates
            // any fraction.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                    mContext.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(0xFF333333);
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        textView.setText(mCategories.get(position));
        return textView;
    }
}
