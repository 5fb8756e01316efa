/*
 * Loads the photos of one album off the main thread and hands the list to a callback on the main
 * thread.
 */
package com.android.comm.album.helper;

import android.os.AsyncTask;

import com.android.comm.album.bean.Photo;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.List;

public class GetPhotosTask extends AsyncTask<String, Object, List<Photo>> {

    public interface IPhotoList {
        public void getPhotoListCallBack(List<Photo> photoList);
    }

    private IPhotoList mIPhotoList;

    public void setIPhotoList(IPhotoList iPhotoList) {
        mIPhotoList = iPhotoList;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<Photo> doInBackground(String... params) {
        MobileDispatcher.CloudwiseThreadStart();
        List<Photo> photoList = GetPhotoUtil.getPhotosByAlbumName(HelperFactory.getInstance().getContext(), params[0]);
        MobileDispatcher.CloudwiseThreadEnd("android.os.AsyncTask", "doInBackground");
        return photoList;
    }

    @Override
    protected void onPostExecute(List<Photo> result) {
        super.onPostExecute(result);
        mIPhotoList.getPhotoListCallBack(result);
    }
}
