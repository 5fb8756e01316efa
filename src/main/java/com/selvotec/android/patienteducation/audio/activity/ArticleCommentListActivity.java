/*
 * Shows every comment of one article in a pull-to-refresh list, paged 30 at a time. onViewCreated
 * reads the article id from the intent, closes the screen when it is empty, then binds the views,
 * sets up refresh and list, and requests page 1. pageId counts pages already loaded: each request
 * asks for pageId + 1, and a successful response raises it only when it held comments. Refresh and
 * reload reset pageId to 0, so the next response replaces the adapter data instead of appending to
 * it.
 */
package com.selvotec.android.patienteducation.audio.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.adapter.CommentAdapter;
import com.selvotec.android.patienteducation.article.entity.ArticleCommentListEntity;
import com.selvotec.android.patienteducation.article.view.ScrollMonitorListView;
import com.suirui.zhumu.R;

/**
 * 全部评价
 */
public class ArticleCommentListActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, ScrollMonitorListView.OnLoadMoreListener {

	@InjectView(R.id.listView)
	ScrollMonitorListView listView;
	@InjectView(com.selvotec.android.doctor.R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;

	private String articelId;
	private CommentAdapter adapter;
	/**
	 * Sent as a string request parameter, not used for any local count.
	 */
	private static final String PAGE_SIZE = "30";
	private static final String KEY_ARTICEL_ID = "keyArticelId";
	/**
	 * Pages loaded so far; 0 means the next successful response is treated as the first page.
	 */
	private int pageId;
	/**
	 * Id of the latest comment request, compared against response ids to pick out its result.
	 */
	private long getAllCommentRequestId;

	@Override
	protected int getLayoutId() {
		return com.selvotec.android.doctor.R.layout.activity_swipe_list;
	}

	@Override
	protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
		titlebar.setTitle("全部评价");
	}

	/**
	 * The caller must pass a non-empty id, or the new screen shows a toast and finishes at once.
	 */
	public static void startActivity(Context context, String articelId) {
		Intent intent = new Intent(context, ArticleCommentListActivity.class);
		intent.putExtra(KEY_ARTICEL_ID, articelId);
		context.startActivity(intent);
	}

	@Override
	protected void onViewCreated(View view) {
		getExtras();
		// Checked before ButterKnife.inject, so an empty id finishes the screen without binding or
		// requesting anything.
		if (TextUtils.isEmpty(articelId)) {
			ToastUtil.shortShow("articelId不可空");
			finish();
			return;
		}

		ButterKnife.inject(this);
		initSwipe();
		initList();
		showLoading();
		getAllCommentRequest();
	}

	private void getExtras() {
		articelId = getIntent().getStringExtra(KEY_ARTICEL_ID);
	}

	private void initList() {
		adapter = new CommentAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(this);
		listView.setDivider(null);
	}

	private void initSwipe() {
		swipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		swipeRefreshLayout.setOnRefreshListener(this);
	}



	public void showLoading() {
		if (swipeRefreshLayout.isRefreshing()) {
			return;
		}
		// The offset places the spinner where it can be seen when refreshing is started from code
		// rather than by a swipe.
		swipeRefreshLayout.setProgressViewOffset(false, 0, 100);
		swipeRefreshLayout.setRefreshing(true);
	}

	public void hiddenLoading() {
		// Also ends the list footer's load-more state, so one call covers both kinds of loading.
		hiddenLoadMore();
		swipeRefreshLayout.setRefreshing(false);
	}


	private void hiddenLoadMore() {
		listView.setLoadingMoreFinished();
	}

	private void resetPageInfo() {
		pageId = 0;
		listView.setIsNoMoreData(false);
	}

	@Override
	public void onRefresh() {
		setStatus(3);
		// Starting again from page 1 also clears the no-more-data flag, so load-more works after a
		// refresh.
		resetPageInfo();
		getAllCommentRequest();
	}

	@Override
	public void loadMore() {
		// No reset here: the request asks for the page after the ones already loaded.
		getAllCommentRequest();
	}

	private void getAllCommentRequest() {
		BaseRequest.Builder builder = newRequestBuilder();
		builder.api("doctorarticle_getAllCommentByArticleId");
		builder.clazz(ArticleCommentListEntity.class);
		builder.put("articleId", articelId);
		builder.put("pageSize", PAGE_SIZE);
		// Example: with pageId 0 the server gets "1"; after two pages with comments it gets "3".
		builder.put("pageId", String.valueOf(pageId + 1));
		getAllCommentRequestId = builder.request();
	}

	@Override
	protected void onRequestSuccess(long id, BaseRequest request,
			ResponseEntity entity) {
		// Loading is hidden for every successful response, including ones whose id is not this
		// screen's request.
		hiddenLoading();
		if (id == getAllCommentRequestId) {
			onGetDataSuccess((ArticleCommentListEntity) entity);
		}
	}

	private void onGetDataSuccess(ArticleCommentListEntity entity) {
		// Page 1 replaces the adapter data; later pages are appended.
		if (pageId == 0) {
			if (entity == null || entity.content == null
					|| entity.content.commentList == null
					|| entity.content.commentList.isEmpty()) {
				setStatus(1);
				return;
			} else {
				setStatus(3);
				adapter.setData(entity.content.commentList);
			}
		} else {
			if (entity == null || entity.content == null
					|| entity.content.commentList == null
					|| entity.content.commentList.isEmpty()) {
				// An empty later page marks the end of the data and leaves pageId unchanged.
				listView.setIsNoMoreData(true);
				ToastUtil.shortShow(com.selvotec.android.doctor.R.string.no_more);
				return;
			} else {
				adapter.addData(entity.content.commentList);
			}
		}
		// Reached only when a page held comments.
		pageId++;
	}

	@Override
	protected boolean onRequestFailed(long id, BaseRequest request,
			ResponseEntity entity) {
		if (id == getAllCommentRequestId) {
			// A failed first page switches the screen to status 4; a failed later page only shows
			// the server message.
			if (pageId == 0) {
				setStatus(4);
			} else {
				ToastUtil.shortShow(entity.msg);
			}
		}
		// The superclass still handles every failure after the checks above.
		return super.onRequestFailed(id, request, entity);
	}

	@Override
	public void onReload() {
		setStatus(3);
		// Unlike onRefresh, where the swipe gesture already shows the spinner, a reload has to
		// show it explicitly.
		showLoading();
		resetPageInfo();
		getAllCommentRequest();
	}
}
