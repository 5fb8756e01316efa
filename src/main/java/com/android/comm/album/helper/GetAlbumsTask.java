/*
 * Runs the album scan off the main thread and hands the folder list to a callback on the main
 * thread.
 */
package com.android.comm.album.helper;

import android.os.AsyncTask;

import com.android.comm.album.bean.PhotoFolder;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.List;

public class GetAlbumsTask extends AsyncTask<Object, Object, Object> {
    public interface IAlbumList {
        public void getAlbumListCallBack(List<PhotoFolder> albumList);
    }

    private IAlbumList mIAlbumList;

    public void setIAlbumList(IAlbumList iPhotoList) {
        mIAlbumList = iPhotoList;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Takes its context from HelperFactory, so execute needs no arguments.
     */
    protected Object doInBackground(Object... params) {
        MobileDispatcher.CloudwiseThreadStart();
        List<PhotoFolder> albumList = GetAlbumUtil.getAlbumList(HelperFactory.getInstance().getContext());
        MobileDispatcher.CloudwiseThreadEnd("android.os.AsyncTask", "doInBackground");
        return albumList;
    }

    /**
     * The callback must be set with setIAlbumList before the task finishes, because it is called
     * without a null check.
     */
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        mIAlbumList.getAlbumListCallBack((List<PhotoFolder>)result);
    }
}
