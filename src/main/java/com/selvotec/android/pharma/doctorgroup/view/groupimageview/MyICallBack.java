/*
 * An abstract image-loading callback that keeps the index and tag given at construction. Success
 * and error do nothing unless overridden, and subclasses supply getTag.
 */
package com.selvotec.android.pharma.doctorgroup.view.groupimageview;

import android.graphics.Bitmap;

import com.selvotec.android.base.modules.img.ICallBack;

public abstract class MyICallBack implements ICallBack {

    int index;
    int tag;

    public MyICallBack(int index, int tag) {
        this.index = index;
        this.tag = tag;
    }

    @Override
    public void onSuccess(Bitmap result) {

    }

    @Override
    public void onError() {

    }

    public abstract int getTag();
}
