/*
 * Callback interface that hands a count to the listener as a string.
 */
package com.selvotec.android.biz.familydoctor.entity;

public interface OnGetCountListener {
    void getCount(String count);
}
