/*
 * Renders a proposal entry with title, price, an HTML body and attachment sections inside an inner
 * layout. When its content is at least HEIGHT tall, the inner layout can collapse to HEIGHT and
 * expand again on tap. The natural content height reported by MeasureLinearLayout is cached on the
 * entry the first time it is measured. That cached height and the entry's isExpand flag decide, on
 * each measurement, whether the toggle button shows and which state to apply. The entry object
 * therefore carries the fold state across view recycling. The click listener only flips that
 * state.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.DensityUtils;
import com.selvotec.android.doctor.patientsignin.HorizontalListView;
import com.selvotec.android.posttreatment.flow.adapter.SmallImageAdapter;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.android.posttreatment.flow.views.MeasureLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ProposalItem extends BaseItem {
    //折叠时内容区域的高度
    private static int HEIGHT = 0;
    private SmallImageAdapter mImageAdapter;
    private SmallImageAdapter mWriteReportAdapter;

    /**
     * Sets the time, title and price, then hands the measure, expand and attachment work to
     * loadData.
     */
    @Override
    public View getConvertView(final Activity context, View convertView, final int position, final List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity, String spaceId) {
        final ViewHolder holder;
        HEIGHT = DensityUtils.dip2px(context, 150);
        UtilLog.d("wh-----HEIGHT--" + HEIGHT);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ptt_flow_item_proposal, null);
            holder.mPostTiem = (TextView) convertView.findViewById(R.id.tv_post_time);
            holder.mTitle = (TextView) convertView.findViewById(R.id.id_flow_service_top);
            holder.mTopContent = (TextView) convertView.findViewById(R.id.id_top_content);
            //点击展开按钮的所属布局
            holder.mExpandLayout = (MeasureLinearLayout) convertView.findViewById(R.id.auth_layout);
            holder.mDividerLine = (TextView) convertView.findViewById(R.id.id_divider_line);
            holder.mExpandBtn = (TextView) convertView.findViewById(R.id.id_expand_button);
            //服务价格
            holder.mPrice = (TextView) convertView.findViewById(R.id.tv_service_price);
            //内容折叠
            holder.mFoldText = (TextView) convertView.findViewById(R.id.id_bottom_content_fold);
            //照片
            holder.mPhotoCount = (TextView) convertView.findViewById(R.id.id_photo_counts);
            holder.mPhotos = (HorizontalListView) convertView.findViewById(R.id.id_photos);
            //手写资料
            holder.mHandWriteCount = (TextView) convertView.findViewById(R.id.id_handwright_count);
            holder.mHandWrites = (HorizontalListView) convertView.findViewById(R.id.id_handwrights);
            //其他资料
            holder.mOtherCount = (TextView) convertView.findViewById(R.id.id_other_count);
            holder.mOtherLayout = (LinearLayout) convertView.findViewById(R.id.id_other_layout);
            //服务下面的内容
            holder.mBottomContent = (TextView) convertView.findViewById(R.id.id_bottom_content);
            //展开或者关闭的布局
            holder.mInnerLayout = (LinearLayout) convertView.findViewById(R.id.ll_inner_content);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置post time
        String postTime = FlowDetailHelper.getPostTime(position, entity);
        holder.mPostTiem.setText(postTime);
        //标题
        String title = FlowDetailHelper.getPostTitle(position, entity);
        holder.mTitle.setText(title);
        //价格
        String price = FlowDetailHelper.getSubTitle(position, entity);
        holder.mPrice.setText(price);
        loadData(context, holder, position, entity);
        return convertView;
    }

    /**
     * Order matters here. The inner layout is reset to wrap_content for an unmeasured entry before
     * the measure listener is installed, so the first reported height is the full content and not
     * a height left by a previous row.
     */
    private void loadData(final Activity context, final ViewHolder holder, final int position, final List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity) {
        List<FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentListEntity> mContentList = FlowDetailHelper.getPostContentList(position, entity);
        final FlowDetailEntity.ContentEntity.DetailInfoEntity detailInfoEntity = entity.get(position);
        // A height of 0 means the entry has not been measured yet. A recycled holder may still
        // hold the fixed HEIGHT set by doClose, which would cut off the measured height.
        if (detailInfoEntity.getHeight() == 0) {
            holder.mInnerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A fresh listener is installed on each bind. It stores only the first non-zero height on
        // the entry and then applies the fold state each time a height is reported.
        holder.mExpandLayout.setMeasuredListener(new MeasureLinearLayout.MeasuredListener() {
            @Override
            public void onMeasured(int height) {
                if (detailInfoEntity.getHeight() == 0) {
                    detailInfoEntity.setHeight(height);
                }
                dealExpandOrClose(context, holder, detailInfoEntity);
            }

        });

        // Builds the body HTML from the content list and shows it parsed by Html.fromHtml.
        String bottomContent = FlowDetailHelper.getAllExpandContent(mContentList);
        // With empty content the entity is flagged as having no expand button, and the text view
        // is cleared.
        if (StringUtils.isEmpty(bottomContent)) {
            entity.get(position).setHasExpandBtn(false);
            holder.mBottomContent.setText("");
        } else {
            holder.mBottomContent.setText(Html.fromHtml(bottomContent));
        }


        loadImages(context, holder, position, entity);
        loadWriteReport(context, holder, position, entity);
        loadOtherAttachment(holder, position, entity);
        // Only wires the toggle click; the initial open or closed layout is applied later in
        // onMeasured through dealExpandOrClose.
        expand(holder, position, entity);
    }

    /**
     * The comparison is strict. With HEIGHT 300, content measured at 250 hides the button and
     * stays at wrap_content, while 300 or 500 shows the button and opens or closes according to
     * isExpand.
     */
    private void dealExpandOrClose(Activity context, ViewHolder holder, FlowDetailEntity.ContentEntity.DetailInfoEntity detailInfoEntity) {
        if (detailInfoEntity.getHeight() < HEIGHT) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.mExpandBtn.setVisibility(View.GONE);
            holder.mInnerLayout.setLayoutParams(params);
        } else {
            if (detailInfoEntity.isExpand()) {
                doOpen(holder);
                holder.mExpandBtn.setVisibility(View.VISIBLE);
            } else {
                doClose(holder);
                holder.mExpandBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The expanded state lets the inner layout wrap its full content and labels the button "收起".
     */
    private void doOpen(ViewHolder holder) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.mInnerLayout.setLayoutParams(params);
        holder.mExpandBtn.setText("收起");
    }

    /**
     * The collapsed state fixes the inner layout at HEIGHT pixels, clipping whatever lies below,
     * and labels the button "展开详情".
     */
    private void doClose(ViewHolder holder) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEIGHT);
        holder.mInnerLayout.setLayoutParams(params);
        holder.mExpandBtn.setText("展开详情");
    }

    /**
     * The entry is captured at bind time, so the click changes that entry's state even after
     * scrolling. It toggles the layout first and then inverts isExpand, so a later rebind through
     * dealExpandOrClose restores the state the user chose.
     */
    private void expand(final ViewHolder holder, int position, final List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity) {
        final FlowDetailEntity.ContentEntity.DetailInfoEntity detailInfoEntity = entity.get(position);
        holder.mExpandBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/ProposalItem$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                if (detailInfoEntity.isExpand()) {
                    doClose(holder);
                } else {
                    doOpen(holder);
                }
                detailInfoEntity.setIsExpand(!detailInfoEntity.isExpand());
            }
        });
    }

    /**
     * A null or empty list hides the photo label and strip. Otherwise a new "image"
     * SmallImageAdapter replaces the field's previous one, and the label shows the count, for
     * example "资料照片（2）" for two images.
     */
    private void loadImages(Activity context, ViewHolder holder, int position, List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity) {
        List<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> mImages = FlowDetailHelper.getImages(entity, position);
        if (mImages != null && mImages.size() > 0) {
            holder.mPhotoCount.setVisibility(View.VISIBLE);
            holder.mPhotos.setVisibility(View.VISIBLE);
            mImageAdapter = new SmallImageAdapter(context, mImages, "image");
            holder.mPhotos.setAdapter(mImageAdapter);
            holder.mPhotoCount.setText("资料照片（" + mImages.size() + "）");
        } else {
            holder.mPhotoCount.setVisibility(View.GONE);
            holder.mPhotos.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as loadImages for hand-written reports, using the "检查报告（n）" label and a
     * "writereport" adapter.
     */
    private void loadWriteReport(Activity context, ViewHolder holder, int position, List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity) {
        List<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> mWriteReports = FlowDetailHelper.getWritereports(entity, position);
        if (mWriteReports != null && mWriteReports.size() > 0) {
            holder.mHandWriteCount.setVisibility(View.VISIBLE);
            holder.mHandWrites.setVisibility(View.VISIBLE);
            holder.mHandWriteCount.setText("检查报告（" + mWriteReports.size() + "）");
            mWriteReportAdapter = new SmallImageAdapter(context, mWriteReports, "writereport");
            holder.mHandWrites.setAdapter(mWriteReportAdapter);
        } else {
            holder.mHandWriteCount.setVisibility(View.GONE);
            holder.mHandWrites.setVisibility(View.GONE);
        }
    }

    /**
     * Only toggles the other-attachments label and layout and sets the "档案资料（n）" count; it fills
     * no child views.
     */
    private void loadOtherAttachment(ViewHolder holder, int position, List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity) {
        List<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> mOthers = FlowDetailHelper.getOtherAttachments(entity, position);
        if (mOthers != null && mOthers.size() > 0) {
            holder.mOtherCount.setVisibility(View.VISIBLE);
            holder.mOtherLayout.setVisibility(View.VISIBLE);
            holder.mOtherCount.setText("档案资料（" + mOthers.size() + "）");
        } else {
            holder.mOtherCount.setVisibility(View.GONE);
            holder.mOtherLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Child views cached in the row's tag on first inflation, so recycled rows are filled without
     * repeated lookups.
     */
    private static class ViewHolder {
        TextView mPostTiem;
        TextView mTitle;
        //内容最顶上的部分
        TextView mTopContent;
        MeasureLinearLayout mExpandLayout;
        TextView mExpandBtn;
        TextView mDividerLine;
        LinearLayout mInnerLayout;
        //服务价格
        TextView mPrice;
        //服务下面的内容
        TextView mBottomContent;
        //内容折叠
        TextView mFoldText;
        //照片
        TextView mPhotoCount;
        HorizontalListView mPhotos;
        //手写资料
        TextView mHandWriteCount;
        HorizontalListView mHandWrites;
        //档案资料
        TextView mOtherCount;
        LinearLayout mOtherLayout;

    }
}
