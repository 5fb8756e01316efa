/*
 * Shows the doctor's queueing booking orders as a paged pull-to-refresh list inside
 * BookingOrderTabFragment. Each refresh resets currentPage to 1, asks the parent to reload its
 * data and queues a QueueingOrderAPI request; paging forward increments currentPage until it
 * reaches the pageCount from the last reply. Replies go through the static QueueingOrderAPI to
 * updataList, which replaces the list on page 1 and appends on later pages. When the page is
 * visible and no user pull has happened yet, a tip banner slides in while the booking_order
 * preference marks it as first, and a Timer and Handler slide it out after three seconds.
 */
package com.selvotec.android.doctor.activity.bookingorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.comm.utils.SharePreferenceUtil;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bookingorder.adapter.QueueingPatientItem;
import com.selvotec.android.doctor.activity.bookingorder.entity.QueueingOrderListEntity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 待排队列表页面
 */
public class BookingOrderQueueingFragment extends ViewPagerTabFragment
{
	private TextView textQueueingTip;
	/**
	 * Set by a pull refresh and by paging forward, and never reset here, so the tip can only show
	 * for loads that happen before the first user action.
	 */
	private boolean isPull;
	/**
	 * Non-null only while the tip's hide task is pending; onInVisible cancels it and hides the
	 * tip.
	 */
	Timer timer;

	@Override
	protected int getContentLayout()
	{
		return R.layout.fragment_booking_order_queueting_list;
	}

	@Override
	protected int getHeaderLayout()
	{
		return 0;
	}

	@Override
	protected int getFooterLayout()
	{
		return 0;
	}

	@Override
	protected int getEmptyLayout()
	{
		return R.layout.booking_order_empty;
	}

