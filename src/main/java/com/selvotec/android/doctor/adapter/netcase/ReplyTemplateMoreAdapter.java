/*
 * Turns each map entry in the list into a row from R.layout.item_reply_template_more. The row
 * shows the entry's "title" text with its "icon" drawable above it, and carries its "fuc" value as
 * the row's tag. getConverView inflates a row only when it is not given a recycled one, then
 * bindView fills it from getEntity(position).
 */
package com.selvotec.android.doctor.adapter.netcase;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;

import java.util.List;
import java.util.Map;

public class ReplyTemplateMoreAdapter extends ListAdapter {

    public ReplyTemplateMoreAdapter(FragmentActivity context, List<Object> dataItem, PageEntity info) {
        super(context, dataItem, info);
    }

    @Override
    protected View getConverView(int position, View convertView, ViewGroup parent) {
        UtilLog.e("ReplyTemplateMoreAdapter", "getConverView()");
        if (convertView == null) {
            convertView = inflateView(R.layout.item_reply_template_more);
        }
        bindView(convertView, this.getEntity(position));
        return convertView;
    }

    private void bindView(View convertView, Map<String, Object> entity) {
        if (convertView != null) {
            TextView tv = (TextView) convertView.findViewById(android.R.id.edit);
            if (tv != null) {
                tv.setText(getMapValueByKey(entity, "title"));
            }
            // The "fuc" value is stored as the row's tag, so it can be read back from the view
            // with getTag().
            convertView.setTag(getMapValueByKey(entity, "fuc"));
            // The "icon" value must be a decimal integer string, because parseInt throws
            // NumberFormatException otherwise; the parsed int is passed to getDrawable.
            Drawable top = getDrawable(Integer.parseInt(getMapValueByKey(entity, "icon")));
            if (top != null) {
                tv.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            }
        }
    }

}
