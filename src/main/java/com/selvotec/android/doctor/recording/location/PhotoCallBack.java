/*
 * Event carrying photos upward as a BaseEntity list, with an optional id or source tag depending
 * on the constructor used.
 */
package com.selvotec.android.doctor.recording.location;

import com.selvotec.android.base.event.IBaseEvent;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;

import java.util.ArrayList;

public class PhotoCallBack implements IBaseEvent<ArrayList<BaseEntity>> {

    /**
     * Set only by the constructor that takes an int; it stays 0 otherwise.
     */
    public int id;
    /**
     * Empty unless the String constructor supplies a source.
     */
    public String pageSource = "";
    ArrayList<BaseEntity> baseEntities = new ArrayList<BaseEntity>();

    public PhotoCallBack(ArrayList<PhotoEntity> photoEntities) {
        // Each constructor copies the photos into this event's own list; a null list throws.
        baseEntities.addAll(photoEntities);
    }
    public PhotoCallBack(ArrayList<PhotoEntity> photoEntities,int delete_id) {
        baseEntities.addAll(photoEntities);
        id = delete_id;
    }
    public PhotoCallBack(ArrayList<PhotoEntity> photoEntities,String source) {
        baseEntities.addAll(photoEntities);
        pageSource = source;
    }
    public String getPageSource() {
        return pageSource;
    }

    @Override
    public ArrayList<BaseEntity> getData() {
        return baseEntities;
    }
}
