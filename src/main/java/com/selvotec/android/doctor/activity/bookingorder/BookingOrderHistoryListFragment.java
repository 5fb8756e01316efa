/*
 * Shows the current user's past booking orders as a paged pull-to-refresh list, with a drop-down
 * filter of eight statuses, each label carrying a count. A refresh first asks the server for the
 * per-status counts (getlistcountAPI). On success it rewrites the labels in itemsName and the
 * title, then asks for the first page of orders of the selected type (RequestForApproveList). That
 * request's success merges the page into mList, marks the first row of each date-and-period group,
 * reformats visit times and hands the list to the base class. Loading a further page skips the
 * count request. The shared fields type, currentPage and pageCount tie the callbacks to the
 * current filter and page, and list responses for a type that is no longer selected are dropped.
 */
package com.selvotec.android.doctor.activity.bookingorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilsContext;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bookingorder.adapter.HistoryPatientItem;
import com.selvotec.android.doctor.activity.bookingorder.entity.BookingOrderListCountEntity;
import com.selvotec.android.doctor.activity.bookingorder.entity.HistoryOrderListEntity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.support.v7a.appcompat.utils.datetime.DateHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class BookingOrderHistoryListFragment extends ViewPagerTabFragment implements View.OnClickListener
{

	/**
	 * Wraps itemsName through Arrays.asList, which is backed by the array, so label rewrites show
	 * up after notifyDataSetChanged without rebuilding the adapter.
	 */
	private FilterItemAdapter adapter;
	@InjectView(R.id.history_text_title)
	public CheckedTextView historyTextTitle;
	@InjectView(R.id.history_text_title_listview)
	public ListView historyTextTitleListview;

	private BookingOrderTabFragment parentFragment;
	/**
	 * Total pages reported by the last successful list response; it starts at 0, so onNextPage
	 * refuses further pages until a first page has loaded.
	 */
	private int pageCount;
	public int currentPage;
	private boolean isPrepared;
	/**
	 * Filter code sent as the request's type parameter; "4" to "10" match drop-down rows 0 to 6,
	 * and "11" matches row 7, the 全部 (all) entry.
	 */
	private String type;
	private static int INIT_DEFAULT_PAGE = 1;
	private TextView textEmpty;
	@InjectView(R.id.title_background)
	public View titleBackground;


	/**
	 * Starts as eight nulls and is filled by initTitleItem or setEmptyTitle; index 7 always holds
	 * the same string as totalNum.
	 */
	private String[] itemsName = new String[8];
	private String totalNum =  "全部";
	private List<HistoryOrderListEntity.ContentEntity> mList = new ArrayList<HistoryOrderListEntity.ContentEntity>();

	@Override
	protected int getContentLayout()
	{
		return R.layout.fragment_booking_order_history_list;
	}

	@Override
	protected int getEmptyLayout()
	{
		return R.layout.booking_order_empty;
	}

	@Override
	protected int getErrorLayout()
	{
		return super.getErrorLayout();
	}

	@Override
	protected void onErrorLayoutInit(View view)
	{
		super.onErrorLayoutInit(view);
		// The 35 is in dp and is converted to pixels for the current display before it is used as
		// top padding.
		view.setPadding(0, UtilsContext.dip2px(getActivity(), 35), 0, 0);
	}

	@Override
	protected void onEmptyLayoutInit(View view)
	{
		// Kept so the empty-response branches in both request callbacks can switch the message by
		// the selected type.
		textEmpty = (TextView) view.findViewById(R.id.text_booking_order_empty);
		textEmpty.setText(R.string.booking_order_empty_history);
		View placeholder = view.findViewById(R.id.view_placeholder);
		placeholder.setVisibility(View.VISIBLE);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Fills the injected views before init and the visibility callback touch them; isPrepared
		// then lets setUserVisibleHint reset the sub-menu.
		ButterKnife.inject(this, view);
		isPrepared = true;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView)
	{
		PullToRefreshListView pullListView = (PullToRefreshListView) contentView.findViewById(R.id.pulllist_view);
		// Passes the pull-to-refresh list, not the whole content view, to the base setup.
		super.init(savedInstanceState, pullListView);
		setFragmentStatus(FRAGMENT_STATUS_LOADING);
		// initData must run before initFilterConditionView and before any request, because it sets
		// type, the page and parentFragment, which the callbacks check.
		initData();
		initFilterConditionView();
	}

	private void initData()
	{
		historyTextTitle.setVisibility(View.VISIBLE);
		historyTextTitle.setText(totalNum);
		type = "11";
		// Request callbacks treat a null or removing parent as a sign the fragment is gone and
		// ignore the response.
		parentFragment = (BookingOrderTabFragment) getParentFragment();
		currentPage = INIT_DEFAULT_PAGE;
	}

	private void initFilterConditionView()
	{
		// onRefresh calls this again, which builds a fresh adapter over the same itemsName array.
		adapter = new FilterItemAdapter(getContext(), itemsName);
		historyTextTitleListview.setAdapter(adapter);
		historyTextTitleListview.setDivider(getResources().getDrawable(R.color.color_cccccc));
		historyTextTitleListview.setDividerHeight(1);
		//条目点击事件
		historyTextTitleListview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(android.widget.AdapterView<?> adapterView, View view, final int position,
			                        long id)
			{
				List<Object> args = new ArrayList<Object>();
				args.add(adapterView);
				args.add(view);
				args.add(Integer.valueOf(position));
				args.add(Long.valueOf(id));
				MobileDispatcher.monitorListener(args,
						"com/selvotec/android/doctor/activity/bookingorder/BookingOrderHistoryListFragment$1",
						"onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				// Row position maps to type by adding 4, e.g. row 2 gives "6"; updateCount
				// reverses this by subtracting 4.
				historyTextTitle.setText(itemsName[position]);
				setFragmentStatus(FRAGMENT_STATUS_LOADING);
				switch (position)
				{
					case 0:
						type = "4";
						refreshData();
						break;
					case 1:
						type = "5";
						refreshData();
						break;
					case 2:
						type = "6";
						refreshData();
						break;
					case 3:
						type = "7";
						refreshData();
						break;
					case 4:
						type = "8";
						refreshData();
						break;
					case 5:
						type = "9";
						refreshData();
						break;
					case 6:
						type = "10";
						refreshData();
						break;
					case 7:
						type = "11";
						refreshData();
						break;

				}
				// Closes the drop-down after a choice, matching the collapsed state that onClick
				// uses.
				historyTextTitle.setChecked(false);
				titleBackground.setVisibility(View.GONE);
				historyTextTitleListview.setVisibility(View.GONE);
			}

		});

	}


	static class ViewHolder
	{
		private TextView text;
	}

	static class FilterItemAdapter extends BaseAdapter
	{
		private Context mCtx;
		private List<String> mList;
		private LayoutInflater mInflater;

		public FilterItemAdapter(Context ctx, String[] itemArray)
		{
			mCtx = ctx;
			mList = Arrays.asList(itemArray);
			mInflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount()
		{
			return mList.size();
		}

		@Override
		public String getItem(int position)
		{
			return mList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.booking_order_history_title_item, parent, false);
				holder = new ViewHolder();
				// The item layout's root is taken to be the TextView itself, so the cast uses
				// convertView directly.
				holder.text = (TextView) convertView;
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(getItem(position));
			// Only the last row, the 全部 entry, is drawn in the color_48aeff color; every other row
			// is black.
			if (position == mList.size() - 1)
			{
				holder.text.setTextColor(mCtx.getResources().getColor(R.color.color_48aeff));
			}
			else
			{
				holder.text.setTextColor(mCtx.getResources().getColor(R.color.black));
			}
			return convertView;
		}
	}

	private static class RequestForApproveList extends
			AbsAPIRequestNew<BookingOrderHistoryListFragment, com.selvotec.android.doctor.activity.bookingorder.entity.HistoryOrderListEntity>
	{
		private static String PAGE_SIZE = "10";
		private String mType;
		private int mPage;

		public RequestForApproveList(BookingOrderHistoryListFragment owner, int currentPage, String inputtype)
		{
			super(owner);
			mType = inputtype;
			mPage = currentPage;
			// Query parameters are userId, type, pageId (1-based page number) and pageSize, fixed
			// at ten rows.
			putParams("userId", String.valueOf(User.getInstance().getUserId()));
			putParams("type", inputtype);
			putParams("pageId", String.valueOf(currentPage));
			putParams("pageSize", PAGE_SIZE);
		}

		@Override
		public Class<HistoryOrderListEntity> getClazz()
		{
			return HistoryOrderListEntity.class;
		}

		@Override
		public String getApi()
		{
			return "bookingorder_getBookingOrderHistoryList";
		}

		@Override
		public void onSuccess(BookingOrderHistoryListFragment bookingOrderHistoryListFragment,
		                      HistoryOrderListEntity historyApproveListEntity)
		{
			// fragment已被回收
			if (bookingOrderHistoryListFragment == null || bookingOrderHistoryListFragment.parentFragment == null
					|| bookingOrderHistoryListFragment.parentFragment.isRemoving())
			{
				return;
			}
			// An empty or missing page shows the empty layout and zeroes the labels even when the
			// page asked for was not the first.
			if (historyApproveListEntity == null || historyApproveListEntity.getContent() == null
					|| historyApproveListEntity.getContent().size() == 0)
			{
				//空页面
				bookingOrderHistoryListFragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
				bookingOrderHistoryListFragment.setEmptyTitle();

				// Type "11" (all) gets the plain empty message; a specific status gets the
				// alternate text.
				if (!bookingOrderHistoryListFragment.type.equals("11"))
				{
					bookingOrderHistoryListFragment.textEmpty.setText(R.string.booking_order_empty_history2);
				}
				else
				{
					bookingOrderHistoryListFragment.textEmpty.setText(R.string.booking_order_empty_history);
				}
				return;
			}

			// Drops a response whose type no longer matches the fragment's, e.g. a request sent
			// for "6" that returns after the user chose row 3 ("7").
			if (mType.equals(bookingOrderHistoryListFragment.type))
			{
				bookingOrderHistoryListFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
				List<HistoryOrderListEntity.ContentEntity> patientCount = historyApproveListEntity.getContent();
				bookingOrderHistoryListFragment.setListData(patientCount);
				// pageCount comes from the response's page info as a string, and Integer.parseInt
				// throws if it is not numeric.
				bookingOrderHistoryListFragment.pageCount = Integer.parseInt(historyApproveListEntity.getPageInfo()
						.getPageCount());
			}
		}

		@Override
		public void onError(BookingOrderHistoryListFragment bookingOrderHistoryListFragment, int errorCode, String msg)
		{
			// Rolls back the increment from onNextPage, so a failed page 3 leaves currentPage at 2
			// and the same page is asked for next time; page 1 and stale pages are left alone.
			if (mPage > INIT_DEFAULT_PAGE && mPage == bookingOrderHistoryListFragment.currentPage)
			{
				bookingOrderHistoryListFragment.currentPage--;
			}
			bookingOrderHistoryListFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
			ToastUtil.longShow(msg);
		}
	}

	private static class getlistcountAPI extends
			AbsAPIRequestNew<BookingOrderHistoryListFragment, com.selvotec.android.doctor.activity.bookingorder.entity.BookingOrderListCountEntity>
	{

		public getlistcountAPI(BookingOrderHistoryListFragment owner)
		{
			super(owner);
		}

		@Override
		public Class<BookingOrderListCountEntity> getClazz()
		{
			return BookingOrderListCountEntity.class;
		}

		@Override
		public String getApi()
		{
			return "bookingorder_getBookingOrderStat";
		}

		@Override
		public void onSuccess(
				BookingOrderHistoryListFragment bookingOrderHistoryListFragment,
				BookingOrderListCountEntity bookingOrderListCountEntity)
		{
			// fragment已被回收
			if (bookingOrderHistoryListFragment == null
					|| bookingOrderHistoryListFragment.parentFragment == null
					|| bookingOrderHistoryListFragment.parentFragment
					.isRemoving())
			{
				return;
			}
			// Treats a history count of exactly "0" as empty; a null content object also counts as
			// empty.
			if (bookingOrderListCountEntity == null
					|| bookingOrderListCountEntity.getContent() == null
					|| "0".equals(bookingOrderListCountEntity
					.getContent().getHistory()))
			{
				//空页面
				bookingOrderHistoryListFragment.setEmptyTitle();
				bookingOrderHistoryListFragment
						.setFragmentStatus(FRAGMENT_STATUS_EMPTY);

				if (!bookingOrderHistoryListFragment.type.equals("11"))
				{
					bookingOrderHistoryListFragment.textEmpty.setText(R.string.booking_order_empty_history2);
				}
				else
				{
					bookingOrderHistoryListFragment.textEmpty
							.setText(R.string.booking_order_empty_history);
				}
				return;

			}
			// 更新count，并请求列表数据
			bookingOrderHistoryListFragment.updateCount(bookingOrderListCountEntity);
			// Only here, after the counts arrive, is the first list page requested, so the labels
			// always refresh before the list on a full refresh.
			bookingOrderHistoryListFragment.updateData();
		}

		@Override
		public void onError(BookingOrderHistoryListFragment bookingOrderHistoryListFragment,
		                    int errorCode, String msg)
		{
			bookingOrderHistoryListFragment
					.setFragmentStatus(FRAGMENT_STATUS_ERROR);
			ToastUtil.longShow(msg);
		}
	}

	private void requestPaientCount()
	{
		// Both request types get this fragment as their owner, and their callbacks receive it
		// back.
		AbsAPIRequestNew getPatientListCount = new getlistcountAPI(this);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(getPatientListCount);
	}

	@Override
	@OnClick({R.id.history_text_title_ll, R.id.title_background})
	public void onClick(View view)
	{
		List<Object> args = new ArrayList<Object>();
		args.add(view);
		MobileDispatcher.monitorListener(args,
				"com/selvotec/android/doctor/activity/bookingorder/BookingOrderHistoryListFragment", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (view.getId())
		{
			case R.id.history_text_title_ll:
				// Tapping the title row flips the checked state and shows or hides both the list
				// and the dimmed background to match.
				historyTextTitle.toggle();
				if (historyTextTitle.isChecked())
				{
					titleBackground.setVisibility(View.VISIBLE);
					historyTextTitleListview.setVisibility(View.VISIBLE);
				}
				else
				{
					titleBackground.setVisibility(View.GONE);
					historyTextTitleListview.setVisibility(View.GONE);
				}
				break;
			// Tapping the background outside the drop-down only closes it and never changes the
			// filter.
			case R.id.title_background:
				historyTextTitleListview.setVisibility(View.GONE);
				historyTextTitle.setChecked(false);
				titleBackground.setVisibility(View.GONE);
				break;
			default:
				break;

		}
	}

	public void requestBookingOrderHistoryList(String type, int currentPage)
	{
		RequestForApproveList tagRequestForApproveList = new RequestForApproveList(this, currentPage, type);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(tagRequestForApproveList);
	}

	@Override
	protected void onRefresh()
	{
		super.onRefresh();
		initData();
		initFilterConditionView();
		// After rebuilding the state and the adapter, this resets the filter to all and reloads.
		onPagerRefresh();
	}

	@Override
	protected void onFresh()
	{
		// With no network the pull gesture is ended at once so the refresh indicator does not stay
		// open.
		if (!NetWorkUtil.isNetworkConnected())
		{
			ToastUtil.longShow(R.string.no_network);
			pullDone();
			return;
		}
		// 下拉刷新请求第一页数据
		refreshData();

	}

	@Override
	protected void onNextPage()
	{
		if (!NetWorkUtil.isNetworkConnected())
		{
			ToastUtil.longShow(R.string.no_network);
			pullDone();
			return;
		}
		// Example: with pageCount 3, pulling up on page 3 shows the no-more-data toast instead of
		// asking for page 4.
		if ((currentPage) >= pageCount)
		{
			ToastUtil.longShow(R.string.toast_no_more_data);
			pullDone();
			return;
		}
		// 上拉加载请求下一页数据
		currentPage++;
		// Goes straight to the list request with the current type, without reloading the counts.
		updateData();
	}

	private void updateData()
	{
		requestBookingOrderHistoryList(type, currentPage);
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
	protected AbsAdapterItem getAbsAdapterItem()
	{
		// Supplies the row type the base class uses to draw each order in the list.
		return new HistoryPatientItem();
	}

	@Override
	protected void init(Bundle savedInstanceState)
	{

	}

	@Override
	public void setFragmentType(int fragmentType)
	{
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Clears the injected view fields through the view injector's reset.
		ButterKnife.reset(this);
	}

	@Override
	public void onPagerRefresh()
	{
		// Forces the all filter, so the next labels and title come from totalNum.
		type = "11";
		refreshData();
	}

	private void initSubMenu()
	{
		historyTextTitle.setText(totalNum);
		historyTextTitle.setChecked(false);
		titleBackground.setVisibility(View.GONE);
		historyTextTitleListview.setVisibility(View.GONE);
	}

	private void refreshData()
	{
		// Every fresh load starts at page 1, which makes setListData replace mList rather than
		// append to it.
		smoothScrollToTop();
		currentPage = INIT_DEFAULT_PAGE;
		requestPaientCount();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		List<Object> args = new ArrayList<Object>();
		args.add(parent);
		args.add(view);
		args.add(Integer.valueOf(position));
		args.add(Long.valueOf(id));
		MobileDispatcher.monitorListener(args,
				"com/selvotec/android/doctor/activity/bookingorder/BookingOrderHistoryListFragment", "onItemClick",
				"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
		super.onItemClick(parent, view, position, id);
		// Reads from mList with the position given by the base class, then opens the detail
		// screen.
		HistoryOrderListEntity.ContentEntity item = mList.get(position);
		//跳转详情页面
		Intent intent = new Intent(parentFragment.getActivity(), BookingOrderDetailActivity.class);
		String bookingOrderId = item.getId();
		// Null id and name are sent as empty strings, so the detail screen always gets both
		// extras.
		if (bookingOrderId == null)
			bookingOrderId = "";
		intent.putExtra("bookingOrderId", bookingOrderId);
		String patientName = item.getPatientName();
		if (patientName == null)
			patientName = "";
		intent.putExtra("patientName", patientName);//患者姓名
		// The fixed "0" is passed as the type extra to the detail screen.
		intent.putExtra("type", "0");
		startActivity(intent);
	}

	private void updateCount(BookingOrderListCountEntity bookingOrderListCountEntity)
	{
		BookingOrderListCountEntity.ContentEntity countEntity = bookingOrderListCountEntity.getContent();
		// Labels must be rebuilt before the title is picked below, since the title reads from
		// itemsName.
		initTitleItem(countEntity);
		//获取当前数值，并更新顶部
		int temptype = Integer.parseInt(type) - 4;
		// Example: type "9" gives 5, so the title shows itemsName[5]; type "11" gives 7, outside 0
		// to 6, so totalNum is shown, which is the same text as itemsName[7].
		if (temptype >= 0 && temptype <= 6)
		{
			historyTextTitle.setText(itemsName[temptype]);
		}
		else
		{
			historyTextTitle.setText(totalNum);
		}
		// Tells the drop-down list to redraw from the rewritten itemsName array.
		adapter.notifyDataSetChanged();

	}

	private void initTitleItem(BookingOrderListCountEntity.ContentEntity countEntity)
	{
		// Each status count is optional; an empty or null value is shown as (0), so the label
		// format stays the same.
		String finished = countEntity.getFinished();
		if (!TextUtils.isEmpty(finished))
		{
			itemsName[0] = "已就诊 (" + finished + ")";
		}
		else
		{
			itemsName[0] = "已就诊 (0)";
		}
		String expired = countEntity.getExpire();
		if (!TextUtils.isEmpty(expired))
		{
			itemsName[1] = "逾期未批 (" + expired + ")";
		}
		else
		{
			itemsName[1] = "逾期未批 (0)";
		}
		String refuse = countEntity.getRefuse();
		if (!TextUtils.isEmpty(refuse))
		{
			itemsName[2] = "医生拒绝 (" + refuse + ")";
		}
		else
		{
			itemsName[2] = "医生拒绝 (0)";
		}
		String cancel = countEntity.getCancel();
		if (!TextUtils.isEmpty(cancel))
		{
			itemsName[3] = "医生取消 (" + cancel + ")";
		}
		else
		{
			itemsName[3] = "医生取消 (0)";
		}
		String patientcancel = countEntity.getPatient_cancel();
		if (!TextUtils.isEmpty(patientcancel))
		{
			itemsName[4] = "患者取消 (" + patientcancel + ")";
		}
		else
		{
			itemsName[4] = "患者取消 (0)";
		}
		String patientdefaulted = countEntity.getPatient_defaulted();
		if (!TextUtils.isEmpty(patientdefaulted))
		{
			itemsName[5] = "患者爽约 (" + patientdefaulted + ")";
		}
		else
		{
			itemsName[5] = "患者爽约 (0)";
		}
		String confirm = countEntity.getInvalid();
		if (!TextUtils.isEmpty(confirm))
		{
			itemsName[6] = "就诊失败 (" + confirm + ")";
		}
		else
		{
			itemsName[6] = "就诊失败 (0)";
		}
		// The overall history count updates both totalNum and row 7, keeping the title and the
		// last row the same text.
		String all = countEntity.getHistory();
		if (!TextUtils.isEmpty(all))
		{
			totalNum = "全部 (" + all + ")";
			itemsName[7] = totalNum;
		}
		else
		{
			totalNum = "全部 (0)";
			itemsName[7] = totalNum;
		}
	}

	private void setEmptyTitle()
	{
		itemsName[0] = "已就诊 (0)";
		itemsName[1] = "逾期未批 (0)";
		itemsName[2] = "医生拒绝 (0)";
		itemsName[3] = "医生取消 (0)";
		itemsName[4] = "患者取消 (0)";
		itemsName[5] = "患者爽约 (0)";
		itemsName[6] = "就诊失败 (0)";
		// Only a bare 全部 title, with no count yet, is turned into 全部 (0); a title that already has
		// a count keeps its last value.
		if ("全部".equals(totalNum))
		{
			totalNum = "全部 (0)";
			itemsName[7] = totalNum;
			historyTextTitle.setText(totalNum);
		}
		//刷新主面板
		adapter.notifyDataSetChanged();

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		// Hides the parent's bottom button whenever this page becomes visible.
		super.setUserVisibleHint(isVisibleToUser);
		// fragment处于显示时，同步subMenu状态
		if (isVisibleToUser)
		{
			((BookingOrderTabFragment) getParentFragment()).hiddenBottomButton();//预约单历史列表隐藏底部按钮
			// The sub-menu is reset only once the views are injected; isPrepared is set true only
			// in onViewCreated and cleared here whenever the page is hidden.
			if (isPrepared)
			{
				// 重置subMenu状态
				initSubMenu();
			}
		}
		else
		{
			isPrepared = false;
		}
	}

	private void setListData(List<HistoryOrderListEntity.ContentEntity> patientList)
	{
		// Page 1 replaces the list and later pages append, e.g. page 2 adds up to ten more rows
		// after the first ten.
		if (currentPage == INIT_DEFAULT_PAGE)
		{
			mList.clear();
		}

		mList.addAll(patientList);
		//获取每组的第1条
		firstItemShowDate(mList);
		// Hands over the accumulated list, not just the new page, then ends the pull gesture.
		setData(mList);
		pullDone();

	}


	private void firstItemShowDate(List<HistoryOrderListEntity.ContentEntity> patientList)
	{
		// The empty starting values make the first row always count as a new group.
		String mLastDate = "";
		String mLastAMPM = "";
		//对就诊时间进行赋值
		for (int i = 0; i < patientList.size(); i++)
		{
			HistoryOrderListEntity.ContentEntity visitInfoEntity = patientList.get(i);
			String time = visitInfoEntity.getSchedule();
			String ampmStr = visitInfoEntity.getScheduleStr();
			String currentDate = time;
			// Only the part before the space is compared, so two visits on the same day and with
			// the same period string fall into one group.
			String[] str = time.split("[ ]");
			if (str.length == 2)
			{
				currentDate = str[0];
			}

			setDateTime(visitInfoEntity);

			//判断是否同一天同一时段,相同就不显示
			if (!(mLastDate.equals(currentDate) && mLastAMPM.equals(ampmStr)))
			{
				//不同，显示
				mLastDate = currentDate;
				// The previous-row markers move only when a new group starts, so each row is
				// compared with the head of its group.
				mLastAMPM = ampmStr;

				visitInfoEntity.setIsNewDate(true);

			}
			else
			{
				//相同时，不显示
				visitInfoEntity.setIsNewDate(false);
			}
		}
	}

	private void setDateTime(HistoryOrderListEntity.ContentEntity visitInfoEntity)
	{
		// Today's date is rendered in the same Chinese year-month-day format that intervalDays
		// parses, so both arguments match.
		String MATCH_FORMAT = "yyyy年MM月dd日";
		DateHelper dateHelper = DateHelper.getInstance();
		Date currentTime = new Date();
		String mToday = dateHelper.getTodayDateString(currentTime, MATCH_FORMAT);
		//xxxx-xx-xx hh:mm:ss
		String time = visitInfoEntity.getTime();
		// Both four-character prefixes are taken to be years and are compared as text to decide
		// whether the year is dropped.
		String thisYear = mToday.substring(0, 4);
		String getyear = time.substring(0, 4);
		// Time is expected as a date and a time joined by one space; any other shape leaves the
		// value unchanged.
		String[] timeStrs = time.split("[ ]");
		if (timeStrs.length == 2)
		{
			String[] str = timeStrs[0].split("[-]");
			if (str.length == 3)
			{
				// The date parts are rebuilt as yyyy年MM月dd日, e.g. pieces yyyy, MM and dd become
				// yyyy年MM月dd日, to match the format of mToday.
				String timeValue = str[0] + "年" + str[1] + "月" + str[2] + "日";
				//计算当前时间与预约时间的差
				int day = dateHelper.intervalDays(mToday, timeValue, MATCH_FORMAT);
				// A difference of 0 shows the 今天 prefix and 1 shows 明天, each followed by the
				// original clock part.
				if (day == 0)
				{
					visitInfoEntity.setTime("今天" + " " + timeStrs[1]);
				}
				else if (day == 1)
				{
					visitInfoEntity.setTime("明天" + " " + timeStrs[1]);
				}
				else
				{
					//今年的去掉年份，其他年份显示xxxx年xx月xx日
					if (thisYear.equals(getyear))
					{
						// substring(5) removes the four digits and 年, leaving MM月dd日 for visits in
						// the current year.
						visitInfoEntity.setTime(timeValue.substring(5) + " " + timeStrs[1]);
					}
					else
					{
						visitInfoEntity.setTime(timeValue + " " + timeStrs[1]);
					}
				}
			}
		}
	}
}
