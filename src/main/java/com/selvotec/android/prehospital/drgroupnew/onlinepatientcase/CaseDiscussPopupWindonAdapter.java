/*
 * Adapter that fills popup list rows with each CasesDiscussPopupWindowEntity's name, reusing row
 * views through a Holder stored as the view tag. The divider is hidden on the row whose item is
 * the last in the list.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvotec.android.doctor.R;

import java.util.List;

public class CaseDiscussPopupWindonAdapter extends BaseAdapter {
    private List<CasesDiscussPopupWindowEntity> list;
    private Context context;

    public CaseDiscussPopupWindonAdapter(Context context, List<CasesDiscussPopupWindowEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.pre_case_disucss_popuwindon, null);
            holder = new Holder();
            holder.item_name = (TextView) view.findViewById(R.id.tv_item_name);
            holder.vLineTop = view.findViewById(R.id.v_line_top);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.item_name.setText(list.get(i).name);
        // Copies the item's tag into the holder, so code holding the row view can read it through
        // getTag.
        holder.tag = list.get(i).tag;
        if (null != list && list.size() >= 1) {
            // lastIndexOf compares with equals, and CasesDiscussPopupWindowEntity does not
            // override it, so this is an identity check. With three distinct items, only index 2
            // hides its line. Visibility is set in both branches because a recycled row keeps its
            // previous state.
            if (list.lastIndexOf(list.get(i)) == list.size() - 1) {
                holder.vLineTop.setVisibility(View.GONE);
            }else {
                holder.vLineTop.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }


    public static class Holder {
        public TextView item_name;
        public int tag;
        public View vLineTop;
    }
}
