/*
 * Builds square image cells for a four-column grid that shows one content item's attachments. Each
 * cell is loaded through the shared image helper, with icon_load_fail as the fallback. Cell size
 * comes from getItemHeight, which the adapter uses for new cells and callers can use for row
 * height, so the two always agree.
 */
package com.selvotec.android.prehospital.drgroupnew.drgroupexpand;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择交流内容列表中，一条内容的图片网格（4 列，正方形缩略图，优先显示缩略图地址 turl）
 */
public class Adapter_CommunicateContentImg extends BaseAdapter {
    /** 网格列数 */
    public static final int COLUMNS = 4;
    /** 列间距（dp） */
    private static final int SPACING_DP = 10;
    /** 网格左右两侧占去的宽度（dp）：左侧选择框一列加右边距 */
    private static final int SIDE_DP = 60;

    /**
     * Never null, because setData replaces null with an empty list. A non-null list is kept by
     * reference, so later changes to it show up after notifyDataSetChanged.
     */
    private List<ZiXunAttachmentEntity> mData = new ArrayList<>();

    public void setData(List<ZiXunAttachmentEntity> data) {
        mData = data == null ? new ArrayList<ZiXunAttachmentEntity>() : data;
        notifyDataSetChanged();
    }

    /**
     * 一个格子的边长（像素），行高与列宽相同
     */
    public int getItemHeight(Context context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px wide screen at 3x density gives 1080 - 180 - 3*30 = 810, so each cell
        // is 810 / 4 = 202 px. Integer division drops the remainder.
        int available = screenWidth - ACommonHelper.dp2px(context, SIDE_DP)
                - (COLUMNS - 1) * ACommonHelper.dp2px(context, SPACING_DP);
        // Clamped at 0 so that a screen narrower than the margins gives an empty cell rather than
        // a negative size.
        return Math.max(available / COLUMNS, 0);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ZiXunAttachmentEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // instanceof also rejects null, so the first call for a slot builds a new view. Recycled
        // views keep the size set when they were built.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = getItemHeight(parent.getContext());
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        ZiXunAttachmentEntity entity = mData.get(position);
        // TextUtils.isEmpty treats null and "" alike, so the thumbnail is used only when it has
        // text; otherwise the full url is loaded.
        String url = TextUtils.isEmpty(entity.turl) ? entity.url : entity.turl;
        HelperFactory.getInstance().getImaghelper().load(url, imageView, R.drawable.icon_load_fail);
        return imageView;
    }
}
