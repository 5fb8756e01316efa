/*
 * Binds one prescription entry, taken from the list at the given position, to a recycled row view.
 * FlowDetailHelper supplies the post time, a title background chosen by entry type, an optional
 * content-mark icon, the link text and the HTML body. Most branches depend on the fromPage field
 * of the FlowAdapterFactory singleton. When it is 1, the bottom link is live and opens either the
 * prescription edit screen or the recipe detail screen. Otherwise the link is disabled and grey,
 * and an entry whose showstate is "1" hides its icon and shows its body all in grey.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientsignin.HorizontalListView;
import com.selvotec.android.onlineprescribe.activity.PrescribePatientActivity;
import com.selvotec.android.onlineprescribe.activity.RecipeDetailActivity;
import com.selvotec.android.posttreatment.flow.adapter.AppandContentAdapter;
import com.selvotec.android.posttreatment.flow.adapter.SmallImageAdapter;
import com.selvotec.android.posttreatment.flow.dto.FlowAdapterFactory;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

import java.util.ArrayList;
import java.util.List;

//处方列表/修改处方
public class PrescribeList extends BaseItem {
    /**
     * Holds the photo-strip adapter most recently created by loadImages; every call replaces it,
     * so it refers only to the last row bound that way.
     */
    private SmallImageAdapter mImageAdapter;
    /**
     * Holds the report-strip adapter most recently created by loadWriteReport, replaced on every
     * call in the same way.
     */
    private SmallImageAdapter mWriteReportAdapter;
    private AppandContentAdapter mAdapter;

    /**
     * Stores the page code in the inherited fromPage field, but getConvertView decides its
     * branches by FlowAdapterFactory.getInstance().fromPage, not by this value.
     */
    public PrescribeList(int fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * Fills every bound field from entity.get(position), so position must be a valid index into
     * entity. The view is created once and reused afterwards.
     */
    @Override
    public View getConvertView(final Activity context, View convertView, final int position, final List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity, String spaceId) {
        final ViewHolder holder;
        // A null convertView means a new row: the layout is inflated and its children are cached
        // in a ViewHolder stored as the tag. A recycled row recovers the holder from that tag and
        // skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ptt_flow_item_prescribelist, null);
            holder.mPostTime = (TextView) convertView.findViewById(R.id.tv_post_time);
            holder.mTitle = (TextView) convertView.findViewById(R.id.id_flow_service_top);
            holder.mLinkName = (TextView) convertView.findViewById(R.id.id_tv_link);
            holder.mLinkLayout = (LinearLayout) convertView.findViewById(R.id.id_bottom_link_layout);
            holder.mContent = (TextView) convertView.findViewById(R.id.id_content);
            //照片
            holder.mPhotosCount = (TextView) convertView.findViewById(R.id.id_photo_counts);
            holder.mPhotos = (HorizontalListView) convertView.findViewById(R.id.id_photos);
            //手写资料
            holder.mHandWriteCount = (TextView) convertView.findViewById(R.id.id_handwright_count);
            holder.mHandWrites = (HorizontalListView) convertView.findViewById(R.id.id_handwrights);
            //其他信息
            holder.mOthersCount = (TextView) convertView.findViewById(R.id.id_other_count);
            holder.mOthersLayout = (LinearLayout) convertView.findViewById(R.id.id_other_layout);
            //内容标记
            holder.mContentMark = (ImageView) convertView.findViewById(R.id.id_content_mark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置post time
        String postTime = FlowDetailHelper.getPostTime(position, entity);
        holder.mPostTime.setText(postTime);
        //设置标题
        String type = FlowDetailHelper.getType(position, entity);
        int resId = FlowDetailHelper.getResId(type);
        holder.mTitle.setBackgroundResource(resId);
        //标题文本
        holder.mTitle.setText(FlowDetailHelper.getPostTitle(position, entity));
        //内容标记
        holder.mContentMark.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(FlowDetailHelper.getIconUrl(position, entity))) {
            // With fromPage 1, any non-empty icon URL is shown. Otherwise it is shown only when
            // showstate is not "1": showstate "1" hides it, while "0" or null shows it and loads
            // the icon with a transparent placeholder.
            if (FlowAdapterFactory.getInstance().fromPage == 1) {
                holder.mContentMark.setVisibility(View.VISIBLE);
                HelperFactory.getInstance().getImaghelper().load(FlowDetailHelper.getIconUrl(position, entity), holder.mContentMark, R.drawable.shape_transparent_bg);
            } else {
                if ("1".equals(entity.get(position).getShowstate())) {
                    holder.mContentMark.setVisibility(View.GONE);
                } else {
                    holder.mContentMark.setVisibility(View.VISIBLE);
                    HelperFactory.getInstance().getImaghelper().load(FlowDetailHelper.getIconUrl(position, entity), holder.mContentMark, R.drawable.shape_transparent_bg);
                }
            }
        } else {
            holder.mContentMark.setVisibility(View.GONE);
        }

        //底部链接：可点击或置灰
        if (FlowAdapterFactory.getInstance().fromPage == 1) {
            Drawable d = context.getResources().getDrawable(R.drawable.ptt_flow_bottom_link_arrow);
            holder.mLinkName.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
            // The action decides the label: "修改" gives "立即修改", and any other value, including
            // null, gives "查看详情". setLink applies the same test when the link is clicked.
            holder.mLinkName.setText(isGoUpdatePrescribe(entity.get(position).getAction()) ? "立即修改" : "查看详情");
            setLink(context, holder, position, entity);
        } else {
            // The disabled link shows FlowDetailHelper's private text in #999999 instead of an
            // action label.
            holder.mLinkLayout.setEnabled(false);
            holder.mLinkName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.mLinkName.setText(FlowDetailHelper.getPrivateText(position, entity));
            holder.mLinkName.setTextColor(Color.parseColor("#999999"));
        }

        List<FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentListEntity> mContentListEntities = FlowDetailHelper.getPostContentList(position, entity);
        // showstate "1" renders the whole content list in the single colour #999999; any other
        // state uses #518bbb. Both results are HTML strings parsed by Html.fromHtml.
        if ("1".equals(entity.get(position).getShowstate())) {
            String content = FlowDetailHelper.getAllExpandContentInOneTextColor(mContentListEntities, "#999999");
            holder.mContent.setText(Html.fromHtml(content));
        } else {
            String content = FlowDetailHelper.getAllExpandContent(mContentListEntities, "#518bbb");
            holder.mContent.setText(Html.fromHtml(content));
        }
        return convertView;
    }

    /**
     * True only for the exact string "修改"; null and any other text give false.
     */
    private boolean isGoUpdatePrescribe(String action) {
        return "修改".equals(action);
    }

    /**
     * Sets a new listener on the link layout at each bind, so a recycled row never keeps the
     * previous entry's handler. The URL is read at bind time, while the action is read again from
     * entity.get(position) when the click happens.
     */
    private void setLink(final Activity context, final ViewHolder holder, final int position, final
    List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity) {
        final String link = FlowDetailHelper.getLinkName(position, entity);
        final String url = FlowDetailHelper.getTouchUrl(position, entity);
        final String type = FlowDetailHelper.getType(position, entity);
        holder.mLinkLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/PrescribeList$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // A "修改" action opens PrescribePatientActivity. The wait-order and patient IDs
                // come from the FlowAdapterFactory singleton, the recipe detail ID comes from the
                // entry, and the last two arguments are fixed as "flow" and "2".
                if (isGoUpdatePrescribe(entity.get(position).getAction())) {
                    UmengUtil.umengClick(context, "prescribe_flowrecipe_modify");
                    PrescribePatientActivity.startActivity(context, FlowAdapterFactory.getInstance().waitRecipeOrderId, entity.get(position).getRecipedetailId(), FlowAdapterFactory.getInstance().patientId, "flow", "2");
                } else {
                    // Any other action opens the detail screen only when the touch URL is
                    // non-empty; with an empty URL the click does nothing.
                    if (!TextUtils.isEmpty(url)) {
                        RecipeDetailActivity.startActivity(context, url);
                    }
                }
            }
        });
    }


    /**
     * A null or empty image list hides both the count label and the strip. Otherwise the label
     * shows the size, so three images give "资料照片（3）", and a new SmallImageAdapter of type "image"
     * fills the strip.
     */
    private void loadImages(Activity context, ViewHolder holder, int position, List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity) {
        List<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> mImages = FlowDetailHelper.getImages(entity, position);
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
     * Works like loadImages for hand-written reports, with the label "检查报告（n）" and adapter type
     * "writereport".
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
     * Only switches the count label and the layout between visible and gone, and sets the
     * "档案资料（n）" label; no adapter or child views are filled here.
     */
    private void loadOtherAttachment(Activity context, ViewHolder holder, int position, List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity) {
        List<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> mOthers = FlowDetailHelper.getOtherAttachments(entity, position);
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
     * Caches the row's child views so a recycled row can be filled without repeated findViewById
     * lookups.
     */
    private static class ViewHolder {
        TextView mPostTime;
        TextView mTitle;
        ImageView mContentMark;
        TextView mContent;
        //bottom link
        TextView mLinkName;
        LinearLayout mLinkLayout;
        //照片
        TextView mPhotosCount;
        HorizontalListView mPhotos;
        //手写资料
        TextView mHandWriteCount;
        HorizontalListView mHandWrites;
        //其他档案
        TextView mOthersCount;
        LinearLayout mOthersLayout;

    }
}
