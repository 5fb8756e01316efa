/*
 * Scans a folder on a background thread for files whose names end in any of the given suffixes.
 * The found paths go to PhotoAlbumActivity's handler in a message with what = 1 and a string array
 * under "content".
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory;

import android.os.Bundle;
import android.os.Message;

import com.android.comm.utils.FileUtil;

import java.util.ArrayList;

public class SearchImageThread extends Thread {

    PhotoAlbumActivity mActivity;
    String Path;
    String[] end_trail;
    ArrayList<String> content;

    public SearchImageThread(PhotoAlbumActivity _mActivity, String _Path, String[] _end_trail, ArrayList<String> _content) {
        mActivity = _mActivity;
        Path = _Path;
        end_trail = _end_trail;
        content = _content;
    }

    @Override
    public void run() {
        super.run();
        // The list passed to the constructor is replaced by the filter result.
        content = FileUtil.filterFileBySuffix(end_trail, Path);
        Message msg = new Message();
        msg.what = 1;
        Bundle b = new Bundle();
        b.putStringArray("content", content.toArray(new String[0]));
        msg.setData(b);
        mActivity.mHandler.handleMessage(msg);
    }

}
