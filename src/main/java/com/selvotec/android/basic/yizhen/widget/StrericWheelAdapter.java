/*
 * Serves a fixed String array to the wheel, returning null for out-of-range indexes and treating a
 * null array as empty.
 */
package com.selvotec.android.basic.yizhen.widget;

/**
 * 字符串数组的滚轮适配器
 */
public class StrericWheelAdapter implements WheelAdapter {

	private final String[] strContents;

	public StrericWheelAdapter(String[] strContents) {
		this.strContents = strContents;
	}

	public String[] getStrContents() {
		return strContents;
	}

	@Override
	public String getItem(int index) {
		if (strContents != null && index >= 0 && index < strContents.length) {
			return strContents[index];
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return strContents == null ? 0 : strContents.length;
	}

	@Override
	public int getMaximumLength() {
		int maxLen = 0;
		if (strContents != null) {
			for (String s : strContents) {
				if (s != null && s.length() > maxLen) {
					maxLen = s.length();
				}
			}
		}
		return maxLen;
	}
}
