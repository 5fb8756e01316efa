/*
 * Shows a withdrawal and subsidy history list of maps and picks one of two layouts per row from
 * its type field: a tip row with nothing bound when the type equals one fixed string, and a
 * content row for every other type. Content rows copy ctime, totalAmount, subsidyAmount,
 * allTaxAmount, taxAmount, taxByCompany, withdrawAmount and status into tv_01 through tv_08 in
 * that order. The base ListAdapter supplies the list, inflation and map lookups.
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

public class WithDrawAdapter extends ListAdapter {

    /**
     * Index 0 is the tip layout and 1 the content layout, matching the values getItemViewType
     * returns.
     */
    int[] viewType = new int[] { R.layout.item_withdraw_subsidy_tip,
            R.layout.item_withdraw_subsidy_content };

    public WithDrawAdapter(FragmentActivity context, List<Object> list, PageEntity page) {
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
     * The third parameter is the view type, not the list position; only type 1 binds data.
     */
    private void bindViewByType(View view, Map<String, Object> item, int position) {
        switch (position) {
        case 1:
            bindContent(view, item);
            break;
        default:
            break;
        }
    }

    /**
     * Each value goes straight into its text field with no formatting, so the layout's tv_01 to
     * tv_08 order must match this key order.
     */
    private void bindContent(View view, Map<String, Object> item) {
        String time = getMapValueByKey(item, "ctime");
        ((TextView) view.findViewById(R.id.tv_01)).setText(time);
        ((TextView) view.findViewById(R.id.tv_02)).setText(getMapValueByKey(item, "totalAmount"));
        ((TextView) view.findViewById(R.id.tv_03)).setText(getMapValueByKey(item, "subsidyAmount"));
        ((TextView) view.findViewById(R.id.tv_04)).setText(getMapValueByKey(item, "allTaxAmount"));
        ((TextView) view.findViewById(R.id.tv_05)).setText(getMapValueByKey(item, "taxAmount"));
        ((TextView) view.findViewById(R.id.tv_06)).setText(getMapValueByKey(item, "taxByCompany"));
        ((TextView) view.findViewById(R.id.tv_07)).setText(getMapValueByKey(item, "withdrawAmount"));
        ((TextView) view.findViewById(R.id.tv_08)).setText(getMapValueByKey(item, "status"));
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
            // One fixed type string marks tip rows; everything else, including unknown types, is
            // shown as content.
            if (pojo.equals("2130904540")) {
                ret = 0;
            } else {
                ret = 1;
            }
        }
        return ret;
    }
}
