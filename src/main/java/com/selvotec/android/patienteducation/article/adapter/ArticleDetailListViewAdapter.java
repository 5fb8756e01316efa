/*
 * Renders an article's content items in a list, choosing one of three row layouts from each item's
 * type code. getItemViewType shifts the item's code down by one to get a view type, and
 * getViewByType adds the one back when it inflates a layout. A recycled row is reused only for its
 * own view type, so refreshView only refills text or an image. refreshView switches on the raw
 * item code rather than the shifted view type.
 */
package com.selvotec.android.patienteducation.article.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.ourinterface.IArticleDetailItem;
import com.selvotec.android.patienteducation.article.view.ArticleViewFactory;

import java.util.ArrayList;

public class ArticleDetailListViewAdapter extends BaseAdapter {

    /**
     * Item codes are compared with IArticleDetailItem.getItemType(). Through getRealItemViewType,
     * DEFAULT, IMAGEVIEW and SECOND_TITLE become view types 0, 1 and 2.
     */
    public final static int ARTICAL_DEFAULT = 1;
    public final static int ARTICAL_IMAGEVIEW = 2;
    public final static int ARTICAL_SECOND_TITLE = 3;
    public final static int ARTICAL_TITLE = 0;
    public final static int ARTICAL_READTIME_COUND = 100;
    private final Activity context;
    private final ArrayList<IArticleDetailItem> articleDetialContentList;

    public ArticleDetailListViewAdapter(Activity context, ArrayList<IArticleDetailItem> data) {
        this.articleDetialContentList = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return articleDetialContentList.size();
    }

    @Override
    public Object getItem(int position) {
        return articleDetialContentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView expects every value from getItemViewType to lie from 0 to this count minus one,
        // which the shifted codes 1, 2 and 3 fill.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        IArticleDetailItem iArticleDetailItem = articleDetialContentList.get(position);
        int itemType = iArticleDetailItem.getItemType();
        // For example, an image item with code 2 yields view type 1, so it only reuses image rows.
        return getRealItemViewType(itemType);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleDetailListViewHolder articleDetailListViewHolder = null;
        // A layout is inflated only when the list has no recycled row of this view type. A reused
        // convertView already carries both the matching layout and the holder in its tag.
        if (convertView == null) {
            articleDetailListViewHolder = new ArticleDetailListViewHolder();
            convertView = articleDetailListViewHolder.getViewByType(getItemViewType(position));
            convertView.setTag(articleDetailListViewHolder);
        } else {
            articleDetailListViewHolder = (ArticleDetailListViewHolder)convertView.getTag();
        }
        // Runs for new and recycled rows alike, so every row shows the content of its current
        // position.
        articleDetailListViewHolder.refreshView(convertView, articleDetialContentList.get(position));
        return convertView;
    }

    private int getRealItemViewType(int itemType) {
        // Worked example: SECOND_TITLE (3) becomes 2, and getViewByType turns 2 back into 3.
        return itemType - 1;
    }

    private class ArticleDetailListViewHolder {

        public View getViewByType(int type) {
            View convertView = null;
            // undo the offset applied in getRealItemViewType
            int realType = type + 1;
            switch (realType) {
                case ARTICAL_IMAGEVIEW:
                    convertView = View.inflate(context, R.layout.article_detail_image_description, null);
                    break;
                case ARTICAL_SECOND_TITLE:
                    convertView = View.inflate(context, R.layout.article_detail_second_title, null);
                    break;
                // Covers ARTICAL_DEFAULT and any other code, so unknown codes get the plain text
                // layout.
                default:
                    convertView = View.inflate(context, R.layout.article_detail_default_text, null);
                    break;
            }
            return convertView;
        }
        
        public void refreshView(View convertView, IArticleDetailItem iArticleDetailItem) {
            // Compares the item's own code, so the cases use the constants directly with no
            // offset.
            switch (iArticleDetailItem.getItemType()) {
                case ARTICAL_IMAGEVIEW:
                    ArticleViewFactory.refreshImageView(iArticleDetailItem, context, convertView);
                    break;
                case ARTICAL_SECOND_TITLE:
                    // The holder keeps no view references, so the TextView is looked up on every
                    // refresh.
                    TextView tv_second_title = (TextView) convertView.findViewById(R.id.artical_detail_second_title);
                    tv_second_title.setText(iArticleDetailItem.getItemContentMesage());
                    break;
                default:
                    TextView tv = (TextView) convertView.findViewById(R.id.artical_detail_content_message);
                    tv.setText(iArticleDetailItem.getItemContentMesage());
                    break;
            }
        }
    }
}
