/*
 * Shows an account history list of maps and picks one of three layouts for each row from its type
 * field: a date header showing ctime, a tip row with nothing bound, or a content row with time,
 * income, outgoing amount and type. The base ListAdapter supplies the entity list, inflation and
 * map lookups, and getItemViewType picks the layout index that getConverView and bindViewByType
 * both use.
 */
package com.selvotec.android.doctor.adapter.account;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.doctor.R;

import java.util.List;
import java.util.Map;

public class AccountAdapter extends ListAdapter {

    /**
     * Indexed by getItemViewType: 0 date, 1 tip, 2 content; its length is also the view type
     * count.
     */
    int[] viewType = new int[] { R.layout.item_account_date,
            R.layout.item_account_tip,
            R.layout.item_account_content };

    public AccountAdapter(FragmentActivity context, List<Object> list, PageEntity page) {
        super(context, list, page);
    }

    @Override
    protected View getConverView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // A recycled view is reused as is, relying on the list to hand back only views of the same
        // type.
        if (convertView == null) {
            convertView = inflateView(this.viewType[viewType]);

        }
        bindViewByType(convertView, getEntity(position), viewType);
        return convertView;
    }

    /**
     * The third parameter is the view type, not the list position; type 1 has no fields to fill.
     */
    private void bindViewByType(View view, Map<String, Object> item, int position) {
        switch (position) {
        case 0:
            bindData(view, item);
            break;
        case 2:
            bindContent(view, item);
            break;
        default:
            break;
        }
    }

    private void bindData(View view, Map<String, Object> item) {
        ((TextView) view.findViewById(R.id.tv_date)).setText(getMapValueByKey(item, "ctime"));
    }

    /**
     * amount4reduce loses its first character through substring(1), so that value must be at least
     * one character long.
     */
    private void bindContent(View view, Map<String, Object> item) {
        ((TextView) view.findViewById(R.id.tv_date)).setText(getMapValueByKey(item, "day_hour_min"));
        ((TextView) view.findViewById(R.id.tv_income)).setText(getMapValueByKey(item, "amount4add"));
        ((TextView) view.findViewById(R.id.tv_out)).setText(getMapValueByKey(item, "amount4reduce").substring(1));
        ((TextView) view.findViewById(R.id.tv_type)).setText(getMapValueByKey(item, "type"));
    }

    @Override
    public int getViewTypeCount() {
        return viewType.length;
    }

    @Override
    public int getItemViewType(int position) {
        int ret = -1;
        // At a position equal to the list size the type stays -1 and no layout index is chosen.
        if (position == getList().size()) {
        } else {

            String pojo = getMapValueByKey(getEntity(position), "type");
            // Two fixed type strings select the date and tip layouts, and every other type,
            // including unknown ones, is content.
            if (pojo.equals("2130904257")) {
                ret = 0;
            } else if (pojo.equals("2130904258")) {
                ret = 1;
            } else {
                ret = 2;
            }
        }
        return ret;
    }
}
