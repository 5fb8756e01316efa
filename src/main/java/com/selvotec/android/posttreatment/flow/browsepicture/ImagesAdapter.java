/*
 * Feeds a ViewPager of photos. getCount follows the list size, and getItem builds a new
 * FragmentShowImg for the photo at that index with the current save flag.
 * FragmentStatePagerAdapter destroys the fragments of pages far from the current one and rebuilds
 * them later through getItem.
 */
package com.selvotec.android.posttreatment.flow.browsepicture;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selvotec.android.doctor.recording.FragmentShowImg;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;

import java.util.ArrayList;

/**
 * Pages of the flow picture browser: one big-picture page (FragmentShowImg) per photo. Whether a
 * long press may save the picture to the phone is set once for all pages.
 */
public class ImagesAdapter extends FragmentStatePagerAdapter {

    private ArrayList<PhotoEntity> list;
    /**
     * Read in getItem, so a change applies only to pages created after it. It is true by default.
     */
    private boolean isCanSaveToLocal = true;

    public ImagesAdapter(FragmentManager fm, ArrayList<PhotoEntity> list) {
        super(fm);
        this.list = list;
    }

    public void setIsCanSaveToLocal(boolean isCanSaveToLocal) {
        this.isCanSaveToLocal = isCanSaveToLocal;
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return list != null ? list.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        FragmentShowImg fragment = FragmentShowImg.newInstance(list.get(position));
        fragment.setIsCanSaveToLoacal(isCanSaveToLocal);
        return fragment;
    }
}
