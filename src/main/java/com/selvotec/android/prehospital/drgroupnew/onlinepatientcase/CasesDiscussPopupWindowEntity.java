/*
 * Row model for the popup list: name is the shown text and tag is an int copied into the row
 * holder.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

public class CasesDiscussPopupWindowEntity {
    public int tag;
    public String name;
}
