/*
 * Renders one ConsultDetailEntity ListBean into a row: the text is always set, and images, if any,
 * appear in one of two layouts chosen by count. A TEXT message hides both image areas; one or two
 * images go into the fixed SquareImageViews inside mLlAttachmentSingle, and any other count, zero
 * included, fills the grid through ConsultDetailPostPictureAdapter. The row shows thumbnails,
 * while every tap opens PreviewPhotosActivity on the list of big URLs at the tapped image's index.
 * init must run before bindData, since bindData uses the injected fields.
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
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.consultant.adapter.ConsultDetailPostPictureAdapter;
import com.selvotec.android.doctor.consultant.entity.ConsultDetailEntity;
import com.selvotec.android.posttreatment.flow.views.SquareImageView;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.AmuseScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ConsultDetailLeftItem extends AbsAdapterItem<ConsultDetailEntity.ContentBean.ListBean> {

    @InjectView(R.id.tv_post_time)
    TextView mTvPostTime;
    @InjectView(R.id.id_content)
    TextView mTvContent;
    @InjectView(R.id.gv_attachment)
    AmuseScrollGridView mGvAttachments;
    @InjectView(R.id.iv_one_pic)
    SquareImageView mIvOnePic;
    @InjectView(R.id.iv_two_pic)
    SquareImageView mIvTwoPic;
    @InjectView(R.id.ll_attachment_single)
    LinearLayout mLlAttachmentSingle;

    @Override
    public int getItemLayout() {
        return R.layout.consult_detail_left_item;
    }

    @Override
    public void init(View source) {
        ButterKnife.inject(this, source);
    }

    @Override
    public void bindData(final ConsultDetailEntity.ContentBean.ListBean bean) {
        // A null bean leaves the row as it was.
        if (bean != null) {
            // Only the exact string TEXT selects the text-only layout; a null, empty or any other
            // content type falls into the image branch.
            if (StringUtils.isNotEmpty(bean.getContentType())
                    && bean.getContentType().equals("TEXT")) {
                mTvContent.setText(bean.getTextContent());
                // Both image areas are hidden explicitly so views that showed images for an
                // earlier message do not keep them.
                mGvAttachments.setVisibility(View.GONE);
                mLlAttachmentSingle.setVisibility(View.GONE);
            } else {
                // The text is set in this branch too, so image messages also show their text.
                mTvContent.setText(bean.getTextContent());
                // The count decides the layout: 1 uses the first square view, 2 uses both, and
                // every other count, such as 0 or 3, uses the grid.
                if (bean.getImgContent().size() == 1) { //一张图
                    // The container is made visible again here because the TEXT branch or the grid
                    // branch may have hidden it.
                    mLlAttachmentSingle.setVisibility(View.VISIBLE);
                    mIvOnePic.setVisibility(View.VISIBLE);
                    // The second square view is hidden because it sits in the same container.
                    mIvTwoPic.setVisibility(View.GONE);
                    mGvAttachments.setVisibility(View.GONE);
                    // The preview starts at index 0, the only image.
                    mIvOnePic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the clicked view to MobileDispatcher before opening the
                            // preview; the grid handler below passes all four of its arguments the
                            // same way.
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/doctor/consultant/item/ConsultDetailLeftItem$1", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            PreviewPhotosActivity.startPreviewPhotoActivity(
                                    HelperFactory.getInstance().getTopActivity(),
                                    (ArrayList<String>) parseAttachmentThumbnailUrl(bean, false),
                                    0,
                                    true,
                                    false,
                                    true,
                                    true);
                        }
                    });
                    // Only the thumbnail URL is loaded into the row; big URLs are built only when
                    // a tap opens the preview.
                    HelperFactory
                            .getInstance()
                            .getImaghelper()
                            .load(bean.getImgContent().get(0)
                                    .getThumbnailUrl(), mIvOnePic);
                } else if (bean.getImgContent().size() == 2) {//两张图
                    mLlAttachmentSingle.setVisibility(View.VISIBLE);
                    mIvOnePic.setVisibility(View.VISIBLE);
                    mIvTwoPic.setVisibility(View.VISIBLE);
                    mGvAttachments.setVisibility(View.GONE);
                    mIvOnePic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/doctor/consultant/item/ConsultDetailLeftItem$2", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            PreviewPhotosActivity.startPreviewPhotoActivity(
                                    HelperFactory.getInstance().getTopActivity(),
                                    (ArrayList<String>) parseAttachmentThumbnailUrl(bean, false),
                                    0,
                                    true,
                                    false,
                                    true,
                                    true);
                        }
                    });
                    // The second view opens the same big-URL list at index 1, so the viewer starts
                    // on the image that was tapped.
                    mIvTwoPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/doctor/consultant/item/ConsultDetailLeftItem$3", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            PreviewPhotosActivity.startPreviewPhotoActivity(
                                    HelperFactory.getInstance().getTopActivity(),
                                    (ArrayList<String>) parseAttachmentThumbnailUrl(bean, false),
                                    1,
                                    true,
                                    false,
                                    true,
                                    true);
                        }
                    });
                    // With exactly two images, both get(0) and get(1) exist.
                    HelperFactory
                            .getInstance()
                            .getImaghelper()
                            .load(bean.getImgContent().get(0)
                                    .getThumbnailUrl(), mIvOnePic);
                    HelperFactory
                            .getInstance()
                            .getImaghelper()
                            .load(bean.getImgContent().get(1)
                                    .getThumbnailUrl(), mIvTwoPic);
                } else {
                    // Hiding the container also hides both square views inside it.
                    mLlAttachmentSingle.setVisibility(View.GONE);
                    mGvAttachments.setVisibility(View.VISIBLE);
                    // The grid adapter gets thumbnail URLs while the click handler passes big
                    // URLs; both lists keep the order of getImgContent, so with three images a tap
                    // on grid position 2 opens the preview at index 2 of the three big URLs.
                    mGvAttachments.setAdapter(new ConsultDetailPostPictureAdapter(
                            parseAttachmentThumbnailUrl(bean, true)));

                    mGvAttachments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            List<Object> list = new ArrayList<>();
                            list.add(parent);
                            list.add(view);
                            list.add(Integer.valueOf(position));
                            list.add(Long.valueOf(id));
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/doctor/consultant/item/ConsultDetailLeftItem$4", "onItemClick",
                                    "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                            // 打开图片查看器
                            PreviewPhotosActivity.startPreviewPhotoActivity(
                                    HelperFactory.getInstance().getTopActivity(),
                                    (ArrayList<String>) parseAttachmentThumbnailUrl(bean, false),
                                    position,
                                    true,
                                    false,
                                    true,
                                    true);
                        }
                    });
                }
            }

            // The time line is shown only for a non-empty display time and hidden otherwise, so a
            // row never shows an empty time.
            if (StringUtils.isNotEmpty(bean.getDisplayTime())) {
                mTvPostTime.setVisibility(View.VISIBLE);
                mTvPostTime.setText(bean.getDisplayTime());
            } else {
                mTvPostTime.setVisibility(View.GONE);
            }
        }
    }

    // 解析对象的缩略图或大图网址列表
    private List<String> parseAttachmentThumbnailUrl(ConsultDetailEntity.ContentBean.ListBean bean, boolean thumbnail) {
        // A new ArrayList is returned, which is why callers can cast the result to
        // ArrayList<String>.
        List<String> urls = new ArrayList<String>();

        // A null or empty image list gives an empty result.
        if (bean.getImgContent() != null && bean.getImgContent().size() > 0) {
            for (int i = 0; i < bean.getImgContent().size(); i++) {
                // thumbnail true picks getThumbnailUrl and false picks getBigUrl; order and count
                // follow getImgContent, so list indexes line up with grid positions.
                if (thumbnail) {
                    urls.add(bean.getImgContent().get(i).getThumbnailUrl());
                } else {
                    urls.add(bean.getImgContent().get(i).getBigUrl());
                }
            }
        }
        return urls;
    }

}
