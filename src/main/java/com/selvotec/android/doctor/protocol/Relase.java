/*
 * Declares a single callback that implementers use to free held resources.
 */
package com.selvotec.android.doctor.protocol;

/**
 * 释放资源
 */
public interface Relase {
    void onRelease();
}
