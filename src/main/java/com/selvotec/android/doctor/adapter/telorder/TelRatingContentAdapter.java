/*
 * Shows each rating tag from a TelOrderRatingEntity as one row with the text "tagName(sumNum)".
 * The list comes from the entity's content field at construction, and rows are recycled through a
 * ViewHolder that caches the single TextView.
 */
package com.selvotec.android.doctor.adapter.telorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.entity.TelOrderRatingEntity;

import java.util.List;

public class TelRatingContentAdapter extends BaseAdapter {
    private Context mContext = null;
    private List<TelOrderRatingEntity.Content> ratingList = null;
    public TelRatingContentAdapter(Context context, TelOrderRatingEntity ratingEntity){
        this.mContext = context;
        // The entity itself must be non-null; a null content list is allowed and yields zero rows.
        this.ratingList = ratingEntity.content;
    }

    @Override
    public int getCount() {
        return ratingList == null ? 0 : ratingList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed, so callers cannot look up a rating by position through
        // these methods.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view stores its TextView in the tag; a recycled view reads it back and skips
        // findViewById.
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.biz_tel_order_rating_content, null);
            holder.rating_content = (TextView) convertView.findViewById(R.id.rating_content);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        if(ratingList != null){
            // A tag named "Kind" with sumNum 3 renders as "Kind(3)".
            holder.rating_content.setText(ratingList.get(position).tagName+"("+ratingList.get(position).sumNum+")");
        }
        return convertView;
    }

    private static class ViewHolder{
        TextView rating_content;
    }
}
