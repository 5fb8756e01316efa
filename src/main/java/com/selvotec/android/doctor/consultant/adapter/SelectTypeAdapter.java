package com.selvotec.android.doctor.consultant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.consultant.entity.SelectTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows type buttons as single-choice tiles. The constructor takes the first button flagged "1" as
 * the selection. Each row is styled from its button's own isSelected flag. Clicking an unselected
 * row clears the previous button's flag, flags the new one and redraws the list. getSelected then
 * returns the chosen button's serviceType. The flags are changed inside the list passed in, so the
 * caller's button objects reflect the choice.
 */
public class SelectTypeAdapter extends BaseAdapter {

    private List<SelectTypeEntity.Buttons> mList;
    /**
     * Position of the selected button, or -1 while no button is flagged.
     */
    private int mSelectedIndex = -1;

    public SelectTypeAdapter(List<SelectTypeEntity.Buttons> list) {
        this.mList = list;
        for (int i = 0; i < mList.size(); i++) {
            if ("1".equals(mList.get(i).isSelected)) {
                mSelectedIndex = i;
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mholder;
        if (convertView == null) {
            mholder = new ViewHolder();
            // Inflates with the top activity as context and no parent, so the row root's XML
            // layout parameters are not applied.
            convertView = LayoutInflater.from(HelperFactory.getInstance().getTopActivity()).inflate(R.layout.item_feedback_type, null);
            mholder.tv_item = ((TextView) convertView.findViewById(R.id.tv_item));
            convertView.setTag(mholder);
        } else {
            mholder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so both branches are needed to overwrite styling left by a previously
        // shown button.
        if ("1".equals(mList.get(position).isSelected)) {
            setSelected(mholder.tv_item);
        } else {
            setUnSelected(mholder.tv_item);
        }
        mholder.tv_item.setText(mList.get(position).name);
        mholder.tv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/consultant/adapter/SelectTypeAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Example: with button 0 selected, clicking row 2 sets button 0 to "0", sets
                // button 2 to "1" and the index to 2. Clicking row 2 again changes nothing.
                if (mSelectedIndex != position) {
                    if (mSelectedIndex >= 0) {
                        mList.get(mSelectedIndex).isSelected = "0";
                    }
                    mList.get(position).isSelected = "1";
                    mSelectedIndex = position;
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    /**
     * Call only after a button is selected; until then the index is -1.
     */
    public String getSelected() {
        return mList.get(mSelectedIndex).serviceType;
    }

    private void setSelected(TextView textView) {
        textView.setTextColor(HelperFactory.getInstance().getTopActivity().getResources().getColor(R.color.color_text_48aeff));
        textView.setBackgroundResource(R.drawable.vip_price_selected);

    }

    private void setUnSelected(TextView textView) {
        textView.setTextColor(HelperFactory.getInstance().getTopActivity().getResources().getColor(R.color.color_text_757575));
        textView.setBackgroundResource(R.drawable.vip_price_unselected);
    }

    public class ViewHolder {
        TextView tv_item;
    }
}
