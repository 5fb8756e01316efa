/*
 * Shows consult messages in a pull-to-refresh list and lays out each row on the left or right
 * depending on whether its sender id equals the current user's id. Pulling down asks the hosting
 * ConsultantDetailActivity for another page, but only while the has-more flag is "1". The parent
 * fragment drives the list by setting the shared message list, the has-more flag and the page
 * counter, and by stopping the pull. The footer shows upload progress text. It is hidden by
 * collapsing it with a negative top padding equal to its measured height, which is captured on the
 * first layout.
 */
package com.selvotec.android.doctor.consultant.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.consultant.activity.ConsultantDetailActivity;
import com.selvotec.android.doctor.consultant.entity.ConsultDetailEntity;
import com.selvotec.android.doctor.consultant.item.ConsultDetailLeftItem;
import com.selvotec.android.doctor.consultant.item.ConsultDetailRightItem;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.home.AwaitingDialog;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ConsultDetailListFragment extends AbsBaseDragListFragment {

	/**
	 * View type indexes must stay within 0 to getAbsViewTypeCount() - 1, which is 0 and 1.
	 */
	public static final int CONSULT_DETAIL_LEFT = 0;
	public static final int CONSULT_DETAIL_RIGHT = 1;
	/**
	 * Holds the caller's list by reference, so the parent fragment's later additions to that same
	 * list are what the adapter reads.
	 */
	private List<ConsultDetailEntity.ContentBean.ListBean> mConsultDetailEntityList;
	/**
	 * Page counter advanced by the parent after each load; 0 means the next result replaces the
	 * shown messages instead of adding to them.
	 */
	private int mCurrentPager = 0;
	/**
	 * Only the string "1" enables further paging; null or any other value ends it.
	 */
	private String mHasMore;
	private ListView mListView;
	private TextView mTvontent;
	private View mFooterView;
	/**
	 * Measured footer height, 0 until the footer's first layout with a non-zero height.
	 */
	private int mFooterHeight;
	private AwaitingDialog mLoadingDialog;

	@Override
	protected void onFresh() {
		if (NetWorkUtil.checkNetWork()) {
			// A null flag or any value other than "1" shows the no-more toast and stops the pull
			// indicator.
			if (StringUtils.isNotEmpty(mHasMore) && mHasMore.equals("1")) {
				getNextPagerData();
			} else {
				ToastUtil.longShow("没有更多");
				pullDone();
			}
		} else {
			// Without network the pull indicator is stopped and no request is made.
			pullDone();
		}
	}

	@Override
	protected void onNextPage() {

	}

	@Override
	protected int getHeaderLayout() {
		return 0;
	}

	@Override
	protected int getFooterLayout() {
		return R.layout.consult_detail_list_progress;
	}

	@Override
	protected int getAbsItemViewType(int position) {
		// Example: user id 42 becomes "42", so a sender id "42" gives the right layout. An empty
		// or null sender id, or any other id, gives the left layout.
		String senderId = mConsultDetailEntityList.get(position).getSenderId();
		return (StringUtils.isNotEmpty(senderId) && senderId.equals(User.getInstance().getUserId() + ""))
				? CONSULT_DETAIL_RIGHT : CONSULT_DETAIL_LEFT;
	}

	@Override
	protected int getAbsViewTypeCount() {
		return 2;
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem(int type) {
		// Any type other than CONSULT_DETAIL_LEFT yields the right-hand item.
		return type == CONSULT_DETAIL_LEFT ? new ConsultDetailLeftItem() : new ConsultDetailRightItem();
	}

	@Override
	protected void onInitFooter(View view) {
		super.onInitFooter(view);
		mFooterView = view;
		mFooterView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The listener runs on every global layout, so the zero check captures the
						// height once. Later layouts do not undo the collapse or a later
						// addFooter.
						if (mFooterView.getHeight() > 0 && mFooterHeight == 0) {
							mFooterHeight = mFooterView.getHeight();
							mFooterView.setVisibility(View.GONE);
							mFooterView.setPadding(0, -mFooterHeight, 0, 0);
						}
					}
				});
		// Text view inside the footer that setUploadPhotoText writes the upload progress into.
		mTvontent = (TextView) mFooterView.findViewById(R.id.tv_content);

	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		return null;
	}

	@Override
	protected int getMode() {
		return 1;
	}

	public void setConsultDetailEntityList(List<ConsultDetailEntity.ContentBean.ListBean> consultDetailEntityList) {
		mConsultDetailEntityList = consultDetailEntityList;
		setData(mConsultDetailEntityList);
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
	}

	@Override
	protected void init(Bundle savedInstanceState) {
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		super.init(savedInstanceState, contentView);
		// The dialog is created here, so showLoadingDialog returns early before init runs or after
		// destroyDialog has cleared it.
		mLoadingDialog = new AwaitingDialog();
		initListView();
	}

	/**
	 * The cast requires the host activity to be ConsultantDetailActivity, otherwise a
	 * ClassCastException is thrown.
	 */
	private void getNextPagerData() {
		((ConsultantDetailActivity) getActivity()).loadNextPagerData();
	}

	private void initListView() {
		getPullListView().setPullLabel("向下滑动展示更多");
		getPullListView().setReleaseLabel("释放展示更多");
		mListView = getPullListView().getRefreshableView();
		mListView.setBackgroundColor(Color.parseColor("#f0f0f0"));
		mListView.setCacheColorHint(Color.parseColor("#00000000"));
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListView.setClipChildren(false);
		mListView.setClipToPadding(false);
		mListView.setDivider(null);
		mListView.setSelector(R.color.transparent);
		mListView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
		mListView.setFadingEdgeLength(0);
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				list.add(event);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/consultant/fragment/ConsultDetailListFragment$2", "onTouch",
						"onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
				// On each touch-down the soft keyboard is hidden; returning false lets the list
				// still handle the touch and scroll.
				if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
					KeyBoardManager.hide(getActivity());
				}
				return false;
			}
		});
	}

	public void setFooterVisible(int type) {
		if (type == View.VISIBLE) {
			addFooter();
		} else {
			removeFooter();
		}
	}

	public void addFooter() {
		mFooterView.setVisibility(View.VISIBLE);
		// 20dp top and bottom padding replaces the negative collapse padding. Selecting the
		// position equal to the message count scrolls toward the end of the list, where the footer
		// sits.
		mFooterView.setPadding(0, ACommonHelper.dp2px(getActivity(), 20), 0, ACommonHelper.dp2px(getActivity(), 20));
		mListView.setSelection(mConsultDetailEntityList.size());
	}

	public void setUploadPhotoText(String content) {
		mTvontent.setText(content);
	}

	public void removeFooter() {
		if (mFooterView != null) {
			mFooterView.setVisibility(View.GONE);
			// Same collapse as the layout listener; if called before the height is measured, the
			// padding is 0 and only the visibility hides the footer.
			mFooterView.setPadding(0, -mFooterHeight, 0, 0);
		}
	}

	public void showLoadingDialog(boolean isShow) {
		if (mLoadingDialog == null) {
			return;
		}
		// With no activity attached, the call falls through to dismiss instead of showing.
		if (isShow && getActivity() != null) {
			mLoadingDialog.show(getActivity(), null);
		} else {
			mLoadingDialog.dismiss();
		}
	}

	public void setHasMore(String hasMore) {
		mHasMore = hasMore;
	}

	public void initCurrentPager() {
		mCurrentPager = 0;
	}

	public int getCurrentPager() {
		return mCurrentPager;
	}

	public void pullStop() {
		pullDone();
	}

	public void currentPagerAdd() {
		mCurrentPager++;
	}

	public void setListSelection(int position) {
		// Focus is taken first, then the given row is placed flush with the top, so a row index
		// keeps a known row at the top after data changes.
		mListView.requestFocus();
		mListView.setSelectionFromTop(position, 0);
	}

	public void setTranscriptMode(int mode) {
		mListView.setTranscriptMode(mode);
	}

	public void destroyDialog() {
		// The dialog is released only when it is showing; otherwise the instance is kept.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
	}

}
