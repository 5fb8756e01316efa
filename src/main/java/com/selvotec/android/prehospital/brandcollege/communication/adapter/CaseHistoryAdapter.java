/*
 * Binds case-history remark entries to rows, each with a header line, an optional text body and an
 * optional picture grid. getView reuses a recycled row through its tagged Holder. It builds the
 * header from the remark's occurDate and category joined by a space, and hides the body when
 * content is empty. When the remark has attachments, the grid gets a new CaseHistoryPhotosAdapter
 * over that list. The remark list is kept by reference, so the caller's changes show on the next
 * redraw.
 */
package com.selvotec.android.prehospital.brandcollege.communication.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.comm.view.XGridView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.CollegeUtils;
import com.selvotec.android.prehospital.brandcollege.entity.CourseDetailEntity;

import java.util.List;

public class CaseHistoryAdapter extends BaseAdapter {
    private Activity mContext;
    private List<CourseDetailEntity.Remark> bingliRemarkList;

    /**
     * The list must be non-null, because getCount and getItem use it directly.
     */
    public CaseHistoryAdapter(Activity context, List<CourseDetailEntity.Remark> bingliRemarkList) {
        super();
        this.mContext = context;
        this.bingliRemarkList = bingliRemarkList;
    }

    @Override
    public int getCount() {
        return bingliRemarkList.size();
    }

    @Override
    public Object getItem(int position) {
        return bingliRemarkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // A null convertView means there is no row to reuse. The row is inflated once and its
        // three child views are cached in a Holder set as the tag, so later binds skip
        // findViewById.
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.college_item_supplement, null);
            holder.tv_supplement = (TextView) convertView.findViewById(R.id.tv_supplement);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.gv_picture = (XGridView) convertView.findViewById(R.id.gv_picture);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.tv_supplement.setText(CollegeUtils.trimEmpty(bingliRemarkList.get(position).occurDate)
                + " " + CollegeUtils.trimEmpty(bingliRemarkList.get(position).category));
        // Visibility is set on both branches because a recycled row may still show the previous
        // remark's state. TextUtils.isEmpty counts null and "" as empty.
        if (TextUtils.isEmpty(bingliRemarkList.get(position).content)) {
            holder.tv_content.setVisibility(View.GONE);
        } else {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(CollegeUtils.trimEmpty(bingliRemarkList.get(position).content));
        }
        // A null or empty attachment list hides the grid. Otherwise a fresh photo adapter is built
        // on every bind.
        if (bingliRemarkList.get(position).attachments != null && !bingliRemarkList.get(position).attachments.isEmpty()) {
            holder.gv_picture.setVisibility(View.VISIBLE);
            holder.gv_picture.setAdapter(new CaseHistoryPhotosAdapter(mContext, bingliRemarkList.get(position).attachments));
        } else {
            holder.gv_picture.setVisibility(View.GONE);
        }

        return convertView;
    }

    class Holder {
        TextView tv_supplement;
        TextView tv_content;
        XGridView gv_picture;
    }

}
