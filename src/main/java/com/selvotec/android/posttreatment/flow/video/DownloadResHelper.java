/*
 * Lazily created process-wide singleton that starts file downloads through one shared HttpUtils
 * and keeps the handler of the latest download so it can be cancelled.
 */
package com.selvotec.android.posttreatment.flow.video;

import com.support.v7a.appcompat.utils.HttpUtils;
import com.support.v7a.appcompat.utils.http.HttpHandler;
import com.support.v7a.appcompat.utils.http.callback.RequestCallBack;

public class DownloadResHelper {
    private HttpUtils mHttpUtils;
    private HttpHandler mHttpHandler;
    private DownloadResHelper(){
        mHttpUtils=new HttpUtils();
}
    private static DownloadResHelper mHelper;
    public static DownloadResHelper getInstance(){
        if(mHelper==null){
            synchronized (DownloadResHelper.class){
                if(mHelper==null){
                    mHelper=new DownloadResHelper();
                }
            }
        }
        return mHelper;
    }
    public void download(String url, String target, RequestCallBack callback){
        // A null url or target starts nothing and leaves the previous handler in place.
        if(url!=null&&target!=null){
            mHttpHandler=mHttpUtils.download(url,target,true,false,callback);
        }
    }
    /**
     * Cancels only the most recent download, because each download call overwrites mHttpHandler.
     */
    public void cancel(){
        if(mHttpHandler!=null){
            mHttpHandler.cancel(true);
        }
    }
}
