/*
 * Gives list screens a base that links request callbacks to XSListView pull-to-refresh and tracks
 * when each screen last refreshed. Every onRequest stores the current time under the class's
 * simple name in the global refresh config. lastUpdateTime turns that time into a label, and
 * onResume uses it to auto-refresh a few named screens. Each callback stops the refresh indicator.
 * Errors open dialogs (guarded by isFinishing) or show a tip plus the reload layout. onCommit
 * queues a "payment_sendMsg" API call.
 */
package com.android.comm.activity;

import android.view.View;
import android.widget.ListView;

import com.android.comm.entity.PageEntity;
import com.android.comm.platform.RequestCallBack;
import com.android.comm.utils.UtilLog;
import com.android.comm.view.XSListView;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.FragmentTelOrderDialogSupport;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileLogicListActivity extends ProfileListActivity implements RequestCallBack, XSListView.IXListViewListener,
	FragmentTelOrderDialogSupport.TelDocterEditDialogFragment.ITelDocterEditDialogFragment
{

	/**
	 * Day offsets that getDateByDay compares against to pick its label; the three values must stay
	 * in order, because its loop counts up to the largest.
	 */
	private static final int DAY_TODAY = 0;

	private static final int DAY_YESTERDAY = 1;

	private static final int DAY_BEFOR_YESTERDAY = 2;

	/**
	 * Reused by lastUpdateTime and emptied on each call.
	 */
	private StringBuilder builder = new StringBuilder();

	/**
	 * Created on first use in lastUpdateTime and set there to the last refresh time; getDateByDay
	 * reads it, so it must be set first.
	 */
	private Calendar calendar = null;

	/**
	 * Pads minutes to two digits, e.g. 5 becomes "05".
	 */
	private NumberFormat nFormat;

	@Override
	protected void setChildContentView(View view)
	{
		super.setChildContentView(view);
		// The request starts before nFormat is created below.
		dispatchRequest();
		nFormat = NumberFormat.getNumberInstance();
		nFormat.setMinimumIntegerDigits(2);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The class's simple name must appear in the joined string, e.g. "NewCaseActivity"
		// matches.
		if (autoRefresh()
			&& "AllCaseActivity,NewCaseActivity,UnReadCaseActivity".indexOf(getClass().getSimpleName()) != -1)
		{
			onRefresh();
		}

	}

	private boolean autoRefresh()
	{
		// The threshold is 60*60*1000 = 3,600,000 ms, one hour.
		long dayTimeMillis = 60 * 60 * 1000L;
		long lastTime = HelperFactory.getInstance().getGlobalHelper()
			.getRefreshConfig(getClass().getSimpleName());
		return System.currentTimeMillis() - lastTime >= dayTimeMillis;
	}

	@Override
	protected void onInitAdapter()
	{
	}

	@Override
	protected void onInitialize()
	{
	}

	@Override
	protected void onFindViews()
	{
		super.onFindViews();
	}

	protected void stopReresh()
	{
		// getListView may apply the layout through ensureList.
		ListView listView = getListView();
		if (listView != null && listView instanceof XSListView)
		{
			((XSListView) listView).stopRefresh();
		}
	}

	@Override
	public void onErrorCallBack(String actionName, int errorCode, String msg)
	{
		removeProgress();
		// Both the progress overlay and the refresh indicator are stopped before any dialog.
		stopReresh();
		if (errorCode == 800)
		{
			if (!isFinishing())
				showLogoutDialog(this, getSupportFragmentManager(), "您的好大夫账号密码已被修改，请重新登陆");
		} else if (errorCode == 888)
		{
			String str = msg.replace("们0", "们 0");
			char[] chars2 = str.toCharArray();
			for (int i = 0; i < chars2.length; i++)
			{
				// 全角字符转半角
				if (chars2[i] == '\u3000')
					chars2[i] = ' ';
				else if (chars2[i] > '\uff00' && chars2[i] < '\uff5f')
					chars2[i] -= 0xfee0;
			}
			if (!isFinishing())
				showRepeatLog(this, getSupportFragmentManager(), new String(chars2));
		} else
		{
			// Unlike ProfileLogicActivity, every other code (including 0) shows msg and reveals
			// the reload layout.
			showTip(msg);
			showReloadLayout();
		}
	}

	@Override
	public void onEntityListCallback(String actionName, int errorCode, String errMsg,
		List<Map<String, Object>> entitys, PageEntity page)
	{
		// These callbacks only stop the refresh indicator; subclasses add the data handling.
		stopReresh();
	}

	@Override
	public void onEntityCallback(String actionName, int errorCode, String errMsg,
		Map<String, Object> entity)
	{
		stopReresh();
	}

	@Override
	public void onActionCallBack(String actionName, int errorCode, String msg)
	{
		stopReresh();
	}

	private void dispatchRequest()
	{
		if (NetWorkUtil.isNetworkConnected())
		{
			onRequest();
		} else
		{
			// Unlike ProfileLogicActivity, onRequest runs even when offline.
			showTip("您的互联网好像没有连接，请连接之后再试");
			onRequest();
		}
	}

	protected void onRequest()
	{
		if (!NetWorkUtil.isNetworkConnected())
		{
			showTip("您的互联网好像没有连接，请连接之后再试");
		}
		// The time is saved on every request, whether or not it succeeds, so the label and
		// autoRefresh count from the most recent attempt.
		saveRefreshDate();
	}

	@Override
	protected void onRequestListNextPage()
	{
	}

	public void onReloadClick(View v)
	{
		// The reload layout is hidden before retrying.
		removeReloadLayout();
		onRequest();
	}

	private View loadLayout;

	protected void showReloadLayout()
	{
		if (loadLayout == null)
		{
			loadLayout = findViewById(R.id.layout_reload);
		}
		if (loadLayout != null)
		{
			loadLayout.setVisibility(View.VISIBLE);
		}
	}

	protected void removeReloadLayout()
	{
		if (loadLayout != null)
		{
			loadLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh()
	{
		saveRefreshDate();
		// onReset runs before the request so subclasses can clear state first.
		onReset();
		onRequest();
	}

	public void onRefresh(View v)
	{
		// The tapped view is hidden; the refresh time is still saved by onRequest.
		v.setVisibility(View.GONE);

		onReset();
		onRequest();
	}

	protected void onReset()
	{
	}

	@Override
	protected XSListView.IXListViewListener getListViewListener()
	{
		// Returning this makes the list call onRefresh and lastUpdateTime on pull-to-refresh.
		return this;
	}

	@Override
	public String lastUpdateTime()
	{

		long lastTime = HelperFactory.getInstance().getGlobalHelper()
			.getRefreshConfig(getClass().getSimpleName());

		// Whole minutes by integer division: 90 s gives 1, and 59 s gives 0, which selects the
		// first label.
		long lastUpdate = (System.currentTimeMillis() - lastTime) / 60 / 1000;// 上次更新距离现在的时间差

		builder.setLength(0);

		// A stored time of 0 gives an empty label.
		if (lastTime == 0)
		{
			return builder.toString();
		}
		builder.append(getResources().getString(R.string.lastrefresh) + ":");
		if (calendar == null)
		{
			calendar = Calendar.getInstance();
		}

		calendar.setTimeInMillis(lastTime);

		// 30 minutes gives "30分钟前". From 60 to 4319 minutes, getDateByDay labels by calendar day.
		// From 4320 minutes (three days) on, the full date is shown.
		if (lastUpdate <= 0)
		{
			builder.append("刚刚");
		} else if (lastUpdate < 60)
		{// 小于60分钟
			builder.append(lastUpdate + "分钟前");
		} else if (lastUpdate < 24 * 60)
		{// 小于24小时
			builder.append(getDateByDay(DAY_TODAY, lastUpdate));
		} else if (lastUpdate < (24 + 24) * 60)
		{
			builder.append(getDateByDay(DAY_YESTERDAY, (lastUpdate - (24 * 60))));
		} else if (lastUpdate < (24 + 24 + 24) * 60)
		{
			builder.append(getDateByDay(DAY_BEFOR_YESTERDAY, (lastUpdate - (24 + 24) * 60)));
		} else
		{
			builder.append(new SimpleDateFormat("yy-MM-dd HH:mm").format(new Date(lastTime)));
		}

		return builder.toString();
	}

	private void saveRefreshDate()
	{
		HelperFactory.getInstance().getGlobalHelper()
			.putRefreshConfig(getClass().getSimpleName(), System.currentTimeMillis());
	}

	/**
	 * The lastUpdate argument is not read; the label depends only on calendar and the current
	 * date.
	 */
	private String getDateByDay(int day, long lastUpdate)
	{
		// Labels the stored refresh time (held in calendar) by its calendar day relative to
		// today, and shows its own hour and minute.
		Calendar dayStart = Calendar.getInstance();
		dayStart.set(Calendar.HOUR_OF_DAY, 0);
		dayStart.set(Calendar.MINUTE, 0);
		dayStart.set(Calendar.SECOND, 0);
		dayStart.set(Calendar.MILLISECOND, 0);
		int daysAgo = DAY_TODAY;
		// Steps dayStart back one midnight at a time, at most three times. For example, at 09:00 a
		// refresh at 23:30 the day before (570 minutes ago) is before today's midnight but not
		// yesterday's, so daysAgo is 1 and the label is "昨天23:30".
		while (calendar.before(dayStart) && daysAgo <= DAY_BEFOR_YESTERDAY)
		{
			dayStart.add(Calendar.DAY_OF_MONTH, -1);
			daysAgo++;
		}
		// Three or more midnights back falls back to the full date.
		if (daysAgo > DAY_BEFOR_YESTERDAY)
		{
			return new SimpleDateFormat("yy-MM-dd HH:mm").format(calendar.getTime());
		}
		// Hours are not padded but minutes are, e.g. 9:05.
		return new StringBuilder()
			.append(daysAgo == DAY_TODAY ? "今天" : (daysAgo == DAY_YESTERDAY ? "昨天" : "前天"))
			.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":")
			.append(nFormat.format(calendar.get(Calendar.MINUTE))).toString();
	}

	@Override
	public void onCommit(final String type, final String value)
	{
		UtilLog.i("adsfasdf", value + ":" + type);
		// Builds a request for "payment_sendMsg" with the user id, type and content. The request
		// is queued with putOldAPI, and the progress overlay is shown while it runs.
		BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest()
		{
			@Override
			public String getApi()
			{
				return "payment_sendMsg";
			}

			@Override
			public Map<String, String> getParams()
			{
				Map<String, String> param = new HashMap<>();
				param.put("userId", String.valueOf(User.getInstance().getUserId()));
				param.put("type", type);
				param.put("content", value);
				return param;
			}
		}, new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
		showProgress();
	}

}
