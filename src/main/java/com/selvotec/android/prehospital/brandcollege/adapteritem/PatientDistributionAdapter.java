/*
 * Shows per-province patient counts two to a row: getCount halves the list size, rounding up, and
 * getView fills the left cell from entry 2×position and the right cell from entry 2×position+1.
 * When the list length is odd, the last row hides its right cell. mList is the single source for
 * both methods and can be swapped through setList. Each entry is cast to
 * PatientDistributionEntity.ContentBean.ListBean, so the list must hold only that type.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.utils.TextUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.personalcenter.entity.PatientDistributionEntity;

import java.util.List;

public class PatientDistributionAdapter extends BaseAdapter {

    private List mList;
    private LayoutInflater mInflater;

    public PatientDistributionAdapter(Context context, List list) {
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public List getList() {
        return mList;
    }

    public void setList(List list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        // Rows are half the entry count, rounded up: 4 entries give 2 rows, 5 entries give 5/2+1 =
        // 3 rows, and an empty list gives 0.
        if (mList.size() % 2 == 0) {
            return mList.size() / 2;
        } else {
            return mList.size() / 2 + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index itself, not a list entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The left cell always has data, because position < getCount() keeps 2×position below the
        // size. For example, with size 5 and position 2 this reads index 4.
        PatientDistributionEntity.ContentBean.ListBean info1 = (PatientDistributionEntity.ContentBean.ListBean) mList.get(position * 2);
        PatientDistributionAdapter.ViewHolder viewHolder;
        // Inflated rows keep their ViewHolder in the tag, so recycled rows skip the findViewById
        // lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.patient_distribution_item, parent, false);
            viewHolder = new PatientDistributionAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PatientDistributionAdapter.ViewHolder) convertView.getTag();
        }
        viewHolder.area1.setText(info1.getCnProvince());
        SpannableStringBuilder styleText = setBoldStyleText(info1);
        viewHolder.number1.setText(styleText);
        // The right cell exists only if 2×position+1 is in range. With size 5 and position 2,
        // index 5 fails the check.
        if ((position * 2 + 1) < mList.size()) {
            PatientDistributionEntity.ContentBean.ListBean info2 = (PatientDistributionEntity.ContentBean.ListBean) mList.get(position * 2 + 1);
            viewHolder.area2.setText(info2.getCnProvince());
            styleText = setBoldStyleText(info2);
            viewHolder.number2.setText(styleText);
            // A recycled row may have had its right cell hidden, so it must be made visible again
            // here.
            viewHolder.layout2.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the cell's space, so the left cell does not stretch
            // into the empty half.
            viewHolder.layout2.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private SpannableStringBuilder setBoldStyleText(PatientDistributionEntity.ContentBean.ListBean info) {
        // getTotal() must not be null, since its length is read.
        SpannableStringBuilder styleText = TextUtil.getStyleText(info.getTotal(), 0, info.getTotal().length(), TextUtil.Style.BOLD);
        // A size of 18 with dip set to true means 18 density-independent pixels.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(18, true);
        // The span covers only the total. Because it is exclusive at both ends, the "人" appended
        // next does not take the 18dp size.
        styleText.setSpan(absoluteSizeSpan, 0, styleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleText.append("人");
        return styleText;
    }

    /**
     * Caches the six child views of one row. layout2 is toggled to show or hide the second cell.
     */
    static class ViewHolder {

        LinearLayout layout1;
        TextView area1;
        TextView number1;
        LinearLayout layout2;
        TextView area2;
        TextView number2;

        public ViewHolder(View view) {
            layout1 = (LinearLayout) view.findViewById(R.id.pre_patient_distribution_layout1);
            area1 = (TextView) view.findViewById(R.id.pre_patient_distribution_area1);
            number1 = (TextView) view.findViewById(R.id.pre_patient_distribution_number1);
            layout2 = (LinearLayout) view.findViewById(R.id.pre_patient_distribution_layout2);
            area2 = (TextView) view.findViewById(R.id.pre_patient_distribution_area2);
            number2 = (TextView) view.findViewById(R.id.pre_patient_distribution_number2);
        }
    }
}
