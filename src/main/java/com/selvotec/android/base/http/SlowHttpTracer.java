/*
 * Traces HTTP requests to find slow or failed ones and reports them back to the server in batches.
 * logRequest records each outgoing request under its ck key, and logResponse looks that entry up
 * again and checks whether the call overran its timeout or returned an error code. Matching
 * entries collect in a batch, and once the batch reaches mMaxReportSize, report() uploads it as
 * JSON. Tracing stays off until updateReportRule is called, and the number of reports per calendar
 * day is capped. The shared lists are guarded by synchronizing on the single instance, which the
 * Inner holder class creates on first use.
 */
package com.selvotec.android.base.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvotec.android.base.app.AppConfig;
import com.selvotec.android.base.utils.logs.Logs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class SlowHttpTracer
{
	private static class Inner
	{
		private static final SlowHttpTracer instance = new SlowHttpTracer();
	}

	/**
	 * Two hours in milliseconds: 2 * 60 * 60 * 1000 = 7,200,000.
	 */
	private static final long MAX_TIME_GAP = 2 * 60 * 60 * 1000;

	private static final String TAG = SlowHttpTracer.class.getSimpleName();

	/**
	 * Used only to turn a slow entry's st and et from millisecond strings into readable times just
	 * before it joins the batch.
	 */
	private static final SimpleDateFormat DATE_TIME_FORMATER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

	private String mToday = null;

	private boolean mEnable = false;

	/**
	 * Starts at 0, so even if tracing were enabled nothing would be recorded until
	 * updateReportRule sets a positive cap.
	 */
	private int mMaxReportCount = 0;

	private int mMaxReportSize = 10;

	private int mCurrentReportCount = 0;

	/**
	 * Starts at 0, so the first slow request is always more than MAX_TIME_GAP after it and clears
	 * the batch, which is still empty.
	 */
	private long mLastestSlowRequestStartTime = 0;

	private List<ReportData> mRequests = null;

	private List<ReportData> mSlowRequests = null;

	private boolean mDebug = false;

	public static SlowHttpTracer getInstance()
	{
		return Inner.instance;
	}

	private SlowHttpTracer()
	{
		mRequests = new ArrayList<ReportData>();
	}

	/**
	 * Each call switches tracing on and resets today's report count, so the new cap applies to the
	 * rest of the day.
	 */
	public void updateReportRule(int count, int size)
	{
		Logs.i(TAG, "updateReportRule() count = " + count + ", size = " + size);
		mEnable = true;
		mCurrentReportCount = 0;
		mMaxReportCount = count;
		mMaxReportSize = size;
	}

	public void debug(){
		mDebug = true;
	}

	public void logRequest(BaseRequest request)
	{
		if (mEnable)
		{
			String today = DATE_FORMAT.format(System.currentTimeMillis());
			// The date string changes at midnight; the first call on a new day resets the count,
			// e.g. a count of 3 from yesterday drops to 0.
			if (TextUtils.isEmpty(mToday) || !today.equals(mToday))
			{
				mToday = today;
				mCurrentReportCount = 0;
			}

			// Once today's report count reaches the cap, new requests are not tracked, so the
			// lists stop growing.
			if (mCurrentReportCount < mMaxReportCount)
			{

				ReportData rd = new ReportData();
				// st is stored as a millisecond string; logResponse parses it back to compute the
				// elapsed time.
				rd.mn = HttpHelper.getInstance().getNetworker().getBaseURL() + request.api();
				rd.ck = request.ck();
				rd.st = String.valueOf(System.currentTimeMillis());
				rd.cp = AppConfig.getNetworkTypeName();
				synchronized (this)
				{
					mRequests.add(rd);
				}
			}
		}
	}

	/**
	 * Same as the BaseRequest overload, for callers that have only the raw api name and ck.
	 */
	public void logRequest(String api, String ck)
	{
		if (mEnable)
		{
			String today = DATE_FORMAT.format(System.currentTimeMillis());
			if (TextUtils.isEmpty(mToday) || !today.equals(mToday))
			{
				mToday = today;
				mCurrentReportCount = 0;
			}

			if (mCurrentReportCount < mMaxReportCount)
			{

				ReportData rd = new ReportData();
				rd.mn = HttpHelper.getInstance().getNetworker().getBaseURL() + api;
				rd.ck = ck;
				rd.st = String.valueOf(System.currentTimeMillis());
				rd.cp = AppConfig.getNetworkTypeName();
				synchronized (this)
				{
					mRequests.add(rd);
				}
			}
		}
	}

	public void logResponse(ResponseEntity entity, long length)
	{
		// Entries are matched only while the daily cap is not reached; after that, their records
		// stay in mRequests.
		if (mEnable && mCurrentReportCount < mMaxReportCount)
		{
			String ck = entity.ck;
			// find removes the entry it returns, so each recorded request can be matched by at
			// most one response.
			ReportData rd = find(ck);
			if (rd == null)
			{
				Logs.i(TAG, "logResponse data = null , ck = " + ck);
			}
			else
			{

				rd.ip = entity.ip;
				rd.cu = entity.consume;
				rd.et = String.valueOf(System.currentTimeMillis());
				rd.lg = length;

				long st = Long.parseLong(rd.st);
				long et = Long.parseLong(rd.et);

				// Elapsed wall time between logRequest and logResponse, e.g. st 1,000 and et 4,500
				// give 3,500 ms.
				long time = et - st;

				// Throws NumberFormatException if the timeout is not numeric; a value of -1 skips
				// the slow or failed check entirely.
				long timeout = Long.parseLong(entity.timeout);

				if (timeout != -1)
				{
					synchronized (this)
					{
						//超时请求 或则 业务出错
						if (mDebug || time > timeout || (entity.errorCode > 0x10000 && entity.errorCode != 0x20001))
						{
							if (mSlowRequests == null)
							{
								mSlowRequests = new ArrayList<ReportData>();
							}

							// From here st and et are formatted text rather than millis. This is
							// possible only because find already removed the entry from mRequests.
							rd.et = DATE_TIME_FORMATER.format(et);
							rd.st = DATE_TIME_FORMATER.format(st);

							//与上一个慢请求间隔超过2小时,丢弃未上报的慢请求
							if (st - mLastestSlowRequestStartTime >MAX_TIME_GAP){
								mSlowRequests.clear();
							}
							mLastestSlowRequestStartTime = st;
							mSlowRequests.add(rd);

							Logs.w(TAG, "SLOW Request : " + rd.mn + " ,Time = " + time + ", Consume = " + rd.cu + ", Timeout = " + timeout);
							// With the default size of 10, the tenth slow entry triggers an
							// upload, and the batch is cleared afterwards.
							if (mSlowRequests != null && mSlowRequests.size() >= mMaxReportSize)
							{
								report();
								mSlowRequests.clear();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Runs while logResponse holds the lock. It logs each entry, sends the whole batch as one Gson
	 * JSON "logs" parameter, and counts one report against today's cap.
	 */
	private void report()
	{
		Logs.i(TAG, "SLOW LOG --------- start ");
		for (ReportData rd : mSlowRequests)
		{
			Logs.i(TAG, "interface name = " + rd.mn + "," + rd.st + " - " + rd.et);
		}

		Logs.i(TAG, "SLOW LOG --------- end ");

		BaseRequest.Builder request = new BaseRequest.Builder();
		request.api("index_collectSlowLogs");
		request.clazz(null);
		request.put("logs", new Gson().toJson(mSlowRequests));
		request.request();
		mCurrentReportCount++;
	}

	/**
	 * Scans from the start and returns the first entry with the same ck. The loop returns
	 * immediately after remove, so the iterator is never advanced past the removal.
	 */
	private ReportData find(String ck)
	{
		synchronized (this)
		{
			for (ReportData rd : mRequests)
			{
				if (rd != null && rd.ck.equals(ck))
				{
					mRequests.remove(rd);
					return rd;
				}
			}
			return null;
		}
	}
}
