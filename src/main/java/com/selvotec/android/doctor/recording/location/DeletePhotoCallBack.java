/*
 * Plain event object carrying the index of a photo to delete.
 */
package com.selvotec.android.doctor.recording.location;

public class DeletePhotoCallBack {
    int index;

    public DeletePhotoCallBack(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

}
