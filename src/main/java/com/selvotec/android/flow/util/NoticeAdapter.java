/*
 * Shows a list of NoticeEntity items in a RecyclerView. Each row is inflated from
 * newflow_item_notice, and its ViewHolder fills its icon, text and badge views through
 * ButterKnife. On bind, the icon is loaded through the shared image helper, the name is shown, and
 * the red-point badge is shown or hidden.
 */
package com.selvotec.android.flow.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.flow.entity.NoticeEntity;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this with the caller's list reference, so item count and binding
     * follow that list.
     */
    private List<NoticeEntity> mNoticeEntities = new ArrayList<>();


    public NoticeAdapter(Context context, List<NoticeEntity> noticeEntities) {
        mContext = context;
        mNoticeEntities = noticeEntities;
    }

    @Override
    public NoticeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.newflow_item_notice, parent, false);
        return new NoticeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NoticeEntity noticeEntity = mNoticeEntities.get(position);
        // Loads imgUrl into the icon with R.drawable.icon_load_fail passed as the fallback image.
        HelperFactory.getInstance().getImaghelper().load(noticeEntity.imgUrl, holder.ivIcon, R.drawable.icon_load_fail);
        holder.tvContent.setText(noticeEntity.name);
        // Only the exact string "0" hides the badge; any other value, e.g. "5", shows the badge
        // with that text.
        if ("0".equals(noticeEntity.redPoint)) {
            holder.tvRedPoint.setVisibility(View.GONE);
        } else {
            holder.tvRedPoint.setVisibility(View.VISIBLE);
            holder.tvRedPoint.setText(noticeEntity.redPoint);
        }

    }

    @Override
    public int getItemCount() {
        return mNoticeEntities.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_icon)
        ImageView ivIcon;
        @InjectView(R.id.tv_redpoint)
        TextView tvRedPoint;
        @InjectView(R.id.tv_content)
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, so they are set before onBindViewHolder
            // uses them.
            ButterKnife.inject(this, itemView);
        }
    }
}
