/*
 * Renders one ArticleEntityInfo row for the article picker. init looks up the title, body and icon
 * views once per row view, and bindData fills them for whichever entity the row shows. The
 * category name goes in the title view and the article title, passed through
 * Eutils.stripHtmlSeveral, goes in the body. The icon reflects the checked flag.
 */
package com.selvotec.android.basic.flow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.comm.utils.Eutils;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

public class ArticleAdapterItem extends AbsAdapterItem<ArticleEntity.ArticleEntityInfo> {

    private TextView title;
    private TextView value;
    private ImageView imIcon;

    @Override
    public int getItemLayout() {
        return R.layout.bas_a_item_acticle;
    }

    @Override
    public void init(View contentView) {
        title = (TextView) ButterKnife.findById(contentView, R.id.tv_title);
        value = (TextView) ButterKnife.findById(contentView, R.id.tv_content);
        imIcon = (ImageView) ButterKnife.findById(contentView, R.id.icon_article);
    }

    @Override
    public void bindData(ArticleEntity.ArticleEntityInfo entity) {
        title.setText(entity.categoryName);
        value.setText(Eutils.stripHtmlSeveral(entity.title));
        if (entity.getIsChecked()){
            imIcon.setImageResource(R.drawable.icon3);
        }else{
            imIcon.setImageResource(R.drawable.icon2);
        }
    }
}
