/*
 * Renders one stored search keyword in the history list. A tap on its delete control is passed to
 * the DeleteCallBack set by the owning fragment, together with the keyword that was last bound.
 */
package com.selvotec.android.biz.patientedu;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

import org.apache.commons.lang.StringUtils;

public class ArticleListSerachHistoryAdapterItem extends AbsAdapterItem<String> {
	private String historyContent;
	private DeleteCallBack deleteCallBack;
	@InjectView(R.id.tv_patients_search_history_item)
	TextView TvContent;

	public DeleteCallBack getDeleteCallBack() {
		return deleteCallBack;
	}

	public void setDeleteCallBack(DeleteCallBack deleteCallBack) {
		this.deleteCallBack = deleteCallBack;
	}

	@Override
	public int getItemLayout() {
		return R.layout.biz_fragment_article_search_history_item;
	}

	@Override
	public void init(View contentView) {
		ButterKnife.inject(this, contentView);
	}

	@Override
	public void bindData(String historyContent) {
		this.historyContent = historyContent;
		// The keyword is kept even when empty so that delete can report it, but the TextView is
		// updated only for non-empty text.
		if (StringUtils.isNotEmpty(historyContent)) {
			TvContent.setText(historyContent);
		}
	}

	@OnClick(R.id.tv_article_search_delete)
	public void gotoShowAndEdit() {
		// Without a registered callback, the tap does nothing.
		if (deleteCallBack != null) {
			deleteCallBack.delete(historyContent);
		}
	}

	public interface DeleteCallBack {
		void delete(String content);
	}
}
