package com.selvotec.android.basic.yizhen.widget;

/**
 * 滚轮的适配器<br>
 * provide the same Wheel items for every data block. Supposing it is text data.
 * Implement it if you want to use existing gui like ArrayWheelAdapter
 * implementation.
 */
public interface WheelAdapter {

	/**
	 * 获取滚轮中的关联显示值
	 * 
	 * @param index
	 *            * the item index
	 * @return the wheel item text or null
	 */
	String getItem(int index);

	/**
	 * 返回滚轮中显示的item数目
	 * 
	 * @return the items count
	 */
	int getItemsCount();

	/**
	 * 获取滚轮长度
	 * 
	 * @return the maximum length of item texts or -1 if no any item has
	 *         character sequence, not integer value or null
	 */
	int getMaximumLength();
}
