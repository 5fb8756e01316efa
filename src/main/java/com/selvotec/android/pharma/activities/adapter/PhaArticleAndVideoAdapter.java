/*
 * Renders one article or video row: init finds the title, time and quote-status views, and
 * bindData shows the title and then, by the isQuote flag, either the quote date with "已引用" or a
 * hidden date with "暂无引用".
 */
package com.selvotec.android.pharma.activities.adapter;

import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.activities.entity.PhaArticleAndVideoEntity;

public class PhaArticleAndVideoAdapter extends AbsAdapterItem<PhaArticleAndVideoEntity.ArticleListEntity> {
    private TextView mTitle;
    private TextView mTime;
    private TextView mQuoto;

    @Override
    public int getItemLayout() {
        return R.layout.item_pha_article_and_video;
    }

    @Override
    public void init(View contentView) {
        mTitle = (TextView) contentView.findViewById(R.id.title);
        mTime = (TextView) contentView.findViewById(R.id.time);
        mQuoto = (TextView) contentView.findViewById(R.id.quoto);
    }

    @Override
    public void bindData(PhaArticleAndVideoEntity.ArticleListEntity entity) {
        mTitle.setText(entity.articleTitle);
        // Only the string "1" counts as quoted; calling equals on the literal also gives false for
        // a null isQuote instead of throwing.
        if ("1".equals(entity.isQuote)) {
            mTime.setVisibility(View.VISIBLE);
            // Each dash in quoteDate becomes a dot, e.g. a value of the form yyyy-MM-dd shows as
            // yyyy.MM.dd.
            mTime.setText(entity.quoteDate.replace("-","."));
            mQuoto.setText("已引用");
        }else {
            // GONE rather than INVISIBLE also removes the date's space from the layout.
            mTime.setVisibility(View.GONE);
            mQuoto.setText("暂无引用");
        }
    }
}