	@Override
	/**
	 * 空页面初始化
	 */
	protected void onEmptyLayoutInit(View viewEmpty)
	{
		((TextView) viewEmpty.findViewById(R.id.text_booking_order_empty)).setText(R.string.booking_oder_empty_queueing);
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem()
	{
		return new QueueingPatientItem();
	}

	/**
	 * Pages are 1-based, and onError never lets currentPage drop below this value.
	 */
	private static int INIT_DEFAULT_PAGE = 1;
	private List<QueueingOrderListEntity.ContentEntity> mList = new ArrayList<>();
	/**
	 * Created in showTip, which is the only caller of tipAnimation, the method that uses it.
	 */
	SharePreferenceUtil sharePreferenceUtil;

	/**
	 * Binds the list and the tip view before super.init receives the list, and shows the loading
	 * state until the first reply arrives.
	 */
	@Override
	protected void init(Bundle savedInstanceState, View contentView)
	{

		PullToRefreshListView listView = (PullToRefreshListView) contentView.findViewById(R.id.pull_Refresh_list);
		listView.getRefreshableView().setDividerHeight(0);
		setFragmentStatus(FRAGMENT_STATUS_LOADING);
		initView(contentView);
		super.init(savedInstanceState, listView);
		currentPage = INIT_DEFAULT_PAGE;
		// onSuccess drops replies while this is null, and tipAnimation and onItemClick take their
		// Activity from it.
		parentFragment = (BookingOrderTabFragment) getParentFragment();

	}

	private void initView(View view)
	{
		textQueueingTip = (TextView) view.findViewById(R.id.text_queue_tip);

	}

	/**
	 * 第一次进入显示提示栏动画
	 */
	private void tipAnimation()
	{
		if (textQueueingTip != null)
		{
			textQueueingTip.setVisibility(View.VISIBLE);
			final Animation animationIn = AnimationUtils.loadAnimation(parentFragment.getActivity(),
					R.anim.booking_order_queue_in_anim
			);
			final Animation animationOut = AnimationUtils.loadAnimation(parentFragment.getActivity(),
					R.anim.booking_order_queue_out_anim
			);
			// The tip is hidden only when the out animation ends, so the view stays visible while
			// the animation plays.
			animationOut.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{

				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					textQueueingTip.setVisibility(View.GONE);

				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}
			});

			textQueueingTip.startAnimation(animationIn);
			// The flag is cleared as soon as the in animation starts, so the tip shows at most
			// once even if the fragment is hidden before it slides out.
			sharePreferenceUtil.setIsFirst(false);//设置为已经显示过动画
			timer = new Timer();
			// The TimerTask runs on the Timer's own thread, so it sends message 1 to this Handler,
			// created on the thread that called tipAnimation, to start the out animation there.
			final Handler handler = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					switch (msg.what)
					{
						case 1:
							textQueueingTip.startAnimation(animationOut);
							break;
					}
					super.handleMessage(msg);
				}
			};
			TimerTask task = new TimerTask()
			{
				@Override
				public void run()
				{
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			};
			// One-shot: the out animation starts 3000 ms after scheduling.
			timer.schedule(task, 3000);


		}
	}

	@Override
	protected void init(Bundle savedInstanceState)
	{

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		ButterKnife.reset(this);
	}

	private BookingOrderTabFragment parentFragment;//父fragment
	public int currentPage;
	private int pageCount;

	@Override
	protected void onFresh()
	{
		isPull = true;
		// Without a network the pull indicator is stopped and nothing is requested.
		if (!NetWorkUtil.isNetworkConnected())
		{
			ToastUtil.longShow(R.string.no_network);
			pullDone();
			return;
		}
		onPagerRefresh();//刷新页面
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		super.onItemClick(parent, view, position, id);
		UtilLog.d("jtr", position + "-------------------");
		// position is used directly as an index into mList. A null id or patient name is sent as
		// an empty string, and type is always "0".
		QueueingOrderListEntity.ContentEntity bookingOrder = mList.get(position);
		Intent intent = new Intent(parentFragment.getActivity(), BookingOrderDetailActivity.class);
		String bookingOrderId = bookingOrder.getId();
		if (bookingOrderId == null) bookingOrderId = "";
		intent.putExtra("bookingOrderId", bookingOrderId);
		String patientName = bookingOrder.getPatientName();
		if (patientName == null) patientName = "";
		intent.putExtra("patientName", patientName);
		intent.putExtra("type", "0");
		startActivity(intent);
	}

	private boolean isVisible;

	/**
	 * 页面可视时 调用
	 */
	@Override
	protected void onVisible()
	{
		isVisible = true;
		((BookingOrderTabFragment) getParentFragment()).showBottomButton();
	}

	@Override
	protected void onInVisible()
	{
		isVisible = false;
		// Cancelling the timer before it fires skips the out animation, so the tip is hidden
		// directly.
		if (timer != null)
		{
			timer.cancel();
			textQueueingTip.setVisibility(View.GONE);
			timer = null;
		}

	}

	@Override
	protected void onNextPage()
	{
		isPull = true;
		// pageCount stays 0 until a non-empty reply arrives, so paging is refused before then.
		// Example: with pageCount 3, page 3 shows the no-more-data toast and sends nothing, while
		// page 2 moves to 3 and loads.
		if (currentPage >= pageCount)
		{
			ToastUtil.longShow(R.string.toast_no_more_data);
			pullDone();
			return;
		}
		currentPage++;
		requestBookingOrderQueuetingList();
	}

	@Override
	protected void onRefresh()
	{
		super.onRefresh();
		onPagerRefresh();
	}

	@Override
	public void onPagerRefresh()
	{
		currentPage = INIT_DEFAULT_PAGE;
		if (getParentFragment() != null)
		{
			((BookingOrderTabFragment) getParentFragment()).reFreshData(true);//刷新父页面数据
		}
		requestBookingOrderQueuetingList();
	}

	@Override
	public void setFragmentType(int fragmentType)
	{

	}

	/**
	 * The tip check runs before the list changes. Page 1 replaces mList, later pages append to it,
	 * and the whole list is passed to setData each time.
	 */
	private void updataList(List<QueueingOrderListEntity.ContentEntity> list)
	{

		if (isVisible && !isPull)
		{
			showTip();//显示提示动画
		}
		if (currentPage == INIT_DEFAULT_PAGE)
		{
			mList.clear();
		}
		mList.addAll(list);

		setData(mList);
		pullDone();

	}

	/**
	 * 显示tip
	 */
	private void showTip()
	{
		// Reads the first-time flag from the booking_order preferences; tipAnimation clears it.
		sharePreferenceUtil = new SharePreferenceUtil(getParentFragment().getActivity(), "booking_order");
		boolean isFirst = sharePreferenceUtil.getisFirst();
		if (isFirst)
		{
			tipAnimation();
		}
	}

	private static class QueueingOrderAPI extends AbsAPIRequestNew<BookingOrderQueueingFragment, QueueingOrderListEntity>
	{
		private static final String PAGE_SIZE = "10";

		public QueueingOrderAPI(BookingOrderQueueingFragment context, int currentPage)
		{
			super(context);

			// Asks for ten rows of the given 1-based page; type is sent as the fixed value "12".
			putParams("userId", String.valueOf(User.getInstance().getUserId()));
			putParams("pageId", String.valueOf(currentPage));
			putParams("pageSize", PAGE_SIZE);
			putParams("type", "12");
		}

		@Override
		public Class<QueueingOrderListEntity> getClazz()
		{
			return QueueingOrderListEntity.class;
		}

		@Override
		public String getApi()
		{
			return "bookingorder_getQueueBookingOrderList";
		}

		@Override
		public void onSuccess(BookingOrderQueueingFragment context, QueueingOrderListEntity result)
		{
			// A reply that arrives after the fragment is gone or while it is being removed is
			// dropped.
			if (context == null || context.parentFragment == null || context.isRemoving())
			{
				return;
			}
			// A missing or empty content list shows the empty state, even on later pages, and
			// leaves pageCount and mList unchanged.
			if (result != null && result.getContent() != null && result.getContent().size() != 0)
			{
				context.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
				context.pageCount = Integer.parseInt(result.getPageInfo().getPageCount());
				context.updataList(result.getContent());
			} else
			{
				context.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			}
		}

		@Override
		public void onError(BookingOrderQueueingFragment context, int errorCode, String msg)
		{
			// Undoes the increment from onNextPage so the same page is requested next time; page 1
			// stays where it is.
			if (context.currentPage > INIT_DEFAULT_PAGE) context.currentPage--;
			context.setFragmentStatus(FRAGMENT_STATUS_ERROR);
			ToastUtil.longShow(msg);
		}
	}

	/**
	 * 待排队订单列表
	 */
	private void requestBookingOrderQueuetingList()
	{
		HelperFactory.getInstance().getAPIHelper().putNewAPI(new QueueingOrderAPI(this, currentPage));
	}

}
