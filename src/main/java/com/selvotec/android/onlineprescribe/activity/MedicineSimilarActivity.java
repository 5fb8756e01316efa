/*
 * Shows the drugs that can replace a given drug at a given pharmacy, with a header row describing
 * the original drug. On creation the three intent extras are read, then requestData sends the
 * catalogue and pharmacy ids to the "recipeDetail_getReplaceableDrugList" API. On success the
 * header is built and mReplaceables is swapped for the returned list, which getData hands to the
 * base list. Because the header sits at list position 0, item positions are offset by one. A
 * receiver registered in onResume finishes the screen when the matching broadcast arrives.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientdetail.WebViewActivity;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.adapter.MedicineSimilarItem;
import com.selvotec.android.onlineprescribe.entity.GetReplaceableDrugList;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品相似页
 *
 */
public class MedicineSimilarActivity extends BaseListActivity
{

	/**
	 * Replaced, not filled, by each successful response, so getData returns whichever list this
	 * field holds at the time.
	 */
	ArrayList<GetReplaceableDrugList.DrugInfo> mReplaceables = new ArrayList<GetReplaceableDrugList.DrugInfo>();

	private ImageView ivStockOutDrugIcon;

	private TextView tvStockOutDrugCommonName;

	private TextView tvStockOutDrugStandard;

	private TextView tvStockOutDrugManufacturer;

	private View viewHeader;

	private String mDrugCatalogueId;

	private String mPharmacyId;

	private String mOldRecipeDetailId;

	/**
	 * Closes the screen on any intent that matches the filter registered in onResume.
	 */
	private BroadcastReceiver mMyBroadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			finish();
		}
	};

	@Override
	protected void onRecyclerViewCreated(View rootView)
	{
		// The extras must be read first because requestData sends mDrugCatalogueId and
		// mPharmacyId.
		getIntents();

		requestData();
	}

	private void getIntents()
	{
		mDrugCatalogueId = getIntent().getStringExtra("drugCatalogueId");
		mPharmacyId = getIntent().getStringExtra("pharmacyId");
		mOldRecipeDetailId = getIntent().getStringExtra("oldRecipeDetailId");
	}

	@Override
	public void onReload()
	{
		super.onReload();

		// A reload repeats the same request with the ids read at creation.
		requestData();
	}

	@Override
	public List getData()
	{
		return mReplaceables;
	}

	@Override
	public ListViewItem getAdapterItem(int type)
	{
		// Every row type gets the same item, which is given the original drug's catalogue id and
		// old recipe detail id.
		return new MedicineSimilarItem(this, mDrugCatalogueId, mOldRecipeDetailId);
	}

	@Override
	public void onItemClickListener(int position, Object t)
	{
		// Position 0 is the header, so list entries are shifted by one: position 3 opens the
		// instructions page of mReplaceables.get(2).
		if (position != 0)
		{
			WebViewActivity.startWebViewActivity(this, getString(R.string.drug_explain), mReplaceables.get(position - 1).drugInsUrl);
		}
	}

	@Override
	protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar)
	{
		titlebar.setTitle("相似药品");
	}

	// 获取相似药品列表
	private void requestData()
	{
		// Status 2 is set before each request, and the callbacks later move it to 3 on usable data
		// or to 4 on any failure.
		setStatus(2);

		BaseRequest.Builder builder = new BaseRequest.Builder();
		builder.api("recipeDetail_getReplaceableDrugList");
		builder.put("drugCatalogueId", mDrugCatalogueId);
		builder.put("pharmacyId", mPharmacyId);
		builder.clazz(GetReplaceableDrugList.class);
		builder.callback(new RequestCallbackV2<GetReplaceableDrugList>()
		{
			@Override
			public void onSuccess(long time, BaseRequest request, GetReplaceableDrugList result)
			{
				// Both the original drug and the replacement list are required; an empty but
				// non-null list still counts as success.
				if (result == null || result.content == null || result.content.shortDrugCatalogue == null || result.content.replaceables == null)
				{
					setStatus(4);
					ToastUtil.longShow("服务端数据出错啦~");
				}
				else
				{
					// The header is built before status 3 is set, so it is in place when the rows
					// are shown.
					initHeaderView(result.content.shortDrugCatalogue);

					mReplaceables = result.content.replaceables;

					setStatus(3);
				}
			}

			@Override
			public void onFailed(long time, BaseRequest request, GetReplaceableDrugList result)
			{
				setStatus(4);
				// On failure the message carried by the failed result is shown as the toast.
				ToastUtil.longShow(result.msg);
			}
		});
		builder.request();
	}

	private void initHeaderView(final GetReplaceableDrugList.DrugInfo shortDrugCatalogue)
	{
		// Inflated with no parent; the finished view is attached later through addHeaderView.
		viewHeader = LayoutInflater.from(this).inflate(R.layout.medicine_similar_header, null);

		// 原商品封面
		ivStockOutDrugIcon = (ImageView) viewHeader.findViewById(R.id.iv_stock_out_drug_icon);
		// 原商品通用名
		tvStockOutDrugCommonName = (TextView) viewHeader.findViewById(R.id.tv_stock_out_drug_common_name);
		// 原商品规格
		tvStockOutDrugStandard = (TextView) viewHeader.findViewById(R.id.tv_stock_out_drug_standard);
		// 原商品厂家
		tvStockOutDrugManufacturer = (TextView) viewHeader.findViewById(R.id.tv_stock_out_drug_manufacturer);

		HelperFactory.getInstance().getImaghelper().load(shortDrugCatalogue.imgUrl, ivStockOutDrugIcon, R.drawable.medicine_pic);

		// Tapping the header opens the original drug's instructions page; ClickUtil.isFastClick
		// drops rapid repeat taps.
		viewHeader.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/activity/MedicineSimilarActivity$2", "onClick", "onClick(Landroid/view/View;)V");
				if (ClickUtil.isFastClick())
				{
					return;
				}
				WebViewActivity.startWebViewActivity(MedicineSimilarActivity.this, getString(R.string.drug_explain), shortDrugCatalogue.drugInsUrl);
			}
		});

		tvStockOutDrugCommonName.setText(shortDrugCatalogue.drugName);
		tvStockOutDrugStandard.setText(shortDrugCatalogue.drugSpacifictions);
		tvStockOutDrugManufacturer.setText(shortDrugCatalogue.describe);

		addHeaderView(viewHeader);
	}

	/**
	 * The extra keys written here must match the ones read back in getIntents.
	 */
	public static void startActivity(Activity activity, String drugCatalogueId, String pharmacyId, String oldRecipeDetailId)
	{
		Intent intent = new Intent();
		intent.setClass(activity, MedicineSimilarActivity.class);
		intent.putExtra("drugCatalogueId", drugCatalogueId);
		intent.putExtra("pharmacyId", pharmacyId);
		intent.putExtra("oldRecipeDetailId", oldRecipeDetailId);
		activity.startActivity(intent);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Any broadcast whose action equals this string closes this screen while the receiver is
		// registered.
		IntentFilter intentFilter = new IntentFilter("com.selvotec.android.onlineprescribe.activity.AddMedicalActivity");
		registerReceiver(mMyBroadcastReceiver, intentFilter);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(mMyBroadcastReceiver);
	}

}
