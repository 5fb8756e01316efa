/*
 * Renders one row of a flow detail list as a case-record card: post time, a title whose background
 * comes from the post type, three attachment groups, an optional link bar and the full HTML body.
 * getConvertView reuses a tagged ViewHolder when the list hands back a recycled view, then fills
 * every widget from the entry at position through FlowDetailHelper. Each loader either shows or
 * hides its section, so a recycled row never keeps another entry's attachments or link. The
 * isOtherFlow field is written on every bind and read later by the link click listener, which also
 * asks the hosting activity for the patient ID.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientsignin.HorizontalListView;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.OtherDetailActivity;
import com.selvotec.android.posttreatment.flow.adapter.AppandContentAdapter;
import com.selvotec.android.posttreatment.flow.adapter.SmallImageAdapter;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentListEntity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity.LinkToEntity;

import java.util.ArrayList;
import java.util.List;

//**网络病历填写**/
public class NetCaseItem extends BaseItem {
    private AppandContentAdapter mAdapter;
    /**
     * Set on every bind to true when spaceId differs from the logged-in user's ID. The link
     * listener reads this field when clicked rather than at bind time, so it reflects whichever
     * row this instance bound last.
     */
    private boolean isOtherFlow = false;
    /**
     * Replaced with a new adapter each time a row with photos is bound; only the latest one is
     * held here.
     */
    private SmallImageAdapter mImageAdapter;
    private SmallImageAdapter mWriteReportAdapter;
    public NetCaseItem() {
    }

