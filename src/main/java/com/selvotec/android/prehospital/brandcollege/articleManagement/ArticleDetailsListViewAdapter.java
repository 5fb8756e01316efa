/*
 * Renders an article's body as ListView rows, one row per IArticleDetailItem. Each item's 1-based
 * type (plain text, image, second title) is mapped to a 0-based view type. getView inflates the
 * layout for that type once, stores a holder in the view's tag, and refreshes the row on every
 * bind. The holder keeps no child views, so each refresh looks up its TextView again. Image rows
 * are filled by ArticleViewsFactory.refreshImageView.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.ourinterface.IArticleDetailItem;

import java.util.ArrayList;

public class ArticleDetailsListViewAdapter extends BaseAdapter {
    /**
     * 文章基础内容
     */
    public static final int ARTICLE_DEFAULT = 1;
    /**
     * These constants are the values IArticleDetailItem.getItemType() returns; they start at 1, so
     * they cannot be used directly as adapter view types.
     */
    public static final int ARTICLE_IMAGE_VIEW = 2;
    public static final int ARTICLE_SECOND_TITLE = 3;

    /**
     * 文章内容容器
     */
    private final ArrayList<IArticleDetailItem> articleDetailContentList;
    private final Activity activity;

    public ArticleDetailsListViewAdapter(Activity activity,
                                         ArrayList<IArticleDetailItem> articleDetailContentList) {
        super();
        this.articleDetailContentList = articleDetailContentList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return articleDetailContentList.size();
    }

    /**
     * 返回view类型总数 = ARTICLE_DEFAULT、ARTICLE_IMAGE_VIEW、ARTICLE_SECOND_TITLE
     */
    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return (0, 1 and 2 for the
        // three known item types), or the ListView's recycler will mis-bucket rows.
        return 3;
    }

    /**
     * 把文章条目的TYPE换算为从 0 开始的适配TYPE
     *
     * @param position 参数
     * @return 适配TYPE
     */
    @Override
    public int getItemViewType(int position) {
        // Converts the item's 1-based type to the 0-based range the recycler expects, e.g.
        // ARTICLE_IMAGE_VIEW (2) becomes 1.
        return getRealItemViewType(articleDetailContentList.get(position).getItemType());
    }

    @Override
    public Object getItem(int position) {
        return articleDetailContentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleDetailListViewHolder articleDetailListViewHolder;
        if (convertView == null) {
            articleDetailListViewHolder = new ArticleDetailListViewHolder();
            // The ListView only hands back a convertView that was created for the same view type,
            // so the layout inflated here keeps matching the rows it is later reused for.
            convertView = articleDetailListViewHolder.getViewByType(getItemViewType(position));
            convertView.setTag(articleDetailListViewHolder);
        } else {
            articleDetailListViewHolder = (ArticleDetailListViewHolder) convertView.getTag();
        }
        // Runs for both fresh and recycled views, so every bind overwrites the content left by the
        // row's previous item.
        articleDetailListViewHolder.refreshView(convertView, articleDetailContentList.get(position));
        return convertView;
    }

    /**
     * 把ARTICLE_DEFAULT作为0对待
     *
     * @param type 参数
     * @return 返回真正 的TYPE 从 0 开始
     */
    private int getRealItemViewType(int type) {
        // Example: ARTICLE_SECOND_TITLE (3) gives 2, ARTICLE_DEFAULT (1) gives 0.
        return type - 1;
    }

    /**
     * Holder对View的缓存
     */
    private class ArticleDetailListViewHolder {
        /**
         * 根据TYPE绘制不同的View-Item
         *
         * @param itemViewType 参数
         * @return View
         */
        public View getViewByType(int itemViewType) {
            View inflate;
            // Adds 1 back so the 0-based view type can be compared with the 1-based item
            // constants; any other value falls back to the plain text layout.
            switch (itemViewType + 1) {
                case ARTICLE_DEFAULT:
                    // The layout is inflated without a parent, so the ListView attaches it when
                    // the row is returned from getView.
                    inflate = LinearLayout.inflate(activity,
                            R.layout.article_detail_default_text, null);
                    break;
                case ARTICLE_IMAGE_VIEW:
                    inflate = LinearLayout.inflate(activity,
                            R.layout.article_detail_image_description, null);
                    break;
                case ARTICLE_SECOND_TITLE:
                    inflate = LinearLayout.inflate(activity,
                            R.layout.article_details_second_title, null);
                    break;
                default:
                    inflate = LinearLayout.inflate(activity,
                            R.layout.article_detail_default_text, null);

            }
            return inflate;
        }

        /**
         * 根据不同的View-Item 绘制不同的内容
         *
         * @param inflate            参数
         * @param articleDetailItem 参数
         */
        public void refreshView(View inflate, IArticleDetailItem articleDetailItem) {

            // Switches on the raw item type, not the view type; unknown types are filled like
            // plain text, matching the default layout chosen in getViewByType.
            switch (articleDetailItem.getItemType()) {
                case ARTICLE_IMAGE_VIEW:
                    ArticleViewsFactory.refreshImageView(articleDetailItem, activity, inflate);
                    break;
                case ARTICLE_SECOND_TITLE:
                    TextView secondTitle = (TextView) inflate
                            .findViewById(R.id.artical_detail_second_title);
                    secondTitle.setText(articleDetailItem.getItemContentMesage());
                    break;
                case ARTICLE_DEFAULT:
                default:
                    TextView contentMessage = (TextView) inflate
                            .findViewById(R.id.artical_detail_content_message);
                    contentMessage.setText(articleDetailItem.getItemContentMesage());
                    break;
            }
        }

    }

}
