/*
 * Holds one process-wide on/off flag; Switch flips it, isFullScreen reads it, and getInstance
 * lazily creates the single instance with double-checked locking on a volatile field.
 */
package com.selvotec.android.basic.flow;

class PhotoStaus {
    private static volatile PhotoStaus photoStaus;
    boolean isOnclick = false;

    public boolean isFullScreen(){
        return isOnclick;
    }
    public void Switch() {
        isOnclick = !isOnclick;
    }

    public static PhotoStaus getInstance() {
        if (photoStaus == null) {
            synchronized (PhotoStaus.class) {
                if (photoStaus == null) {
                    photoStaus = new PhotoStaus();
                }
            }
        }
        return photoStaus;
    }

}
