/*
 * Feeds a ListView with the parts of an article's detail. Each IArticleDetailItem's item type
 * selects one of three layouts (image with description, second-level title, or default text),
 * which is then filled. Item types are 1-based constants, while the ListView view type is the item
 * type minus one, so getViewByType adds one back before choosing a layout. A recycled row keeps
 * its holder in the view tag, and refreshView refills it on every getView.
 */
package com.selvotec.android.posttreatment.article.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.article.ourinterface.IArticleDetailItem;
import com.selvotec.android.posttreatment.article.view.ArticleViewFactory;

import java.util.ArrayList;

public class ArticleDetailListViewAdapter extends BaseAdapter {
	private final ArrayList<IArticleDetailItem>	articleDetialContentList;
	private final Activity						context;

	public ArticleDetailListViewAdapter(Activity context, ArrayList<IArticleDetailItem> articleDetailContentList) {
		this.articleDetialContentList = articleDetailContentList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return articleDetialContentList.size();
	}

	/**
	 * Three view types, 0 to 2, which match item types 1 to 3 after getRealItemViewType subtracts
	 * one.
	 */
	@Override
	public int getViewTypeCount() {
		return ARTICAL_SECOND_TITLE;
	}

	@Override
	public int getItemViewType(int position) {
		IArticleDetailItem item = articleDetialContentList.get(position);
		return getRealItemViewType(item.getItemType());
	}

	@Override
	public Object getItem(int position) {
		return articleDetialContentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static final int	ARTICAL_DEFAULT				= 1;

	public static final int	ARTICAL_IMAGEVIEW			= 2;
	public static final int	ARTICAL_SECOND_TITLE		= 3;
	public static final int	ARTICAL_READTIME_COUND		= 100;

	public static final int	ARTICAL_TITLE				= 0;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleDetailListViewHolder articleDetailListViewHolder = null;
		if (convertView == null) {
			articleDetailListViewHolder = new ArticleDetailListViewHolder();
			// getItemViewType gives the zero-based type: ARTICAL_SECOND_TITLE (3) becomes 2 here,
			// and getViewByType turns it back into 3.
			convertView = articleDetailListViewHolder.getViewByType(getItemViewType(position));
			convertView.setTag(articleDetailListViewHolder);
		} else {
			articleDetailListViewHolder = (ArticleDetailListViewHolder) convertView.getTag();
		}
		articleDetailListViewHolder.refreshView(convertView, articleDetialContentList.get(position));
		return convertView;
	}

	/**
	 * Shifts the 1-based item type down to the ListView's 0-based view type.
	 */
	private int getRealItemViewType(int type) {
		return type - 1;
	}

	private class ArticleDetailListViewHolder {
		public View getViewByType(int itemViewType) {
			// Undoes the shift from getRealItemViewType so that the cases can compare against the
			// item-type constants.
			itemViewType += 1;
			View inflate;
			switch (itemViewType) {
			case ARTICAL_IMAGEVIEW:
				inflate = LinearLayout.inflate(context, R.layout.article_detail_image_description, null);
				break;
			case ARTICAL_SECOND_TITLE:
				inflate = LinearLayout.inflate(context, R.layout.article_detail_second_title, null);
				break;
			default:
				inflate = LinearLayout.inflate(context, R.layout.article_detail_default_text, null);
				break;
			}
			return inflate;
		}

		public void refreshView(View inflate, IArticleDetailItem iArticleDetailItem) {
			// Switches on the raw item type, which lines up with the layout that getViewByType
			// chose after adding one.
			int type = iArticleDetailItem.getItemType();
			TextView textView;
			switch (type) {
			case ARTICAL_IMAGEVIEW:
				ArticleViewFactory.refreshImageView(iArticleDetailItem, context, inflate);
				break;
			case ARTICAL_SECOND_TITLE:
				textView = (TextView) inflate.findViewById(R.id.artical_detail_second_title);
				textView.setText(iArticleDetailItem.getItemContentMesage());
				break;
			// The default case covers ARTICAL_DEFAULT and every other type, and expects the
			// artical_detail_content_message view from the default layout.
			default:
				textView = (TextView) inflate.findViewById(R.id.artical_detail_content_message);
				textView.setText(iArticleDetailItem.getItemContentMesage());
				break;
			}
		}
	}
}
