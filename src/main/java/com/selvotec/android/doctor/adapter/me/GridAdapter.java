/*
 * Binds each row map to a single TextView that shows its "title", with a left icon marking whether
 * the row is chosen. The icon depends only on whether the map holds a "checked" entry.
 */
package com.selvotec.android.doctor.adapter.me;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.doctor.R;

import java.util.List;
import java.util.Map;

public class GridAdapter extends ListAdapter {

    public GridAdapter(FragmentActivity activity, List<Object> list, PageEntity page) {
        super(activity, list, page);
    }

    @Override
    protected View getConverView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused when one is given. The item layout's root must be a TextView,
        // because convertView itself is cast.
        if (convertView == null) {
            convertView = inflateView(R.layout.item_gridview);
        }
        Map<String, Object> map = getEntity(position);
        ((TextView) convertView).setText(getMapValueByKey(map, "title"));
        // Any non-null value counts as chosen, even an empty string.
        if (map.get("checked") != null) {
            ((TextView) convertView).setCompoundDrawablesWithIntrinsicBounds(
                    getDrawable(R.drawable.icon_sex_chosen), null, null, null);
        } else {
            ((TextView) convertView).setCompoundDrawablesWithIntrinsicBounds(
                    getDrawable(R.drawable.icon_sex_unchosen), null, null, null);

        }
        return convertView;
    }

}
