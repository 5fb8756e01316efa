/*
 * Fills one doctor-article row in search results. init injects the five TextViews, and bindData
 * fills them from the item's data object. Title, content and doctor name are hidden and cleared
 * when empty. The count line depends on article type and price: type "5" uses watching wording,
 * "3" listening wording, and any other type reading wording, with a placeholder when there is no
 * count.
 */
package com.selvotec.android.biz.patientedu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.utils.XString;
import com.selvotec.android.biz.patientedu.entity.SearchArticleListEntity;
import com.selvotec.android.doctor.R;

import org.apache.commons.lang.StringUtils;

public class SearchDoctorArticleListItem extends AbsAdapterItem<SearchArticleListEntity.ContentEntity.ItemsEntity> {

    @InjectView(R.id.tv_search_doctor_article_title)
    TextView mTvArticleTitle;
    @InjectView(R.id.tv_search_doctor_article_content)
    TextView mTvActicleContent;
    @InjectView(R.id.tv_search_doctor_name)
    TextView mTvName;
    @InjectView(R.id.tv_search_doctor_readcount)
    TextView mTvReadCount;
    @InjectView(R.id.tv_search_doctor_readcount_tail)
    TextView mTvReadCountTail;

    @Override
    public int getItemLayout() {
        return R.layout.ptt_item_search_doctor_article;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(SearchArticleListEntity.ContentEntity.ItemsEntity info) {
        // A null item or a null data object returns without touching the views, so a recycled row
        // keeps what it showed for its previous item.
        if (null == info) {
            return;
        }

        if (info.getData() == null) {
            return;
        }

        // Each text view is both hidden and cleared when its value is empty, so stale text from a
        // recycled row cannot reappear.
        if (StringUtils.isNotEmpty(info.getData().getTitle())) {
            mTvArticleTitle.setVisibility(View.VISIBLE);
            mTvArticleTitle.setText(info.getData().getTitle());
        } else {
            mTvArticleTitle.setVisibility(View.GONE);
            mTvArticleTitle.setText("");
        }

        if (StringUtils.isNotEmpty(info.getData().getContent())) {
            mTvActicleContent.setVisibility(View.VISIBLE);
            mTvActicleContent.setText(info.getData().getContent());
        } else {
            mTvActicleContent.setVisibility(View.GONE);
            mTvActicleContent.setText("");
        }

        if (StringUtils.isNotEmpty(info.getData().getDoctorName())) {
            mTvName.setVisibility(View.VISIBLE);
            mTvName.setText(info.getData().getDoctorName());
        } else {
            mTvName.setVisibility(View.GONE);
            mTvName.setText("");
        }

        // Price is compared with the exact string "0.0". Only that value counts as free and gets
        // the watched or listened wording; "0" or "0.00" gets the purchased wording.
        if ("5".equals(info.getData().getArticleType())) {
            // A count is shown only when it is non-empty and not "0". The raw string, for example
            // "1234", is formatted by XString.changeCountString.
            if (StringUtils.isNotEmpty(info.getData().getReadCount()) && !"0".equals(info.getData().getReadCount())) {
                mTvReadCount.setVisibility(View.VISIBLE);
                mTvReadCountTail.setVisibility(View.VISIBLE);
                mTvReadCount.setText(XString.changeCountString(info.getData().getReadCount()));
                if ("0.0".equals(info.getData().getPrice())) {
                    mTvReadCountTail.setText("人已观看");
                } else {
                    mTvReadCountTail.setText("人已购买");
                }
            } else {
                // With no count, the count view stays visible and holds the placeholder text,
                // while the suffix is hidden.
                mTvReadCount.setVisibility(View.VISIBLE);
                mTvReadCountTail.setVisibility(View.GONE);
                if ("0.0".equals(info.getData().getPrice())) {
                    mTvReadCount.setText("暂无观看");
                } else {
                    mTvReadCount.setText("暂无购买");
                }
            }
        } else if ("3".equals(info.getData().getArticleType())) {
            if (StringUtils.isNotEmpty(info.getData().getReadCount()) && !"0".equals(info.getData().getReadCount())) {
                mTvReadCount.setVisibility(View.VISIBLE);
                mTvReadCountTail.setVisibility(View.VISIBLE);
                mTvReadCount.setText(XString.changeCountString(info.getData().getReadCount()));
                if ("0.0".equals(info.getData().getPrice())) {
                    mTvReadCountTail.setText("人已收听");
                } else {
                    mTvReadCountTail.setText("人已购买");
                }
            } else {
                mTvReadCount.setVisibility(View.VISIBLE);
                mTvReadCountTail.setVisibility(View.GONE);
                if ("0.0".equals(info.getData().getPrice())) {
                    mTvReadCount.setText("暂无收听");
                } else {
                    mTvReadCount.setText("暂无购买");
                }
            }
        } else {
            // Types other than "5" and "3" ignore price and always use the read wording.
            if (StringUtils.isNotEmpty(info.getData().getReadCount()) && !"0".equals(info.getData().getReadCount())) {
                mTvReadCount.setVisibility(View.VISIBLE);
                mTvReadCountTail.setVisibility(View.VISIBLE);
                mTvReadCount.setText(XString.changeCountString(info.getData().getReadCount()));
                mTvReadCountTail.setText("人已读");
            } else {
                mTvReadCount.setVisibility(View.VISIBLE);
                mTvReadCountTail.setVisibility(View.GONE);
                mTvReadCount.setText("暂无已读");
            }
        }

    }


}
