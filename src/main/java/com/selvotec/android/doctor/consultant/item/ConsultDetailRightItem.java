/*
 * Renders one message row of a consultation detail list: avatar, text, post time and image
 * attachments. The adapter base class takes the layout from getItemLayout, init binds the
 * annotated fields through ButterKnife, and bindData then fills them for each entry. One or two
 * images are shown as square pictures in a row, and any other count as a grid of thumbnails.
 * Tapping an image opens the photo preview on the list of big URLs, starting at the tapped index.
 * parseAttachmentThumbnailUrl builds either the thumbnail list or the big URL list from the same
 * entry.
 */
package com.selvotec.android.doctor.consultant.item;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.basic.flow.PreviewPhotosActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.consultant.adapter.ConsultDetailPostPictureAdapter;
import com.selvotec.android.doctor.consultant.entity.ConsultDetailEntity;
import com.selvotec.android.posttreatment.flow.views.SquareImageView;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.AmuseScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ConsultDetailRightItem extends AbsAdapterItem<ConsultDetailEntity.ContentBean.ListBean> {
    /**
     * Fields stay null until init runs the injector, so bindData must only be called after init.
     */
    @InjectView(R.id.tv_post_time)
    TextView mTvPostTime;
    @InjectView(R.id.id_content)
    TextView mTvContent;
    @InjectView(R.id.id_icon_img)
    RoundImageView mIvHeader;
    @InjectView(R.id.gv_attachment)
    AmuseScrollGridView mGvAttachments;
    @InjectView(R.id.iv_one_pic)
    SquareImageView mIvOnePic;
    @InjectView(R.id.iv_two_pic)
    SquareImageView mIvTwoPic;
    @InjectView(R.id.ll_attachment_single)
    LinearLayout mLlAttachmentSingle;

    @Override public int getItemLayout() {
        return R.layout.consult_detail_right_item;
    }

    @Override public void init(View view) {
        ButterKnife.inject(this, view);
    }

    /**
     * listBean is final because each click listener captures it and rebuilds the URL list when
     * tapped, not when bound.
     */
    @Override public void bindData(final ConsultDetailEntity.ContentBean.ListBean listBean) {
        // A null entry returns without touching any view, so the row keeps whatever the previous
        // binding showed.
        if (listBean == null) return;

        mIvHeader.setRectAdius(5.0F);
        // A null or empty avatar URL skips the load, leaving the header's previous image in place.
        if (StringUtils.isNotEmpty(listBean.getHeadImgUrl())) {
            HelperFactory.getInstance().getImaghelper().load(listBean.getHeadImgUrl(), mIvHeader);
        }
        // Only the exact, case-sensitive type "TEXT" hides all attachments; any other value,
        // including null or empty, goes to the image branch, which also sets the text.
        if (StringUtils.isNotEmpty(listBean.getContentType()) && listBean.getContentType().equals("TEXT")) {
            mTvContent.setText(listBean.getTextContent());
            mGvAttachments.setVisibility(View.GONE);
            mLlAttachmentSingle.setVisibility(View.GONE);
        } else {
            mTvContent.setText(listBean.getTextContent());
            // The image count picks the layout: 1 shows one picture, 2 shows two, and any other
            // count, including 0 or 3, uses the grid.
            if (listBean.getImgContent().size() == 1) {
                mLlAttachmentSingle.setVisibility(View.VISIBLE);
                mIvOnePic.setVisibility(View.VISIBLE);
                mIvTwoPic.setVisibility(View.GONE);
                mGvAttachments.setVisibility(View.GONE);
                mIvOnePic.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        // Hands the click arguments and a descriptor of this handler to the
                        // monitoring dispatcher before the preview starts.
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/consultant/item/ConsultDetailRightItem$1", "onClick",
                                "onClick(Landroid/view/View;)V");
                        // Passing false gives the big URLs, so the preview shows full-size images
                        // while the row shows thumbnails; index 0 opens on the only image.
                        PreviewPhotosActivity.startPreviewPhotoActivity(HelperFactory.getInstance().getTopActivity(),
                                (ArrayList<String>) parseAttachmentThumbnailUrl(listBean, false), 0, true, false, true, true);
                    }
                });
                HelperFactory.getInstance().getImaghelper().load(listBean.getImgContent().get(0).getThumbnailUrl(), mIvOnePic);
            } else if (listBean.getImgContent().size() == 2) {
                mLlAttachmentSingle.setVisibility(View.VISIBLE);
                mIvOnePic.setVisibility(View.VISIBLE);
                mIvTwoPic.setVisibility(View.VISIBLE);
                mGvAttachments.setVisibility(View.GONE);
                mIvOnePic.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/consultant/item/ConsultDetailRightItem$2", "onClick",
                                "onClick(Landroid/view/View;)V");
                        PreviewPhotosActivity.startPreviewPhotoActivity(HelperFactory.getInstance().getTopActivity(),
                                (ArrayList<String>) parseAttachmentThumbnailUrl(listBean, false), 0, true, false, true, true);
                    }
                });
                // The second picture opens the same big URL list at index 1, so the preview starts
                // on the second image.
                mIvTwoPic.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/consultant/item/ConsultDetailRightItem$3", "onClick",
                                "onClick(Landroid/view/View;)V");
                        PreviewPhotosActivity.startPreviewPhotoActivity(HelperFactory.getInstance().getTopActivity(),
                                (ArrayList<String>) parseAttachmentThumbnailUrl(listBean, false), 1, true, false, true, true);
                    }
                });
                // Index 0 and 1 are safe here because this branch runs only when the list has
                // exactly two images.
                HelperFactory.getInstance().getImaghelper().load(listBean.getImgContent().get(0).getThumbnailUrl(), mIvOnePic);
                HelperFactory.getInstance().getImaghelper().load(listBean.getImgContent().get(1).getThumbnailUrl(), mIvTwoPic);
            } else {
                // Hides the one- and two-picture row and shows the grid in its place.
                mLlAttachmentSingle.setVisibility(View.GONE);
                mGvAttachments.setVisibility(View.VISIBLE);
                // The grid cells use thumbnails (true) and list them in imgContent order.
                mGvAttachments.setAdapter(new ConsultDetailPostPictureAdapter(parseAttachmentThumbnailUrl(listBean, true)));
                mGvAttachments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        List<Object> list = new ArrayList<>();
                        list.add(parent);
                        list.add(view);
                        list.add(Integer.valueOf(position));
                        list.add(Long.valueOf(id));
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/consultant/item/ConsultDetailRightItem$4", "onItemClick",
                                "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                        // Grid position matches the list index because both lists come from
                        // imgContent in the same order; tapping the third cell gives position 2
                        // and opens the third big URL.
                        PreviewPhotosActivity.startPreviewPhotoActivity(HelperFactory.getInstance().getTopActivity(),
                                (ArrayList<String>) parseAttachmentThumbnailUrl(listBean, false), position, true, false, true, true);
                    }
                });
            }
        }
        // An empty or null display time hides the time view completely (GONE) rather than showing
        // a blank line.
        if (StringUtils.isNotEmpty(listBean.getDisplayTime())) {
            mTvPostTime.setVisibility(View.VISIBLE);
            mTvPostTime.setText(listBean.getDisplayTime());
        } else {
            mTvPostTime.setVisibility(View.GONE);
        }
    }

    /**
     * Returns one URL per image in list order, thumbnail URLs when the flag is true and big URLs
     * when it is false. A null or empty image list gives an empty list. The result is always an
     * ArrayList, so the casts at the click handlers hold.
     */
    private List<String> parseAttachmentThumbnailUrl(ConsultDetailEntity.ContentBean.ListBean listBean, boolean isThumbnailUrl) {
        List<String> thumbnailUrlList = new ArrayList<>();
        if (listBean.getImgContent() != null && listBean.getImgContent().size() > 0)
            for (int i = 0; i < listBean.getImgContent().size(); i++) {
                if (isThumbnailUrl) {
                    thumbnailUrlList.add(listBean.getImgContent().get(i).getThumbnailUrl());
                } else {
                    thumbnailUrlList.add(listBean.getImgContent().get(i).getBigUrl());
                }
            }
        return thumbnailUrlList;
    }
}
