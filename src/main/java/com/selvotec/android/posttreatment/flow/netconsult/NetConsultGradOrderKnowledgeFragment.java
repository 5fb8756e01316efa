/*
 * Loads a paged list of order items from the "doctorArticle_getOrderList" API into the drag-list
 * base, 20 per page, and decides what happens when one is tapped. A refresh resets the page to 1
 * and requests it. Each response either replaces the rows (page 1) or appends them, and the page
 * number advances only when the page had rows. A tapped item flagged as locked opens the audio
 * recording screen at once. Otherwise, if the last list response reports a locked item, a dialog
 * blocks the tap; if not, "doctorArticle_judgeAskValid" is asked first. isItemCanClick lets one
 * tap through until something re-enables it.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.audio.activity.AudioExplainRecordActivity;
import com.selvotec.android.patienteducation.knowledge.entity.KnowledgeInfoEntity;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class NetConsultGradOrderKnowledgeFragment extends AbsBaseDragListFragment {
	
	/**
	 * Sent as pageSize with every list request.
	 */
	private static final int PAGE_SIZE = 20;
	/**
	 * Next page to request. resetPageIndex sets it to 1 and each non-empty response adds one, so a
	 * value of 1 marks the first load.
	 */
	private int mCurrentPage = 0;
	/**
	 * Cleared when a page comes back empty, which stops onNextPage from requesting more.
	 */
	private boolean isHaveMoreData = true;
	/**
	 * One-tap gate. onItemClick clears it, and only onFresh or a failed validity check set it
	 * again.
	 */
	private boolean isItemCanClick = true;
	/**
	 * Latest list response, kept even when it carries an error code; onItemClick reads its
	 * hasLockedAsk flag.
	 */
	private GradOrderKnowledgeEntity mGradOrderKnowledgeEntity;
	TextView mTvEmpty;
	TextView tvFresh;

	@Override
	protected void onRefresh() {
		// Pull-to-refresh and the empty view's refresh button both go through onFresh.
		onFresh();
	}

	@Override
	protected void onFresh() {
		isItemCanClick = true;
		((NetConsultGradOrderActivity)getActivity()).refreshCount();
		setFragmentStatus(FRAGMENT_STATUS_LOADING);
		// The page must be reset before requestData so page 1 is requested and its response is
		// handled as a first load.
		resetPageIndex();
		requestData();
	}

	@Override
	protected void onNextPage() {
		// When the previous page was empty, no request is made; the loading state is closed and a
		// toast is shown.
		if (!isHaveMoreData) {
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
			pullDone();
			ToastUtil.longShow(R.string.common_no_more_data);
		} else {
			requestData();
		}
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
	protected AbsAdapterItem getAbsAdapterItem() {
		return new NetConsultGradOrderKnowledgeAdapterItem();
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// Starts in the empty state until the first response arrives.
		setFragmentStatus(FRAGMENT_STATUS_EMPTY);
	}

	@Override
	protected int getEmptyLayout() {
		return R.layout.empty_layout_gradorder_knowledge;
	}

	@Override
	protected void onEmptyLayoutInit(View parent) {
		mTvEmpty = (TextView) parent.findViewById(R.id.tv_empty);
		tvFresh = (TextView) parent.findViewById(R.id.tv_fresh);
		tvFresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				List<Object> list = new ArrayList<>();
				list.add(view);
				// Reports the click to MobileDispatcher, with the listener class name and method
				// descriptor, before the refresh.
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/posttreatment/flow/netconsult/NetConsultGradOrderKnowledgeFragment$1",
						"onClick", "onClick(Landroid/view/View;)V");
				onRefresh();
			}
		});
		super.onEmptyLayoutInit(parent);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Requests only when the tab becomes visible while the fragment is shown; the page is not
		// reset, so mCurrentPage is requested as it stands.
		if (isVisibleToUser && isVisible()) {
			requestData();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the visible tab refreshes on resume.
		if (getUserVisibleHint()) {
			onFresh();
		}
	}

	public void resetPageIndex() {
		mCurrentPage = 1;
	}

	/**
	 * Sends the page number, page size and the user's space id, and has the reply parsed as
	 * GradOrderKnowledgeEntity.
	 */
	private void requestData() {
		BaseRequest.Builder builder = new BaseRequest.Builder();
		builder.api("doctorArticle_getOrderList");
		builder.put("nowPage", String.valueOf(mCurrentPage));
		builder.put("pageSize", String.valueOf(PAGE_SIZE));
		builder.put("spaceId", String.valueOf(User.getInstance().getSpaceId()));
		builder.clazz(GradOrderKnowledgeEntity.class);
		builder.callback(new RequestCallback() {
					@Override
					public void onReceived(long l, BaseRequest baseRequest, ResponseEntity responseEntity) {
						// A null reply only shows a toast, so the fragment status is left
						// unchanged.
						if (null == responseEntity) {
							ToastUtil.longShow("数据出问题啦");
							return;
						}
						GradOrderKnowledgeEntity gradOrderKnowledgeEntity = (GradOrderKnowledgeEntity) responseEntity;
						mGradOrderKnowledgeEntity = gradOrderKnowledgeEntity;
						switch (responseEntity.errorCode) {
						case 0:
							requestSuccess(gradOrderKnowledgeEntity);
							break;
						default:
							// A non-zero errorCode switches to the error state and shows the
							// server's msg.
							setFragmentStatus(FRAGMENT_STATUS_ERROR);
							ToastUtil.longShow(responseEntity.msg);
							break;
						}
					}
				});
		builder.request();
	}

	private void requestSuccess(GradOrderKnowledgeEntity gradOrderKnowledgeEntity) {
		pullDone();
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		ArrayList<GradOrderKnowledgeEntity.OrderInfo> dataList = (ArrayList<GradOrderKnowledgeEntity.OrderInfo>) gradOrderKnowledgeEntity.content.orderList;
		// A null or empty page ends paging. Only on page 1 is the empty view shown, with the
		// server's noticeText or a default line and the refresh button; on later pages the rows
		// already loaded stay.
		if (null == dataList || dataList.isEmpty()) {
			isHaveMoreData = false;
			if(isFirstLoad()){
				setFragmentStatus(FRAGMENT_STATUS_EMPTY);
				mTvEmpty.setText(TextUtils.isEmpty(gradOrderKnowledgeEntity.content.noticeText) ? "抱歉，当前没有适合您的有奖科普" : gradOrderKnowledgeEntity.content.noticeText);
				tvFresh.setVisibility(View.VISIBLE);
			}
		} else {
			tvFresh.setVisibility(View.GONE);
			isHaveMoreData = true;
			// Example: after a reset mCurrentPage is 1, so the first page replaces the list,
			// scrolls to the top and moves to 2. The next pull appends with addData and moves to
			// 3.
			if (isFirstLoad()) {
				setData(dataList);
				listView.setSelection(0);
			} else {
				addData(dataList);
			}
			mCurrentPage++;
		}
	}

	private boolean isFirstLoad() {
		return mCurrentPage == 1;
	}
	
	/**
	 * Checks the tapped item with askId and putTimes. A status of "1" opens the recorder as the
	 * locked path does. "2" (already answered) and "3" (expired) show a dialog whose button
	 * refreshes the list and the host count.
	 */
	private void judgeAskValid(final GradOrderKnowledgeEntity.OrderInfo orderInfo){
		BaseRequest.Builder builder=new BaseRequest.Builder();
		builder.api("doctorArticle_judgeAskValid");
		builder.put("askId", orderInfo.askId);
		builder.put("putTimes", orderInfo.putTimes);
		builder.clazz(GradOrderAskValidEntity.class);
		builder.callback(new RequestCallback() {
					@Override
					public void onReceived(long l, BaseRequest baseRequest, ResponseEntity responseEntity) {
						if (null == responseEntity) {
							ToastUtil.longShow("数据出问题啦");
							return;
						}
						GradOrderAskValidEntity gradOrderAskValidEntity = (GradOrderAskValidEntity) responseEntity;
						switch (responseEntity.errorCode) {
						case 0:
							// An empty or unlisted askStatus does nothing, so isItemCanClick stays
							// false until a refresh.
							if(!TextUtils.isEmpty(gradOrderAskValidEntity.content.askStatus)){
								switch (gradOrderAskValidEntity.content.askStatus) {
								case "1":
									KnowledgeInfoEntity knowledgeInfoEntity=new KnowledgeInfoEntity();
									knowledgeInfoEntity.setAskId(orderInfo.askId);
									knowledgeInfoEntity.setTitle(orderInfo.askTitle);
									knowledgeInfoEntity.setPutTimes(orderInfo.putTimes);
									// Uses the same title, type string and request code 4082 as
									// the locked-item path in onItemClick.
									AudioExplainRecordActivity.startActivity(
											getActivity(),
											orderInfo.askTitle,
											"knowledgeAsk",
											knowledgeInfoEntity,
											4082);
									break;
								case "2":
									GeneralDialog generalDialog=new GeneralDialog(getActivity()).builder();
									generalDialog.setMsg("手慢了，该问题已被回答～");
									generalDialog.setCancelableOnTouchOutside(false);
									generalDialog.setPositiveButton("我知道了", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											List<Object> list = new ArrayList<>();
											list.add(v);
											MobileDispatcher.monitorListener(list,
													"com/selvotec/android/posttreatment/flow/netconsult/NetConsultGradOrderKnowledgeFragment$3$1",
													"onClick", "onClick(Landroid/view/View;)V");
											onRefresh();
											((NetConsultGradOrderActivity) getActivity()).refreshCount();
										}
									});
									generalDialog.show();
									break;
								case "3":
									GeneralDialog generalDialog1=new GeneralDialog(getActivity()).builder();
									generalDialog1.setMsg("很抱歉，该问题已失效～");
									generalDialog1.setCancelableOnTouchOutside(false);
									generalDialog1.setPositiveButton("我知道了", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											List<Object> list = new ArrayList<>();
											list.add(v);
											MobileDispatcher.monitorListener(list,
													"com/selvotec/android/posttreatment/flow/netconsult/NetConsultGradOrderKnowledgeFragment$3$2",
													"onClick", "onClick(Landroid/view/View;)V");
											onRefresh();
											((NetConsultGradOrderActivity) getActivity()).refreshCount();
										}
									});
									generalDialog1.show();
									break;
								}
							}							
							break;
						default:
							// Clicks are re-enabled on a server error so the user can tap again.
							isItemCanClick = true;
							setFragmentStatus(FRAGMENT_STATUS_ERROR);
							ToastUtil.longShow(responseEntity.msg);
							break;
						}
					}
				});
		builder.request();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rapid repeat taps are dropped first, then the gate lets only one tap be handled at a
		// time.
		if (Utils.isFastClick()) return;
		if (!isItemCanClick)return;
		isItemCanClick = false;
		final GradOrderKnowledgeEntity.OrderInfo orderInfo = (GradOrderKnowledgeEntity.OrderInfo) getItem(position);
		// An item with isLocked "1" goes straight to the recorder, with no validity check.
		if("1".equals(orderInfo.isLocked)){
			//点击上锁项
			KnowledgeInfoEntity knowledgeInfoEntity = new KnowledgeInfoEntity();
			knowledgeInfoEntity.setAskId(orderInfo.askId);
			knowledgeInfoEntity.setTitle(orderInfo.askTitle);
			knowledgeInfoEntity.setPutTimes(orderInfo.putTimes);
			AudioExplainRecordActivity.startActivity(
					getActivity(),
					orderInfo.askTitle,
					"knowledgeAsk",
					knowledgeInfoEntity,
					4082);
		}else if("1".equals(mGradOrderKnowledgeEntity.content.hasLockedAsk)){
			//点击未上锁项且已有锁定项
			GeneralDialog generalDialog=new GeneralDialog(getActivity()).builder();
			generalDialog.setMsg("您还有未回答的问题哦～");
			generalDialog.setCancelableOnTouchOutside(false);
			generalDialog.setPositiveButton("我知道了", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/posttreatment/flow/netconsult/NetConsultGradOrderKnowledgeFragment$4",
							"onClick", "onClick(Landroid/view/View;)V");
					onRefresh();
					((NetConsultGradOrderActivity)getActivity()).refreshCount();
				}
			});
			generalDialog.show();
		}else{
			// Only an unlocked item, when the last response reports no locked item, reaches the
			// server check.
			judgeAskValid(orderInfo);
		}
	}
}
