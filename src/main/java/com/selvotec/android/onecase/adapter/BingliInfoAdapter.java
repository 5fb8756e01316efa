/*
 * Shows a list of case entries in a RecyclerView, choosing one of four row kinds per entry.
 * getItemViewType picks the kind from whether the entry has attachments, subtitles and a
 * changeLine of "-1", and onCreateViewHolder inflates the matching layout. onBindViewHolder then
 * dispatches on the holder's class to one deal method per kind. Those methods fill titles, pick a
 * subtitle layout from subtitlePoint, the subtitle count and changeLine, and attach a four-column
 * grid of attachments. Subtitle rows are inflated by addSubtitleViews and appended to a container,
 * and subtitle colors are hex strings without the leading hash.
 */
package com.selvotec.android.onecase.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.onecase.entity.BingLiInfoEntity;

import java.util.List;

public class BingliInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Codes returned by getItemViewType and matched in onCreateViewHolder; any other value, such
     * as the -1 returned for a position past the list, matches no case.
     */
    private final int VIEW_HOLDER_TYPE_CONTENT = 1;
    private final int VIEW_HOLDER_TYPE_ATTACHMENT = 2;
    private final int VIEW_HOLDER_TYPE_HEADER = 3;
    private final int VIEW_HOLDER_TYPE_ATTACHMENT_WHIH_CONTENT = 4;
    /**
     * Kept as the reference passed in; getItemCount and every bind read it directly, and a null
     * list gives zero rows.
     */
    private List<BingLiInfoEntity> bingLiInfoEntities;
    /**
     * Used as the context for every inflation and for each nested attachment adapter.
     */
    private Activity mActivity;

    public BingliInfoAdapter(Activity activity, List<BingLiInfoEntity> bingLiInfoEntities) {
        mActivity = activity;
        this.bingLiInfoEntities = bingLiInfoEntities;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // Holders are kept out of recycling, so a bound holder is not handed to another
            // position; addSubtitleViews only appends rows and never empties a container.
            holder.setIsRecyclable(false);
            // Guards against a null list and a position at or past its size; in that case nothing
            // is bound.
            if (bingLiInfoEntities != null && bingLiInfoEntities.size() > position) {
                if (holder instanceof BingLiInfoContentViewHolder) {
                    dealContentItem(bingLiInfoEntities.get(position), (BingLiInfoContentViewHolder) holder);
                } else if (holder instanceof BingLiInfoAttachMentViewHolder) {
                    dealAttachmentItem(bingLiInfoEntities.get(position), (BingLiInfoAttachMentViewHolder) holder);
                } else if (holder instanceof BingLiInfoHeaderViewHolder) {
                    dealHeaderItem(bingLiInfoEntities.get(position), (BingLiInfoHeaderViewHolder) holder);
                } else if (holder instanceof BingLiInfoAttachMentWithContentViewHolder) {
                    dealAttachmentWithContent(bingLiInfoEntities.get(position), (BingLiInfoAttachMentWithContentViewHolder) holder);
                }
            }
        }
    }

    /**
     * Subtitle rows always get their bullet icons here, unlike plain content rows, where
     * subtitlePoint decides.
     */
    private void dealAttachmentWithContent(BingLiInfoEntity bingLiInfoEntity, BingLiInfoAttachMentWithContentViewHolder holder) {
        holder.tvTitle.setText(bingLiInfoEntity.title);
        addSubtitleViews(bingLiInfoEntity.subtitle, holder.llItemContainer, bingLiInfoEntity.subtitleColor, true);
        // A new attachment adapter and a new four-column grid manager are created on every bind.
        OrderAttachmentAdapter attachmentAdapter = new OrderAttachmentAdapter(mActivity, bingLiInfoEntity.attachment);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 4);
        holder.rvAttachment.setLayoutManager(layoutManager);
        holder.rvAttachment.setAdapter(attachmentAdapter);
    }

    private void dealHeaderItem(BingLiInfoEntity bingLiInfoEntity, BingLiInfoHeaderViewHolder bingLiInfoHeaderViewHolder) {
        bingLiInfoHeaderViewHolder.tvService.setText(bingLiInfoEntity.title);
        bingLiInfoHeaderViewHolder.tvContent.setText(bingLiInfoEntity.subtitleColor);
        bingLiInfoHeaderViewHolder.tvPatient.setText(bingLiInfoEntity.patientType);
        // A null or empty proposal title hides the whole title row and blanks its text. Otherwise
        // the row is shown and the text gets the fixed label prefix.
        if (TextUtils.isEmpty(bingLiInfoEntity.proposalTitle)) {
            bingLiInfoHeaderViewHolder.llTitle.setVisibility(View.GONE);
            bingLiInfoHeaderViewHolder.tvTitle.setText("");

        } else {
            bingLiInfoHeaderViewHolder.llTitle.setVisibility(View.VISIBLE);
            bingLiInfoHeaderViewHolder.tvTitle.setText("标题："+bingLiInfoEntity.proposalTitle);
        }
    }

    /**
     * The layout is chosen in order: subtitlePoint "1" first, then more than one subtitle, then
     * exactly one. With three subtitles and no point they become three rows without icons.
     */
    private void dealContentItem(BingLiInfoEntity bingLiInfoEntity, BingLiInfoContentViewHolder bingLiInfoContentViewHolder) {
        // With a null or empty subtitle list no view is touched, and the row keeps what its layout
        // inflated.
        if (bingLiInfoEntity.subtitle != null && bingLiInfoEntity.subtitle.size() > 0) {
            // Comparing on the constant tolerates a null subtitlePoint. With "1" even a single
            // subtitle is drawn as a bulleted row, not inline.
            if ("1".equalsIgnoreCase(bingLiInfoEntity.subtitlePoint)) {
                bingLiInfoContentViewHolder.llItemContainer.setVisibility(View.VISIBLE);
                bingLiInfoContentViewHolder.tvTitle.setText(bingLiInfoEntity.title);
                bingLiInfoContentViewHolder.tvContent.setVisibility(View.GONE);
                addSubtitleViews(bingLiInfoEntity.subtitle, bingLiInfoContentViewHolder.llItemContainer, bingLiInfoEntity.subtitleColor, true);
            } else if (bingLiInfoEntity.subtitle.size() > 1) {
                bingLiInfoContentViewHolder.llItemContainer.setVisibility(View.VISIBLE);
                bingLiInfoContentViewHolder.tvTitle.setText(bingLiInfoEntity.title);
                bingLiInfoContentViewHolder.tvContent.setVisibility(View.GONE);
                addSubtitleViews(bingLiInfoEntity.subtitle, bingLiInfoContentViewHolder.llItemContainer, bingLiInfoEntity.subtitleColor, false);
            } else if (bingLiInfoEntity.subtitle.size() == 1) {
                bingLiInfoContentViewHolder.llItemContainer.setVisibility(View.GONE);
                // "1" puts the one subtitle on its own line under the title. Any other value joins
                // it to the title in a single colored span.
                if ("1".equalsIgnoreCase(bingLiInfoEntity.changeLine)) {//换行
                    bingLiInfoContentViewHolder.tvTitle.setText(bingLiInfoEntity.title);
                    bingLiInfoContentViewHolder.tvContent.setVisibility(View.VISIBLE);
                    // A color of "FF0000" parses as "#FF0000". An empty value, or one that
                    // Color.parseColor rejects with an exception, falls back to dark gray #333333.
                    if (TextUtils.isEmpty(bingLiInfoEntity.subtitleColor)) {
                        bingLiInfoContentViewHolder.tvContent.setTextColor(Color.parseColor("#333333"));
                    } else {
                        try {
                            bingLiInfoContentViewHolder.tvContent.setTextColor(Color.parseColor("#" + bingLiInfoEntity.subtitleColor));
                        } catch (Exception e) {
                            bingLiInfoContentViewHolder.tvContent.setTextColor(Color.parseColor("#333333"));
                        }
                    }
                    bingLiInfoContentViewHolder.tvContent.setText(bingLiInfoEntity.subtitle.get(0));
                } else {
                    bingLiInfoContentViewHolder.tvContent.setVisibility(View.GONE);
                    // Example: title "Age:" (4 chars) and subtitle "45" give "Age:45". The span
                    // then runs from 4 to 6, coloring only "45".
                    String titleAndSubtitle = bingLiInfoEntity.title + bingLiInfoEntity.subtitle.get(0);
                    ForegroundColorSpan fcs = null;
                    if (TextUtils.isEmpty(bingLiInfoEntity.subtitleColor)) {
                        fcs = new ForegroundColorSpan(Color.parseColor("#333333"));
                    } else {
                        try {
                            fcs = new ForegroundColorSpan(Color.parseColor("#" + bingLiInfoEntity.subtitleColor));
                        } catch (Exception e) {
                            fcs = new ForegroundColorSpan(Color.parseColor("#333333"));
                        }
                    }
                    SpannableString spanStr = new SpannableString(titleAndSubtitle);
                    // The span starts at the title's length, so only the subtitle part is
                    // recolored and the title keeps the view's own color.
                    spanStr.setSpan(fcs, bingLiInfoEntity.title.length(), titleAndSubtitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    bingLiInfoContentViewHolder.tvTitle.setText(spanStr);
                }
            }
        }
    }

    private void dealAttachmentItem(BingLiInfoEntity bingLiInfoEntity, BingLiInfoAttachMentViewHolder bingLiInfoAttachMentViewHolder) {
        bingLiInfoAttachMentViewHolder.tvTitle.setText(bingLiInfoEntity.title);
        OrderAttachmentAdapter attachmentAdapter = new OrderAttachmentAdapter(mActivity, bingLiInfoEntity.attachment);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 4);
        bingLiInfoAttachMentViewHolder.rvAttachment.setLayoutManager(layoutManager);
        bingLiInfoAttachMentViewHolder.rvAttachment.setAdapter(attachmentAdapter);
    }

    /**
     * Inflates one row per subtitle and appends each to llContainer in list order. isShowPoint
     * shows or hides each row's icon, and all rows share one color parsed from subTitleColor.
     */
    private void addSubtitleViews(List<String> subTitles, LinearLayout llContainer, String subTitleColor, boolean isShowPoint) {
        for (String hospitalInfo : subTitles) {
            // Inflated with a null parent, so any layout params in the row's root from the XML are
            // not applied before addView.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_onecase_order_content, null);
            TextView content = (TextView) view.findViewById(com.suirui.zhumu.R.id.content);
            ImageView icon = (ImageView) view.findViewById(com.selvotec.media.R.id.icon);
            if (isShowPoint) {
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            // Here the fallback is black, unlike the #333333 used for single-subtitle content, for
            // both an empty and an unparsable color.
            if (TextUtils.isEmpty(subTitleColor)) {
                content.setTextColor(Color.BLACK);
            } else {
                try {
                    content.setTextColor(Color.parseColor("#" + subTitleColor));
                } catch (Exception e) {
                    content.setTextColor(Color.BLACK);
                }
            }
            content.setText(hospitalInfo);
            // Rows are only added; calling this twice on one container shows every subtitle twice.
            llContainer.addView(view);
        }

    }

    @Override
    public int getItemCount() {
        return bingLiInfoEntities == null ? 0 : bingLiInfoEntities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at -1, which is returned unchanged for a null list or an out-of-range position.
        int viewType = -1;
        if (bingLiInfoEntities != null && bingLiInfoEntities.size() > position) {
            BingLiInfoEntity bingLiInfoEntity = bingLiInfoEntities.get(position);
            // Without attachments, a changeLine of "-1" marks the header entry. Any other value,
            // including null, makes it a plain content row.
            if (bingLiInfoEntity.attachment == null || bingLiInfoEntity.attachment.size() == 0) {
                if ("-1".equalsIgnoreCase(bingLiInfoEntity.changeLine)) {
                    viewType = VIEW_HOLDER_TYPE_HEADER;
                } else {
                    viewType = VIEW_HOLDER_TYPE_CONTENT;
                }
            } else {
                // With attachments, any non-empty subtitle list selects the combined layout. A
                // null or empty list gives the attachment-only row.
                if (bingLiInfoEntity.subtitle != null && bingLiInfoEntity.subtitle.size() > 0) {
                    viewType = VIEW_HOLDER_TYPE_ATTACHMENT_WHIH_CONTENT;
                } else {
                    viewType = VIEW_HOLDER_TYPE_ATTACHMENT;
                }
            }
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type inflates its own layout with attachToRoot false, since RecyclerView adds the
        // item view itself.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_HOLDER_TYPE_ATTACHMENT_WHIH_CONTENT:
                viewHolder = new BingLiInfoAttachMentWithContentViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.onecase_bingli_item_title_attachment_with_content, parent, false));
                break;
            case VIEW_HOLDER_TYPE_ATTACHMENT:
                viewHolder = new BingLiInfoAttachMentViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.onecase_bingli_item_title_attachment, parent, false));
                break;
            case VIEW_HOLDER_TYPE_CONTENT:
                viewHolder = new BingLiInfoContentViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.onecase_bingli_item_title_content, parent, false));
                break;
            case VIEW_HOLDER_TYPE_HEADER:
                viewHolder = new BingLiInfoHeaderViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.header_onecase_accept_order, parent, false));
                break;
        }

        return viewHolder;
    }

    /**
     * Row for text entries: either the title with a single subtitle, or the title above the rows
     * in llItemContainer.
     */
    public static class BingLiInfoContentViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_content)
        TextView tvContent;
        @InjectView(R.id.ll_text_container)
        LinearLayout llItemContainer;

        public BingLiInfoContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Row holding a title and a nested RecyclerView that dealAttachmentItem fills as a four-column
     * grid.
     */
    public static class BingLiInfoAttachMentViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.rv_attachment)
        RecyclerView rvAttachment;

        public BingLiInfoAttachMentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Row combining the attachment grid with bulleted subtitle rows appended to llItemContainer.
     */
    public static class BingLiInfoAttachMentWithContentViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.rv_attachment)
        RecyclerView rvAttachment;
        @InjectView(R.id.ll_text_container)
        LinearLayout llItemContainer;

        public BingLiInfoAttachMentWithContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Header row whose texts are set by dealHeaderItem; llTitle wraps tvTitle so the whole title
     * line can be hidden at once.
     */
    public static class BingLiInfoHeaderViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_service_detail)
        TextView tvService;
        @InjectView(R.id.tv_help_detail)
        TextView tvContent;
        @InjectView(R.id.tv_menzhen_patient)
        TextView tvPatient;
        @InjectView(R.id.ll_title)
        LinearLayout llTitle;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        public BingLiInfoHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