    /**
     * Binds entry position of entity into a row, inflating the layout and caching its views on
     * first use. Appending "" turns the numeric user ID into text before the comparison, so
     * spaceId "42" for user 42 gives isOtherFlow false and unrestricted link access.
     */
    @Override
    public View getConvertView(final Activity context, View convertView,
                               int position, List<DetailInfoEntity> entity, String spaceId) {
        ViewHolder holder = null;
        // A null convertView means nothing can be recycled, so the layout is inflated once and the
        // looked-up views are stored as its tag; later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.ptt_flow_item_netcase, null);
            holder.mPostTime = (TextView) convertView.findViewById(R.id.tv_post_time);
            holder.mTitle = (TextView) convertView.findViewById(R.id.id_flow_service_top);
            holder.mLinkName = (TextView) convertView.findViewById(R.id.id_tv_link);
            holder.mLinkLayout = (LinearLayout) convertView.findViewById(R.id.id_bottom_link_layout);
            holder.mContent = (TextView) convertView.findViewById(R.id.id_content);
            holder.mPhotosCount = (TextView) convertView.findViewById(R.id.id_photo_counts);
            holder.mPhotos = (HorizontalListView) convertView.findViewById(R.id.id_photos);
            holder.mHandWriteCount = (TextView) convertView.findViewById(R.id.id_handwright_count);
            holder.mHandWrites = (HorizontalListView) convertView.findViewById(R.id.id_handwrights);
            holder.mOthersCount = (TextView) convertView.findViewById(R.id.id_other_count);
            holder.mOthersLayout = (LinearLayout) convertView.findViewById(R.id.id_other_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //判断是否是别人的流程单
        isOtherFlow = !spaceId.equals(User.getInstance().getUserId() + "");
        //时间
        String postTime = FlowDetailHelper.getPostTime(position, entity);
        holder.mPostTime.setText(postTime);
        //标题
        String title = FlowDetailHelper.getPostTitle(position, entity);
        holder.mTitle.setText(title);
        // The post type picks the title's background resource here, and setLink fetches it again
        // to route link clicks.
        String type = FlowDetailHelper.getType(position, entity);
        int resId = FlowDetailHelper.getResId(type);
        holder.mTitle.setBackgroundResource(resId);
        //加载照片
        loadImages(context, holder, position, entity);
        //加载检查报告
        loadWriteReport(context, holder, position, entity);
        //加载档案资料
        loadOtherAttachment(context, holder, position, entity);
        //加载链接
        setLink(context, holder, position, entity);
        //加载完整内容
        List<ContentListEntity> mContentListEntities = FlowDetailHelper.getPostContentList(position, entity);
        // Joins every content entry into one HTML string; Html.fromHtml renders its tags instead
        // of showing them as raw text.
        String content = FlowDetailHelper.getAllExpandContent(mContentListEntities);
        holder.mContent.setText(Html.fromHtml(content));
        return convertView;
    }


    /**
     * Shows the link bar only when the entry has at least one link target, labelling it with the
     * link name for the same position. The URL and type are final copies, so the listener uses the
     * values of the row it was bound for.
     */
    private void setLink(final Activity context, ViewHolder holder, int position, List<DetailInfoEntity> entity) {
        List<LinkToEntity> linkEntitys = FlowDetailHelper.getLink(position, entity);
        // Null and empty link lists both take the hidden branch.
        if (linkEntitys != null && !linkEntitys.isEmpty()) {
            holder.mLinkLayout.setVisibility(View.VISIBLE);
            String linkName = FlowDetailHelper.getLinkName(position, entity);
            holder.mLinkName.setText(linkName);
            final String url = FlowDetailHelper.getLinkUrl(position, entity);
            final String type = FlowDetailHelper.getType(position, entity);
            holder.mLinkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    // Passes the clicked view, the listener's class name and its method signature
                    // to MobileDispatcher before the click is handled.
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/NetCaseItem$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // URLs containing PlanIssueDetail open with the patient ID instead of the post
                    // type. When the space belongs to another user, nothing opens and a long toast
                    // says that only the doctor and the patient may view it.
                    if (url.contains("PlanIssueDetail")) {
                        if (isOtherFlow) {
                            ToastUtil.longShow("仅医生和患者本人可查看");
                        } else {
                            FlowDetailHelper.startIntents(context, getPatientId(context), url);
                        }
                    } else {
                        FlowDetailHelper.startIntents(context, type, url);
                    }
                }
            });
        } else {
            // Hiding is needed for recycled rows that showed a link for an earlier entry.
            holder.mLinkLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Reads the patient ID from whichever of the two detail activities hosts the list. Any other
     * activity yields null, which is then passed straight to startIntents.
     */
    private String getPatientId(Activity context) {
        String patientId = null;
        if (context instanceof FlowDetailActivity) {
            patientId = ((FlowDetailActivity) context).getPatientId();
        } else if (context instanceof OtherDetailActivity) {
            patientId = ((OtherDetailActivity) context).getPatientId();
        }
        return patientId;
    }

    /**
     * For three images the label reads "资料照片（3）" and the strip gets a new SmallImageAdapter of
     * kind "image". With a null or empty list, both views are hidden.
     */
    private void loadImages(Activity context, ViewHolder holder, int position, List<DetailInfoEntity> entity) {
        List<AttachmentEntity> mImages = FlowDetailHelper.getImages(entity, position);
        if (mImages != null && mImages.size() > 0) {
            holder.mPhotosCount.setVisibility(View.VISIBLE);
            holder.mPhotos.setVisibility(View.VISIBLE);
            holder.mPhotosCount.setText("资料照片（" + mImages.size() + "）");
            mImageAdapter = new SmallImageAdapter(context, mImages, "image");
            holder.mPhotos.setAdapter(mImageAdapter);
        } else {
            holder.mPhotosCount.setVisibility(View.GONE);
            holder.mPhotos.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same pattern for check reports, using adapter kind "writereport" with its own
     * label and strip.
     */
    private void loadWriteReport(Activity context, ViewHolder holder, int position, List<DetailInfoEntity> entity) {
        List<AttachmentEntity> mWriteReports = FlowDetailHelper.getWritereports(entity, position);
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
     * Sets only the count label and the container's visibility; no adapter is attached to this
     * container.
     */
    private void loadOtherAttachment(Activity context, ViewHolder holder, int position, List<DetailInfoEntity> entity) {
        List<AttachmentEntity> mOthers = FlowDetailHelper.getOtherAttachments(entity, position);
        if (mOthers != null && mOthers.size() > 0) {
            holder.mOthersCount.setVisibility(View.VISIBLE);
            holder.mOthersLayout.setVisibility(View.VISIBLE);
            holder.mOthersCount.setText("档案资料（" + mOthers.size() + "）");
        } else {
            holder.mOthersCount.setVisibility(View.GONE);
            holder.mOthersLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Holds the row's views as the convertView tag. The fields are filled once at inflation and
     * reused on every later bind.
     */
    private static class ViewHolder {
        TextView mPostTime;
        TextView mTitle;
        TextView mLinkName;
        LinearLayout mLinkLayout;
        TextView mContent;
        TextView mPhotosCount;
        HorizontalListView mPhotos;
        TextView mHandWriteCount;
        HorizontalListView mHandWrites;
        TextView mOthersCount;
        LinearLayout mOthersLayout;
    }

}
