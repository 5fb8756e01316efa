/*
 * Runs one traffic-accounting pass off the main thread. It first obtains the per-user data holder
 * for the context, then records the bytes used since the last reading.
 */
package com.selvotec.android.biz.netcalculate.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.biz.netcalculate.dto.FdnUserDataDto;
import com.selvotec.android.biz.netcalculate.utils.UpdateNetDataUtil;

/**
 * 统计流量的异步任务
 */

public class FdnAsyncTask extends AsyncTask {

    private Context context;

    public FdnAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        MobileDispatcher.CloudwiseThreadStart();
        // The returned instance is discarded; the call is made before the update, which reads its
        // data from this same holder.
        FdnUserDataDto.getInstance(context);
        UpdateNetDataUtil.updateNetDataByNettype(context);
        MobileDispatcher.CloudwiseThreadEnd("android.os.AsyncTask","doInBackground");
        return null;
    }
}
