/*
 * Callback that is handed the item T to be deleted.
 */
package com.selvotec.android.pharma.doctorgroup.adapter;

public interface OnDeleteListener<T> {
    public void onDelete(T t);
}
