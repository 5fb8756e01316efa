/*
 * Loads a paged article list for the id passed in the fragment arguments, on top of
 * AbsBaseDragListFragment. init, onFresh and onRefresh set mCurrentPage to 1 and request;
 * onNextPage advances the page first. getDataList queues a GetArticalListApi carrying the page
 * number and a page size of 30 through the API helper. callBackData handles a response: it
 * replaces the list for page 1 and appends for later pages. When a later page comes back empty, or
 * the network is down, the page number steps back so the same page is asked for again next time.
 */
package com.selvotec.android.prehospital.brandcollege.study;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.study.adapter.ArticleAdapterItem;
import com.selvotec.android.prehospital.brandcollege.study.api.GetArticalListApi;
import com.selvotec.android.prehospital.brandcollege.study.entity.GetArticleListResponseEntity;

/**
 * 课件列表
 */
public class ArticleListFragment extends AbsBaseDragListFragment {

	/**
	 * Empty when there are no arguments; it can be null when the arguments lack the "id" key.
	 */
	private String id;
	/**
	 * 当前分页页码
	 */
	private int mCurrentPage = 1;
	private final int FIRST_PAGE = 1;
	/**
	 * Kept as a string because the API takes the page values as strings.
	 */
	private final String DEFAULT_PAGE_SIZE = "30";

	@Override
	protected void onFresh() {
		resetPageIndex(FIRST_PAGE);
		getDataList();
	}

	public void resetPageIndex(int index) {
		mCurrentPage = index;
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		resetPageIndex(FIRST_PAGE);
		getDataList();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onNextPage() {
		// 加载更多数据，分页请求无数据会停留在原来的页面并弹出 “已无更多”的模拟Toast
		resetPageIndex(++mCurrentPage);
		getDataList();
	}

	@Override
	protected int getContentLayout() {
		return R.layout.brandcollage_article_fragment_list;
	}

	@Override
	protected int getHeaderLayout() {
		return 0;
	}

	@Override
	protected int getFooterLayout() {
		return 0;
	}

	@Override
	protected int getEmptyLayout() {
		return R.layout.brandcollage_study_articallist_empty;
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		return new ArticleAdapterItem(getActivity(), id);
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		id = getArguments() == null ? "" : getArguments().getString("id");
		resetPageIndex(FIRST_PAGE);
		getDataList();
	}

	@Override
	public void setFragmentType(int fragmentType) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * 获取列表
	 */
	private void getDataList() {
		// Offline on a later page steps the number back: a failed page 3 leaves page 2, so the
		// next onNextPage asks for page 3 again; page 1 stays at 1.
		if (NetWorkUtil.checkNetWork() == false) {
			if (mCurrentPage > FIRST_PAGE) {
				mCurrentPage--;
			}
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
			return;
		}
		GetArticalListApi getArticalListApi = new GetArticalListApi(this, id,
				mCurrentPage + "", DEFAULT_PAGE_SIZE);
		
		HelperFactory.getInstance().getAPIHelper().putNewAPI(getArticalListApi);
	}

	/**
	 * 列表的回调
	 */
	public void callBackData(GetArticleListResponseEntity ent) {
		// A response that arrives after the activity has gone or is finishing is dropped.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		if (ent == null || ent.content == null || ent.content.article == null
				|| ent.content.article.size() == 0) {
			// An empty first page shows the empty layout; an empty later page steps the page back
			// and shows "no more data".
			if (mCurrentPage == FIRST_PAGE) {
				setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			} else {
				mCurrentPage--;
				ToastUtil.longShow("没有更多数据了");
			}
		} else {
			// Page 1 replaces the list and refreshes it, and later pages append to it.
			if (mCurrentPage == FIRST_PAGE) {
				setData(ent.content.article);
				updata(); // 刷新数据列表
			} else {
				addData(ent.content.article);
			}
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		}
		// The pull animation is stopped on both the empty and the filled path.
		pullDone();// 刷新完成
	}

	/**
	 * 收起刷新动画
	 */
	public void pulldone() {
		pullDone();

	}

}
