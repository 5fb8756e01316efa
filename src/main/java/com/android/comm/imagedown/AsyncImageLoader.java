/*
 * Loads images for the rows of an AbsListView by position. loadBitMapByUrl and loadBitMapByName
 * only register a DownTask per position; the scroll callbacks then submit the tasks in the visible
 * range to a thread pool and track their futures. Each task reads the image from the cache
 * directory or downloads it there, then posts itself to the handler. The handler forgets the
 * task's future, passes bitmap, position and file path to the ImageCallBack, and marks the
 * position delivered so it is not loaded again while it stays in range. Scrolling cancels all
 * running work, and the idle state resubmits the visible range.
 */
package com.android.comm.imagedown;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.widget.AbsListView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.mobile.g2.BitmapInjector;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AsyncImageLoader implements AbsListView.OnScrollListener{

    public  ExecutorService                   service       = Executors
                                                                     .newFixedThreadPool(Runtime
                                                                             .getRuntime()
                                                                             .availableProcessors());
    /**
     * Every registered task, keyed by position; registering a position again replaces the earlier
     * task.
     */
    private SparseArray<DownTask>             allTaskList      = new SparseArray<DownTask>();
    /**
     * Futures of submitted tasks not yet delivered, keyed by position; a key here keeps the
     * position from being submitted twice.
     */
    private SparseArray<Future<?>>            doTaskList       = new SparseArray<Future<?>>();
    /**
     * Positions already delivered to the callback; only the keys matter, and the handler stores
     * null values.
     */
    private SparseArray<DownTask> cachTaskList     = new SparseArray<DownTask>();
    private ImageCallBack                     mImageCallBack;
    private Map<String, Bitmap>               cache            = new HashMap<String, Bitmap>();
    private AbsListView mListView;

    /**
     * 通过handle返回主线程的UI上
     */
    private Handler             handler           = new Handler() {

                                                      @Override
                                                      public void handleMessage(Message msg) {
                                                          DownTask task = (DownTask) msg.obj;
                                                          // This handler runs on the looper of the thread that
                                                          // created the loader. The future is forgotten before
                                                          // the callback, and the position is marked delivered
                                                          // only when a callback is set, so without one the
                                                          // position is submitted again on the next range
                                                          // pass.
                                                          delteDoTask(task.getPosition());
                                                              if (mImageCallBack != null) {
                                                                  mImageCallBack
                                                                          .imageCallBack(
                                                                                  task.getmBitMap(),
                                                                                  task.getPosition(), task.getTargetFilePath());
                                                                  if(cachTaskList != null){
                                                                      cachTaskList.put(task.getPosition(), null);
                                                                  }
                                                                  UtilLog.e("imageCallBack", "" + task.getPosition());
                                                              }
                                                          }
                                                      };

    public AsyncImageLoader(AbsListView listView, ImageCallBack mCallback){
        this.mImageCallBack = mCallback;
        this.mListView = listView;
        // This replaces any scroll listener already on the list; addTask submits nothing, so work
        // starts only from these scroll callbacks or a direct initDoTaskList call.
        mListView.setOnScrollListener(this);
    }

    /**
     * 将指定范围内尚未缓存的任务加入到运行队列中
     */
     public void initDoTaskList(int beginPostion, int endPostion){
         UtilLog.i("", "initDoTaskList->" + beginPostion + "," + endPostion);
         if (doTaskList == null){
             doTaskList = new SparseArray<Future<?>>();
         }
         // Both ends are inclusive; with onScroll's end of first plus visible count, first 3 and
         // count 5 covers positions 3 to 8, one past the last visible row.
         for(int i = beginPostion ; i <= endPostion ; i++){
             DownTask task = allTaskList.get(i);
             if (task != null){
                 // Delivered positions and positions already running are skipped.
                 if (cachTaskList.indexOfKey(i) < 0 && doTaskList.indexOfKey(i) < 0){
                     doTaskList.put(i, service.submit(task));
                     UtilLog.i("", "image download task size:" + doTaskList.size());
                 }
             }
         }
         // Delivered marks outside the range are then dropped, so a row scrolled away and back is
         // loaded again.
         initCachTaskList(beginPostion, endPostion);
    }

    private void initCachTaskList(int beginPostion, int endPostion) {
         if (cachTaskList != null){
             for (int i = 0 ; i < cachTaskList.size(); i++){
                 int postion = cachTaskList.keyAt(i);
                 if (postion >= beginPostion && postion <= endPostion){
                     continue;
                 }
                 cachTaskList.remove(postion);
                 // Stepping back keeps the index on the key that shifted into the removed slot:
                 // with keys 1, 5, 9 and range 4 to 8, key 1 goes, index 0 then holds 5, which
                 // stays, and 9 goes next.
                 i--;
             }
         }
    }

    /**
     * 将所有已加入运行队列中的任务都结束掉
     */
    public void clearDoTaskList(){
        if (doTaskList != null){
            for (int i = 0 ; i < doTaskList.size() ; i++){
                Future<?> future = doTaskList.get(doTaskList.keyAt(i));
                if (future != null){
                    // cancel(true) interrupts a running task and stops a queued one from starting;
                    // a task that already finished may still deliver, and its later delete of the
                    // missing key does nothing.
                    future.cancel(true);
                }
            }
            doTaskList.clear();
            UtilLog.i("", "after clearDoTaskList() image download task size:" + doTaskList.size());
        }
    }

    /**
     * 根据整型position删除运行队列中的任务
     */
    public void delteDoTask(int position){
        if (doTaskList != null){
            doTaskList.delete(position);
        }
    }

    //根据position将所有任务加载到SparseArray中
    public void addTask(DownTask task) {
        if (allTaskList == null){
            allTaskList = new SparseArray<DownTask>();
        }
        allTaskList.put(task.getPosition(), task);
        UtilLog.i("" , "all image download task size:" + allTaskList.size());
    }

    private void writeFile(String url) {
        Object[] objs = HttpUtil.downLoad(url);
        InputStream input = (InputStream) objs[1];
        // The file is saved under the name generated from the URL, which is the name getLocalImage
        // and isLocalHasImage look for in the cache directory.
        FileTools.writeFile(FileTools.generateFileName(url), input);
    }

    private Bitmap getSoftReferenceImage(String targetName) {
        return null;
    }

    private boolean isLocalHasImage(String url) {
        boolean result = false;
        String fileName = FileTools.generateFileName(url);
        File imageDirsFile = new File(FileTools.getImageCacheDir());
        if (imageDirsFile.exists()) {
            File[] paths = imageDirsFile.listFiles();
            for (File path : paths) {
                // A file counts when its name ends with the generated name, not only when the two
                // names are equal.
                if (path.getName().endsWith(fileName)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    private Bitmap getLocalImage(String url) {
        String fileName = FileTools.generateFileName(url);
    	return BitmapInjector.decodeFile(FileTools.getImageCacheDir() + fileName, "android.graphics.BitmapFactory", "decodeFile");
    }

    private Bitmap getLocalImageByName(String url) {
    	return BitmapInjector.decodeFile(FileTools.getImageCacheDir() + url, "android.graphics.BitmapFactory", "decodeFile");
    }

    private class DownTask implements Runnable {

        /**
         * An empty targetUrl selects the by-name branch of run: the three-argument constructor
         * does not store its url argument, so targetUrl keeps this empty value.
         */
        private String targetUrl     = "";
        private String targetName    = "";
        private Bitmap mBitMap;
        private String targetFilePath = "";
        private int    postion;
        /**
         * When false, a task only makes sure the file exists, and the callback receives a null
         * bitmap along with the file path.
         */
        private boolean isReturnBitMap;

        public DownTask(String url, int position){
            this.targetUrl = url;
            this.targetFilePath = FileTools.getImageCacheDir()
                    + FileTools.generateFileName(url);
            this.postion = position;
        }

        public DownTask(String targeName, String url, int position){
            this.targetName = targeName;
            this.targetFilePath = FileTools.getImageCacheDir() + targeName;
            this.postion = position;
        }

        public String getTargetUrl() {
            return this.targetUrl;
        }

        public String getTargeName() {
            return this.targetName;
        }

        public Bitmap getmBitMap() {
            return this.mBitMap;
        }

        public String getTargetFilePath() {
            return targetFilePath;
        }

        public void setIsReturnBitMap(boolean isReturnBitMap){
            this.isReturnBitMap = isReturnBitMap;
        }

        public boolean getIsReturnBitMap(){
            return this.isReturnBitMap;
        }

        public int getPosition() {
            return this.postion;
        }

        @Override
        public synchronized void run() {
        	MobileDispatcher.CloudwiseThreadStart();
            Message msg = new Message();
            msg.obj = this;
            if (targetUrl.length() == 0) {
                // 如果targetUrl长度为0，那么表示该图片已存在于本地，需要直接从本地拿到图片显示,不管是否重复下载图片
                if (this.getIsReturnBitMap()) {
                    mBitMap = getLocalImageByName(targetName);
                }
                handler.sendMessage(msg);
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            } else {// 如果不是，就意味着需要从网络上下载该图片
                // 先从软引用中读取该图片
                if (this.getIsReturnBitMap()) {
                    mBitMap = getSoftReferenceImage(targetUrl);
                }
                if (mBitMap != null) {
                    handler.sendMessage(msg);
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                } else {// 如果软引用中未读取到该图片，则从本地读取
                    if (this.getIsReturnBitMap()) {
                        mBitMap = getLocalImage(targetUrl);
                    }
                    if (mBitMap != null) {
                        handler.sendMessage(msg);
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                        // 如果本地不存在该图片，则从网络上下载；如果存在，则检查是否需要重新下载
                    } else if (!this.getIsReturnBitMap()
                            && isLocalHasImage(targetUrl)) {// 如果读取模式是false,并且本地存在该图片，则表示不需要重新下载
                        handler.sendMessage(msg);
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                    } else {// 其他情况，即需要下载
                        String url = this.getTargetUrl();
                        writeFile(url);
                        // After the download, the bitmap is decoded from the newly written file
                        // only when the caller asked for it.
                        if (this.getIsReturnBitMap()) {
                            mBitMap = getLocalImage(url);
                        }
                        handler.sendMessage(msg);
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                    }
                }
            }

        }

    }

    public static interface ImageCallBack {
         void imageCallBack(Bitmap bitmap, int position, String filePath);
    }

    /**
     * Only registers the task; it is submitted once its position lies in a range the scroll
     * callbacks pass to initDoTaskList.
     */
    public void loadBitMapByUrl(String url, boolean isReturnBitMap, int position){
        DownTask task = new DownTask(url, position);
        task.setIsReturnBitMap(isReturnBitMap);
        addTask(task);
    }
    
    /**
     * 从本地缓存中读取图片
     */
    public void loadBitMapByName(String localName,
            boolean isReturnBitMap, int position) {
        DownTask task = new DownTask(localName, null, position);
        task.setIsReturnBitMap(isReturnBitMap);
        addTask(task);
    }

    /**
     * Range from the latest onScroll, used when scrolling turns idle.
     */
    int beginPosition;
    int endPosition;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        UtilLog.e("", "scrollState-->" + scrollState);
        // Idle submits the current range; any other state, touch scrolling or flinging, cancels
        // every task in flight.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
            initDoTaskList(beginPosition, endPosition);
        }else{
            clearDoTaskList();
        }
    }

    /**
     * Item count seen by the last onScroll; a change, say from 20 to 40 rows, clears the delivered
     * marks so every visible row is loaded again.
     */
    int mTotalItemCount;
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        beginPosition = firstVisibleItem;
        endPosition = firstVisibleItem + visibleItemCount;
        UtilLog.e("", "firstVisibleItem=>" + firstVisibleItem + ",visibleItemCount=>" + visibleItemCount);
        // && binds tighter than ||, so this submits when nothing has been delivered yet, as on the
        // first layout, or when the item count changed; ordinary scrolling otherwise waits for the
        // idle state.
        if (cachTaskList != null && cachTaskList.size() == 0 ||
                mTotalItemCount != totalItemCount){
            if (mTotalItemCount != totalItemCount){
                cachTaskList.clear();
            }
            mTotalItemCount = totalItemCount;
            initDoTaskList(beginPosition, endPosition);
        }

    }

    public void onRelase() {
        UtilLog.e("AsyncImageLoad-->" ,"onRease()");
        // Tasks are cancelled before the maps are dropped; afterwards the handler skips the
        // callback because mImageCallBack is null, and shutdownNow interrupts whatever still runs.
        clearDoTaskList();
        doTaskList = null;
        allTaskList = null;
        if (cachTaskList != null){
            cachTaskList.clear();
        }
        cachTaskList = null;
        service.shutdownNow();
        service = null;
        mImageCallBack = null;
        mListView = null;
    }
}
