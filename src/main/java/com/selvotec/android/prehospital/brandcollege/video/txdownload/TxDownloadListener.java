package com.selvotec.android.prehospital.brandcollege.video.txdownload;

/**下载回调接口*/
public interface TxDownloadListener {
    /**
     *  下载进度变化回调
     */
    void onProgressChanged();

    /**
     *  下载数目变化回调
     */
    void appendNewDownload();

    /**
     *  下载数目删除回调
     */
    void deleteItem();

    /**
     *  下载状态变化回调
     */
    void onStatusChanged();
}
