/*
 * Adds nothing to CommonFragmentAdapter: page n is the nth fragment in the list. Callers must put
 * the downloaded page first so it lands at index 0.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.selvotec.android.prehospital.brandcollege.home.CommonFragmentAdapter;

import java.util.List;

/**
 * 视频已下载/已上传两页的适配器：0 为已下载，1 为已上传
 */
public class VideoDownloadUploadAdapter extends CommonFragmentAdapter {

    public VideoDownloadUploadAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
