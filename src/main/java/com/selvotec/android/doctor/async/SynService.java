/*
 * Bound service whose LocalBinder gives callers in the same process direct access to one lazily
 * created SynManager. startSynOnService logs the request and creates the manager if needed;
 * stopSyn and getSynState never create it and report idle while none exists; onDestroy stops any
 * sync still running.
 */
package com.selvotec.android.doctor.async;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.selvotec.android.doctor.async.utils.SynRecordHelper;

/**
 * 同步服务（本进程内绑定）：持有一个 SynManager，SynHelper 通过 {@link LocalBinder}
 * 开始、停止同步和查询同步状态
 */
public class SynService extends Service {

    private final LocalBinder mBinder = new LocalBinder();
    private SynManager mSynManager;

    private SynManager getSynManager() {
        if (mSynManager == null) {
            mSynManager = new SynManager();
        }
        return mSynManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same plain Binder, which is usable only for binding within this
        // process.
        return mBinder;
    }

    @Override
    public void onDestroy() {
        if (mSynManager != null) {
            mSynManager.stopSyn();
        }
        super.onDestroy();
    }

    public class LocalBinder extends Binder {

        /**
         * 开始同步
         *
         * @param context  上下文
         * @param isForce  同步模式（自动、点击、首页）
         * @param callBack 同步结果监听器，可为空
         */
        public void startSynOnService(Context context, int isForce, SyncCallBack callBack) {
            SynRecordHelper.getInstance().recordLog("SynService startSynOnService isForce = " + isForce);
            // The first start creates the manager; later starts reuse it.
            getSynManager().SynData(context, isForce, callBack);
        }

        /**
         * 停止同步
         */
        public void stopSyn() {
            if (mSynManager != null) {
                mSynManager.stopSyn();
            }
        }

        /**
         * @return true：正在同步 false：同步空闲
         */
        public boolean getSynState() {
            return mSynManager != null && mSynManager.getSynState();
        }
    }
}
