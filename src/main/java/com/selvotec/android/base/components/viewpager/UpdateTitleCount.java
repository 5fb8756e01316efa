/*
 * Carries a tab index and the text to show beside that tab's title; both are fixed at construction
 * and only read afterwards.
 */
package com.selvotec.android.base.components.viewpager;

/**
 * EventBus event: show count beside the title of the tab at index.
 */
public class UpdateTitleCount {
    private int index;
    private String count;

    public UpdateTitleCount(int index, String count) {
        this.index = index;
        this.count = count;
    }

    public int getIndex() {
        return index;
    }

    public String getCount() {
        return count;
    }
}
