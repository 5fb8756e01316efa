/*
 * Holds one tab index, set in the constructor and read back through getIndex.
 */
package com.selvotec.android.base.components.viewpager;

/**
 * EventBus event: switch the pager to the tab at index.
 */
public class TabIndex {
    private int index;

    public TabIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
