/*
 * Feeds a WheelView from a list of strings held by reference, so later edits to that list appear
 * on the wheel's next draw. A null list acts as an empty one: no items, null for every index, and
 * width 0.
 */
package com.selvotec.android.posttreatment.widget;

import java.util.List;

/**
 * WheelAdapter over a list of strings. setStrContents swaps the list; the wheel shows the new
 * items on its next draw.
 */
public class StrericWheelAdapterWithList implements WheelAdapter {

    private List<String> strContents;

    public StrericWheelAdapterWithList(List<String> strContents) {
        this.strContents = strContents;
    }

    public List<String> getStrContents() {
        return strContents;
    }

    public void setStrContents(List<String> strContents) {
        this.strContents = strContents;
    }

    @Override
    public int getItemsCount() {
        return strContents == null ? 0 : strContents.size();
    }

    @Override
    public String getItem(int index) {
        // An out-of-range index returns null instead of throwing; WheelView.onDraw skips rows
        // whose text is null.
        if (strContents == null || index < 0 || index >= strContents.size()) {
            return null;
        }
        return strContents.get(index);
    }

    /**
     * @return the length of the longest item, so that the wheel is wide enough for it
     */
    @Override
    public int getMaximumLength() {
        int maxLength = 0;
        if (strContents != null) {
            for (String s : strContents) {
                // Null entries are skipped. Lengths count chars, which WheelView multiplies by
                // text size to get its wrap_content width.
                if (s != null && s.length() > maxLength) {
                    maxLength = s.length();
                }
            }
        }
        return maxLength;
    }
}
