/*
 * Downloads a URL into a file over HTTP on a single background thread and reports progress through
 * a listener. download checks the inputs, shouldExecute stores the listener in a map keyed by the
 * task, posts a start event and queues the job, and isResult streams the body to the file. Every
 * event goes through DispatchHandler, which calls the listener on the main thread and drops the
 * map entry after success or failure. bindListener swaps the listener of a pending task by URL,
 * and the swap takes effect from the next event handled.
 */
package com.selvotec.android.doctor.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.mobile.g2.HttpInjector;
import com.selvotec.android.base.utils.Str;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 自定义下载器<br>
 * 采用方式:<br>
 * 默认可以同时下载一个任务<br>
 * 连接超时时长20分钟<br>
 */
public class DownLoader {
    /**下载回调管理*/
    private final HashMap<DownLoadEntity,DownLoadListener> mTask = new HashMap<>();
    /**分发事件*/
    private final DispatchHandler mMainLooperHandler = new DispatchHandler(mTask);
    /**线程池*/
    private static ExecutorService mExecutor = Executors.newFixedThreadPool(1);
    /**
     * Error codes passed to onError: 1 for any exception during connect or read, 2 for a response
     * code other than 200, and 3 for a null file or empty URL.
     */
    private final int DOWN_ERRORCODE_1 = 1;
    private final int DOWN_ERRORCODE_2 = 2;
    private final int DOWN_ERRORCODE_3 = 3;

    /**
     * The private constructor and the holder class give one lazily created instance; the JVM
     * initializes InnerLoader on the first getInstance call.
     */
    private DownLoader(){}

    private static class InnerLoader{
        private static final DownLoader instance = new DownLoader();
    }

    /**
     * 初始化加载器
     * @return DownLoader
     */
    public static DownLoader getInstance(){
        return InnerLoader.instance;
    }

    /**
     * 下载方法
     * @param file 该文件不能为空
     * @param url  该url不能为空
     * @param downLoadListener 监听器不能为空
     */
    public void download(final File file, final String url, final DownLoadListener downLoadListener) throws Exception {
        //事件
        final DownLoadEntity task = new DownLoadEntity(url,file);
        //如果下载文件对象是空
        if(file == null){
            //返回分发器失败的事件
            if (downLoadListener != null) {
                // The listener is put in the map before the failure is sent, because the handler
                // looks it up by this task and then removes it.
                mTask.put(task, downLoadListener);
                mMainLooperHandler.dispatchFailed(task,DOWN_ERRORCODE_3);
            }
            // A null file with no listener is only logged, so the caller gets no callback.
            UtilLog.e("download","下载失败，文件空指针");
        }else if (TextUtils.isEmpty(url)){
            if (downLoadListener != null) {
                mTask.put(task, downLoadListener);
                mMainLooperHandler.dispatchFailed(task,DOWN_ERRORCODE_3);
            }
            UtilLog.e("download","下载失败，url地址错误");
        }else if (downLoadListener == null){
            // Without a listener nothing is queued or reported beyond this log.
            UtilLog.e("download","下载失败，downLoadListener为空");
        }else{
            shouldExecute(file,url,downLoadListener);
        }
    }

