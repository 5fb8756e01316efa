/*
 * Serves a fixed array of strings as wheel items by index. A null array reads as no items, and an
 * out-of-range index returns null instead of throwing.
 */
package com.selvotec.android.biz.vipConsultation.widget;

/**
 * WheelAdapter over a fixed array of strings.
 */
public class StrericWheelAdapter implements WheelAdapter {

    private final String[] strContents;

    public StrericWheelAdapter(String[] strContents) {
        // The array is kept, not copied, so later changes to it are read by every method here.
        this.strContents = strContents;
    }

    public String[] getStrContents() {
        return strContents;
    }

    @Override
    public int getItemsCount() {
        return strContents == null ? 0 : strContents.length;
    }

    @Override
    public String getItem(int index) {
        if (strContents == null || index < 0 || index >= strContents.length) {
            return null;
        }
        return strContents[index];
    }

    /**
     * @return the length of the longest item, so that the wheel is wide enough for it
     */
    @Override
    public int getMaximumLength() {
        int maxLength = 0;
        if (strContents != null) {
            for (String s : strContents) {
                // Null entries are skipped; a null or empty array gives 0.
                if (s != null && s.length() > maxLength) {
                    maxLength = s.length();
                }
            }
        }
        return maxLength;
    }
}
