/*
 * Starts and stops sync through a bound local service. Each public start variant logs and picks a
 * mode: 9, 17 or the caller's value. The private startSyn checks for a context and a non-zero user
 * id, stores the mode and callback, and either binds the service first or starts at once. When
 * binding finishes, a pending start is replayed with the stored mode and callback.
 */
package com.selvotec.android.doctor.async;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selvotec.android.base.app.IPolicy;
import com.selvotec.android.doctor.async.utils.SynRecordHelper;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;

/**
 * 类描述：同步帮助类
 */
public class SynHelper implements IPolicy {

    private SynService.LocalBinder mLocalBinder;
    private Context context;
    SyncCallBack callBack;
    int isForce;
    private boolean isStart;

    /**
     * 开始同步
     *
     * @param isForce 同步模式
     */
    public void startSyn(int isForce) {
        SynRecordHelper.getInstance().recordLog("startSyn");
        // Passes a null callback, which replaces any listener set earlier.
        startSyn(isForce, null);
    }

    /**
     * 自动启动同步
     */
    public void autoStartSyn() {
        SynRecordHelper.getInstance().recordLog("auto start syn");
        startSyn(9, null);
    }

    /**
     * 开始同步
     *
     * @param callBack 同步结果监听器
     */
    public void startSyn(SyncCallBack callBack) {
        SynRecordHelper.getInstance().recordLog("startSyn(SyncCallBack)");
        startSyn(17, callBack);
    }

    /**
     * 去掉监听器
     */
    public void clearCallback() {
        this.callBack = null;
    }

    /**
     * Returns false without doing anything when context is null or the user id is 0; the public
     * wrappers ignore this result. Only mode 16 shows the toast.
     */
    private boolean startSyn(int isForce, SyncCallBack callBack) {
        if (context == null || User.getInstance().getUserId() == 0) {
            return false;
        }
        this.callBack = callBack;
        this.isForce = isForce;
        if (isForce == 16) {
            ToastUtil.longShow("同步已启动，请继续使用其他功能");
        }
        // With no binder yet, isStart marks a start that onServiceConnected will replay.
        if (mLocalBinder == null) {
            isStart = true;
            bindAsyncService();
        } else {
            startSynService();
        }

        return true;
    }

    /**
     * 停止同步
     */
    public void stopSyn() {
        if (mLocalBinder != null) {
            mLocalBinder.stopSyn();
        }
    }

    private void startSynService() {
        // Does nothing while the service reports a sync in progress, so repeated starts during a
        // run are dropped.
        if (!getSynState()) {
            SynRecordHelper.getInstance().recordLog("start sync on service");
            mLocalBinder.startSynOnService(context, isForce, callBack);
        }
    }

    /**
     * 获取同步状态
     *
     * @return true : 正在同步 false：同步空闲
     */
    public boolean getSynState() {

        return mLocalBinder != null && mLocalBinder.getSynState();
    }

    private void bindAsyncService() {
        if (mLocalBinder == null) {
            ServiceConnection mConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName className, IBinder service) {
                    mLocalBinder = (SynService.LocalBinder) service;
                    // The replayed startSyn finds mLocalBinder set and goes to startSynService;
                    // isStart is cleared afterwards so later reconnects do not start again.
                    if (isStart) {
                        SynRecordHelper.getInstance().recordLog("bindAsyncService() start syn");
                        startSyn(isForce, callBack);
                        isStart = false;
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName className) {
                    // Clearing the binder makes getSynState report idle and routes the next start
                    // through a new bind.
                    mLocalBinder = null;
                }
            };

            Intent intent = new Intent(context, SynService.class);
            context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }

    }

    @Override
    public void asyncInit() {
        bindAsyncService();
    }

    public SynHelper(Context context) {
        this.context = context;
    }
}