    /**
     * 是否需要处理过程
     * 已有相同任务则直接替换原DownLoadListener
     * 如果没有相同，则创建
     */
    private void shouldExecute(final File file,final String url,final DownLoadListener downLoadListener){
        //事件
        final DownLoadEntity task = new DownLoadEntity(url,file);
        //如果包含此key,然后直接更新监听
        if (mTask.get(task) != null) {
            mTask.put(task, downLoadListener);
        }else{
            mTask.put(task, downLoadListener);
            // The start event is posted before the job is queued. Since the pool has one thread, a
            // later task waits until earlier downloads finish even though its start event has
            // already been delivered.
            mMainLooperHandler.dispatchStart(task);
            //开始下载事件
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    MobileDispatcher.CloudwiseThreadStart();
                    try {
                        /**网络链接*/
                        HttpURLConnection httpURLConnection = (HttpURLConnection)HttpInjector.openConnection(new URL(url));
                        //设置连接时长
                        httpURLConnection.setConnectTimeout(1200000);
                        //设置请求方式
                        httpURLConnection.setRequestMethod("GET");
                        //开始连接
                        httpURLConnection.connect();
                        //判况是什么结果
                        isResult(task,file,downLoadListener,httpURLConnection);
                    } catch(Exception e){
                        // Any exception, from a bad URL to an I/O error while reading, becomes
                        // error code 1.
                        dispatchFailed(task,DOWN_ERRORCODE_1);
                    }
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                }
            });
        }
    }

    /**
     * 判况是什么结果
     * @param task 事件
     * @param file 文件目录
     * @param downLoadListener 监听事件
     * @param httpURLConnection 连接
     * @throws IOException
     */
    private void isResult(DownLoadEntity task, File file, DownLoadListener downLoadListener, HttpURLConnection httpURLConnection) throws IOException {
        //文件输出流
        FileOutputStream fos = null;
        //文件输入流
        InputStream is = null;
        //如果连接成功如..
        if(httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
            //文件输出流
            fos = new FileOutputStream(file);
            //文件输入流
            is = httpURLConnection.getInputStream();
            //获取流的总大小
            int contentLength = httpURLConnection.getContentLength();
            //缓冲区
            byte[] buf = new byte[1024*4];
            //当前位置
            int current = 0;
            //本次读取长度
            int len = 0;
            //读取流
            while((len = is.read(buf)) != -1) {
                fos.write(buf,0,len);
                current = current+len;
                float f = current*1.0f/contentLength;
                UtilLog.e("bx","newProgress==="+f);
                mMainLooperHandler.dispatchProgress(task,contentLength,current);
            }
            // Completion is posted before the streams are closed, so the listener may see success
            // before the file output stream is closed.
            dispatchCompleted(task);//完成
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException ignored) {

            }
            try {
                if (is != null)
                    is.close();
            } catch (Exception ignored) {

            }
        }else{
            // Any code other than 200 fails with code 2 without opening the target file.
            dispatchFailed(task,DOWN_ERRORCODE_2);
        }
    }

    /**
     * 失败事件
     * @param task 事件
     */
    private void dispatchFailed(DownLoadEntity task,int errorCode) {
        mMainLooperHandler.dispatchFailed(task, errorCode);
    }

    /**
     * 完成事件
     * @param task 事件
     */
    private void dispatchCompleted(DownLoadEntity task) {
        mMainLooperHandler.dispatchCompleted(task);
    }

    /**
     * 绑定事件
     * @param url 地址
     * @param downLoadListener 监听
     * @return 绑定结果
     */
    public boolean bindListener(@NonNull String url,DownLoadListener downLoadListener){
        // Walks the map and matches on URL only. The first match gets the new listener, and false
        // means no pending task has that URL, for example because it already finished.
        for (Map.Entry<DownLoadEntity, DownLoader.DownLoadListener> task : mTask.entrySet()) {
            if(Str.isEquals(url, task.getKey().url)){
                mTask.put(task.getKey(), downLoadListener);
                return true;
            }
        }
        return false;
    }

    /**
     * The listener methods are called on the main thread through DispatchHandler. inProgress
     * receives the total length first and the bytes read second.
     */
    public interface DownLoadListener {
        /**
         * 开始
         * @param url 地址
         * @param file 文件
         */
        void onStart(String url, File file);
        /**
         *进程
         *@param url 地址
         * @param file 文件
         * @param startSize 总大小
         * @param endSize 当前大小
         */
        void inProgress(String url, File file, long startSize, long endSize);
        /**
         *成功
         *@param url 地址
         * @param file 文件
         */
        void onSuccess(String url, File file);
        /**
         *失败
         *@param url 地址
         * @param file 文件
         * @param errorCode 错误码
         */
        void onError(String url, File file, int errorCode);
    }
}
