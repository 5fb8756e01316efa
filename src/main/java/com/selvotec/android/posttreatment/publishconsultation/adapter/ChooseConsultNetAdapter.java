/*
 * List adapter for choosing a province, city or area by name from a list of strings. The row whose
 * name equals the current selection in the fragment's AddConsultNetData is drawn in the highlight
 * color with a check image shown. The caller sets the level with setDataType, swaps in the names
 * with setNetDataList, and then calls setSelectorItem, which picks the matching field and redraws
 * the list. getView stores the position and the row's two views as tags on the row container, so a
 * click handler on that container can update the row directly.
 */
package com.selvotec.android.posttreatment.publishconsultation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.publishconsultation.entity.AddConsultNetData;
import com.selvotec.android.posttreatment.publishconsultation.fragment.AddConsultNetsFragment;

import java.util.ArrayList;

public class ChooseConsultNetAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The adapter's own list: the constructor and setNetDataList copy elements into it, so later
     * changes to the caller's list do not show here.
     */
    private ArrayList<String> mNetDataList = new ArrayList<>();
    private AddConsultNetsFragment mFragment;
    /**
     * Starts at end, so setSelectorItem selects nothing until setDataType sets a real level.
     */
    private AddConsultNetsFragment.DataType mDataType = AddConsultNetsFragment.DataType.end;
    /**
     * Name of the highlighted row, compared with each name in getView.
     */
    private String selectorItem = "";
    private AddConsultNetData mConsultNetData;

    @Override
    public int getCount() {
        return mNetDataList == null ? 0 : mNetDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class ViewHolder {
        public RelativeLayout rlItemParent;
        public TextView tvNetName;
        public ImageView imgvSelect;
    }

    public ChooseConsultNetAdapter(Context mContext, ArrayList<String> arrayList, AddConsultNetsFragment mFragment) {
        this.mContext = mContext;
        mNetDataList.addAll(arrayList);
        this.mFragment = mFragment;
        // Read once, when the adapter is built; setSelectorItem reads its fields at call time.
        mConsultNetData = this.mFragment.getConsultNetData();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ptt_choose_consult_net_item, null);
            viewHolder.rlItemParent = (RelativeLayout) convertView.findViewById(R.id.rl_item_parent);
            viewHolder.tvNetName = (TextView) convertView.findViewById(R.id.tv_net_name);
            viewHolder.imgvSelect = (ImageView) convertView.findViewById(R.id.imgv_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String selector = mNetDataList.get(position);
        // Both branches set the color and the check visibility, so a recycled row never keeps an
        // old highlight. Example: with level City and city C, the row C turns blue with the check
        // shown, and every other row is gray with the check gone.
        if (selectorItem.equals(selector)) {
            viewHolder.tvNetName.setTextColor(mContext.getResources().getColor(R.color.color_48aeff));
            viewHolder.imgvSelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvNetName.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            viewHolder.imgvSelect.setVisibility(View.GONE);
        }
        viewHolder.tvNetName.setText(mNetDataList.get(position));
        // The position and the name and check views are stored under separate tag ids on the
        // clickable container, so its click handler can read them without another lookup.
        viewHolder.rlItemParent.setTag(R.id.select_position, position);
        viewHolder.rlItemParent.setTag(R.id.tag_first, viewHolder.tvNetName);
        viewHolder.rlItemParent.setTag(R.id.tag_second, viewHolder.imgvSelect);
        return convertView;
    }

    public void setSelectorItem() {
        // Picks the field that matches the current level; any other level, including the default
        // end, clears the selection.
        if (mDataType.equals(AddConsultNetsFragment.DataType.Province)) {
            selectorItem = mConsultNetData.province;
        } else if (mDataType.equals(AddConsultNetsFragment.DataType.City)) {
            selectorItem = mConsultNetData.city;
        } else if (mDataType.equals(AddConsultNetsFragment.DataType.Area)) {
            selectorItem = mConsultNetData.area;
        } else {
            selectorItem = "";
        }
        notifyDataSetChanged();
    }

    /**
     * Does not notify the list; calling setSelectorItem afterwards triggers the redraw.
     */
    public void setNetDataList(ArrayList<String> arrayList) {
        this.mNetDataList.clear();
        this.mNetDataList.addAll(arrayList);
    }

    public void setDataType(AddConsultNetsFragment.DataType mDataType) {
        this.mDataType = mDataType;
    }
}
