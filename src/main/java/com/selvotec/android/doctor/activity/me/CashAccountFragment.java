/*
 * Shows a paged, pull-to-refresh list of settlement orders below a header with income, subsidy and
 * withdrawn amounts, plus a button that opens the bank card screen. Every load goes through
 * getCashDetail, which queues a GetCashDetailInfoApi for the current pageId; results come back to
 * onCashInfoDetailSuccess or onCashInfoDetailFail. A first-page result replaces the list and
 * header and records the page count, while a later page appends rows. pageId is moved before each
 * request, and a failed later page steps it back so the next pull retries that page.
 */
package com.selvotec.android.doctor.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.biz.account.ShowBankCardActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.api.GetCashDetailInfoApi;
import com.selvotec.android.doctor.activity.me.entity.CashInfoDetailEntity;
import com.selvotec.android.doctor.activity.me.item.CashDetailInfoItem;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CashAccountFragment extends AbsBaseDragListFragment {

	/**
	 * 1-based page of the last request sent. Both result callbacks read it to tell a first load
	 * from a later page.
	 */
	private int pageId = 1;
	/**
	 * Page count from the last non-empty first page. It stays 0 until one arrives, so onNextPage
	 * refuses every further page before then.
	 */
	private int maxPageSize;
	private TextView emptyText;
	private TextView tvRemit;
	private TextView tvSubsidy;
	private TextView tvRemited;
	private Button meWithdrawCash;


	@Override
	protected void onFresh() {
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow(R.string.no_internet);
			pullDone();
		} else {
			pageId = 1;
			getCashDetail();

		}

	}

	@Override
	protected void onNextPage() {
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow(R.string.no_internet);
			pullDone();
		} else {
			// With maxPageSize 3 and pageId 3, 4 > 3 stops here. At pageId 2 it moves on to page
			// 3.
			if (pageId + 1 > maxPageSize) {
				ToastUtil.longShow("没有更多了");
				pullDone();
			} else {
				pageId++;
				getCashDetail();
			}

		}
	}

	@Override
	protected void onRefresh() {
		// Unlike onFresh, this resets to page 1 and requests without checking the network first.
		super.onRefresh();
		pageId = 1;
		getCashDetail();
	}

	@Override
	protected int getHeaderLayout() {
		return R.layout.layout_cash_account_header;
	}

	@Override
	protected void onInitHeader(View header) {
		emptyText=(TextView)header.findViewById(R.id.empty_tv) ;
		tvRemit = (TextView)header.findViewById(R.id.tv_remit);
		tvSubsidy = (TextView)header.findViewById(R.id.tv_subsidy);
		tvRemited =  (TextView)header.findViewById(R.id.tv_remited);
		meWithdrawCash = (Button)header.findViewById(R.id.me_withdraw_cash);
		meWithdrawCash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/me/CashAccountFragment$1",
						"onClick", "onClick(Landroid/view/View;)V");
				Intent intent = new Intent();
				intent.setClass(getActivity(), ShowBankCardActivity.class);
				startActivity(intent);
				// The analytics event is sent only when Config.RELEASE is true; the bank card
				// screen opens either way.
				if(Config.RELEASE){
					MobclickAgent.onEvent(getActivity(), "card_withdraw_item");
				}
			}
		});
	}

	@Override
	protected int getFooterLayout() {
		return 0;
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		return new CashDetailInfoItem(getActivity());
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// The first load runs with pageId still at its initial value of 1.
		getCashDetail();

	}

	private void getCashDetail() {
		HelperFactory.getInstance().getAPIHelper()
				.putNewAPI(new GetCashDetailInfoApi(this, String.valueOf(pageId)));
	}

	public void onCashInfoDetailSuccess(CashInfoDetailEntity entity) {
		// Results that arrive after the hosting activity is gone or finishing are dropped before
		// any view is touched.
		if (getActivity() == null || getActivity().isFinishing()){
			return;
		}
		   pullDone();
		if (entity != null && entity.getContent()!=null) {

			// An empty later page changes nothing beyond ending the pull. An empty first page
			// keeps the success status but shows the empty text and still fills the header.
			if(entity.getContent().getSettleOrderList().isEmpty()) {
				if(pageId == 1) {
					setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
					emptyText.setVisibility(View.VISIBLE);
					dealHeaderInfo(entity.getContent().getAmountInfo());
				}

			}else {
				if(pageId == 1) {
					emptyText.setVisibility(View.GONE);
					setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
					dealHeaderInfo(entity.getContent().getAmountInfo());
					setData(entity.getContent().getSettleOrderList());
					// Read only from a non-empty first page. The page count string must parse as
					// an integer, otherwise parseInt throws.
					maxPageSize = Integer.parseInt(entity.getPageInfo().getPageCount());
				}else {
					addData(entity.getContent().getSettleOrderList());
				}

			}

		}else {
			// A null entity or content on a later page leaves the list and pageId as they are.
			if (pageId == 1) {
				setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			}
		}

	}

	private void dealHeaderInfo(CashInfoDetailEntity.AmountInfo info){
		tvRemit.setText(info.getIncomeAmount());
		tvSubsidy.setText(info.getSubsidyAmount());
		tvRemited.setText(info.getWithdrawAmount());
	}

	public void onCashInfoDetailFail(int errorCode, String error) {
		if (getActivity() == null || getActivity().isFinishing())
			return;
			pullDone();
			if (pageId == 1) {
				setFragmentStatus(FRAGMENT_STATUS_ERROR);
			} else {
				// Undoes the increment made in onNextPage so the next pull asks for the same page
				// again.
				pageId--;
				ToastUtil.longShow("加载失败，请重试");
			}
	}

}
