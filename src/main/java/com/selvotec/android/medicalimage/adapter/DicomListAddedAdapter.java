/*
 * Feeds an already-added image list to a grid. Each cell reuses the image-selector item layout,
 * loads its thumbnail through the shared image helper and shows the entry's str text. The list is
 * kept by reference, so changes the caller makes to it appear only after notifyDataSetChanged.
 */
package com.selvotec.android.medicalimage.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.medicalimage.MedicalCommitActivity;
import com.selvotec.android.medicalimage.entity.AlterDicomResponseEntity;

import java.util.ArrayList;

/**
 * 修改影像资料时“已添加的影像”网格：只展示缩略图和说明，不能删除或添加。
 */
public class DicomListAddedAdapter extends BaseAdapter {

    private MedicalCommitActivity mContext;
    /**
     * This is the caller's own list, not a copy. It may be null, which getCount treats as no
     * cells.
     */
    private ArrayList<AlterDicomResponseEntity.AlreadyAddedImagesEntity> images;

    public DicomListAddedAdapter(MedicalCommitActivity context,
                                 ArrayList<AlterDicomResponseEntity.AlreadyAddedImagesEntity> images) {
        mContext = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A view is inflated once per new cell and its child views are cached in a Holder tag;
        // recycled cells arrive through convertView and skip findViewById. Hiding the delete
        // button at inflation is enough, because every cell of this adapter is built here.
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_dicom_selector, null);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.ivImage);
            holder.tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
            // 已添加的影像不能在此删除
            convertView.findViewById(R.id.btnDelete).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        AlterDicomResponseEntity.AlreadyAddedImagesEntity image = images.get(position);
        // The thumbnail is requested again on every bind, because a recycled cell still holds the
        // previous entry's image view. A failed load leaves icon_load_fail in the cell.
        HelperFactory.getInstance().getImaghelper().load(image.thumbnailUrl, holder.mImageView, R.drawable.icon_load_fail);
        holder.tvTag.setText(image.str);
        return convertView;
    }

    static class Holder {
        ImageView mImageView;
        TextView tvTag;
    }
}
