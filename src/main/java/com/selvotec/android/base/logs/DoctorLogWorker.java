/*
 * Supplies the concrete LogWorker for the doctor app. Each of the five log levels goes straight to
 * the matching UtilLog method, with tag and message unchanged.
 */
package com.selvotec.android.base.logs;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.utils.logs.LogWorker;

/**
 * 用于(SelvoTec-Doctor)Log工作的具体实现Worker
 */
public class DoctorLogWorker extends LogWorker {
    /**
     * The overrides add no filtering or formatting of their own.
     */
    @Override
    protected void i(String tag, String msg){
        UtilLog.i(tag, msg);
    }

    @Override
    protected void v(String tag, String msg){
        UtilLog.v(tag, msg);
    }

    @Override
    protected void e(String tag, String msg){
        UtilLog.e(tag, msg);
    }

    @Override
    protected void w(String tag, String msg){
        UtilLog.w(tag, msg);
    }

    @Override
    protected void d(String tag, String msg){
        UtilLog.d(tag, msg);
    }

}
