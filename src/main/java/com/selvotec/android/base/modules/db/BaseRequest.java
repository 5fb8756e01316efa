/*
 * Base of every local-database request. The cancel flag is written from the caller's thread and
 * read on DbHelper's database thread, which is why it is volatile; each post helper hands the
 * request back to DbHelper, which queues the matching main-thread callback.
 */
package com.selvotec.android.base.modules.db;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.app.HelperFactory;

import selvotec.sqlite.doctor.DaoSession;

/**
 * 数据库请求: run() does the work on the database thread (DbHelper.exe) with getDaoSession() and
 * reports through post(result), postError(msg) or postCancel(); onStart is called on the main
 * thread first, the answer comes back on the main thread in onCallBack, onError or onCancel.
 */
public abstract class BaseRequest<T> implements Runnable {

    /**
     * 取消标志: set by Cancel(); long requests check it between steps and stop with a
     * CancelException.
     */
    protected volatile boolean on_off = false;

    /**
     * 开始回调,主线程: called by DbHelper.exe before the request is queued.
     */
    public void onStart() {
    }

    /**
     * 成功回调,主线程
     */
    public abstract void onCallBack(T result);

    /**
     * 失败回调,主线程
     */
    public void onError(DbError error) {
        UtilLog.e("DbRequest " + getClass().getSimpleName() + " error: " + (error == null ? null : error.msg));
    }

    /**
     * 取消回调,主线程
     */
    public void onCancel() {
        UtilLog.i("DbRequest " + getClass().getSimpleName() + " canceled");
    }

    /**
     * 取消请求
     */
    public void Cancel() {
        // Only sets the flag: a request that is already running stops only where its own run
        // checks isCanceled, and nothing here calls onCancel.
        on_off = true;
    }

    public boolean isCanceled() {
        return on_off;
    }

    /**
     * Goes through DbHelper, which reopens the session when the signed-in user changes, so the
     * session returned can differ between two calls.
     */
    protected DaoSession getDaoSession() {
        return getDbHelper().getDaoSession();
    }

    protected DbHelper getDbHelper() {
        return HelperFactory.getInstance().getDbHelper();
    }

    /**
     * Each post queues exactly one main-thread callback; calling more than one of them from run
     * delivers more than one.
     */
    protected void post(T result) {
        getDbHelper().postResponse(this, result);
    }

    protected void postError(String msg) {
        getDbHelper().postError(this, new DbError(msg));
    }

    protected void postCancel() {
        getDbHelper().postCancel(this);
    }

    /**
     * null becomes "", so text columns are never null.
     */
    protected String isEmpty(String value) {
        return value == null ? "" : value;
    }
}
