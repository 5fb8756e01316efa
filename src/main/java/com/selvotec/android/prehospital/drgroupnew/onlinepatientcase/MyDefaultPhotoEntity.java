/*
 * A PhotoEntity that carries an extra integer resId.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import com.selvotec.android.doctor.recording.entity.PhotoEntity;

public class MyDefaultPhotoEntity extends PhotoEntity{

    public int resId;

}
