/*
 * Renders one entry of a flow detail list with a generic template: icon, title, colored line,
 * nested text blocks, image strip, optional link or button, remark and trailing image.
 * getConvertView follows the adapter recycling pattern, keeping a ViewHolder in the view tag, then
 * fills each section from the DetailInfoEntity at the given position. Text colors come from the
 * optional ContentCss styles. loadContents rebuilds the text blocks as HTML-colored TextViews
 * through constructContentWithStyle, and loadImages binds a SmallImageAdapter to the horizontal
 * photo list. Sections the entry lacks are set to GONE, so a recycled view hides them instead of
 * showing the previous position's data.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.modules.img.ICallBack;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientsignin.HorizontalListView;
import com.selvotec.android.posttreatment.flow.adapter.SmallImageAdapter;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.libs.router.Router;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用模板
 */
public class UniversalItem extends BaseItem {

    /**
     * Overwritten on every getConvertView call; the click listeners read it at click time, so they
     * route through the activity from the latest bind.
     */
    private Activity mActivity = null;
    /**
     * Holds only the adapter from the most recent loadImages call that had images; each bind
     * creates a new one.
     */
    private SmallImageAdapter mImageAdapter;

    /**
     * Returns the bound row view: a new one with a fresh holder when convertView is null,
     * otherwise the recycled view with its tagged holder. Every section is rebound on each call,
     * because a recycled view still carries the previous entry's visibility, text and listeners.
     */
    @Override
    public View getConvertView(Activity context, View convertView, int position, List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity, String spaceId) {
        mActivity = context;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent; the hosting list view attaches it later.
            convertView = LayoutInflater.from(context).inflate(R.layout.ptt_flow_item_universal, null);
            ButterKnife.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FlowDetailEntity.ContentEntity.DetailInfoEntity detailInfoEntity = entity.get(position);
        FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentCss contentCss = detailInfoEntity.getContentCss();
        // A null contentCss makes every style null, which downstream methods treat as unstyled or
        // default-colored.
        FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentCss.Css contentTitleStyle = (contentCss == null ? null : contentCss.getTitle());
        FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentCss.Css contentSubTitleStyle = (contentCss == null ? null : contentCss.getSubtitle());
        FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentCss.Css contentStyle = (contentCss == null ? null : contentCss.getContent());
        FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentCss.Css contentImageTitleStyle = (contentCss == null ? null : contentCss.getAttachment());
        // The post time is derived from the position and the whole list, not from this entry
        // alone.
        String postTime = FlowDetailHelper.getPostTime(position, entity);
        holder.tvPostTime.setText(postTime);

        // 加载顶部图标
        HelperFactory.getInstance().getImaghelper()
                .load(detailInfoEntity.getIconUrl(), holder.ivIcon, R.drawable.icon_flow_template_default);
        // 加载标题信息
        holder.tvTitle.setText(detailInfoEntity.getTitle());
        // 加载内容描述
        FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentCss.Css contentlineColor = (contentCss == null ? null : contentCss.getImageLine());
        // A null style or a color string that Color.parseColor rejects both throw here, and the
        // catch applies the resource color instead.
        try {
            holder.colorLine.setBackgroundColor(Color.parseColor(contentlineColor.getColor()));
        } catch (Exception e) {
            holder.colorLine.setBackgroundColor(context.getResources().getColor(R.color.color_cccccc));
        }
        loadContents(context, holder, detailInfoEntity, contentTitleStyle, contentSubTitleStyle, contentStyle);
        // 加载图片列表
        loadImages(context, holder, position, entity, contentImageTitleStyle);
        // 加载链接信息
        String url = "";
        // The button type selects the link section: "1" shows the inline link, "2" shows the
        // button, and a missing button, an empty type or any other value hides both. Only types
        // "1" and "2" assign url; otherwise it stays "".
        FlowDetailEntity.ContentEntity.DetailInfoEntity.ButtonContent buttonContent = detailInfoEntity.getButton();
        if (buttonContent == null || TextUtils.isEmpty(buttonContent.getButtonType())) {
            holder.llLinkLink.setVisibility(View.GONE);
            holder.llLinkButton.setVisibility(View.GONE);
        } else {
            if ("1".equals(buttonContent.getButtonType())) {
                holder.llLinkLink.setVisibility(View.VISIBLE);
                holder.llLinkButton.setVisibility(View.GONE);
                holder.tvLinkLink.setText(buttonContent.getButtonName());
                url = buttonContent.getButtonUrl();
            } else if ("2".equals(buttonContent.getButtonType())) {
                holder.llLinkLink.setVisibility(View.GONE);
                holder.llLinkButton.setVisibility(View.VISIBLE);
                holder.tvLinkButton.setText(buttonContent.getButtonName());
                url = buttonContent.getButtonUrl();
            } else {
                holder.llLinkLink.setVisibility(View.GONE);
                holder.llLinkButton.setVisibility(View.GONE);
            }
        }
        // 加载尾部提示
        String remark = detailInfoEntity.getRemarks();
        if (TextUtils.isEmpty(remark)) {
            holder.tvTip.setVisibility(View.GONE);
        } else {
            holder.tvTip.setVisibility(View.VISIBLE);
            holder.tvTip.setText(remark);
        }
        // 加载尾部图片
        String image = detailInfoEntity.getImage();
        if (TextUtils.isEmpty(image)) {
            holder.ivImage.setVisibility(View.GONE);
        } else {
            holder.ivImage.setVisibility(View.VISIBLE);
            // On success the loaded bitmap is set explicitly; on error the image view is hidden,
            // so a failed download leaves no empty space.
            HelperFactory.getInstance().getImaghelper().load(image, holder.ivImage, 0, new ICallBack() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // holder is assigned once on each path, so the anonymous callback can capture
                    // it as effectively final.
                    holder.ivImage.setImageBitmap(bitmap);
                }

                @Override
                public void onError() {
                    holder.ivImage.setVisibility(View.GONE);
                }
            }, 0, 0);
        }
        
        // Copied into a final local so both listeners can capture it. With no valid button the
        // value is "" and a click does nothing.
        final String finalJumpUrl = url;
        // Listeners are set on every bind, replacing the ones from the view's previous position.
        holder.llLinkLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Reports the click to the monitoring dispatcher before any navigation, passing
                // the clicked view and this listener's identity.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/UniversalItem$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Navigation happens only when a URL was captured.
                if (!TextUtils.isEmpty(finalJumpUrl)) {
                    Router.go(mActivity, -1, finalJumpUrl);
                }
            }
        });

        // Behaves like the link listener, reporting under its own listener identity and opening
        // the same URL.
        holder.llLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/UniversalItem$3",
                        "onClick", "onClick(Landroid/view/View;)V");
                if (!TextUtils.isEmpty(finalJumpUrl)) {
                    Router.go(mActivity, -1, finalJumpUrl);
                }
            }
        });

        return convertView;
    }

    /**
     * Fills llContent with one title TextView per content list entry, each followed by optional
     * subtitle and content TextViews, all at 16sp. For example, two entries whose arrays hold one
     * subtitle and one content each produce six views: title, subtitle, content, title, subtitle,
     * content.
     */
    private void loadContents(Context context, ViewHolder holder, FlowDetailEntity.ContentEntity.DetailInfoEntity detailInfoEntity, FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentCss.Css contentTitleStyle, FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentCss.Css contentSubTitleStyle, FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentCss.Css contentStyle) {
        List<FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentListEntity> contentListEntities
                = detailInfoEntity.getContentList();
        // Cleared first because a recycled holder still contains the previous entry's generated
        // views.
        holder.llContent.removeAllViews();
        if (contentListEntities.size() > 0) {
            holder.llContent.setVisibility(View.VISIBLE);
            for (int i = 0; i < contentListEntities.size(); i++) {
                FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentListEntity item = contentListEntities.get(i);
                String title = item.getTitle();
                title = constructContentWithStyle(title, contentTitleStyle);
                TextView tvTitle = new TextView(context);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                tvTitle.setText(Html.fromHtml(title));
                holder.llContent.addView(tvTitle);
                // Only titles after the first get the 15dp top margin, so the first block sits
                // flush with the container's top.
                if (i != 0) {
                    // addView has already run, so the view now holds LinearLayout.LayoutParams
                    // generated by the container; that makes the cast and the margin change valid.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
                    layoutParams.topMargin = ACommonHelper.dp2px(context, 15);
                    tvTitle.setLayoutParams(layoutParams);
                }
                List<FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentArray> contentArrays = item.getContentArray();
                for (int j = 0; j < contentArrays.size(); j++) {
                    FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentArray arrayItem = contentArrays.get(j);
                    String subTitle = arrayItem.getTitle();
                    // Empty subtitles and contents are skipped entirely, so an array item with
                    // neither adds no views. Those that remain get an 8dp top margin.
                    if (!TextUtils.isEmpty(subTitle)) {
                        subTitle = constructContentWithStyle(subTitle, contentSubTitleStyle);
                        TextView tvSubTitle = new TextView(context);
                        tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                        tvSubTitle.setText(Html.fromHtml(subTitle));
                        holder.llContent.addView(tvSubTitle);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvSubTitle.getLayoutParams();
                        layoutParams.topMargin = ACommonHelper.dp2px(context, 8);
                        tvSubTitle.setLayoutParams(layoutParams);
                    }

                    String content = arrayItem.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        content = constructContentWithStyle(content, contentStyle);
                        TextView tvContent = new TextView(context);
                        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                        tvContent.setText(Html.fromHtml(content));
                        holder.llContent.addView(tvContent);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
                        layoutParams.topMargin = ACommonHelper.dp2px(context, 8);
                        tvContent.setLayoutParams(layoutParams);
                    }
                }
            }
        } else {
            holder.llContent.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps content in a font tag carrying the style's color for Html.fromHtml. For example,
     * "Dose" with color "#ff0000" becomes "<font color='#ff0000'>Dose</font>". A null style
     * returns the text unchanged.
     */
    private String constructContentWithStyle(String content, FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentCss.Css style) {
        if (style == null) {
            return content;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("<font color='" + style.getColor() + "'>")
                    .append(content)
                    .append("</font>");
            content = stringBuilder.toString();
        }
        return content;
    }

    private void loadImages(Activity context, ViewHolder holder, int position, List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity, FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentCss.Css contentImageTitleStyle) {
        // The image list and the attachments title are read separately. The title is shown as the
        // photo count text only when at least one image exists.
        List<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> mImages = FlowDetailHelper.getImages(entity, position);
        // Reads the attachments title before checking the image list; null attachments give a
        // null title.
        String title = entity.get(position).getAttachments() == null ? null : entity.get(position).getAttachments().getTitle();
        if (mImages != null && mImages.size() > 0) {
            holder.mPhotosCount.setVisibility(View.VISIBLE);
            holder.mPhotos.setVisibility(View.VISIBLE);
            holder.mPhotosCount.setText(title);
            // Uses the resource color when there is no style, and also when parseColor rejects the
            // style's color string.
            try {
                if (contentImageTitleStyle == null) {
                    holder.mPhotosCount.setTextColor(context.getResources().getColor(R.color.color_text_518bbb));
                } else {
                    holder.mPhotosCount.setTextColor(Color.parseColor(contentImageTitleStyle.getColor()));
                }
            } catch (Exception e) {
                holder.mPhotosCount.setTextColor(context.getResources().getColor(R.color.color_text_518bbb));
            }
            // A new adapter is created on every bind and replaces whatever adapter the recycled
            // list had.
            mImageAdapter = new SmallImageAdapter(context, mImages, "image");
            holder.mPhotos.setAdapter(mImageAdapter);
        } else {
            holder.mPhotosCount.setVisibility(View.GONE);
            holder.mPhotos.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the item's views for reuse across recycled rows. ButterKnife fills its fields through
     * the generated injector, so every annotated id must exist in the item layout with a matching
     * widget type.
     */
    static class ViewHolder {
        @InjectView(R.id.id_flow_service_top)//标题
        public TextView tvTitle;

        /**
         * Resolved from the media module's R class, unlike the other ids.
         */
        @InjectView(com.selvotec.media.R.id.icon)
        public ImageView ivIcon;

        @InjectView(R.id.color_line)
        public View colorLine;

        @InjectView(R.id.content_layout)
        public LinearLayout llContent;

        @InjectView(R.id.tv_post_time)//左侧时间
        TextView tvPostTime;

        @InjectView(R.id.id_photo_counts)//图片数量
        TextView mPhotosCount;

        @InjectView(R.id.id_photos)//图片列
        HorizontalListView mPhotos;

        @InjectView(R.id.layout_link_link)
        LinearLayout llLinkLink;

        @InjectView(R.id.layout_link_button)
        LinearLayout llLinkButton;

        @InjectView(R.id.tip)
        TextView tvTip;

        @InjectView(R.id.templage_image)
        ImageView ivImage;

        @InjectView(R.id.id_tv_link)
        TextView tvLinkLink;

        @InjectView(R.id.id_expand_button)
        TextView tvLinkButton;

    }
}
